/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method describes one
 * request through its relative path, HTTP verb and annotated parameters. Retrofit generates the
 * implementation at runtime and resolves every path against the base URL it was built with. Every
 * method except submitComment returns an RxJava Observable of a raw org.json JSONObject, so
 * callers read response fields by hand. The interface holds no state of its own; its methods cover
 * login and account, poetry, stories and videos, exhibitions, museums and collections, comments,
 * tasks, orders and uploads.
 */
package com.ralvalor.wenbo.apiservice;

import com.ralvalor.wenbo.bean.CommentBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import org.json.JSONObject;

/**
 * Nothing implements this interface by hand: an instance comes from Retrofit's create call. By
 * default Retrofit parses a method's annotations on its first invocation and throws there if the
 * declaration is invalid, for example a Field parameter without FormUrlEncoded. With Retrofit's
 * RxJava adapter, calling a method only builds an Observable, and the request is sent when it is
 * subscribed. The suppression only silences an IDE inspection of Javadoc references.
 */
@SuppressWarnings("JavadocReference")
public interface CommonService {
    /***
     * 一键登陆
     */
    @GET("api/museum/app/user/loginBySim")
    Observable<JSONObject> onOneKeyLogin(@Query("token") String token);

    /**
     * 发送手机验证码
     *
     * @param phone 手机号
     * @param type  类型
     */
    @GET("api/museum/app/user/sendSms")
    Observable<JSONObject> sendSMS(@Query("mobile") String phone, @Query("type") int type);

    /***
     * 验证短信验证码
     * @param phone 手机号 code 验证码
     */
    @GET("api/museum/app/user/validMobile")
    Observable<JSONObject> verifySms(@Query("mobile") String phone, @Query("code") String code);

    /**
     * 手机验证码登录
     * @param type 登录类型
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/login")
    Observable<JSONObject> login(@Field("type") int type, @Field("mobile") String phone, @Field("smsCode") String code);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/thirdLogin")
    Observable<JSONObject> thirdLogin(@FieldMap Map<String, Object> params);

    /***
     * 用户绑定手机号
     * @param mobile 手机号
     * @param smsCode 短信验证码
     * @param token  用户token
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/bindMobile")
    Observable<JSONObject> bindMobile(@Field("mobile") String mobile, @Field("code") String smsCode, @Field("token") String token);

    /**
     * 用户登出
     */
    @GET("api/museum/app/user/logOut")
    Observable<JSONObject> logout();

    /**
     * 用户信息
     */
    @GET("api/museum/app/user/userInfo")
    Observable<JSONObject> fetchUserInfo();

    /**
     * 经典视频
     */
    @GET("api/operate/song/question/recommend")
    Observable<JSONObject> fetchSYVideoRecommend();

