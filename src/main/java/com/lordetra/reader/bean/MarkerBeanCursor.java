package com.lordetra.reader.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for accessing entity data from the underlying database. Do not instantiate directly -
 * use {@link MarkerBean_#__CURSOR_FACTORY} instead.
 */
public final class MarkerBeanCursor extends Cursor<MarkerBean> {
    private final static MarkerBean_.MarkerBeanIdGetter ID_GETTER = MarkerBean_.__ID_GETTER;

    /**
     * Schema property ids, read once from the metadata class. put() passes each one as the key for
     * its value.
     */
    private final static int __ID_bookId = MarkerBean_.bookId.id;
    private final static int __ID_chapterId = MarkerBean_.chapterId.id;
    private final static int __ID_chapterName = MarkerBean_.chapterName.id;
    private final static int __ID_begin = MarkerBean_.begin.id;
    private final static int __ID_stamp = MarkerBean_.stamp.id;
    private final static int __ID_biref = MarkerBean_.biref.id;

    public MarkerBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MarkerBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MarkerBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using the given cursor).
     * If the entity was not stored yet (no ID yet), its new ID will be set on the entity object.
     */
    @Override
    public final long put(MarkerBean entity) {
        String chapterId = entity.getChapterId();
        // A null string is sent with key 0, so the native put leaves that slot unset instead of
        // storing a value. The same applies to chapterName and biref.
        int __id3 = chapterId != null ? __ID_chapterId : 0;
        String chapterName = entity.getChapterName();
        int __id4 = chapterName != null ? __ID_chapterName : 0;
        String biref = entity.getBiref();
        int __id7 = biref != null ? __ID_biref : 0;

        // Flags 3 make this single call both the first and the completing step of the put, so it
        // returns the final id. Slots follow the 313311 layout: three strings, one byte array,
        // three longs, three ints, one float and one double. Unused slots carry key 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id3, chapterId,
                __id4, chapterName,
                __id7, biref,
                0, null,
                __ID_bookId, entity.getBookId(),
                __ID_begin, entity.getBegin(),
                __ID_stamp, entity.getStamp(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Written back even for an entity that already had an id, so the object always holds the
        // stored id.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<MarkerBean> {
        @Override
        public Cursor<MarkerBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MarkerBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
