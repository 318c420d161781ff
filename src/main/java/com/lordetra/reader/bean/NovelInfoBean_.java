/*
 * Declares the NovelInfoBean schema for ObjectBox: entity id 3, its database and entity name, a
 * Property for the id and for each of the 28 fields, plus the id getter and cursor factory. The
 * store reads it through the EntityInfo getters, and queries use the static Property fields as
 * handles. NovelInfoBeanCursor takes each Property's id for its put calls. Ordinals give a
 * property's place in __ALL_PROPERTIES, while ids are what the store and cursor match on, so the
 * two need not agree.
 */
package com.lordetra.reader.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for {@link NovelInfoBean}. Also provides direct access to its properties.
 */
public final class NovelInfoBean_ implements EntityInfo<NovelInfoBean> {

// Leading underscores for static properties to avoid possible conflicts with user defined property names.

    public static final String __DB_NAME = "NovelInfoBean";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "NovelInfoBean";

    public static final Class<NovelInfoBean> __ENTITY_CLASS = NovelInfoBean.class;

    /**
     * Created before __INSTANCE in static-initialization order. The store reaches it through
     * getCursorFactory to make a NovelInfoBeanCursor for a transaction.
     */
    public static final CursorFactory<NovelInfoBean> __CURSOR_FACTORY = new NovelInfoBeanCursor.Factory();

    /**
     * Every Property below takes this instance as its owner. It must therefore be declared above
     * them, since they read it during class initialization.
     */
    public static final NovelInfoBean_ __INSTANCE = new NovelInfoBean_();

    /**
     * Ordinal 0, id 1. The true flag marks it as the id property, and the last argument is its
     * database name.
     */
    public static final Property<NovelInfoBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 but id 30. The ordinal sets its place in __ALL_PROPERTIES, while the id is the
     * number NovelInfoBeanCursor sends with RankIndex in put.
     */
    public static final Property<NovelInfoBean> RankIndex = new Property<>(__INSTANCE, 1, 30, String.class,
            "RankIndex");

    /**
     * layoutType and innerType are int-typed. put writes them from getLayoutType() and
     * getInnerType() in its final collect313311 call, not in the string batches.
     */
    public static final Property<NovelInfoBean> layoutType = new Property<>(__INSTANCE, 2, 2, int.class, "layoutType");

    public static final Property<NovelInfoBean> innerType = new Property<>(__INSTANCE, 3, 3, int.class, "innerType");

    public static final Property<NovelInfoBean> BookTitle = new Property<>(__INSTANCE, 4, 4, String.class, "BookTitle");

    public static final Property<NovelInfoBean> BookId = new Property<>(__INSTANCE, 5, 5, String.class, "BookId");

    public static final Property<NovelInfoBean> BookName = new Property<>(__INSTANCE, 6, 6, String.class, "BookName");

    public static final Property<NovelInfoBean> CoverUrlM = new Property<>(__INSTANCE, 7, 7, String.class, "CoverUrlM");

    public static final Property<NovelInfoBean> CoverUrlS = new Property<>(__INSTANCE, 8, 8, String.class, "CoverUrlS");

    public static final Property<NovelInfoBean> Hot = new Property<>(__INSTANCE, 9, 9, String.class, "Hot");

    public static final Property<NovelInfoBean> NickName = new Property<>(__INSTANCE, 10, 10, String.class, "NickName");

    public static final Property<NovelInfoBean> BookClassName = new Property<>(__INSTANCE, 11, 11, String.class,
            "BookClassName");

    public static final Property<NovelInfoBean> BookClassName0 = new Property<>(__INSTANCE, 12, 12, String.class,
            "BookClassName0");

    public static final Property<NovelInfoBean> CopyrightSource = new Property<>(__INSTANCE, 13, 14, String.class,
            "CopyrightSource");

    public static final Property<NovelInfoBean> LastChapterId = new Property<>(__INSTANCE, 14, 15, String.class,
            "LastChapterId");

