/*
 * Writes NovelInfoBean entities into an ObjectBox store and returns their ids. put reads every
 * field through the bean's getters and sends the 22 strings to the native cursor four at a time
 * through collect400000. It then ends with one collect313311 call that carries the last two
 * strings, the long, int and boolean fields, and the entity id. The calls must run in this order:
 * the first passes flag 1, the middle ones 0, and the last passes 2, which completes the record
 * and returns the id that put stores back on the bean. Property ids come from NovelInfoBean_, and
 * its Factory is how the store builds this cursor for a transaction.
 */
package com.lordetra.reader.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for accessing entity data from the underlying database. Do not instantiate directly -
 * use {@link NovelInfoBean_#__CURSOR_FACTORY} instead.
 */
public final class NovelInfoBeanCursor extends Cursor<NovelInfoBean> {
    private final static NovelInfoBean_.NovelInfoBeanIdGetter ID_GETTER = NovelInfoBean_.__ID_GETTER;

    /**
     * Cached from the metadata so put reads a plain int. These are property ids, not ordinals:
     * RankIndex has ordinal 1 but id 30, so __ID_RankIndex is 30.
     */
    private final static int __ID_RankIndex = NovelInfoBean_.RankIndex.id;
    private final static int __ID_layoutType = NovelInfoBean_.layoutType.id;
    private final static int __ID_innerType = NovelInfoBean_.innerType.id;
    private final static int __ID_BookTitle = NovelInfoBean_.BookTitle.id;
    private final static int __ID_BookId = NovelInfoBean_.BookId.id;
    private final static int __ID_BookName = NovelInfoBean_.BookName.id;
    private final static int __ID_CoverUrlM = NovelInfoBean_.CoverUrlM.id;
    private final static int __ID_CoverUrlS = NovelInfoBean_.CoverUrlS.id;
    private final static int __ID_Hot = NovelInfoBean_.Hot.id;
    private final static int __ID_NickName = NovelInfoBean_.NickName.id;
    private final static int __ID_BookClassName = NovelInfoBean_.BookClassName.id;
    private final static int __ID_BookClassName0 = NovelInfoBean_.BookClassName0.id;
    private final static int __ID_CopyrightSource = NovelInfoBean_.CopyrightSource.id;
    private final static int __ID_LastChapterId = NovelInfoBean_.LastChapterId.id;
    private final static int __ID_ChapterNo = NovelInfoBean_.ChapterNo.id;
    private final static int __ID_LastReadChapterTitle = NovelInfoBean_.LastReadChapterTitle.id;
    private final static int __ID_NewChapterId = NovelInfoBean_.NewChapterId.id;
    private final static int __ID_NewChapterTitle = NovelInfoBean_.NewChapterTitle.id;
    private final static int __ID_NewChapterPublishTime = NovelInfoBean_.NewChapterPublishTime.id;
    private final static int __ID_TotalChapters = NovelInfoBean_.TotalChapters.id;
    private final static int __ID_TotalWords = NovelInfoBean_.TotalWords.id;
    private final static int __ID_RankTagName = NovelInfoBean_.RankTagName.id;
    private final static int __ID_RankTagVal = NovelInfoBean_.RankTagVal.id;
    private final static int __ID_UpdateTime = NovelInfoBean_.UpdateTime.id;
    private final static int __ID_IsAddBookSelf = NovelInfoBean_.IsAddBookSelf.id;
    private final static int __ID_SeriesStatus = NovelInfoBean_.SeriesStatus.id;
    private final static int __ID_IsNew = NovelInfoBean_.IsNew.id;
    private final static int __ID_selectState = NovelInfoBean_.selectState.id;

    /**
     * Passes NovelInfoBean_.__INSTANCE so the base cursor knows which entity it serves. The
     * transaction and native cursor handle come from the store through Factory.
     */
    public NovelInfoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelInfoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelInfoBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using the given cursor).
     * If the entity was not stored yet (no ID yet), its new ID will be set on the entity object.
     */
    @Override
    public final long put(NovelInfoBean entity) {
        // A null string is paired with property id 0 instead of its real id. The collect call
        // treats a 0 id as an empty slot, so that field is left out of the record rather than
        // written.
        String RankIndex = entity.getRankIndex();
        int __id14 = RankIndex != null ? __ID_RankIndex : 0;
        String BookTitle = entity.getBookTitle();
        int __id5 = BookTitle != null ? __ID_BookTitle : 0;
        String BookId = entity.getBookId();
        int __id6 = BookId != null ? __ID_BookId : 0;
        String BookName = entity.getBookName();
        int __id7 = BookName != null ? __ID_BookName : 0;

        // First batch: flag 1 opens the record. The id argument is 0 because the entity id is only
        // passed with the final call. This call has to come before any other collect call for the
        // same entity.
        collect400000(cursor, 0, 1,
                __id14, RankIndex,
                __id5, BookTitle,
                __id6, BookId,
                __id7, BookName);

        String CoverUrlM = entity.getCoverUrlM();
        int __id8 = CoverUrlM != null ? __ID_CoverUrlM : 0;
        String CoverUrlS = entity.getCoverUrlS();
        int __id9 = CoverUrlS != null ? __ID_CoverUrlS : 0;
        String Hot = entity.getHot();
        int __id10 = Hot != null ? __ID_Hot : 0;
        String NickName = entity.getNickName();
        int __id11 = NickName != null ? __ID_NickName : 0;

        // Flag 0 adds four more strings to the record opened above without opening or closing it.
        // All three middle batches follow this pattern and must sit between the first call and the
        // last.
        collect400000(cursor, 0, 0,
                __id8, CoverUrlM,
                __id9, CoverUrlS,
                __id10, Hot,
                __id11, NickName);

        String BookClassName = entity.getBookClassName();
        int __id12 = BookClassName != null ? __ID_BookClassName : 0;
        String BookClassName0 = entity.getBookClassName0();
        int __id13 = BookClassName0 != null ? __ID_BookClassName0 : 0;
        String CopyrightSource = entity.getCopyrightSource();
        int __id15 = CopyrightSource != null ? __ID_CopyrightSource : 0;
        String LastChapterId = entity.getLastChapterId();
        int __id16 = LastChapterId != null ? __ID_LastChapterId : 0;

        collect400000(cursor, 0, 0,
                __id12, BookClassName,
                __id13, BookClassName0,
                __id15, CopyrightSource,
                __id16, LastChapterId);

        String ChapterNo = entity.getChapterNo();
        int __id17 = ChapterNo != null ? __ID_ChapterNo : 0;
        String LastReadChapterTitle = entity.getLastReadChapterTitle();
        int __id18 = LastReadChapterTitle != null ? __ID_LastReadChapterTitle : 0;
        String NewChapterId = entity.getNewChapterId();
        int __id19 = NewChapterId != null ? __ID_NewChapterId : 0;
        String NewChapterTitle = entity.getNewChapterTitle();
        int __id20 = NewChapterTitle != null ? __ID_NewChapterTitle : 0;

        collect400000(cursor, 0, 0,
                __id17, ChapterNo,
                __id18, LastReadChapterTitle,
                __id19, NewChapterId,
                __id20, NewChapterTitle);

        String NewChapterPublishTime = entity.getNewChapterPublishTime();
        int __id21 = NewChapterPublishTime != null ? __ID_NewChapterPublishTime : 0;
        String TotalChapters = entity.getTotalChapters();
        int __id22 = TotalChapters != null ? __ID_TotalChapters : 0;
        String RankTagName = entity.getRankTagName();
        int __id23 = RankTagName != null ? __ID_RankTagName : 0;
        String RankTagVal = entity.getRankTagVal();
        int __id24 = RankTagVal != null ? __ID_RankTagVal : 0;

        collect400000(cursor, 0, 0,
                __id21, NewChapterPublishTime,
                __id22, TotalChapters,
                __id23, RankTagName,
                __id24, RankTagVal);

        String SeriesStatus = entity.getSeriesStatus();
        int __id27 = SeriesStatus != null ? __ID_SeriesStatus : 0;
        String IsNew = entity.getIsNew();
        int __id28 = IsNew != null ? __ID_IsNew : 0;

        // Last call, flag 2, which passes entity.getId(). With an existing id, that record is
        // overwritten; with id 0, a new id is assigned; either way the id in use is returned. The
        // unused string and byte-array slots are filled with id 0 and null, and the trailing pairs
        // with 0, 0. Booleans travel as ints, so IsAddBookSelf true is sent as 1 and false as 0.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id27, SeriesStatus,
                __id28, IsNew,
                0, null,
                0, null,
                __ID_TotalWords, entity.getTotalWords(),
                __ID_UpdateTime, entity.getUpdateTime(),
                __ID_layoutType, entity.getLayoutType(),
                __ID_innerType, entity.getInnerType(),
                __ID_IsAddBookSelf, entity.getIsAddBookSelf() ? 1 : 0,
                __ID_selectState, entity.getSelectState() ? 1 : 0,
                0, 0,
                0, 0);
        // Writing the id back onto the bean means a later put of the same bean updates this record
        // instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Instantiated once as NovelInfoBean_.__CURSOR_FACTORY. Each createCursor call wraps the given
     * transaction and native cursor handle in a new NovelInfoBeanCursor.
     */
    @Internal
    static final class Factory implements CursorFactory<NovelInfoBean> {
        @Override
        public Cursor<NovelInfoBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new NovelInfoBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
