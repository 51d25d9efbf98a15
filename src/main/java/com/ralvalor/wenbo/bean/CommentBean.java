/*
 * Models a comment read from JSON via Gson, with an optional nested AtUser, and moves it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order, with AtUser written as a nested parcelable partway through it. getCreateTimestamp turns
 * the stored text time into epoch milliseconds on each call. setIsLiked and setCommentCount are
 * the only setters.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;

public class CommentBean implements Parcelable {
    /**
     * Each createFromParcel call delegates to the Parcel constructor, so both must stay in step
     * with writeToParcel.
     */
    public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
    @SerializedName("id")
    public int id;
    @SerializedName("create_avatar")
    public String userAvatar;
    @SerializedName("create_username")
    public String userName;
    @SerializedName("create_time")
    public String createTimestamp;
    @SerializedName("like_cnt")
    public int likeCount;
    @SerializedName("create_uid")
    public int userId;
    @SerializedName("comment_cnt")
    public int commentCount;
    /**
     * Because a public no-arg constructor exists, Gson keeps this initial 0 when is_liked is
     * absent from the JSON.
     */
    @SerializedName("is_liked")
    public int isLiked = 0;
    @SerializedName("content")
    public String commentContent;
    /**
     * Nested object under the at key. It stays null when the JSON has none.
     */
    @SerializedName("at")
    public AtUser atUser;
    @SerializedName("p_id")
    public int replyId;
    @SerializedName("post_id")
    public int contentId;

    public AtUser getAtUser() {
        return atUser;
    }

    public int getId() {
        return id;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Parses createTimestamp with the pattern yyyy-MM-dd HH:mm:ss and returns milliseconds since
     * the epoch. Text that does not match throws ParseException, which is logged and replaced by
     * the current time, so a malformed value reads as if the comment were just posted. The string
     * is parsed again on every call.
     */
    public long getCreateTimestamp() {
        try {
            return DateUtils.parse(createTimestamp, "yyyy-MM-dd HH:mm:ss").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userName);
        dest.writeString(this.createTimestamp);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.userId);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isLiked);
        dest.writeString(this.commentContent);
        // writeParcelable records the class name before the contents and handles a null atUser.
        // For that reason, readParcelable in the constructor must use a class loader that can find
        // AtUser.
        dest.writeParcelable(this.atUser, flags);
        dest.writeInt(this.replyId);
        dest.writeInt(this.contentId);
    }

    public CommentBean() {
    }

    public CommentBean(Parcel in) {
        this.id = in.readInt();
        this.userAvatar = in.readString();
        this.userName = in.readString();
        this.createTimestamp = in.readString();
        this.likeCount = in.readInt();
        this.userId = in.readInt();
        this.commentCount = in.readInt();
        this.isLiked = in.readInt();
        this.commentContent = in.readString();
        this.atUser = in.readParcelable(AtUser.class.getClassLoader());
        this.replyId = in.readInt();
        this.contentId = in.readInt();
    }

    /**
     * Holds the user a comment is addressed to and the message text attached to them. It has its
     * own two-string parcel layout, which writeToParcel and the Parcel constructor keep in the
     * same order.
     */
    public static class AtUser implements Parcelable {
        public static final Parcelable.Creator<AtUser> CREATOR = new Parcelable.Creator<AtUser>() {
            public AtUser createFromParcel(Parcel source) {
                return new AtUser(source);
            }

            public AtUser[] newArray(int size) {
                return new AtUser[size];
            }
        };
        @SerializedName("user_name")
        public String userName;
        @SerializedName("msg")
        public String commentContent;

        public String getUserName() {
            return userName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userName);
            dest.writeString(this.commentContent);
        }

        public AtUser() {
        }

        public AtUser(Parcel in) {
            this.userName = in.readString();
            this.commentContent = in.readString();
        }
    }
}
