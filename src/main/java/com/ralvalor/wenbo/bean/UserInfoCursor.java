/*
 * Writes UserInfo objects into ObjectBox. The store gets this cursor through the nested Factory,
 * which is registered as UserInfo_.__CURSOR_FACTORY, and calls put for each object it saves. The
 * static __ID_ constants copy the stable property ids from UserInfo_, so each value is tagged with
 * the id its property was declared under. put reads every field through the entity's getters and
 * hands them to the native cursor in two calls that together make one record.
 */
package com.ralvalor.wenbo.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserInfoCursor extends Cursor<UserInfo> {
    /**
     * Shared with UserInfo_, so both classes read the key from the same field.
     */
    public final static UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;

    public final static int __ID_nickname = UserInfo_.nickname.id;
    public final static int __ID_mobile = UserInfo_.mobile.id;
    public final static int __ID_token = UserInfo_.token.id;
    public final static int __ID_avatar = UserInfo_.avatar.id;
    public final static int __ID_realToken = UserInfo_.realToken.id;
    public final static int __ID_id = UserInfo_.id.id;
    public final static int __ID_isFirst = UserInfo_.isFirst.id;
    public final static int __ID_fansCount = UserInfo_.fansCount.id;
    public final static int __ID_followCount = UserInfo_.followCount.id;
    public final static int __ID_isThird = UserInfo_.isThird.id;
    public final static int __ID_score = UserInfo_.score.id;

    @Override
    public final long getId(UserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    public UserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(UserInfo entity) {
        String nickname = entity.getNickname();
        // A property id of 0 marks the slot as empty, so a null string is left out instead of
        // being stored.
        int __id3 = nickname != null ? __ID_nickname : 0;
        String mobile = entity.getMobile();
        int __id4 = mobile != null ? __ID_mobile : 0;
        String token = entity.getToken();
        int __id5 = token != null ? __ID_token : 0;
        String realToken = entity.getRealToken();
        int __id12 = realToken != null ? __ID_realToken : 0;

        // PUT_FLAG_FIRST starts the record with the four strings. The record is finished only by
        // the PUT_FLAG_COMPLETE call below, so these two calls must stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, nickname, __id4, mobile, __id5, token, __id12, realToken);

        String avatar = entity.getAvatar();
        int __id8 = avatar != null ? __ID_avatar : 0;

        // The int counters are widened to long to fit the numeric slots of the second call.
        long fansCount = entity.getFansCount();
        long followCount = entity.getFollowCount();
        int isFirst = entity.getIsFirst();
        int isThird = entity.getIsThird();
        int score = entity.getScore();
        long userId = entity.getId();

        // Passing the current storeId lets the store update an existing row when it is non-zero.
        // The id that comes back is written to the entity, so a later put of the same object
        // updates that row.
        long storeId = collect313311(cursor, entity.getStoreId(), PUT_FLAG_COMPLETE, __id8, avatar, 0, null, 0, null, 0, null,
                __ID_id, userId, __ID_fansCount, fansCount, __ID_followCount, followCount, __ID_isFirst, isFirst, __ID_isThird, isThird, __ID_score, score,
                0, 0, 0, 0);
        entity.setStoreId(storeId);

        return storeId;
    }

    /**
     * Builds one cursor per transaction for the store.
     */
    public static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserInfoCursor(tx, cursor, boxStore);
        }
    }
}
