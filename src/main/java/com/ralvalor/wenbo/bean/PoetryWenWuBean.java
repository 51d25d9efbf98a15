/*
 * Holds one poem and artefact record filled by Gson from the keys in its @SerializedName
 * annotations, plus a cover address worked out each time it is asked for. Callers read the fields
 * through getters; only id, the two titles and the plain coverUrl field have setters.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.news.information.Image;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoetryWenWuBean {
    @SerializedName("id")
    public int id;
    @SerializedName("poem_title")
    public String title;
    @SerializedName("artefact_title")
    public String subtitle;
    @SerializedName("cover_image_urls")
    public List<String> coverImages;
    /**
     * Has no annotation, so Gson fills it only from a key spelled coverUrl; getCoverUrl builds its
     * result from coverImages and does not read this field.
     */
    public String coverUrl;
    @SerializedName("cover_width")
    public int coverWidth;
    @SerializedName("cover_height")
    public int coverHeight;
    @SerializedName("content_images")
    public List<Image> images;
    @SerializedName("content")
    public String content;

    public String getContent() {
        return content;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public String getCoverUrl() {
        // 取第一张封面图，并追加 OSS 缩放参数
        String firstUrl = "";
        // With a null or empty list the base stays "", so the result is just
        // "?x-oss-process=image/resize,l_500/quality,q_90".
        if (coverImages != null && coverImages.size() > 0)
            firstUrl = coverImages.get(0);
        String result;
        // An address that already has a query string gets the parameters after "&", e.g.
        // "a.jpg?v=1" becomes "a.jpg?v=1&x-oss-process=...", while "a.jpg" gets them after "?".
        if (firstUrl.contains("?")) result = firstUrl + "&x-oss-process=image/resize,l_500/quality,q_90";
        else result = firstUrl + "?x-oss-process=image/resize,l_500/quality,q_90";
        return result;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
