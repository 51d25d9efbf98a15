/*
 * Holds one banner page: either an exhibition or a collection entry.
 */
package com.ralvalor.wenbo.bean

class TEBannerBean {

    var exhibitionBean: TopicExhibitionBean? = null

    var collectionBean: TECollectionBean? = null
}
