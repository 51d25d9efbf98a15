/*
 * Describes the BannerInfo entity to ObjectBox: its database name, entity id 2, six properties,
 * which one is the id, and where cursors and ids come from. Queries use the property objects, and
 * BannerInfoCursor copies their ids for put. The long storeId is the id property; the int field
 * called id is an ordinary column beside it.
 */
package com.ralvalor.wenbo.bean;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "BannerInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BannerInfo_ implements EntityInfo<BannerInfo> {

    public static final String __DB_NAME = "BannerInfo";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "BannerInfo";

    public static final Class<BannerInfo> __ENTITY_CLASS = BannerInfo.class;

    public static final CursorFactory<BannerInfo> __CURSOR_FACTORY = new BannerInfoCursor.Factory();

    public static final BannerInfoIdGetter __ID_GETTER = new BannerInfoIdGetter();

    /**
     * Must be created before the properties below, since each is built with this instance and
     * static fields are set in textual order; moved lower, they would receive null.
     */
    public static final BannerInfo_ __INSTANCE = new BannerInfo_();

    /**
     * Arguments are ordinal 0, property id 1, type and name; the true flag marks this as the id
     * property.
     */
    public static final Property<BannerInfo> storeId =
            new Property<>(__INSTANCE, 0, 1, long.class, "storeId", true, "storeId");

    public static final Property<BannerInfo> id =
            new Property<>(__INSTANCE, 1, 2, int.class, "id");

    public static final Property<BannerInfo> title =
            new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final Property<BannerInfo> bannerCoverUrl =
            new Property<>(__INSTANCE, 3, 4, String.class, "bannerCoverUrl");

    public static final Property<BannerInfo> type =
            new Property<>(__INSTANCE, 4, 5, String.class, "type");

    public static final Property<BannerInfo> jumpValue =
            new Property<>(__INSTANCE, 5, 6, String.class, "jumpValue");

    /**
     * Listed in ordinal order, 0 through 5.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BannerInfo>[] __ALL_PROPERTIES = new Property[]{
            storeId,
            id,
            title,
            bannerCoverUrl,
            type,
            jumpValue
    };

    public static final Property<BannerInfo> __ID_PROPERTY = storeId;

    @Override
    public String getDbName() {
        return "BannerInfo";
    }

    @Override
    public Property<BannerInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<BannerInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BannerInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BannerInfo> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Same value as __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "BannerInfo";
    }

    @Override
    public Class<BannerInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the storeId field, the same field BannerInfoCursor.put writes the assigned id into.
     */
    public static final class BannerInfoIdGetter implements IdGetter<BannerInfo> {
        @Override
        public long getId(BannerInfo object) {
            return object.storeId;
        }
    }
}