    /**
     * seek经典多个视频
     */
    @GET("api/operate/song/question/list")
    Observable<JSONObject> fetchMoreVideo(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Takes no parameters, so every call sends the same request; which poem is returned depends
     * only on the server.
     */
    @GET("api/museum/app/poem/recommendPoem")
    Observable<JSONObject> fetchRecommendPoetry();

    /**
     * 诗词打卡
     *
     * @param id 诗词id
     */
    @GET("api/museum/app/poem/poemVisit")
    Observable<JSONObject> clockInPoetry(@Query("id") int id);

    /**
     * 敏感词库
     */
    @GET("api/share/badword/isvalid")
    Observable<JSONObject> checkSensitiveWord(@Query("content") String content);

    /**
     * 获取标签
     */
    @GET("api/museum/app/poem/tags")
    Observable<JSONObject> fetchWenKuTag(@QueryMap HashMap<String, Integer> query);

    /**
     * Each map entry becomes one query parameter, so callers choose the keys freely. Retrofit
     * rejects a null map, a null key or a null value with an exception instead of dropping the
     * entry.
     */
    @GET("api/museum/app/poem/aiPoemV2")
    Observable<JSONObject> generateAiPoemsByKey( @QueryMap HashMap<String, String> query);

    /**
     * Parameterless GET; the Observable yields whatever skin configuration the server returns.
     */
    @GET("api/tools/skin/get")
    Observable<JSONObject> fetchSkinPackage();

    /**
     * 获取二级标签的诗词列表
     */
    @GET("api/museum/app/poem/poemList")
    Observable<JSONObject> fetchPoetryListBySubTag(@Query("tag2_id") int tag2_id, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Shares its path with fetchFloatAdList but sends no location parameter; that method fixes
     * location=FLOAT inside the path itself.
     */
    @GET("api/museum/app/banner/listV2")
    Observable<JSONObject> fetchBannerList();

    /**
     * 用户点赞
     *
     * @param id     id
     * @param action 操作
     * @param type   类型
     */
    @FormUrlEncoded
    @POST("api/museum/app/content/like")
    Observable<JSONObject> userLike(@Field("id") int id, @Field("action") int action, @Field("type") int type);

    /**
     * 热门故事
     *
     * @param page     页数
     * @param pageSize 每页条数
     */
    @GET("api/museum/app/story/list")
    Observable<JSONObject> fetchWenBoStoryList(@Query("page") int page, @Query("page_size") int pageSize);

    /***
     * 获取单个文博故事对应的视频链接
     * @param id 文博故事的ID
     */
    @GET("api/museum/app/story/get")
    Observable<JSONObject> fetchWenBoDetail(@Query("id") int id);

    /**
     * FieldMap entries are form-encoded into the POST body. FormUrlEncoded is required for that,
     * and Retrofit rejects null keys or values here just as it does for QueryMap.
     */
    @FormUrlEncoded
    @POST("api/museum/app/story/report")
    Observable<JSONObject> reportStory(@FieldMap Map<String, String> params);

    /***
     * 拉黑用户
     * @param uid 被拉黑的用户uid
     */
    @GET("api/museum/app/user/defriend")
    Observable<JSONObject> pullbackUser(@Query("uid") int uid);

    /**
     * Deletion goes through a GET with the id in the query string, not through DELETE or POST.
     */
    @GET("api/museum/app/user/delStory")
    Observable<JSONObject> deleteVideo(@Query("id") int id);

    /**
     * 首页最近展览
     *
     * @param area 区域
     */
    @GET("api/museum/app/exhibition/list")
    Observable<JSONObject> fetchRecentlyExhibition(@Query("area") int area);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/feedback")
    Observable<JSONObject> feedback(@Field("content") String content);

    /**
     * 消息通知
     */
    @GET("api/museum/app/user/notice")
    Observable<JSONObject> fetchNoticeList(@Query("page_size") int page_size, @Query("page") int page);

    /***
     * 检查版本更新
     *
     */
    @GET("api/tools/package/checkVersion")
    Observable<JSONObject> checkVersionUpdate();


    /**
     * 收藏/取消 展览、图集
     *
     * @param id     id
     * @param action 操作
     * @param type   类型
     */
    @FormUrlEncoded
    @POST("api/museum/app/content/star")
    Observable<JSONObject> collectColumn(@Field("id") int id, @Field("action") int action, @Field("type") int type);

    /**
     * 获取用户收藏的展览、图集
     */
    @GET("api/museum/app/user/star")
    Observable<JSONObject> fetchUserCollectionList(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 图集最新列表或者热门列表
     */
    @GET("api/museum/app/content/hot")
    Observable<JSONObject> fetchHotColumn(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 展览分享、收藏、点赞等状态上报
     */
    @FormUrlEncoded
    @POST("api/museum/app/event/click")
    Observable<JSONObject> reportEvent(@FieldMap Map<String, Object> params);

    /***
     * 动态接口上报
     */
    @FormUrlEncoded
    @POST("api/share/app_stat/add")
    Observable<JSONObject> reportTraceEvent(@FieldMap Map<String, String> params);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/update")
    Observable<JSONObject> updateProfile(@FieldMap Map<String, String> params);


    /**
     * 关注列表
     */
    @GET("api/museum/app/user/followlist")
    Observable<JSONObject> fetchUserFollowList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 粉丝列表
     */
    @GET("api/museum/app/user/fanlist")
    Observable<JSONObject> fetchUserFansList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 对其它用户进行关注、或取消关注
     *
     * @param uid    用户的uid
     * @param action 操作
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/follow")
    Observable<JSONObject> followUser(@Field("uid") int uid, @Field("action") int action);

    /**
     * 获取其他用户的信息
     *
     * @param uid 用户的uid
     */
    @GET("api/museum/app/user/getUserInfo")
    Observable<JSONObject> fetchOtherUserInfo(@Query("uid") int uid);

    //获取用户上传的文博视频
    @GET("api/museum/app/story/list")
    Observable<JSONObject> fetchUserUploadVideo(@Query("uid") int uid, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 获取各个模块的视频
     */
    @GET("api/museum/app/content_video_h/list")
    Observable<JSONObject> fetchModuleVideoList(@Query("channel_id") int channel_id, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 热门活动列表
     */
    @GET("api/museum/app/j/activity/list")
    Observable<JSONObject> fetchHotActivityList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 首页jingpin的底下的新闻
     *
     * @param museum_id museum_id
     */
    @GET("api/museum/app/content_news_jingping/list")
    Observable<JSONObject> fetchJingPinRecommendNewsList(@Query("museum_id") int museum_id, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * The query string is written into the relative path, so each request carries
     * api_version=10002. Any Query parameter added later would be appended after it.
     */
    @GET("api/museum/app/start/get?api_version=10002")
    Observable<JSONObject> fetchLauncherAD();

    /**
     * Same path as fetchBannerList, with the location filter written into the URL, so callers
     * cannot pick another location through this method.
     */
    @GET("api/museum/app/banner/listV2?location=FLOAT")
    Observable<JSONObject> fetchFloatAdList();
    /**
     * Parameterless GET, so it acts on whatever user the request headers identify; the interface
     * does not pass a token.
     */
    @GET("api/museum/app/user/del")
    Observable<JSONObject> delAccount();

//精选reconmend--------------------------------------------------------------------------------------------------------------------------
    /**
     * 首页今日场馆
     */
    @GET("api/museum/app/exhibition/todayMuseum")
    Observable<JSONObject> fetchDailyMuseum(@Query("page")int page , @Query("page_size")int pageSize ,@Query("is_random") int is_random);
    /**
     * 推荐展览
     */
    @GET("api/museum/app/exhibition/listV2")
    Observable<JSONObject> fetchExhibitionList(@QueryMap HashMap<String, String> params);

    /**
     * 展览详情
     */
    @GET("api/museum/app/exhibition/info")
    Observable<JSONObject> fetchExhibitionInfo(@Query("exhibition_id") int exhibition_id);

    /**
     * 首页 展览预约
     */
    @GET("api/museum/app/content_news/listByAlbum")
    Observable<JSONObject> fetchExhibitionNewsList(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 首页随机名人名画
     */
    @GET("api/museum/app/j/picture/list")
    Observable<JSONObject> fetchFamousPictureList();

    /**
     * 首页推荐新闻
     */
    @GET("api/museum/app/content_news/search")
    Observable<JSONObject> fetchRecommendNews(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * Same endpoint as fetchRecommendNews plus a key parameter. Retrofit leaves a Query parameter
     * out when its value is null, so a null key sends the same request as fetchRecommendNews.
     */
    @GET("api/museum/app/content_news/search")
    Observable<JSONObject> searchContentNewsByKey( @Query("key") String key,@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 创建文博视频
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/museum/app/story/add")
    Observable<JSONObject> createVideo(@Body RequestBody body);

//精选reconmend--------------------------------------------------------------------------------------------------------------------------

    //展览pavilion-------------------------------------------------------------------------------------------------------------

    /**
     * 展馆-搜索-获取热门展览
     */
    @GET("api/museum/app/j/museum/listPopular")
    Observable<JSONObject> fetchPopularList(@Query("city") int city);

    /**
     * Parameterless list; fetchPopularList takes one of the returned city ids as an int.
     */
    @GET("api/museum/app/j/museum/listCities")
    Observable<JSONObject> fetchCityList();


    /**
     * 展馆首页
     */
    @GET("api/museum/app/exhibition/listV2")
    Observable<JSONObject> fetchPavilionExhibitionList(@Query("exhibition_type") int exhibition_type, @Query("page") int page, @Query("page_size") int page_size, @Query("city_list[]") String[] citys, @Query("status_list[]") String[] statuses, @Query("offline_type_list[]") String[] offline_types, @Query("museum_id_list[]") String[] museum_id_list);
    /**
     * The wire name comes from the annotation, not the Java parameter name: page_val is sent as
     * page_size. The same holds for the three search methods below.
     */
    @GET("api/museum/app/museum/listV2")
    Observable<JSONObject> searchPavilionByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    /**
     * Same path as fetchPavilionExhibitionList and fetchExhibitionList, filtered by key instead of
     * type, city or status arrays.
     */
    @GET("api/museum/app/exhibition/listV2")
    Observable<JSONObject> searchExhibitionByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    /**
     * Collection search with the same key, page and page_size triple as the other search methods.
     */
    @GET("api/museum/app/j/collection/search")
    Observable<JSONObject> searchCollectionByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    /**
     * Short-video search; results come from the story endpoints rather than the collection ones.
     */
    @GET("api/museum/app/story/search")
    Observable<JSONObject> searchShortVideoByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    //展览pavilion-------------------------------------------------------------------------------------------------------------


    //宋元对话 Song-------------------------------------------------------------------------------------------------------------------------
    @GET("api/museum/app/j/collection/songChinaList")
    Observable<JSONObject> fetchSongChinaList(@Query("collectionType") int collectionType, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Category list for fetchSongChinaList; a returned category is passed back as collectionType.
     */
    @GET("api/museum/app/j/collection/ctList4China")
    Observable<JSONObject> fetchSongChinaCategoryList();

    /**
     * Paged like fetchSongChinaList but on the picture list; its categories come from
     * fetchSongPictureCategoryList.
     */
    @GET("api/museum/app/j/collection/songPicList")
    Observable<JSONObject> fetchSongPictureList(@Query("collectionType") int collectionType, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Parameterless counterpart of fetchSongChinaCategoryList for pictures.
     */
    @GET("api/museum/app/j/collection/ctList4Picture")
    Observable<JSONObject> fetchSongPictureCategoryList();

    /**
     * Parameterless GET of tab configuration.
     */
    @GET("api/museum/app/j/tab/get")
    Observable<JSONObject> fetchTabList();

    /**
     * Parameterless GET of the page configuration under the operate path rather than the museum
     * path.
     */
    @GET("api/operate/song/front/info")
    Observable<JSONObject> fetchSongYunPageConfig();

    //宋元对话 Song-------------------------------------------------------------------------------------------------------------------------
    //展览pavilion-------------------------------------------------------------------------------------------------------------------------

    @GET("api/museum/app/j/museum/list")
    Observable<JSONObject> fetchPavilionList(@Query("page") int page, @Query("page_size") int page_vals, @Query("city_list[]") String[] cityList, @Query("museum_type_list[]") String[] museumTypeList);
    /**
     * Overload with the same name but a different path than the array version above. Java picks
     * between them by argument types: a HashMap selects this one. Retrofit turns each non-string
     * value into a query value with toString.
     */
    @GET("api/museum/app/museum/listV2")
    Observable<JSONObject> fetchPavilionList(@QueryMap HashMap<String, Object> map);

    /**
     * Parameterless category list under listV3; fetchPavilionCategoryList below uses the older
     * list path and needs a type.
     */
    @GET("api/museum/app/category/listV3")
    Observable<JSONObject> fetchPavilionV2CategoryList();

    /**
     * Category list filtered by an int type, which is always sent because an int cannot be null.
     */
    @GET("api/museum/app/category/list")
    Observable<JSONObject> fetchPavilionCategoryList(@Query("type") int type);

    /**
     * 展馆内容列表
     */
    @GET("api/museum/app/category/indexList")
    Observable<JSONObject> fetchPavilionCategory(@QueryMap HashMap<String, Object> params);

//获取展馆解释
    @GET("api/museum/app/museum/getOverview")
    Observable<JSONObject> fetchPavilionInfo(@Query("museum_id") int museum_id);
    /**
     * Dynasties are scoped to one museum_id; filters such as fetchCollectionList's dynasty_list or
     * dynasty use the values it returns.
     */
    @GET("api/museum/app/dynasty/list")
    Observable<JSONObject> fetchDynastyList(@Query("museum_id") int museum_id);

    /**
     * Overloaded by arity: one int selects this path, named collection_id on the wire.
     */
    @GET("api/museum/app/j/collection/info")
    Observable<JSONObject> fetchCollectionDetailById(@Query("collection_id") int  collection_id);

    /**
     * Two arguments select the mergedInfo path instead; here the id goes out as id and type is a
     * string.
     */
    @GET("api/museum/app/collection/mergedInfo")
    Observable<JSONObject> fetchCollectionDetailById(@Query("id") int id,@Query("type") String type);

    //展览pavilion-------------------------------------------------------------------------------------------------------------------------
//palette--------------------------------------------------------------------------------------------------------------

    /**
     * 首页文物--调色板获取文物点赞like
     */
    @GET("api/museum/app/collection/listV2")
    Observable<JSONObject> fetchCollectionList(@Query("is_random") int is_random, @Query("page") int page, @Query("page_size") int page_size, @Query("city_list[]") String[] citys, @Query("collection_type_list[]") String[] collection_type_list, @Query("dynasty_list[]") String[] dynasty_list, @Query("museum_id_list[]") String[] museum_id_list);
    /**
     * Overload of the list above on the same listV2 path. Array parameters expand into repeated
     * keys: dynasty_list of {"a","b"} becomes dynasty_list[]=a&dynasty_list[]=b. A null array is
     * left out entirely, while the int parameters are always sent, even when they are 0.
     */
    @GET("api/museum/app/collection/listV2")
    Observable<JSONObject> fetchCollectionList(@Query("page") int page, @Query("page_size") int page_size, @Query("museum_id")int museum_id, @Query("collection_type_list[]") String[] collection_type_list, @Query("dynasty_list[]") String[] dynasty_list, @Query("not_read") int not_read);
    /**
     * Same as the previous overload without not_read. Both have the same parameter types up to
     * not_read, so Java tells them apart only by argument count.
     */
    @GET("api/museum/app/collection/listV2")
    Observable<JSONObject> fetchCollectionList(@Query("page") int page, @Query("page_size") int page_size, @Query("museum_id")int museum_id, @Query("collection_type_list[]") String[] collection_type_list, @Query("dynasty_list[]") String[] dynasty_list);
    /**
     * Single-value filters instead of arrays. The boolean is sent as the text true or false under
     * with3d, and ints such as dynasty go out even when they are 0.
     */
    @GET("api/museum/app/collection/listV2")
    Observable<JSONObject> fetchCollectionList(@Query("museum_id")int museum_id, @Query("dynasty")int dynasty, @Query("collection_type") int collection_type,@Query("with3d") boolean with_3d, @Query("page") int page, @Query("page_size") int page_size);
    /**
     * Name differs from the other overloads, so a call with one int filter and paging never
     * clashes with them; it sends only collection_type, page and page_size.
     */
    @GET("api/museum/app/collection/listV2")
    Observable<JSONObject> fetchCollectionListByType( @Query("collection_type") int collection_type, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * 送you-------------------------------------------------------------------------------------------------------------------
     */
    @GET("api/museum/app/user/signList")
    Observable<JSONObject> fetchSignInList();
    /**
     * Paged list of the user's orders; an id from it is what fetchOrderDetail expects.
     */
    @GET("api/museum/app/user/orderList")
    Observable<JSONObject> fetchExchangeList(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * Single order lookup by id in the query string.
     */
    @GET("api/museum/app/user/orderGet")
    Observable<JSONObject> fetchOrderDetail(@Query("id") int id);
    /**
     * Parameterless commodity list; its ids feed fetchCommodityDetail and createOrder.
     */
    @GET("api/museum/app/commodity/list")
    Observable<JSONObject> fetchCommodityList();
    /**
     * Single commodity lookup by id.
     */
    @GET("api/museum/app/commodity/get")
    Observable<JSONObject> fetchCommodityDetail(@Query("id") int id);
    /**
     * Order creation goes through a GET with only the commodity id, so the quantity and the user
     * are not part of this signature.
     */
    @GET("api/museum/app/user/createOrder")
    Observable<JSONObject> createOrder(@Query("commodity_id") int commodity_id);
    /**
     * Parameterless GET that records a sign-in; fetchSignInList reads the resulting history.
     */
    @GET("api/museum/app/user/sign")
    Observable<JSONObject> signIn();
    /**
     * Collection types for one museum, suitable for the collection_type_list filter of
     * fetchCollectionList.
     */
    @GET("api/museum/app/collection/listCollectionTypes")
    Observable<JSONObject> fetchCollectionTypeInMuseum(@Query("museum_id") int museum_id);
    /**
     * Related content for a given type and content_id pair; both ints are always sent.
     */
    @GET("api/museum/app/content/relate")
    Observable<JSONObject> fetchRelationNews(@Query("type") int type, @Query("content_id") int content_id);
    /**
     * Detail lookup sends both id and type, so the same id can name different content under
     * different types.
     */
    @GET("api/museum/app/content/get")
    Observable<JSONObject> obtainNewsDetail(@Query("id") int id, @Query("type") int type);

//任务-----------------------------
    @GET("api/museum/app/user_task/list")
    Observable<JSONObject> fetchTaskList(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * Form-encoded POST whose only field is the task number, sent as no.
     */
    @FormUrlEncoded
    @POST("api/museum/app/user_task/visit")
    Observable<JSONObject> clickTask( @Field("no") String noId);
    /**
     * Sends the same no field as clickTask plus a numeric id, both in the form body.
     */
    @FormUrlEncoded
    @POST("api/museum/app/user_task/finish")
    Observable<JSONObject> finishTask( @Field("no") String noId,@Field("id") int id);
    //京穿越----------------------------------------------------------------------------------------------
    @GET("api/museum/app/j/themeCollection/get")
    Observable<JSONObject> fetchTopicExhibitionCollectionDetail(@Query("id") int id);
    /**
     * themeId selects the theme, with paging on top; ids come from fetchTopicExhibitionList.
     */
    @GET("api/museum/app/j/themeCollection/list")
    Observable<JSONObject> fetchTopicExhibitionCollectionList(@Query("themeId") int themeId,@Query("page") int page, @Query("page_size") int page_size);
    /**
     * Paged theme list; each returned id is usable as themeId above.
     */
    @GET("api/museum/app/j/theme/list")
    Observable<JSONObject> fetchTopicExhibitionList(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * Parameterless recommendation on the theme path.
     */
    @GET("api/museum/app/j/theme/recommend")
    Observable<JSONObject> fetchTopicExhibitionRecommend();
//宋元可出-----------------------------------------------------------------------------------------
    @GET("api/museum/app/content_video_h/topList")
    Observable<JSONObject> fetchPartyHistoryBanner();
    /**
     * Paged channel list on the same content_video_h path family as fetchPartyHistoryBanner and
     * fetchModuleVideoList.
     */
    @GET("api/museum/app/content_video_h/channelList")
    Observable<JSONObject> fetchPartyHistoryVideoChannelList(@Query("page") int page, @Query("page_size") int page_size);
//宋元可出-----------------------------------------------------------------------------------------

//名故事--------------------------------------------------------------------------------------------
//名人堂
@GET("api/museum/app/j/famous/celebrityList")
 Observable<JSONObject> fetchSHistoryFamousPeopleList(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * 获取专题
     */
    @GET("api/museum/app/content_news_jingping/get")
    Observable<JSONObject> fetchSpecialNewsDetail( @Query("id") int id);

    /**
     * Parameterless channel list; a returned channel is passed on as channel_id.
     */
    @GET("api/museum/app/content/channelList")
    Observable<JSONObject> fetchColumnChannelList();
    /**
     * Content list for one channel_id, paged.
     */
    @GET("api/museum/app/content/list")
    Observable<JSONObject> fetchColumnListByChannelId(@Query("channel_id") int channel_id,@Query("page") int page,@Query("page_size") int page_size);

    //评论------------------
    @GET("api/museum/app/comment/getMain")
    Observable<JSONObject> fetchCommentList(@Query("type") int type,@Query("post_id") int post_id,@Query("reply_id") int reply_id,@Query("page_size") int page_size,@Query("page") int page);
    /**
     * Sub-comments are keyed by main_id, the main comment they hang under, together with the same
     * type and post_id used by fetchCommentList.
     */
    @GET("api/museum/app/comment/getsub")
    Observable<JSONObject> fetchSubCommentList(@Query("type") int type,@Query("post_id") int post_id,@Query("main_id") int main_id,@Query("page_size") int page_size,@Query("page") int page);

    /**
     * Paged list of the users the current user has blocked.
     */
    @GET("api/museum/app/user/blackList")
    Observable<JSONObject> fetchShieldUserList(@Query("page") int page,@Query("page_size") int page_size);

    /**
     * Form POST with uid and an action code; the same endpoint serves both directions, and the
     * action value chooses which one.
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/black")
    Observable<JSONObject> blockUser(@Field("uid") int uid,@Field("action") int action);

    /**
     * Like toggle for stories; unlike userLike it sends no type field.
     */
    @FormUrlEncoded
    @POST("api/museum/app/story/like")
    Observable<JSONObject> storyLike(@Field("id") int id,@Field("action") int action);

    /**
     * Mixed encoding: id and action go into the form body, but type is a Query, so it is appended
     * to the URL instead.
     */
    @FormUrlEncoded
    @POST("api/museum/app/comment/like")
    Observable<JSONObject> commentLike(@Field("id") int id,@Field("action") int action,@Query("type") int type);

    /**
     * Form-encoded report with arbitrary fields, the same shape as reportStory but on the content
     * path.
     */
    @FormUrlEncoded
    @POST("api/museum/app/content/report")
    Observable<JSONObject> reportContent(@FieldMap Map<String, String> params);


    /**
     * The only method not typed as JSONObject. The configured converter must be able to map the
     * response body onto CommentBean, or the Observable emits an error.
     */
    @FormUrlEncoded
    @POST("api/museum/app/comment/add")
    Observable<CommentBean> submitComment(@Field("level") int level, @Field("type") int type, @Field("content") String content,@Field("id") int id);

//微观--------------------------------------------------------------------------------------------------------------------------------------
    @GET("api/museum/app/poem_artefact/list")
    Observable<JSONObject> fetchPoetryWenWuList(@Query("page") int page,@Query("page_size") int page_size);
    /**
     * Detail lookup by id on the same path family as fetchPoetryWenWuList.
     */
    @GET("api/museum/app/poem_artefact/get")
    Observable<JSONObject> fetchPoetryWenWuDetail(@Query("id") int id);

    /**
     * is_random=1 is fixed in the path, so each call asks for a random poem and the caller cannot
     * turn that off.
     */
    @GET("api/museum/app/poem/poemGet?is_random=1")
    Observable<JSONObject> fetchPinPoetryRecommend();

    /**
     * Multipart POST. A MultipartBody.Part parameter must use Part without a name, so each part
     * has to carry its own form-data name, for example one built with
     * MultipartBody.Part.createFormData. Both the file and the tag travel as separate parts.
     */
    @Multipart
    @POST("api/museum/app/upload/image")//上传图片 返回图片直接地址
    Observable<JSONObject> uploadImage(@Part MultipartBody.Part file,@Part MultipartBody.Part tag);

    /**
     * Form-encoded POST whose field names and values come wholly from the caller's map; nothing in
     * the signature fixes which keys the server expects.
     */
    @FormUrlEncoded
    @POST("api/museum/app/j/draw-card-game/lottery-chance/view")
    Observable<JSONObject> finishLotteryTask(@FieldMap Map<String, String> params);

}
