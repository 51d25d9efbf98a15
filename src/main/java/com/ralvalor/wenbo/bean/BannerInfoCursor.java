/*
 * Writes BannerInfo objects into an ObjectBox store, using property ids taken from BannerInfo_,
 * whose factory builds this cursor for a transaction. put sends the strings and then the ids in
 * two native calls, and puts the returned id into storeId, which getId reads back.
 */
package com.ralvalor.wenbo.bean;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "BannerInfo".
 */
public final class BannerInfoCursor extends Cursor<BannerInfo> {

    public final static BannerInfo_.BannerInfoIdGetter ID_GETTER = BannerInfo_.__ID_GETTER;

    public final static int __ID_id = BannerInfo_.id.id;
    public final static int __ID_title = BannerInfo_.title.id;
    public final static int __ID_bannerCoverUrl = BannerInfo_.bannerCoverUrl.id;
    public final static int __ID_type = BannerInfo_.type.id;
    public final static int __ID_jumpValue = BannerInfo_.jumpValue.id;

    public BannerInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BannerInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BannerInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BannerInfo entity) {
        String title = entity.getTitle();
        // A null string gets property id 0, so the collect call skips that column and leaves it
        // unset.
        int __id2 = title != null ? __ID_title : 0;
        String bannerCoverUrl = entity.getBannerCoverUrl();
        int __id3 = bannerCoverUrl != null ? __ID_bannerCoverUrl : 0;
        String type = entity.getType();
        int __id5 = type != null ? __ID_type : 0;
        String jumpValue = entity.getJumpValue();
        int __id6 = jumpValue != null ? __ID_jumpValue : 0;

        // The first call, flagged PUT_FLAG_FIRST, carries only the four strings; the second,
        // flagged PUT_FLAG_COMPLETE, adds storeId and the int id and returns the stored id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, title, __id3, bannerCoverUrl, __id5, type, __id6, jumpValue);

        long __assignedId = collect004000(cursor, entity.storeId, PUT_FLAG_COMPLETE,
                __ID_id, entity.getId(), 0, 0, 0, 0, 0, 0);
        // Keeping the assigned id on the entity makes a later put of the same object update that
        // record rather than add another.
        entity.storeId = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<BannerInfo> {
        @Override
        public Cursor<BannerInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BannerInfoCursor(tx, cursor, boxStore);
        }
    }
}