    public static final Property<NovelInfoBean> ChapterNo = new Property<>(__INSTANCE, 15, 16, String.class,
            "ChapterNo");

    public static final Property<NovelInfoBean> LastReadChapterTitle = new Property<>(__INSTANCE, 16, 17, String.class,
            "LastReadChapterTitle");

    public static final Property<NovelInfoBean> NewChapterId = new Property<>(__INSTANCE, 17, 18, String.class,
            "NewChapterId");

    public static final Property<NovelInfoBean> NewChapterTitle = new Property<>(__INSTANCE, 18, 19, String.class,
            "NewChapterTitle");

    public static final Property<NovelInfoBean> NewChapterPublishTime = new Property<>(__INSTANCE, 19, 20, String.class,
            "NewChapterPublishTime");

    public static final Property<NovelInfoBean> TotalChapters = new Property<>(__INSTANCE, 20, 21, String.class,
            "TotalChapters");

    /**
     * One of the two long-typed fields, with UpdateTime. Both go into the long slots of put's
     * final call.
     */
    public static final Property<NovelInfoBean> TotalWords = new Property<>(__INSTANCE, 21, 22, long.class,
            "TotalWords");

    public static final Property<NovelInfoBean> RankTagName = new Property<>(__INSTANCE, 22, 23, String.class,
            "RankTagName");

    public static final Property<NovelInfoBean> RankTagVal = new Property<>(__INSTANCE, 23, 24, String.class,
            "RankTagVal");

    public static final Property<NovelInfoBean> UpdateTime = new Property<>(__INSTANCE, 24, 25, long.class,
            "UpdateTime");

    /**
     * IsAddBookSelf and selectState are declared boolean, and put stores them as 1 for true and 0
     * for false.
     */
    public static final Property<NovelInfoBean> IsAddBookSelf = new Property<>(__INSTANCE, 25, 26, boolean.class,
            "IsAddBookSelf");

    public static final Property<NovelInfoBean> SeriesStatus = new Property<>(__INSTANCE, 26, 27, String.class,
            "SeriesStatus");

    public static final Property<NovelInfoBean> IsNew = new Property<>(__INSTANCE, 27, 28, String.class, "IsNew");

    public static final Property<NovelInfoBean> selectState = new Property<>(__INSTANCE, 28, 29, boolean.class,
            "selectState");

    /**
     * Lists the id and all 28 fields in ordinal order, 0 to 28, so entry i is the property built
     * with ordinal i. getAllProperties returns this same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NovelInfoBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            RankIndex,
            layoutType,
            innerType,
            BookTitle,
            BookId,
            BookName,
            CoverUrlM,
            CoverUrlS,
            Hot,
            NickName,
            BookClassName,
            BookClassName0,
            CopyrightSource,
            LastChapterId,
            ChapterNo,
            LastReadChapterTitle,
            NewChapterId,
            NewChapterTitle,
            NewChapterPublishTime,
            TotalChapters,
            TotalWords,
            RankTagName,
            RankTagVal,
            UpdateTime,
            IsAddBookSelf,
            SeriesStatus,
            IsNew,
            selectState
    };

    /**
     * getIdProperty returns this, which is the same object as id.
     */
    public static final Property<NovelInfoBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<NovelInfoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<NovelInfoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NovelInfoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NovelInfoBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NovelInfoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the bean. NovelInfoBeanCursor's getId delegates to the shared
     * __ID_GETTER declared below.
     */
    @Internal
    static final class NovelInfoBeanIdGetter implements IdGetter<NovelInfoBean> {
        @Override
        public long getId(NovelInfoBean object) {
            return object.getId();
        }
    }

    /**
     * A single stateless instance. getIdGetter returns it, and NovelInfoBeanCursor holds it as
     * ID_GETTER.
     */
    @Internal
    static final NovelInfoBeanIdGetter __ID_GETTER = new NovelInfoBeanIdGetter();


}
