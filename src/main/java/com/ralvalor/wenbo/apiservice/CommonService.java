package com.ralvalor.wenbo.apiservice;

import com.ralvalor.wenbo.bean.CommentBean;

import e.b.d_2;

import h.MultipartBody;
import h.RequestBody;

import java.util.HashMap;
import java.util.Map;

import m.t.Body;
import m.t.FieldMap;
import m.t.Field;
import m.t.FormUrlEncoded;
import m.t.GET;
import m.t.Headers;
import m.t.Multipart;
import m.t.POST;
import m.t.Part;
import m.t.Query;
import m.t.QueryMap;

import org.json.JSONObject;

/**
 * Each method maps one relative path, resolved against the base URL, which therefore must end with
 * "/". The suppression only silences an IDE inspection on Javadoc references.
 */
@SuppressWarnings("JavadocReference")
public interface CommonService {
    /***
     * 一键登陆
     */
    @GET("api/museum/app/user/loginBySim")
    d_2<JSONObject> onOneKeyLogin(@Query("token") String token);

    /**
     * 发送手机验证码
     *
     * @param phone 手机号
     * @param type  类型
     */
    @GET("api/museum/app/user/sendSms")
    d_2<JSONObject> sendSMS(@Query("mobile") String phone, @Query("type") int type);

    /***
     * 验证短信验证码
     * @param phone 手机号 code 验证码
     */
    @GET("api/museum/app/user/validMobile")
    d_2<JSONObject> verifySms(@Query("mobile") String phone, @Query("code") String code);

    /**
     * 手机验证码登录
     * @param type 登录类型
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/login")
    d_2<JSONObject> login(@Field("type") int type, @Field("mobile") String phone, @Field("smsCode") String code);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/thirdLogin")
    d_2<JSONObject> thirdLogin(@FieldMap Map<String, Object> params);

    /***
     * 用户绑定手机号
     * @param mobile 手机号
     * @param smsCode 短信验证码
     * @param token  用户token
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/bindMobile")
    d_2<JSONObject> bindMobile(@Field("mobile") String mobile, @Field("code") String smsCode, @Field("token") String token);

    /**
     * 用户登出
     */
    @GET("api/museum/app/user/logOut")
    d_2<JSONObject> logout();

    /**
     * 用户信息
     */
    @GET("api/museum/app/user/userInfo")
    d_2<JSONObject> fetchUserInfo();

    /**
     * 经典视频
     */
    @GET("api/operate/song/question/recommend")
    d_2<JSONObject> fetchSYVideoRecommend();

