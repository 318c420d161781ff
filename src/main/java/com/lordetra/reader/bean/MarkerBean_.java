/*
 * Describes the stored MarkerBean entity to the ObjectBox runtime: its entity id and names, one
 * Property per field, the id getter, and the factory that builds MarkerBeanCursor. The store reads
 * this schema through the EntityInfo getters, and queries use the static Property fields as
 * handles. MarkerBeanCursor copies each Property's id into its put call, so a property's id here
 * must stay the one the store knows it by.
 */
package com.lordetra.reader.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for {@link MarkerBean}. Also provides direct access to its properties.
 */
public final class MarkerBean_ implements EntityInfo<MarkerBean> {

// Leading underscores for static properties to avoid possible conflicts with user defined property names.

    public static final String __DB_NAME = "MarkerBean";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "MarkerBean";

    public static final Class<MarkerBean> __ENTITY_CLASS = MarkerBean.class;

    /**
     * Created during class initialization before __INSTANCE. getCursorFactory hands it out so the
     * store can build a MarkerBeanCursor for a given transaction.
     */
    public static final CursorFactory<MarkerBean> __CURSOR_FACTORY = new MarkerBeanCursor.Factory();

    public static final MarkerBean_ __INSTANCE = new MarkerBean_();

    /**
     * The arguments are the owning info, the ordinal in __ALL_PROPERTIES, the property id, the
     * Java type and the name. The extra true marks this as the entity's id property, and the last
     * "id" is its database name.
     */
    public static final Property<MarkerBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<MarkerBean> bookId = new Property<>(__INSTANCE, 1, 2, long.class, "bookId");

    public static final Property<MarkerBean> chapterId = new Property<>(__INSTANCE, 2, 3, String.class, "chapterId");

    public static final Property<MarkerBean> chapterName = new Property<>(__INSTANCE, 3, 4, String.class,
            "chapterName");

    public static final Property<MarkerBean> begin = new Property<>(__INSTANCE, 4, 5, long.class, "begin");

    public static final Property<MarkerBean> stamp = new Property<>(__INSTANCE, 5, 6, long.class, "stamp");

    public static final Property<MarkerBean> biref = new Property<>(__INSTANCE, 6, 7, String.class, "biref");

    /**
     * The entries are in ordinal order, 0 through 6, so index i holds the property whose second
     * constructor argument is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MarkerBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            bookId,
            chapterId,
            chapterName,
            begin,
            stamp,
            biref
    };

    public static final Property<MarkerBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<MarkerBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<MarkerBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MarkerBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MarkerBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MarkerBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MarkerBeanIdGetter implements IdGetter<MarkerBean> {
        @Override
        public long getId(MarkerBean object) {
            return object.getId();
        }
    }

    /**
     * A single stateless instance that reads the id straight from the bean. MarkerBeanCursor keeps
     * it as ID_GETTER, and getIdGetter returns it.
     */
    @Internal
    static final MarkerBeanIdGetter __ID_GETTER = new MarkerBeanIdGetter();


}
