/*
 * Carries one news item from the server's JSON to the UI and between Android components: its
 * content, author, counters and the viewer's like, follow and collect states. Gson fills the
 * public fields through @SerializedName. The Parcelable pair, writeToParcel and the Parcel
 * constructor, copies every field, and Android rebuilds the object through CREATOR. Both Parcel
 * methods use one fixed field order, so a field added to one must be added to the other at the
 * same position.
 */
package com.ralvalor.wenbo.column.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvalor.wenbo.news.information.Image;

import java.util.List;

public class NewsBean implements Parcelable {
    //稿件id
    @SerializedName(value = "id")
    public int id;
    //稿件type
    @SerializedName(value = "type")
    public int type = 3;
    //稿件标题
    @SerializedName(value = "title")
    public String title;
    // 发布时间
    @SerializedName(value = "publish_time")
    public String publishTime;

    /**
     * A list of plain strings. It is parcelled with writeStringList, so a null list comes back as
     * null and not as an empty list.
     */
    @SerializedName(value = "cover_images")
    public List<String> imageList;

    //封面图
    @SerializedName(value = "cover_image_url", alternate = "cover_url")
    public String cover;
    //视频时长
    @SerializedName(value = "duration")
    public int videoDuration;
    //是否为大图
    @SerializedName(value = "is_big_cover")
    public int isBigCover = 1;
    //评论数量
    @SerializedName(value = "comment_cnt")
    public int commentCount;
    //视频播放地址
    @SerializedName(value = "video_url", alternate = "video_play_url")
    public String videoPlayUrl;
    //多图展示
    @SerializedName(value = "images")
    public List<Image> images;
    //正文
    @SerializedName(value = "content")
    public String content;
    //点赞数量
    @SerializedName(value = "like_cnt")
    public int likeCount;
    //分享数量
    @SerializedName(value = "share_total_count")
    public int shareCount;
    //首帧图片
    @SerializedName(value = "first_frame_url")
    public String firstFrameUrl;
    //视频宽
    @SerializedName(value = "width")
    public int width;
    //视频高
    @SerializedName(value = "height")
    public int height;
    //用户id
    @SerializedName(value = "create_uid")
    public int userId;
    //用户头像
    @SerializedName(value = "create_avatar")
    public String userAvatar;
    //用户名称
    @SerializedName(value = "create_username")
    public String userName;
    //是否关注
    @SerializedName(value = "follow_state")
    public int isFollow;
    //是否已赞
    @SerializedName(value = "is_liked")
    public int isLike;
    //是否已经收藏
    @SerializedName(value = "is_stared")
    public int isCollected;
    //是否为专辑主要内容
    @SerializedName(value = "is_special")
    public int isSpecial;
    //专辑名称
    @SerializedName(value = "album_title")
    public String albumTitle;

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getIsBigCover() {
        return isBigCover;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIsBigCover(int isBigCover) {
        this.isBigCover = isBigCover;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order, and the Parcel constructor reads them back in
        // exactly this order. Reordering, inserting or removing a field here must be matched
        // there, or every later field would read shifted data. The flags are not used.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.publishTime);
        // For a null list this writes a marker that createStringArrayList turns back into null.
        dest.writeStringList(this.imageList);
        dest.writeString(this.cover);
        dest.writeInt(this.videoDuration);
        dest.writeInt(this.isBigCover);
        dest.writeInt(this.commentCount);
        dest.writeString(this.videoPlayUrl);
        dest.writeTypedList(this.images);
        dest.writeString(this.content);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.shareCount);
        dest.writeString(this.firstFrameUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.userId);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userName);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.isLike);
        dest.writeInt(this.isCollected);
        dest.writeInt(this.isSpecial);
        // albumTitle goes last, so the Parcel constructor must also read it last.
        dest.writeString(this.albumTitle);
    }

    /**
     * Used by Gson and by code that builds items by hand. The field initializers then set type to
     * 3 and isBigCover to 1.
     */
    public NewsBean() {
    }

    /**
     * Reads values in the order writeToParcel wrote them. The starting values of type and
     * isBigCover are replaced by whatever was parcelled.
     */
    public NewsBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.publishTime = in.readString();
        this.imageList = in.createStringArrayList();
        this.cover = in.readString();
        this.videoDuration = in.readInt();
        this.isBigCover = in.readInt();
        this.commentCount = in.readInt();
        this.videoPlayUrl = in.readString();
        // Needs Image to be Parcelable, with a CREATOR that reads the same layout its
        // writeToParcel writes.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.content = in.readString();
        this.likeCount = in.readInt();
        this.shareCount = in.readInt();
        this.firstFrameUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.userId = in.readInt();
        this.userAvatar = in.readString();
        this.userName = in.readString();
        this.isFollow = in.readInt();
        this.isLike = in.readInt();
        this.isCollected = in.readInt();
        this.isSpecial = in.readInt();
        this.albumTitle = in.readString();

    }

    /**
     * Android finds this static field by name when it rebuilds a NewsBean from a Parcel, for
     * example from an Intent extra.
     */
    public static final Parcelable.Creator<NewsBean> CREATOR = new Parcelable.Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            // Returns an array of nulls for the Parcel code to fill.
            return new NewsBean[size];
        }
    };
}
