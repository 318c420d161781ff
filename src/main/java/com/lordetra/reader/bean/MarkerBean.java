package com.lordetra.reader.bean;

import com.lordetra.reader.db.BookInfo;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A bookmark: the chapter, the offset of the marked page in it, when it was made and the first
 * words of the page.
 */
@Entity
public class MarkerBean {

    @Id
    private long id;

    private long bookId;

    private String chapterId;

    private String chapterName;

    private long begin;

    private long stamp;

    private String biref;

    public MarkerBean() {
    }

    /**
     * A bookmark in the book and chapter that bookInfo is at. A null bookInfo leaves them unset.
     */
    public MarkerBean(BookInfo bookInfo) {
        if (bookInfo != null) {
            bookId = bookInfo.getBookId();
            chapterId = bookInfo.getChapterId();
            chapterName = bookInfo.getChapterName();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public String getBiref() {
        return biref;
    }

    public void setBiref(String biref) {
        this.biref = biref;
    }
}