    /**
     * seek经典多个视频
     */
    @GET("api/operate/song/question/list")
    d_2<JSONObject> fetchMoreVideo(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/museum/app/poem/recommendPoem")
    d_2<JSONObject> fetchRecommendPoetry();

    /**
     * 诗词打卡
     *
     * @param id 诗词id
     */
    @GET("api/museum/app/poem/poemVisit")
    d_2<JSONObject> clockInPoetry(@Query("id") int id);

    /**
     * 敏感词库
     */
    @GET("api/share/badword/isvalid")
    d_2<JSONObject> checkSensitiveWord(@Query("content") String content);

    /**
     * 获取标签
     */
    @GET("api/museum/app/poem/tags")
    d_2<JSONObject> fetchWenKuTag(@QueryMap HashMap<String, Integer> query);

    /**
     * Every key and value in the map must be non-null, or the call throws before sending.
     */
    @GET("api/museum/app/poem/aiPoemV2")
    d_2<JSONObject> generateAiPoemsByKey( @QueryMap HashMap<String, String> query);

    @GET("api/tools/skin/get")
    d_2<JSONObject> fetchSkinPackage();

    /**
     * 获取二级标签的诗词列表
     */
    @GET("api/museum/app/poem/poemList")
    d_2<JSONObject> fetchPoetryListBySubTag(@Query("tag2_id") int tag2_id, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * No location key is sent here; fetchFloatAdList calls this endpoint with location=FLOAT.
     */
    @GET("api/museum/app/banner/listV2")
    d_2<JSONObject> fetchBannerList();

    /**
     * 用户点赞
     *
     * @param id     id
     * @param action 操作
     * @param type   类型
     */
    @FormUrlEncoded
    @POST("api/museum/app/content/like")
    d_2<JSONObject> userLike(@Field("id") int id, @Field("action") int action, @Field("type") int type);

    /**
     * 热门故事
     *
     * @param page     页数
     * @param pageSize 每页条数
     */
    @GET("api/museum/app/story/list")
    d_2<JSONObject> fetchWenBoStoryList(@Query("page") int page, @Query("page_size") int pageSize);

    /***
     * 获取单个文博故事对应的视频链接
     * @param id 文博故事的ID
     */
    @GET("api/museum/app/story/get")
    d_2<JSONObject> fetchWenBoDetail(@Query("id") int id);

    /**
     * Every key and value in params must be non-null; a null entry makes the call throw before any
     * request.
     */
    @FormUrlEncoded
    @POST("api/museum/app/story/report")
    d_2<JSONObject> reportStory(@FieldMap Map<String, String> params);

    /***
     * 拉黑用户
     * @param uid 被拉黑的用户uid
     */
    @GET("api/museum/app/user/defriend")
    d_2<JSONObject> pullbackUser(@Query("uid") int uid);

    /**
     * The story id to delete goes in the query string of a GET, which carries no body.
     */
    @GET("api/museum/app/user/delStory")
    d_2<JSONObject> deleteVideo(@Query("id") int id);

    /**
     * 首页最近展览
     *
     * @param area 区域
     */
    @GET("api/museum/app/exhibition/list")
    d_2<JSONObject> fetchRecentlyExhibition(@Query("area") int area);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/feedback")
    d_2<JSONObject> feedback(@Field("content") String content);

    /**
     * 消息通知
     */
    @GET("api/museum/app/user/notice")
    d_2<JSONObject> fetchNoticeList(@Query("page_size") int page_size, @Query("page") int page);

    /***
     * 检查版本更新
     *
     */
    @GET("api/tools/package/checkVersion")
    d_2<JSONObject> checkVersionUpdate();


    /**
     * 收藏/取消 展览、图集
     *
     * @param id     id
     * @param action 操作
     * @param type   类型
     */
    @FormUrlEncoded
    @POST("api/museum/app/content/star")
    d_2<JSONObject> collectColumn(@Field("id") int id, @Field("action") int action, @Field("type") int type);

    /**
     * 获取用户收藏的展览、图集
     */
    @GET("api/museum/app/user/star")
    d_2<JSONObject> fetchUserCollectionList(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 图集最新列表或者热门列表
     */
    @GET("api/museum/app/content/hot")
    d_2<JSONObject> fetchHotColumn(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 展览分享、收藏、点赞等状态上报
     */
    @FormUrlEncoded
    @POST("api/museum/app/event/click")
    d_2<JSONObject> reportEvent(@FieldMap Map<String, Object> params);

    /***
     * 动态接口上报
     */
    @FormUrlEncoded
    @POST("api/share/app_stat/add")
    d_2<JSONObject> reportTraceEvent(@FieldMap Map<String, String> params);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/update")
    d_2<JSONObject> updateProfile(@FieldMap Map<String, String> params);


    /**
     * 关注列表
     */
    @GET("api/museum/app/user/followlist")
    d_2<JSONObject> fetchUserFollowList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 粉丝列表
     */
    @GET("api/museum/app/user/fanlist")
    d_2<JSONObject> fetchUserFansList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 对其它用户进行关注、或取消关注
     *
     * @param uid    用户的uid
     * @param action 操作
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/follow")
    d_2<JSONObject> followUser(@Field("uid") int uid, @Field("action") int action);

    /**
     * 获取其他用户的信息
     *
     * @param uid 用户的uid
     */
    @GET("api/museum/app/user/getUserInfo")
    d_2<JSONObject> fetchOtherUserInfo(@Query("uid") int uid);

    //获取用户上传的文博视频
    @GET("api/museum/app/story/list")
    d_2<JSONObject> fetchUserUploadVideo(@Query("uid") int uid, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 获取各个模块的视频
     */
    @GET("api/museum/app/content_video_h/list")
    d_2<JSONObject> fetchModuleVideoList(@Query("channel_id") int channel_id, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 热门活动列表
     */
    @GET("api/museum/app/j/activity/list")
    d_2<JSONObject> fetchHotActivityList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 首页jingpin的底下的新闻
     *
     * @param museum_id museum_id
     */
    @GET("api/museum/app/content_news_jingping/list")
    d_2<JSONObject> fetchJingPinRecommendNewsList(@Query("museum_id") int museum_id, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/museum/app/start/get?api_version=10002")
    d_2<JSONObject> fetchLauncherAD();

    /**
     * Same endpoint as fetchBannerList, with location=FLOAT fixed in the path.
     */
    @GET("api/museum/app/banner/listV2?location=FLOAT")
    d_2<JSONObject> fetchFloatAdList();
    /**
     * Account deletion is a GET with no parameters.
     */
    @GET("api/museum/app/user/del")
    d_2<JSONObject> delAccount();

//精选reconmend--------------------------------------------------------------------------------------------------------------------------
    /**
     * 首页今日场馆
     */
    @GET("api/museum/app/exhibition/todayMuseum")
    d_2<JSONObject> fetchDailyMuseum(@Query("page")int page , @Query("page_size")int pageSize ,@Query("is_random") int is_random);
    /**
     * 推荐展览
     */
    @GET("api/museum/app/exhibition/listV2")
    d_2<JSONObject> fetchExhibitionList(@QueryMap HashMap<String, String> params);

    /**
     * 展览详情
     */
    @GET("api/museum/app/exhibition/info")
    d_2<JSONObject> fetchExhibitionInfo(@Query("exhibition_id") int exhibition_id);

    /**
     * 首页 展览预约
     */
    @GET("api/museum/app/content_news/listByAlbum")
    d_2<JSONObject> fetchExhibitionNewsList(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 首页随机名人名画
     */
    @GET("api/museum/app/j/picture/list")
    d_2<JSONObject> fetchFamousPictureList();

    /**
     * 首页推荐新闻
     */
    @GET("api/museum/app/content_news/search")
    d_2<JSONObject> fetchRecommendNews(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * Same path as fetchRecommendNews, adding key to search.
     */
    @GET("api/museum/app/content_news/search")
    d_2<JSONObject> searchContentNewsByKey( @Query("key") String key,@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 创建文博视频
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/museum/app/story/add")
    d_2<JSONObject> createVideo(@Body RequestBody body);

//精选reconmend--------------------------------------------------------------------------------------------------------------------------

    //展览pavilion-------------------------------------------------------------------------------------------------------------

    /**
     * 展馆-搜索-获取热门展览
     */
    @GET("api/museum/app/j/museum/listPopular")
    d_2<JSONObject> fetchPopularList(@Query("city") int city);

    @GET("api/museum/app/j/museum/listCities")
    d_2<JSONObject> fetchCityList();


    /**
     * 展馆首页
     */
    @GET("api/museum/app/exhibition/listV2")
    d_2<JSONObject> fetchPavilionExhibitionList(@Query("exhibition_type") int exhibition_type, @Query("page") int page, @Query("page_size") int page_size, @Query("city_list[]") String[] citys, @Query("status_list[]") String[] statuses, @Query("offline_type_list[]") String[] offline_types, @Query("museum_id_list[]") String[] museum_id_list);
    /**
     * Shares museum/listV2 with the map-based fetchPavilionList; the argument named page_val is
     * sent as page_size.
     */
    @GET("api/museum/app/museum/listV2")
    d_2<JSONObject> searchPavilionByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    /**
     * Shares exhibition/listV2 with fetchExhibitionList and fetchPavilionExhibitionList, adding
     * key.
     */
    @GET("api/museum/app/exhibition/listV2")
    d_2<JSONObject> searchExhibitionByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    @GET("api/museum/app/j/collection/search")
    d_2<JSONObject> searchCollectionByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    @GET("api/museum/app/story/search")
    d_2<JSONObject> searchShortVideoByKey( @Query("key") String key,@Query("page") int page,@Query("page_size") int page_val);
    //展览pavilion-------------------------------------------------------------------------------------------------------------


    //宋元对话 Song-------------------------------------------------------------------------------------------------------------------------
    @GET("api/museum/app/j/collection/songChinaList")
    d_2<JSONObject> fetchSongChinaList(@Query("collectionType") int collectionType, @Query("page") int page, @Query("page_size") int page_size);

    @GET("api/museum/app/j/collection/ctList4China")
    d_2<JSONObject> fetchSongChinaCategoryList();

    @GET("api/museum/app/j/collection/songPicList")
    d_2<JSONObject> fetchSongPictureList(@Query("collectionType") int collectionType, @Query("page") int page, @Query("page_size") int page_size);

    @GET("api/museum/app/j/collection/ctList4Picture")
    d_2<JSONObject> fetchSongPictureCategoryList();

    @GET("api/museum/app/j/tab/get")
    d_2<JSONObject> fetchTabList();

    @GET("api/operate/song/front/info")
    d_2<JSONObject> fetchSongYunPageConfig();

    //宋元对话 Song-------------------------------------------------------------------------------------------------------------------------
    //展览pavilion-------------------------------------------------------------------------------------------------------------------------

    @GET("api/museum/app/j/museum/list")
    d_2<JSONObject> fetchPavilionList(@Query("page") int page, @Query("page_size") int page_vals, @Query("city_list[]") String[] cityList, @Query("museum_type_list[]") String[] museumTypeList);
    /**
     * This overload uses museum/listV2, not the j/museum/list path of the array-based one above.
     * Every map key and value must be non-null; a null entry makes the call throw before any
     * request is sent.
     */
    @GET("api/museum/app/museum/listV2")
    d_2<JSONObject> fetchPavilionList(@QueryMap HashMap<String, Object> map);

    @GET("api/museum/app/category/listV3")
    d_2<JSONObject> fetchPavilionV2CategoryList();

    @GET("api/museum/app/category/list")
    d_2<JSONObject> fetchPavilionCategoryList(@Query("type") int type);

    /**
     * 展馆内容列表
     */
    @GET("api/museum/app/category/indexList")
    d_2<JSONObject> fetchPavilionCategory(@QueryMap HashMap<String, Object> params);

//获取展馆解释
    @GET("api/museum/app/museum/getOverview")
    d_2<JSONObject> fetchPavilionInfo(@Query("museum_id") int museum_id);
    @GET("api/museum/app/dynasty/list")
    d_2<JSONObject> fetchDynastyList(@Query("museum_id") int museum_id);

    /**
     * Takes collection_id against j/collection/info; the two-argument overload below uses another
     * endpoint.
     */
    @GET("api/museum/app/j/collection/info")
    d_2<JSONObject> fetchCollectionDetailById(@Query("collection_id") int  collection_id);

    /**
     * Overload on mergedInfo with keys id and type; type is a String here, not an int as
     * elsewhere.
     */
    @GET("api/museum/app/collection/mergedInfo")
    d_2<JSONObject> fetchCollectionDetailById(@Query("id") int id,@Query("type") String type);

    //展览pavilion-------------------------------------------------------------------------------------------------------------------------
//palette--------------------------------------------------------------------------------------------------------------

    /**
     * 首页文物--调色板获取文物点赞like
     */
    @GET("api/museum/app/collection/listV2")
    d_2<JSONObject> fetchCollectionList(@Query("is_random") int is_random, @Query("page") int page, @Query("page_size") int page_size, @Query("city_list[]") String[] citys, @Query("collection_type_list[]") String[] collection_type_list, @Query("dynasty_list[]") String[] dynasty_list, @Query("museum_id_list[]") String[] museum_id_list);
    /**
     * All four fetchCollectionList overloads and fetchCollectionListByType hit the same listV2
     * endpoint and differ only in what they send. A new overload needs a distinct parameter list:
     * adding an int to the overload below gives exactly this signature. Each array element becomes
     * its own "collection_type_list[]=value" pair, an empty array adds nothing and a null array
     * leaves the key out.
     */
    @GET("api/museum/app/collection/listV2")
    d_2<JSONObject> fetchCollectionList(@Query("page") int page, @Query("page_size") int page_size, @Query("museum_id")int museum_id, @Query("collection_type_list[]") String[] collection_type_list, @Query("dynasty_list[]") String[] dynasty_list, @Query("not_read") int not_read);
    /**
     * Same keys as the overload above except not_read, which is not sent at all here.
     */
    @GET("api/museum/app/collection/listV2")
    d_2<JSONObject> fetchCollectionList(@Query("page") int page, @Query("page_size") int page_size, @Query("museum_id")int museum_id, @Query("collection_type_list[]") String[] collection_type_list, @Query("dynasty_list[]") String[] dynasty_list);
    /**
     * with3d is a boolean, so it is written as "true" or "false" in the URL; dynasty and
     * collection_type are single values here, not the list keys the other overloads use.
     */
    @GET("api/museum/app/collection/listV2")
    d_2<JSONObject> fetchCollectionList(@Query("museum_id")int museum_id, @Query("dynasty")int dynasty, @Query("collection_type") int collection_type,@Query("with3d") boolean with_3d, @Query("page") int page, @Query("page_size") int page_size);
    /**
     * Sends only collection_type and paging to the same listV2 endpoint.
     */
    @GET("api/museum/app/collection/listV2")
    d_2<JSONObject> fetchCollectionListByType( @Query("collection_type") int collection_type, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * 送you-------------------------------------------------------------------------------------------------------------------
     */
    @GET("api/museum/app/user/signList")
    d_2<JSONObject> fetchSignInList();
    @GET("api/museum/app/user/orderList")
    d_2<JSONObject> fetchExchangeList(@Query("page") int page, @Query("page_size") int page_size);
    @GET("api/museum/app/user/orderGet")
    d_2<JSONObject> fetchOrderDetail(@Query("id") int id);
    @GET("api/museum/app/commodity/list")
    d_2<JSONObject> fetchCommodityList();
    @GET("api/museum/app/commodity/get")
    d_2<JSONObject> fetchCommodityDetail(@Query("id") int id);
    /**
     * The order is created by a GET, with commodity_id in the query string.
     */
    @GET("api/museum/app/user/createOrder")
    d_2<JSONObject> createOrder(@Query("commodity_id") int commodity_id);
    @GET("api/museum/app/user/sign")
    d_2<JSONObject> signIn();
    @GET("api/museum/app/collection/listCollectionTypes")
    d_2<JSONObject> fetchCollectionTypeInMuseum(@Query("museum_id") int museum_id);
    @GET("api/museum/app/content/relate")
    d_2<JSONObject> fetchRelationNews(@Query("type") int type, @Query("content_id") int content_id);
    @GET("api/museum/app/content/get")
    d_2<JSONObject> obtainNewsDetail(@Query("id") int id, @Query("type") int type);

//任务-----------------------------
    @GET("api/museum/app/user_task/list")
    d_2<JSONObject> fetchTaskList(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * clickTask and finishTask both send the task's no as a string; finishTask also sends id.
     */
    @FormUrlEncoded
    @POST("api/museum/app/user_task/visit")
    d_2<JSONObject> clickTask( @Field("no") String noId);
    @FormUrlEncoded
    @POST("api/museum/app/user_task/finish")
    d_2<JSONObject> finishTask( @Field("no") String noId,@Field("id") int id);
    //京穿越----------------------------------------------------------------------------------------------
    @GET("api/museum/app/j/themeCollection/get")
    d_2<JSONObject> fetchTopicExhibitionCollectionDetail(@Query("id") int id);
    @GET("api/museum/app/j/themeCollection/list")
    d_2<JSONObject> fetchTopicExhibitionCollectionList(@Query("themeId") int themeId,@Query("page") int page, @Query("page_size") int page_size);
    @GET("api/museum/app/j/theme/list")
    d_2<JSONObject> fetchTopicExhibitionList(@Query("page") int page, @Query("page_size") int page_size);
    @GET("api/museum/app/j/theme/recommend")
    d_2<JSONObject> fetchTopicExhibitionRecommend();
//宋元可出-----------------------------------------------------------------------------------------
    @GET("api/museum/app/content_video_h/topList")
    d_2<JSONObject> fetchPartyHistoryBanner();
    @GET("api/museum/app/content_video_h/channelList")
    d_2<JSONObject> fetchPartyHistoryVideoChannelList(@Query("page") int page, @Query("page_size") int page_size);
//宋元可出-----------------------------------------------------------------------------------------

//名故事--------------------------------------------------------------------------------------------
//名人堂
@GET("api/museum/app/j/famous/celebrityList")
 d_2<JSONObject> fetchSHistoryFamousPeopleList(@Query("page") int page, @Query("page_size") int page_size);
    /**
     * 获取专题
     */
    @GET("api/museum/app/content_news_jingping/get")
    d_2<JSONObject> fetchSpecialNewsDetail( @Query("id") int id);

    @GET("api/museum/app/content/channelList")
    d_2<JSONObject> fetchColumnChannelList();
    @GET("api/museum/app/content/list")
    d_2<JSONObject> fetchColumnListByChannelId(@Query("channel_id") int channel_id,@Query("page") int page,@Query("page_size") int page_size);

    //评论------------------
    @GET("api/museum/app/comment/getMain")
    d_2<JSONObject> fetchCommentList(@Query("type") int type,@Query("post_id") int post_id,@Query("reply_id") int reply_id,@Query("page_size") int page_size,@Query("page") int page);
    /**
     * Sub-comments are keyed by main_id, while getMain takes reply_id.
     */
    @GET("api/museum/app/comment/getsub")
    d_2<JSONObject> fetchSubCommentList(@Query("type") int type,@Query("post_id") int post_id,@Query("main_id") int main_id,@Query("page_size") int page_size,@Query("page") int page);

    @GET("api/museum/app/user/blackList")
    d_2<JSONObject> fetchShieldUserList(@Query("page") int page,@Query("page_size") int page_size);

    /**
     * Separate from pullbackUser, which uses user/defriend; this endpoint also takes an action
     * along with the uid.
     */
    @FormUrlEncoded
    @POST("api/museum/app/user/black")
    d_2<JSONObject> blockUser(@Field("uid") int uid,@Field("action") int action);

    /**
     * Story likes use story/like and send no type, unlike userLike on content/like.
     */
    @FormUrlEncoded
    @POST("api/museum/app/story/like")
    d_2<JSONObject> storyLike(@Field("id") int id,@Field("action") int action);

    @FormUrlEncoded
    @POST("api/museum/app/comment/like")
    d_2<JSONObject> commentLike(@Field("id") int id,@Field("action") int action,@Query("type") int type);

    /**
     * Same rule as reportStory: no null keys or values in params.
     */
    @FormUrlEncoded
    @POST("api/museum/app/content/report")
    d_2<JSONObject> reportContent(@FieldMap Map<String, String> params);


    /**
     * Unlike the other calls, the response is declared as CommentBean rather than JSONObject, so
     * the converter must turn this body into that bean; changing the type here changes how the
     * reply is parsed.
     */
    @FormUrlEncoded
    @POST("api/museum/app/comment/add")
    d_2<CommentBean> submitComment(@Field("level") int level, @Field("type") int type, @Field("content") String content,@Field("id") int id);

//微观--------------------------------------------------------------------------------------------------------------------------------------
    @GET("api/museum/app/poem_artefact/list")
    d_2<JSONObject> fetchPoetryWenWuList(@Query("page") int page,@Query("page_size") int page_size);
    @GET("api/museum/app/poem_artefact/get")
    d_2<JSONObject> fetchPoetryWenWuDetail(@Query("id") int id);

    /**
     * is_random=1 is fixed in the path, so this call always sends it.
     */
    @GET("api/museum/app/poem/poemGet?is_random=1")
    d_2<JSONObject> fetchPinPoetryRecommend();

    @Multipart
    @POST("api/museum/app/upload/image")//上传图片 返回图片直接地址
    d_2<JSONObject> uploadImage(@Part MultipartBody.Part file,@Part MultipartBody.Part tag);

    /**
     * Keys and values in params must be non-null, or the call throws before sending.
     */
    @FormUrlEncoded
    @POST("api/museum/app/j/draw-card-game/lottery-chance/view")
    d_2<JSONObject> finishLotteryTask(@FieldMap Map<String, String> params);

}
