/*
 * Writes BookInfo objects into an ObjectBox store. The nested Factory builds a cursor for a
 * transaction, getId reads the id through BookInfo_'s getter, and put sends the fields to native
 * code in two collect calls, then copies the assigned id back into the object.
 */
package com.lordetra.reader.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for BookInfo.
 */
public final class BookInfoCursor extends Cursor<BookInfo> {
    private final static BookInfo_.BookInfoIdGetter ID_GETTER = BookInfo_.__ID_GETTER;

    /**
     * Property ids taken from BookInfo_ once, so put does not look them up on each write.
     */
    private final static int __ID_bookId = BookInfo_.bookId.id;
    private final static int __ID_chapterId = BookInfo_.chapterId.id;
    private final static int __ID_chapterNo = BookInfo_.chapterNo.id;
    private final static int __ID_chapterName = BookInfo_.chapterName.id;
    private final static int __ID_begin = BookInfo_.begin.id;
    private final static int __ID_bookName = BookInfo_.bookName.id;

    @Internal
    static final class Factory implements CursorFactory<BookInfo> {
        @Override
        public Cursor<BookInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookInfoCursor(tx, cursor, boxStore);
        }
    }

    public BookInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(BookInfo entity) {
        String chapterId = entity.getChapterId();
        // A null string gets property id 0, which makes the collect call skip that slot, so null
        // fields are not written.
        int __id2 = chapterId != null ? __ID_chapterId : 0;
        String chapterNo = entity.getChapterNo();
        int __id3 = chapterNo != null ? __ID_chapterNo : 0;
        String chapterName = entity.getChapterName();
        int __id4 = chapterName != null ? __ID_chapterName : 0;
        String bookName = entity.getBookName();
        int __id5 = bookName != null ? __ID_bookName : 0;

        // Flag 1 opens a multi-call put; this call carries only the four strings and assigns no
        // id.
        collect400000(cursor, 0, 1, __id2, chapterId, __id3, chapterNo, __id4, chapterName, __id5, bookName);

        // Flag 2 completes the put with the two long fields and returns the id; unused slots are
        // padded with 0.
        long __assignedId = collect004000(cursor, entity.getId(),
                                          2,
                                          __ID_bookId, entity.getBookId(),
                                          __ID_begin, entity.getBegin(),
                                           0, 0, 0, 0);
        // Writes the id back so a later put of the same object updates the record instead of
        // adding one.
        entity.setId(__assignedId);

        return __assignedId;
    }
}
