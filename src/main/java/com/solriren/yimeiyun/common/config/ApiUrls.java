/*
 * Holds the signed-in user's session as mutable static fields, and every server endpoint as a
 * constant string. All endpoints are built from one base address picked by
 * AppConfig.useTestServer. The static finals are computed once, when this class is first loaded.
 * After that, changing useTestServer does not move any URL. API paths sit under "api/" and web
 * page paths sit under "Home/".
 */
package com.solriren.yimeiyun.common.config;

public class ApiUrls {

    /**
     * Session state starts logged out with empty strings. These fields are public and static, so
     * any code can change them.
     */
    public static boolean isLoggedIn = false;
    public static String token = "";
    public static String phone = "";
    public static String userId = "";
    public static String level = "";
    public static String userName = "";
    public static String sex = "";
    public static String cityName = "";
    public static String inviteCode = "";





    /**
     * The ternary is evaluated once at class load. For example, with useTestServer false,
     * apiBaseUrl becomes the production host followed by "api/".
     */
    public static final String baseUrl = AppConfig.useTestServer ? "https://test.service.example/" : "https://service.example/";    //正式地址

    public static final String apiBaseUrl = baseUrl + "api/";
    /**
     * Prefix for web pages, as opposed to JSON endpoints.
     */
    public static final String webBaseUrl = baseUrl + "Home/";

    public static final String loginUrl = apiBaseUrl + "user/login";
    public static final String logoutUrl = apiBaseUrl + "user/logout";
    public static final String thirdLoginUrl = apiBaseUrl + "user/thirdLogin";
    public static final String registerUrl = apiBaseUrl + "user/register";

    public static final String passwordUrl = apiBaseUrl + "user/password";
    public static final String orderInfoUrl = apiBaseUrl + "order/info";

    public static final String orderCancelUrl = apiBaseUrl + "order/cannel";
    /**
     * The trailing slash lets a caller append an id directly. Per the note, a GET on this URL
     * reads user info and a POST changes it.
     */
    public static final String userUrl = apiBaseUrl + "user/";//GET获取信息  POST修改信息
    public static final String ordersUrl = apiBaseUrl + "orders/";
    public static final String orderUrl = apiBaseUrl + "order/";

    public static final String prePayUrl = apiBaseUrl + "order/prePay";


    public static final String sendCodeUrl = apiBaseUrl + "app/sendCode";
    public static final String cityListUrl = apiBaseUrl + "app/cityList";

    /**
     * The plural form names the list endpoint and has no trailing slash. The singular doctorUrl
     * ends in "/" so a doctor id can follow.
     */
    public static final String doctorsUrl = apiBaseUrl + "doctors";//GET doctor列表
    public static final String doctorUrl = apiBaseUrl + "doctor/";//GET doctor detail

    public static final String hospitalsUrl = apiBaseUrl + "hospitals";//GET hospital列表
    public static final String hospitalUrl = apiBaseUrl + "hospital/";//GET hospital detail

    public static final String productsUrl = apiBaseUrl + "products";//GET products列表
    /**
     * Unlike doctorUrl and hospitalUrl, this has no trailing slash, so anything appended must
     * bring its own separator.
     */
    public static final String productUrl = apiBaseUrl + "product";

    // GET coupon/{id} 获取商品关联的优惠券列表
    public static final String couponUrl = apiBaseUrl + "coupon/";
    // GET      subject/package 专题套餐列表
    public static final String subjectPackageUrl = apiBaseUrl + "subject/package";
    // GET      subject/isJoin  判断当前登录用户是否已参与活动
    public static final String subjectIsJoinUrl = apiBaseUrl + "subject/isJoin";
    // GET      Subject/{subject_id} 专题详情
    public static final String subjectUrl = apiBaseUrl + "subject/";
    /**
     * advsUrl and indexAdsUrl hold the same path.
     */
    public static final String advsUrl = apiBaseUrl + "advs";
    public static final String indexAdsUrl = apiBaseUrl + "advs";
    public static final String articleCategoryUrl = apiBaseUrl + "article/category";
    // GET categorys资讯中类别列表， articles资讯中文章列表
    public static final String categorysUrl = apiBaseUrl + "categorys";
    public static final String articlesUrl = apiBaseUrl + "articles";
    public static final String articleUrl = apiBaseUrl + "article";
    public static final String commentsUrl = apiBaseUrl + "comments";
    public static final String commentInfoUrl = apiBaseUrl + "comment/info";

    /**
     * messageUrl and messageListUrl both resolve to "message/"; the count endpoint lives under the
     * same prefix.
     */
    public static final String messageUrl = apiBaseUrl + "message/";
    public static final String messageListUrl = apiBaseUrl + "message/";
    public static final String promotionPlanUrl = apiBaseUrl + "promotionPlan/";
    public static final String articleTagsUrl = apiBaseUrl + "article/tags";
    public static final String uploadUrl = apiBaseUrl + "app/upload";
    /**
     * collectUrl, collectBaseUrl and collectItemUrl share the "collect/" prefix. isCollectUrl adds
     * "isCollect" to that prefix.
     */
    public static final String collectUrl = apiBaseUrl + "collect/";
    public static final String collectBaseUrl = apiBaseUrl + "collect/";
    public static final String collectItemUrl = apiBaseUrl + "collect/";
    public static final String isCollectUrl = apiBaseUrl + "collect/isCollect";
    public static final String articleTagsListUrl = apiBaseUrl + "article/tags";
    public static final String tagsUrl = apiBaseUrl + "tags/";
    public static final String tagUrl = apiBaseUrl + "tag/";
    public static final String promotionPlansUrl = apiBaseUrl + "promotionPlans";
    public static final String isLikeUrl = apiBaseUrl + "comment/isLike";
    public static final String commentLikeUrl = apiBaseUrl + "comment/like";

    // 获取服务器端配置信息	GET app/init
    public static final String initUrl = apiBaseUrl + "app/init";

    // 退订        POST        order/refund
    public static final String refundUrl = apiBaseUrl + "order/refund";
    // 查询用户的优惠券     GET         order/userCoupons
    public static final String userCouponsUrl = apiBaseUrl + "order/userCoupons";
    // 获取未读消息的数量    GET         message/count
    public static final String messageCountUrl = apiBaseUrl + "message/count";

    /**
     * These web URLs end in "?id=", so an id is appended raw. For example, articleDetailWebUrl +
     * "12" gives baseUrl + "Home/article/detail?id=12", which is how the push receiver opens
     * target 5.
     */
    public static final String articleDetailWebUrl = webBaseUrl+"article/detail?id=";
    public static final String commentWebUrl = webBaseUrl+"comment?id=";
    public static final String productDetailWebUrl = webBaseUrl+"product/detail?id=";
    public static final String hospitalWebUrl = webBaseUrl+"hospital?id=";
    public static final String doctorWebUrl = webBaseUrl+"doctor?id=";
    /**
     * The push receiver appends the link to this for target 4.
     */
    public static final String subjectDetailWebUrl = webBaseUrl+"subject/detail?id=";

    //    城市列表    GET         vote/cityList
    public static final String voteCityListUrl = apiBaseUrl + "vote/cityList";
    /**
     * The vote endpoints form their own group under "vote/".
     */
    public static final String voteApplyUrl = apiBaseUrl + "vote/apply";
    //GET         vote/sendCode
    public static final String voteSendCodeUrl = apiBaseUrl + "vote/sendCode";
}
