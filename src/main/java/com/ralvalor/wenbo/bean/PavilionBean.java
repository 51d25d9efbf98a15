/*
 * Describes one venue parsed from JSON: name, opening time, phone, location, city, an HTML summary
 * with summary images, and URLs for overview, panorama and activity pages. Several fields start
 * with defaults (empty summary and cover, museumType 1, an empty image list), and these stay when
 * the JSON lacks the key. getCover is the only getter that derives its value instead of returning
 * the field.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.news.information.Image;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PavilionBean {

    @SerializedName("id")
    public int id;
    /**
     * museumType2 is a string under key museum_type2, separate from the int museumType under key
     * museumType.
     */
    @SerializedName("museum_type2")
    public String museumType2;
    @SerializedName("name")
    public String pavilionName;
    /**
     * Keys mix camelCase (openTime, coverUrl, panoramaUrl, museumType, summaryImages) with
     * snake_case ones, so renaming a field must keep each key's exact spelling.
     */
    @SerializedName("openTime")
    public String openTime;
    /**
     * The empty default means getSummaryHtml returns "" instead of null when the summary key is
     * absent.
     */
    @SerializedName("summary")
    public String summaryHtml = "";
    @SerializedName("coverUrl")
    public String cover = "";
    @SerializedName("overview_url")
    public String overviewUrl;
    @SerializedName("panoramaUrl")
    public String panoramaUrl;
    @SerializedName("phone")
    public String mobile;
    @SerializedName("location")
    public String location;
    /**
     * museumType is 1 unless the JSON supplies a museumType value.
     */
    @SerializedName("museumType")
    public int museumType = 1;
    @SerializedName("is_special")
    public int isSpecial; //  0 - 不特色场馆, 1 - 特色场馆
    /**
     * Starting with an empty ArrayList means getImageList returns a usable list when summaryImages
     * is absent.
     */
    @SerializedName("summaryImages")
    public List<Image> imageList = new ArrayList<>();
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("city")
    public int city;
    @SerializedName("activity_url")
    public String activityUrl;
    /**
     * category and deadlineTIme have no SerializedName, so Gson matches them only by their field
     * names; otherwise the setters fill them.
     */
    public String category;
    public String deadlineTIme; //闭馆时间


    public String getActivityUrl() {
        return activityUrl;
    }

    public String getCategory() {
        return category;
    }

    public int getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Appends an OSS image-processing query that asks for a copy 600 pixels wide at quality 90.
     * With the default empty cover, the result is the query string alone. setCover stores the bare
     * URL and this getter adds the suffix on every call, so passing getCover's result back to
     * setCover would add the suffix twice.
     */
    public String getCover() {
        return cover  + "?x-oss-process=image/resize,w_600/quality,q_90";
    }

    public int getId() {
        return id;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMuseumType() {
        return museumType;
    }

    public String getMuseumType2() {
        return museumType2;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOverviewUrl() {
        return overviewUrl;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public String getPavilionName() {
        return pavilionName;
    }

    public String getSummaryHtml() {
        return summaryHtml;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDeadlineTIme() {
        return deadlineTIme;
    }

    public void setDeadlineTIme(String deadlineTIme) {
        this.deadlineTIme = deadlineTIme;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMuseumType(int museumType) {
        this.museumType = museumType;
    }

    public void setMuseumType2(String museumType2) {
        this.museumType2 = museumType2;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOverviewUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    public void setPavilionName(String pavilionName) {
        this.pavilionName = pavilionName;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }
}
