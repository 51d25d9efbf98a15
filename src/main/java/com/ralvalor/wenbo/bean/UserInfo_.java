/*
 * Describes the UserInfo entity to ObjectBox: its database name, entity id, class, the cursor
 * factory that writes it and the getter that reads its key. Each Property ties a field name and
 * Java type to an ordinal and a stable property id, and UserInfoCursor copies these ids into its
 * __ID_ constants. The interface methods only return these static values, so the store finds
 * everything through the single __INSTANCE.
 */
package com.ralvalor.wenbo.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserInfo_ implements EntityInfo<UserInfo>{

    public static final String __DB_NAME = "UserInfo";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "UserInfo";

    public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;

    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();

    public static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

    /**
     * Must be created before the Property fields below, which pass it to their constructors.
     * Static initializers run top to bottom, so moving this line lower would give them null.
     */
    public static final UserInfo_ __INSTANCE = new UserInfo_();

    /**
     * The arguments are ordinal, property id, type and name. The extra true marks storeId as the
     * id property.
     */
    public static final Property<UserInfo> storeId = new Property<>(__INSTANCE, 0, 1, long.class, "storeId", true, "storeId", null, null);

    public static final Property<UserInfo> id = new Property<>(__INSTANCE, 1, 2, int.class, "id");

    public static final Property<UserInfo> nickname = new Property<>(__INSTANCE, 2, 3, String.class, "nickname");

    public static final Property<UserInfo> mobile = new Property<>(__INSTANCE, 3, 4, String.class, "mobile");

    public static final Property<UserInfo> token = new Property<>(__INSTANCE, 4, 5, String.class, "token");

    /**
     * Ordinal and id differ here: realToken is at position 5 in __ALL_PROPERTIES but keeps
     * property id 11, and score keeps id 12. Code that tags values must therefore use .id and not
     * the position.
     */
    public static final Property<UserInfo> realToken = new Property<>(__INSTANCE, 5, 11, String.class, "realToken");

    public static final Property<UserInfo> avatar = new Property<>(__INSTANCE, 6, 6, String.class, "avatar");

    public static final Property<UserInfo> fansCount = new Property<>(__INSTANCE, 7, 7, int.class, "fansCount");

    public static final Property<UserInfo> followCount = new Property<>(__INSTANCE, 8, 8, int.class, "followCount");

    public static final Property<UserInfo> isFirst = new Property<>(__INSTANCE, 9, 9, int.class, "isFirst");

    public static final Property<UserInfo> isThird = new Property<>(__INSTANCE, 10, 10, int.class, "isThird");

    public static final Property<UserInfo> score = new Property<>(__INSTANCE, 11, 12, int.class, "score");

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<UserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Lists the properties by ordinal, 0 to 11. It comes after them because an array built earlier
     * in static order would hold null entries.
     */
    public final static Property<UserInfo>[] __ALL_PROPERTIES = new Property[]{
            storeId,
            id,
            nickname,
            mobile,
            token,
            realToken,
            avatar,
            fansCount,
            followCount,
            isFirst,
            isThird,
            score
    };

    /**
     * The key is storeId, not the server's id field.
     */
    public final static Property<UserInfo> __ID_PROPERTY = storeId;

    /**
     * Returns storeId, so an entity that has not been stored yet reports 0.
     */
    public static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo object) {
            return object.getStoreId();
        }
    }

}
