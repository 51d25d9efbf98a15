/*
 * Gson-mapped record of an id and a name; name defaults to empty.
 */
package com.ralvalor.wenbo.bean

import com.google.gson.annotations.SerializedName

data class DataBean(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String = ""
)
