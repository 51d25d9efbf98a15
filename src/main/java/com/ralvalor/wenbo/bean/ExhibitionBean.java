/*
 * Maps an exhibition record from JSON through Gson and shapes some fields for display.
 * getStartTime and getEndTime cut both times to their first ten characters. getExhibitionTime
 * builds a date range from those two results, so all three must agree on the yyyy-MM-dd layout.
 * getCover adds image-resizing parameters to the stored URL, and getSummaryHtml strips empty
 * paragraphs from the summary. The other accessors return fields as stored.
 */
package com.ralvalor.wenbo.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralvalor.wenbo.news.information.Image;

import java.util.List;
import java.util.Locale;

public class ExhibitionBean {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String exhibitionName; // 展览名字
    @SerializedName("museumName")
    public String pavilionName; // 展馆名字
    @SerializedName("coverUrl")
    public String cover;
    /**
     * Starts as the empty string rather than null, so the time getters see empty text when Gson
     * finds no showTimeBegin or showTimeEnd key.
     */
    @SerializedName("showTimeBegin")
    public String startTime = "";
    @SerializedName("showTimeEnd")
    public String endTime = "";
    @SerializedName("fee")
    public String price;
    @SerializedName("location")
    public String location;

    @SerializedName("status")
    public int status;
    public String exhibitionTime;
    /**
     * 展览类型
     */
    @SerializedName("exhibitionType")
    public int exhibitionType = 1;

    @SerializedName("summary")
    public String summaryHtml;
    @SerializedName("summaryImages")
    public List<Image> summaryImages;


    @SerializedName("museumId")
    public int museumId;

    @SerializedName("overview_url")
    public String overviewUrl;

    @SerializedName("openTime")
    public String openTime;

    @SerializedName("updateTime")
    public String publishTime;

    @SerializedName("offlineType")
    public String offlineType;

    /**
     * Returns cover followed by a query requesting a resize to width 400 at quality 90. The string
     * is built fresh on each call, and the stored cover field is left unchanged.
     */
    public String getCover() {
        StringBuilder sb = new StringBuilder();
        sb.append(cover).append("?x-oss-process=image/resize,w_400/quality,q_90");
        return sb.toString();
    }

    public int getId() {
        return id;
    }

    /**
     * Text longer than ten characters is cut to its first ten, so a value shaped yyyy-MM-dd
     * HH:mm:ss becomes yyyy-MM-dd. Shorter, empty or null values pass through unchanged.
     */
    public String getEndTime() {
        if (!TextUtils.isEmpty(endTime) && endTime.length() > 10) {
            return endTime.substring(0, 10);
        }
        return endTime;
    }

    public String getExhibitionName() {
        return exhibitionName;
    }

    /**
     * The Chinese form is used only when both bounds are exactly ten characters, with year, month
     * and day read from offsets 0 to 4, 5 to 7 and 8 to 10. For example, yyyy-MM-dd and yyyy-MM-dd
     * become yyyy年MM月dd日-yyyy年MM月dd日. Any other case joins the two with a hyphen, so an empty
     * start and a ten-character end give the end prefixed by a hyphen.
     */
    public String getExhibitionTime() {
        String startTime = getStartTime();
        String endTime = getEndTime();
        if (!TextUtils.isEmpty(startTime) && startTime.length() == 10 && !TextUtils.isEmpty(endTime) && endTime.length() == 10) {
            StringBuilder sb = new StringBuilder();
            sb.append(startTime.substring(0, 4))
                    .append("年")
                    .append(startTime.substring(5, 7))
                    .append("月")
                    .append(startTime.substring(8, 10))
                    .append("日")
                    .append("-")
                    .append(endTime.substring(0, 4))
                    .append("年")
                    .append(endTime.substring(5, 7))
                    .append("月")
                    .append(endTime.substring(8, 10))
                    .append("日");
            return sb.toString();
        }
        return String.format(Locale.getDefault(), "%s-%s", startTime, endTime);
    }

    public int getExhibitionType() {
        return exhibitionType;
    }

    public String getLocation() {
        return location;
    }

    public int getMuseumId() {
        return museumId;
    }

    public String getOfflineType() {
        return offlineType;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOverviewUrl() {
        return overviewUrl;
    }

    public String getPavilionName() {
        return pavilionName;
    }

    public String getPrice() {
        return price;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Uses the same truncation rule as getEndTime, which getExhibitionTime relies on to reach
     * exactly ten characters.
     */
    public String getStartTime() {
        if (!TextUtils.isEmpty(startTime) && startTime.length() > 10) {
            return startTime.substring(0, 10);
        }
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null or empty summaries yield the empty string. The pattern matches only the exact forms
     * <p></p> and <p><br/></p>, so variants such as <p><br></p> or <p> </p> remain.
     */
    public String getSummaryHtml() {
        if (TextUtils.isEmpty(summaryHtml)) {
            return "";
        }
        // 去除 <p></p> 或 <p><br/></p>
        return summaryHtml.replaceAll("<p>(<br/>)?</p>", "");
    }

    public List<Image> getSummaryImages() {
        return summaryImages;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExhibitionName(String exhibitionName) {
        this.exhibitionName = exhibitionName;
    }

    public void setExhibitionTime(String exhibitionTime) {
        this.exhibitionTime = exhibitionTime;
    }

    public void setExhibitionType(int exhibitionType) {
        this.exhibitionType = exhibitionType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMuseumId(int museumId) {
        this.museumId = museumId;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOverviewUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }

    public void setPavilionName(String pavilionName) {
        this.pavilionName = pavilionName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public void setSummaryImages(List<Image> summaryImages) {
        this.summaryImages = summaryImages;
    }

}
