/*
 * Holds one museum collection item as Gson maps it from JSON through the @SerializedName keys,
 * several of which differ from the field names (collectionType fills categoryId, coverUrl fills
 * cover, summary fills summaryHtml). Most accessors return fields as they are, but getCover and
 * getSummaryHtml reshape their values for display, so callers get a sized image URL and HTML
 * without empty paragraphs. isInclude3D carries no annotation and starts false.
 */
package com.ralvalor.wenbo.museum.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralvalor.wenbo.news.information.Image;

import java.util.List;

public class CollectionBean {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("museumName")
    public String museumName;
    @SerializedName("collectionType")
    public int categoryId;
    @SerializedName("collectionTypeName")
    public String category;
    @SerializedName("dynasty")
    public int dynastyId;
    @SerializedName("dynastyName")
    public String dynastyName;
    /**
     * Starts as an empty string, so getCover yields "" when the JSON has no coverUrl key.
     */
    @SerializedName("coverUrl")
    public String cover = "";
    @SerializedName("summary")
    public String summaryHtml;
    /**
     * Images referenced by the summary HTML, handed to the rich-text helper together with it.
     */
    @SerializedName("summaryImages")
    public List<Image> summaryImages;
    @SerializedName("file3d")
    public String file3d;
    @SerializedName("images")
    public List<String> images;
    @SerializedName("tags")
    public List<String> Tags;
    public boolean isInclude3D = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMuseumName() {
        return museumName;
    }

    public void setMuseumName(String museumName) {
        this.museumName = museumName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDynastyId() {
        return dynastyId;
    }

    public void setDynastyId(int dynastyId) {
        this.dynastyId = dynastyId;
    }

    public String getDynastyName() {
        return dynastyName;
    }

    public void setDynastyName(String dynastyName) {
        this.dynastyName = dynastyName;
    }

    /**
     * Returns "" for a null or empty cover; otherwise appends the x-oss-process resize and quality
     * parameter, choosing '?' when the URL has no query yet and '&' when it has one. For example,
     * "a.jpg" becomes "a.jpg?x-oss-process=..." and "a.jpg?v=2" becomes
     * "a.jpg?v=2&x-oss-process=...".
     */
    public String getCover() {
        if (!TextUtils.isEmpty(cover)) {
            if (!cover.contains("?")) {
                return cover + "?x-oss-process=image/resize,l_400/quality,q_90";
            } else {
                return cover + "&x-oss-process=image/resize,l_400/quality,q_90";
            }

        }
        return "";
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummaryHtml() {
        if (TextUtils.isEmpty(summaryHtml)) {
            return "";
        }
        // Drops paragraphs that are empty or hold only a single <br/>, so
        // "<p></p><p>Text</p><p><br/></p>" becomes "<p>Text</p>"; paragraphs with attributes or
        // other content are left untouched.
        return summaryHtml.replaceAll("<p>(<br/>)?</p>", "");
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public List<Image> getSummaryImages() {
        return summaryImages;
    }

    public void setSummaryImages(List<Image> summaryImages) {
        this.summaryImages = summaryImages;
    }

    public String getFile3d() {
        return file3d;
    }

    public void setFile3d(String file3d) {
        this.file3d = file3d;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public boolean isInclude3D() {
        return isInclude3D;
    }

    public void setInclude3D(boolean include3D) {
        isInclude3D = include3D;
    }
}
