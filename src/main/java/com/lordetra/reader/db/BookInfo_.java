/*
 * Describes the BookInfo entity to ObjectBox: its name, entity id, class, seven properties, id
 * property, id getter and cursor factory, which BookInfoCursor and queries read. Each interface
 * method returns one of these static values or a matching literal, so the constants and methods
 * must stay in agreement.
 */
package com.lordetra.reader.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BookInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BookInfo_ implements EntityInfo<BookInfo> {

    public static final String __DB_NAME = "BookInfo";

    /**
     * Must match getEntityId, which returns the literal 2.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "BookInfo";

    public static final Class<BookInfo> __ENTITY_CLASS = BookInfo.class;

    public static final CursorFactory<BookInfo> __CURSOR_FACTORY = new BookInfoCursor.Factory();

    @Internal
    static final BookInfoIdGetter __ID_GETTER = new BookInfoIdGetter();

    /**
     * Declared before the Property fields because each is built with this instance; placed after
     * them, static initialization would pass them null.
     */
    public final static BookInfo_ __INSTANCE = new BookInfo_();

    /**
     * Arguments are ordinal, model property id, type and name; true marks the id property.
     * BookInfoCursor uses the model id, so bookId is sent as 2.
     */
    public final static Property<BookInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<BookInfo> bookId = new Property<>(__INSTANCE, 1, 2, long.class, "bookId");

    public final static Property<BookInfo> chapterId = new Property<>(__INSTANCE, 2, 3, String.class, "chapterId");

    public final static Property<BookInfo> chapterNo = new Property<>(__INSTANCE, 3, 4, String.class, "chapterNo");

    public final static Property<BookInfo> chapterName = new Property<>(__INSTANCE, 4, 5, String.class, "chapterName");

    /**
     * Model ids skip 6 and 8, so begin is 7 and bookName 9, while ordinals stay consecutive.
     */
    public final static Property<BookInfo> begin = new Property<>(__INSTANCE, 5, 7, long.class, "begin");

    public final static Property<BookInfo> bookName = new Property<>(__INSTANCE, 6, 9, String.class, "bookName");

    /**
     * Array order follows the ordinals 0 through 6.
     */
    @SuppressWarnings("unchecked")
    public final static Property<BookInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            bookId,
            chapterId,
            chapterNo,
            chapterName,
            begin,
            bookName
    };

    public final static Property<BookInfo> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "BookInfo";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Class<BookInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "BookInfo";
    }

    @Override
    public Property<BookInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BookInfoIdGetter implements IdGetter<BookInfo> {
        @Override
        public long getId(BookInfo object) {
            // Reads the id that BookInfoCursor.put stores through setId.
            return object.getId();
        }
    }


}
