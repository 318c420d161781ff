package com.lordetra.reader.db;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * The reading position of a book: the chapter being read and the offset in it. It travels to
 * ReadActivity as an intent extra, so it is Serializable.
 */
@Entity
public class BookInfo implements Serializable {

    @Id
    private long id;

    private long bookId;

    private String chapterId;

    private String chapterNo;

    private String chapterName;

    private long begin;

    private String bookName;

    /**
     * The local file of the chapter. It is not stored in the box, but it is kept in the intent
     * extra, because the reader opens the chapter from it.
     */
    @Transient
    private String novelSavePath;

    public BookInfo() {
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

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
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

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getNovelSavePath() {
        return novelSavePath;
    }

    public void setNovelSavePath(String novelSavePath) {
        this.novelSavePath = novelSavePath;
    }
}
