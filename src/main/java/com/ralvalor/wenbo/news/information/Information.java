/*
 * Models one news item, fills it from a JSON object whose key names vary, and carries it between
 * Android components as a Parcelable. parseInformation(JSONArray) feeds each element to
 * parseInformation(JSONObject). That method picks fallback keys for the id, cover and view count
 * and hands the nested arrays to the Image, Link and Video parsers. writeToParcel and the Parcel
 * constructor form a pair that must stay in lockstep: seventeen values are written and read in one
 * fixed order.
 */
package com.ralvalor.wenbo.news.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Information implements Parcelable {

    /**
     * Layout style codes for the style field. The parser copies the JSON "style" int as it is, so
     * any other int can also end up in style.
     */
    public final static int STYLE_TEXT  = 0;
    public final static int STYLE_COVER = 1;
    public final static int STYLE_ONE   = 2;
    public final static int STYLE_THREE = 3;

    public int id;
    public String title;
    public String cover;
    public List<String> coverList;
    public String content;
    public String source;
    public int viewCnt;
    public int commentCnt;
    public String addTime;
    public boolean allowComment;
    public String url;
    public List<Image> images;
    public List<Link> links;
    public List<Video> videos;
    public boolean isTop;
    public int style;
    /**
     * Copied from the int under "is_liked". It is 0 by default and also 0 when the key is absent.
     */
    public int isLiked = 0;

    /**
     * Returns null for a missing or empty array. Elements that are not objects are skipped, so the
     * result may be shorter than the array.
     */
    public static List<Information> parseInformation(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Information> informationList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Information information = parseInformation(object);
            if (information != null) {
                informationList.add(information);
            }
        }
        return informationList;
    }

    public static Information parseInformation(JSONObject object) {
        if (object == null) {
            return null;
        }
        Information information = new Information();
        // Accepts either "id" or "informationId". The choice depends only on whether the key
        // exists, so an "id" key holding a non-numeric value gives 0 and "informationId" is then
        // ignored.
        if (object.has("id")) {
            information.setId(object.optInt("id"));
        } else {
            information.setId(object.optInt("informationId"));
        }
        information.setTitle(object.optString("title"));

        // The cover is chosen by priority. A JSON array under "cover" fills coverList; otherwise a
        // "spic" string becomes a one-element coverList; otherwise "cover" read as a plain string
        // fills cover. Only one of cover and coverList is set, e.g. {"cover":"a.jpg"} leaves
        // coverList null and {"cover":["a","b"]} leaves cover null.
        JSONArray covers = object.optJSONArray("cover");
        if (covers != null) {
            List<String> coverList = new ArrayList<>();
            for (int i = 0; i < covers.length(); i++) {
                coverList.add(covers.optString(i));
            }
            information.setCoverList(coverList);
        } else if (object.has("spic")) {
            List<String> coverList = new ArrayList<>();
            coverList.add(object.optString("spic"));
            information.setCoverList(coverList);
        } else {
            information.setCover(object.optString("cover"));
        }
        // 去掉空的<p></p>和<p><br/></p>标签
        information.setContent(object.optString("content").replaceAll("<p>(<br/>)?</p>", ""));
        information.setSource(object.optString("source"));
        // The view count falls back to the "view" key when "viewCnt" is absent; if both are absent
        // it is 0.
        if (object.has("viewCnt")) {
            information.setViewCnt(object.optInt("viewCnt"));
        } else {
            information.setViewCnt(object.optInt("view"));
        }
        information.setCommentCnt(object.optInt("comment"));
        information.setAddTime(object.optString("publish_time"));
        // Flags arrive as ints and only exactly 1 counts as true, so "allowComment":2 or a missing
        // key gives false. The same rule applies to "isTop".
        information.setAllowComment(object.optInt("allowComment") == 1);
        information.setUrl(object.optString("shareLink"));
        // Each nested parser returns null for a missing or empty array, so images, links and
        // videos may be null rather than empty lists.
        information.setImages(Image.parseImage(object.optJSONArray("img")));
        information.setLinks(Link.parseLink(object.optJSONArray("link")));
        information.setVideos(Video.parseVideo(object.optJSONArray("video")));
        information.setTop(object.optInt("isTop") == 1);
        information.setStyle(object.optInt("style"));
        information.setIsLiked(object.optInt("is_liked"));
        return information;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public List<Link> getLinks() {
        return links;
    }

    public String getSource() {
        return source;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor value for
        // value. Inserting a field in one place and not the other shifts every later read.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.content);
        dest.writeString(this.source);
        dest.writeInt(this.viewCnt);
        dest.writeInt(this.commentCnt);
        dest.writeString(this.addTime);
        // Booleans are stored as a single byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        // images goes through the typed list API paired with Image.CREATOR. links and videos go
        // through writeList, which records each element's class so that readList can rebuild it
        // with the class loader it is given.
        dest.writeTypedList(this.images);
        dest.writeList(this.links);
        dest.writeList(this.videos);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
        dest.writeInt(this.isLiked);
        dest.writeStringList(this.coverList);
    }

    public Information() {
    }

    public Information(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.cover = in.readString();
        this.content = in.readString();
        this.source = in.readString();
        this.viewCnt = in.readInt();
        this.commentCnt = in.readInt();
        this.addTime = in.readString();
        this.allowComment = in.readByte() != 0;
        this.url = in.readString();
        // createTypedArrayList returns a new list. links and videos instead need an empty list
        // created first, because readList adds into the list passed to it.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.links = new ArrayList<Link>();
        in.readList(this.links, Link.class.getClassLoader());
        this.videos = new ArrayList<Video>();
        in.readList(this.videos, Video.class.getClassLoader());
        this.isTop = in.readByte() != 0;
        this.style = in.readInt();
        this.isLiked = in.readInt();
        // coverList is last in both methods and may come back null when it was written as null.
        this.coverList = in.createStringArrayList();
    }

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel source) {
            return new Information(source);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };
}
