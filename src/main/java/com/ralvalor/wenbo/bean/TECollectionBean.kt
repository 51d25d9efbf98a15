/*
 * Gson target for one collection item, mapping JSON keys onto fields, some under different names
 * such as name to collectionName and summary to summaryHtml. Keys missing from the JSON keep these
 * defaults: 0, an empty string, or null for the two lists.
 */
package com.ralvalor.wenbo.bean

import com.ralvalor.wenbo.news.information.Image
import com.google.gson.annotations.SerializedName

class TECollectionBean {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var collectionName: String = ""

    @SerializedName("museumName")
    var museumName: String = ""

    @SerializedName("images")
    var images: List<String>? = null
    @SerializedName("summaryImages")
    var summaryImages: List<Image>? = null

    @SerializedName("coverUrl")
    var coverUrl: String = ""


    @SerializedName("summary")
    var summaryHtml: String = ""
}
