/*
 * Holds one notice message as Gson maps it from JSON through the SerializedName keys. The nested
 * User type holds the sender and the recipient, and CommentBean objects hold the comment and its
 * reply. Most getters return fields as received. getCreateTimestamp turns the text time into epoch
 * milliseconds. getUserAvatar and getUserName give callers a value even when no sender was sent.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

import app.util.DateUtils;

import java.text.ParseException;

public class MsgNoticeBean {
    /**
     * targetType is declared apart from the other JSON fields and is the only top-level field with
     * a setter, so code can set it after parsing.
     */
    @SerializedName("target_type")
    public int targetType;

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Person embedded in the notice JSON under from_user or to_user, with plain getters and
     * setters.
     */
    public static class User {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("id")
        public int id;
        @SerializedName("nickname")
        public String nickname;
        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    /**
     * The JSON key msg lands in commentContent, so the field name does not match its key.
     */
    @SerializedName("msg")
    public String commentContent;
    @SerializedName("content_type")
    public int contentType;
    @SerializedName("content_id")
    public int contentId;
    @SerializedName("create_time")
    public String createTimestamp;
    @SerializedName("comment_id")
    public int commentId;
    @SerializedName("comment")
    public CommentBean comment;
    /**
     * formUser holds the from_user object, and both getUserAvatar and getUserName read from it.
     */
    @SerializedName("from_user")
    public User formUser;
    @SerializedName("to_user")
    public User toUser;
    @SerializedName("cover_image_url")
    public String coverUrl;
    @SerializedName("reply_comment")
    public CommentBean reply;


    public CommentBean getComment() {
        return comment;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Parses create_time with the pattern year-month-day hour:minute:second. On a ParseException
     * it prints the stack trace and returns the current system time, so a badly formed time shows
     * up as "now" instead of throwing.
     */
    public long getCreateTimestamp() {
        try {
            return DateUtils.parse(createTimestamp, "yyyy-MM-dd HH:mm:ss").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public CommentBean getReply() {
        return reply;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns an empty string when from_user was absent; otherwise returns the sender's avatar
     * exactly as received.
     */
    public String getUserAvatar(){
        if( formUser == null ){
            return "";
        }
        return formUser.getAvatar();
    }

    /**
     * Like getUserAvatar, returns an empty string when from_user was absent; otherwise returns the
     * sender's nickname.
     */
    public String getUserName(){
        if( formUser == null ){
            return "";
        }
        return formUser.getNickname();
    }


}
