/*
 * Holds the fixed network request addresses the app uses, as string constants with no methods. The
 * only mutable shared state is versionCode. Apart from the web-page base and the IP lookup
 * address, each address is HOMEADDRESS plus a path, some reached through the CHILD and CHILD_THREE
 * prefixes. Addresses ending in a slash are prefixes that still need a value appended as the last
 * path segment. Because HOMEADDRESS is a final string literal, each constant built only from it is
 * a compile-time constant that Java copies into the classes reading it, so after changing one,
 * those classes must be recompiled too.
 */
package com.evvibex.util.httpUtil;

/**
 * 类描述:
 * 网络请求地址
 */

public class HttpAddress {
    /**
     * Not final, so it is not a compile-time constant; ADDRESS_VERSION reads it once when the
     * class is initialized, so it must stay declared above that field, and a later assignment here
     * would not change ADDRESS_VERSION.
     */
    private static String versionCode = "YOUR_APP_VERSION_ID";
    /**
     * Ends in '#', so a route appended to it lands in the URL fragment, which the browser keeps on
     * the client and does not send to the server; it is separate from HOMEADDRESS, and changing
     * one does not move the other.
     */
    public static final String H5_HOMEADDRESS = "http://share.vendor.example:8085/#";

    /**
     * This base already ends in /api, and most paths below start with /api again, so
     * ADDRESS_LOGIN, for example, resolves to the path /api/api/account/login, while the /course
     * addresses resolve to /api/course/...
     */
    public static final String HOMEADDRESS = "http://api.vendor.example/api";
    /**
     * Built during class initialization from the current versionCode, with the version value as
     * the last path segment: /api/api/version/ followed by versionCode.
     */
    public static final String ADDRESS_VERSION = HOMEADDRESS + "/api/version/" + versionCode;
    /**
     * 验证码
     */
    public static final String ADDRESS_GET_LOGIN_CODE = HOMEADDRESS + "/api/account/getAuthCode";
    /**
     * 登录
     */
    public static final String ADDRESS_LOGIN = HOMEADDRESS + "/api/account/login";

    /**
     * 环保设置
     */
    public static final String ADDRESS_GET_THRESHOLD = HOMEADDRESS + "/api/threshold";

    /**
     * 设置
     */
    public static final String ADDRESS_GET_INPUT_VALUE = HOMEADDRESS + "/api/threshold/set";

    /**
     * 查询单个值
     */
    public static final String ADDRESS_GET_ONE_VALUE = HOMEADDRESS + "/api/threshold/child";

    /**
     * 首页新闻信息
     */
    public static final String ADDRESS_GET_HOME_NEWS_LIST = HOMEADDRESS + "/api/news/home/information";

    /**
     * 诊断检查
     */
    public static final String ADDRESS_IS_CHECK = HOMEADDRESS + "/api/diagnostic/check/";

    /**
     * 汽油临时presave
     */
    public static final String ADDRESS_SAVA_DIAGNOSTIC = HOMEADDRESS + "/api/diagnostic/gasoline/save";

    /**
     * Ends with a slash so a step name can be concatenated straight on; ADDRESS_THREE_AIR_TAKE_PRE
     * becomes /api/api/step/childThree/airTakePre.
     */
    private static final String CHILD_THREE = HOMEADDRESS + "/api/step/childThree/";
    /**
     * Must stay declared above ADDRESS_IS_ERROR_CODE and the step addresses, since Java rejects
     * reading a static field by simple name before its declaration; CHILD + "hasErrorCode" gives
     * /api/api/step/child/hasErrorCode.
     */
    private static final String CHILD = HOMEADDRESS + "/api/step/child/";

    /**
     * 有无故障码
     */
    public static final String ADDRESS_IS_ERROR_CODE = CHILD + "hasErrorCode";

    /**
     * 上传图片
     */
    public static final String ADDRESS_UPDATA_IMAGE = HOMEADDRESS + "/api/oss";
    public static final String ADDRESS_REGISTER_INFO = HOMEADDRESS + "/api/account/register/enterprise";
    /**
     * Trailing slash: a value appended to it becomes the final path segment, unlike
     * ADDRESS_REGISTER_INFO, which is a complete path on its own.
     */
    public static final String ADDRESS_GET_REGISTER_INFO = HOMEADDRESS + "/api/account/enterprise/";
    public static final String ADDRESS_REGISTER_SUBMIT = HOMEADDRESS + "/api/account/register/submit";
    public static final String ADDRESS_SET_REGION = HOMEADDRESS + "/api/account/registerRegion";
    public static final String ADDRESS_RESULT_TOAST = HOMEADDRESS + "/api/config/diagnosisResultNotice";
    public static final String ADDRESS_TREE = HOMEADDRESS + "/api/region/tree";

    /**
     * Shares the CHILD prefix with the per-step addresses down to ADDRESS_WATER_FLAG; only the
     * suffix after /step/child/ tells them apart.
     */
    public static final String ADDRESS_STEP_ONE = CHILD + "stepOne";
    public static final String ADDRESS_STEP_MASTER = HOMEADDRESS + "/api/stepMaster";
    public static final String ADDRESS_MISFIRE = CHILD + "misFire";
    public static final String ADDRESS_DORL = CHILD + "dOrL";
    public static final String ADDRESS_EXHAUS_FLAG = CHILD + "exhaustFlag";
    public static final String ADDRESS_PRE_OXY = CHILD + "preOxy";
    /**
     * Same suffix as ADDRESS_THREE_AIR_TAKE_PRE but under CHILD, so the two reach different paths,
     * /step/child/airTakePre versus /step/childThree/airTakePre; the same holds for
     * ADDRESS_AIR_INTAKE and ADDRESS_THREE_AIR_INTAKE.
     */
    public static final String ADDRESS_AIR_TAKE_PRE = CHILD + "airTakePre";
    public static final String ADDRESS_AIR_INTAKE = CHILD + "airIntake";
    public static final String ADDRESS_AIR_FILTER = CHILD + "airFilter";
    public static final String ADDRESS_VACUUM = CHILD + "vacuum";
    public static final String ADDRESS_INLET_FLAG = CHILD + "inletFlag";
    public static final String ADDRESS_CYLINDER_FLAG = CHILD + "cylinderFlag";
    public static final String ADDRESS_FUEL_FLAG = CHILD + "fuelFlag";
    public static final String ADDRESS_WATER_FLAG = CHILD + "waterFlag";
    public static final String ADDRESS_THREE_AIR_FLOWMETER = CHILD_THREE + "airFlowMeter";
    public static final String ADDRESS_THREE_FUEL_PRESSURE = CHILD_THREE + "fuelPressure";
    public static final String ADDRESS_THREE_AIR_TAKE_PRE = CHILD_THREE + "airTakePre";
    public static final String ADDRESS_THREE_AIR_INTAKE = CHILD_THREE + "airIntake";
    public static final String ADDRESS_THREE_INTAKE_SYSTEM = CHILD_THREE + "intakeSystem";
    /**
     * Built on CHILD, not CHILD_THREE, although it sits among the CHILD_THREE addresses, so it
     * resolves under /step/child/.
     */
    public static final String ADDRESS_CHECK_LONG_ORSHORT = CHILD + "checkLongOrShort";
    public static final String ADDRESS_THREE_OIL_GAS_SEPARATION = CHILD_THREE + "oilGasSeparation";

    public static final String ADDRESS_GET_USER_INFO = HOMEADDRESS + "/api/smine/store";
    public static final String ADDRESS_ACCOUNT_LIST = HOMEADDRESS + "/api/smine/account/list";
    public static final String ADDRESS_ACCOUNT_ADD = HOMEADDRESS + "/api/smine/account/add";
    public static final String ADDRESS_ACCOUNT_ALTER = HOMEADDRESS + "/api/smine/account/update";
    /**
     * Trailing slash: the value appended after it becomes the final path segment, giving
     * /api/api/smine/account/delete/ followed by that value.
     */
    public static final String ADDRESS_ACCOUNT_DELETE = HOMEADDRESS + "/api/smine/account/delete/";
    public static final String ADDRESS_GET_AUTO = HOMEADDRESS + "/api/smine/auto";
    public static final String ADDRESS_HELP = HOMEADDRESS + "/api/smine/helpCenter";
    public static final String ADDRESS_HELP_INFO = HOMEADDRESS + "/api/smine/help/article/";
    public static final String ADDRESS_DIAGNOSTIC_RECORD = HOMEADDRESS + "/api/smine/diagnostic";
    public static final String ADDRESS_EVALUATE = HOMEADDRESS + "/api/smine/evaluate";
    public static final String ADDRESS_MY_CASE_LIST = HOMEADDRESS + "/api/smine/case/list";
    public static final String ADDRESS_IS_CREATE_ORDER = HOMEADDRESS + "/api/account/getElectronics";
    public static final String ADDRESS_REPAIR_ARCHIVES = HOMEADDRESS + "/api/sorder/maintenanceFiles";
    public static final String ADDRESS_VIEW_CAR_ARCHIVES = HOMEADDRESS + "/api/sorder/vehicleFiles/";
    public static final String ADDRESS_RECEIVING_ORDERES = HOMEADDRESS + "/api/sorder/orders/";
    public static final String ADDRESS_RECEIVING_CAR = HOMEADDRESS + "/api/sorder/car/";
    public static final String ADDRESS_SET_SUPPLEMENT_CODE = HOMEADDRESS + "/api/account/supplementCode";
    public static final String ADDRESS_GET_HEAD = HOMEADDRESS + "/api/sorder/head";
    public static final String ADDRESS_TECHNOLOGY = HOMEADDRESS + "/api/sorder/technology";
    public static final String ADDRESS_RSA = HOMEADDRESS + "/api/detection/rsa/encryption";
    public static final String ADDRESS_CLOSE_ORDER = HOMEADDRESS + "/api/sorder/close/";
    public static final String ADDRESS_GET_NEWS_LIST = HOMEADDRESS + "/api/news/list";
    /**
     * Also a prefix of ADDRESS_GET_NEWS_LIST and ADDRESS_GET_NEWS_TYPE; appending "list" would
     * give exactly the same string as ADDRESS_GET_NEWS_LIST.
     */
    public static final String ADDRESS_GET_NEWS_INFO = HOMEADDRESS + "/api/news/";
    public static final String ADDRESS_GET_CAR_TREE = HOMEADDRESS + "/api/car/tree";
    public static final String ADDRESS_INPUT_CAR_ARCHIVES = HOMEADDRESS + "/api/sorder/appointmentFile";
    public static final String ADDRESS_DIESEL_MAIN = HOMEADDRESS + "/api/diagnostic/store/newDiesel";
    public static final String ADDRESS_DIAGNOSTIC = HOMEADDRESS + "/api/diagnostic/store/gasoline";
    public static final String ADDRESS_DIAGNOSTIC_DIESEL = HOMEADDRESS + "/api/diagnostic/store/diesel";
    /**
     * Prefix of the other /api/diagnostic addresses; on its own it is incomplete and needs a
     * segment appended.
     */
    public static final String ADDRESS_DIAGNOSTIC_HELP = HOMEADDRESS + "/api/diagnostic/";
    public static final String ADDRESS_DIAGNOSTIC_DIESEl_INFO = HOMEADDRESS + "/api/diagnostic/diesel/store";
    public static final String ADDRESS_DIAGNOSTIC_GASOLINE_INFO = HOMEADDRESS + "/api/diagnostic/gasoline/store";
    /**
     * The three gasoline stages differ only in the final segment one, two or three; the diesel
     * addresses below repeat the pattern under /store/diesel.
     */
    public static final String ADDRESS_TWO_SUBMIT = HOMEADDRESS + "/api/diagnostic/store/gasoline/two";
    public static final String ADDRESS_THREE_SUBMIT = HOMEADDRESS + "/api/diagnostic/store/gasoline/three";
    public static final String ADDRESS_CHILD_ONE = HOMEADDRESS + "/api/diagnostic/store/gasoline/one";
    public static final String ADDRESS_DIESEL_CHILE_TWO = HOMEADDRESS + "/api/diagnostic/store/diesel/two";
    public static final String ADDRESS_DIESEL_CHILE_THREE = HOMEADDRESS + "/api/diagnostic/store/diesel/three";
    public static final String ADDRESS_DIESEL_CHILE_ONE = HOMEADDRESS + "/api/diagnostic/store/diesel/one";
    /**
     * The only request address not built on HOMEADDRESS, so changing the base leaves it untouched;
     * it already carries a query string, so further parameters must be joined with & rather than
     * ?.
     */
    public static final String ADDRESS_GET_IP = "http://pv.sohu.com/cityjson?ie=utf-8";

    public static final String ADDRESS_GET_ORDER_LIST = HOMEADDRESS + "/api/sorder/pageList";
    public static final String ADDRESS_UPDATA_ARCHIVES_RECORD = HOMEADDRESS + "/api/archives/batchUpload";
    public static final String ADDRESS_GET_ARCHIVES_RECORD = HOMEADDRESS + "/api/archives/pageList";
    public static final String ADDRESS_CASE_LIST = HOMEADDRESS + "/api/case/list";
    public static final String ADDRESS_ADD_CASE = HOMEADDRESS + "/api/case";
    public static final String ADDRESS_CASE_HEAD = HOMEADDRESS + "/api/case/head";
    /**
     * Differs from ADDRESS_ADD_CASE only by its trailing slash; appending "head" would give the
     * same string as ADDRESS_CASE_HEAD.
     */
    public static final String ADDRESS_CASE_INFO = HOMEADDRESS + "/api/case/";
    public static final String ADDRESS_ALTER_CASE = HOMEADDRESS + "/api/case/update";
    public static final String ADDRESS_COMPLAINT_APPLY = HOMEADDRESS + "/api/complaint/add";
    public static final String ADDRESS_COMPLAINT_APPLY_LIST = HOMEADDRESS + "/api/complaint/list";
    public static final String ADDRESS_ALTER_CAR_ARCHIVES = HOMEADDRESS + "/api/sorder/appointmentFile/update";
    /**
     * Trailing slash, so the value appended becomes the last segment of the token request path.
     */
    public static final String ADDRESS_GET_TOKEN = HOMEADDRESS + "/api/account/getToken/";
    public static final String ADDRESS_EVALUATE_INFO = HOMEADDRESS + "/api/sorder/evaluate/";
    public static final String ADDRESS_GET_HOT_LINE = HOMEADDRESS + "/api/smine/hotLine";
    public static final String ADDRESS_GET_REGION_INFO = HOMEADDRESS + "/api/region/area/";
    public static final String ADDRESS_CAREATE_ORDER = HOMEADDRESS + "/api/sorder/create";

    public static final String ADDRESS_COLLEGE_BANNER = HOMEADDRESS + "/api/banner/college";
    public static final String ADDRESS_HOME_BANNER = HOMEADDRESS + "/api/banner/home";
    /**
     * Uses /course without a second /api, so the path resolves to /api/course/page under the base,
     * unlike the /api/api/... addresses above.
     */
    public static final String ADDRESS_GET_COLLEGE_LIST = HOMEADDRESS + "/course/page";
    public static final String ADDRESS_HOME_COLLEGE_LIST = HOMEADDRESS + "/course/home/list";
    public static final String ADDRESS_GET_STUDY_RECORD = HOMEADDRESS + "/course/learningHistory";
    /**
     * Trailing slash: the value appended after it becomes the final path segment.
     */
    public static final String ADDRESS_AGREEMENT = HOMEADDRESS + "/api/account/agreement/";
    public static final String ADDRESS_QUERY_PACKAGE_CASE = HOMEADDRESS + "/api/recovery/general-package-case/list";
    public static final String ADDRESS_ADVERT = HOMEADDRESS + "/api/banner/advertising";
    /**
     * Prefix ending in a slash; ADDRESS_GET_VIDEO_INFO plus a value gives /api/course/video/
     * followed by that value, distinct from ADDRESS_COLLEGE_SET_VIDEO_TIME at
     * /api/course/video/position.
     */
    public static final String ADDRESS_GET_VIDEO_INFO = HOMEADDRESS + "/course/video/";
    public static final String ADDRESS_GET_COLLEGE_REPLY_LIST = HOMEADDRESS + "/course/replyList";
    public static final String ADDRESS_COMMENT_LIST = HOMEADDRESS + "/course/commentHistory";
    /**
     * Paired with ADDRESS_COLLEGE_CANCE_COLLECTION; both take the same appended value and differ
     * only in collection versus cancelCollection.
     */
    public static final String ADDRESS_COLLEGE_COLLECTION = HOMEADDRESS + "/course/collection/";
    public static final String ADDRESS_COLLEGE_CANCE_COLLECTION = HOMEADDRESS + "/course/cancelCollection/";
    public static final String ADDRESS_COLLEGE_COMMENT_EVALUATE = HOMEADDRESS + "/course/comment";
    /**
     * Paired with ADDRESS_COLLEGE_CANCE_LIKE in the same way, like versus cancelLike, each needing
     * a value appended.
     */
    public static final String ADDRESS_COLLEGE_LIKE = HOMEADDRESS + "/course/like/";
    public static final String ADDRESS_COLLEGE_CANCE_LIKE = HOMEADDRESS + "/course/cancelLike/";
    public static final String ADDRESS_GET_FAVORITES = HOMEADDRESS + "/course/favorites";
    public static final String ADDRESS_DELETE_FAVORITES = HOMEADDRESS + "/course/favorites/delete";
    public static final String ADDRESS_GET_VIDEO_ADDRESS = HOMEADDRESS + "/course/getPlayUrl/";
    /**
     * Prefix for a value appended after /course/picture/, distinct from
     * ADDRESS_SET_IMAGE_TEXT_POSITION at /course/picture/position.
     */
    public static final String ADDRESS_COLLEGE_IMAGE_TEXT_INFO = HOMEADDRESS + "/course/picture/";
    public static final String ADDRESS_GET_SPECIAL_INFO = HOMEADDRESS + "/course/special/";
    public static final String ADDRESS_COLLEGE_SET_VIDEO_TIME = HOMEADDRESS + "/course/video/position";
    public static final String ADDRESS_SET_IMAGE_TEXT_POSITION = HOMEADDRESS + "/course/picture/position";
    public static final String ADDRESS_GET_NEWS_TYPE = HOMEADDRESS + "/api/news/category";
    public static final String ADDRESS_GET_MY_REPLY = HOMEADDRESS + "/course/myReply/";
    /**
     * Unlike the /course constants around it, this one resolves under /api/api/diagnostic/store.
     */
    public static final String ADDRESS_GET_LIMITS = HOMEADDRESS + "/api/diagnostic/store/emissionLimits";
    public static final String ADDRESS_GET_SHARE_DATA = HOMEADDRESS + "/course/shareUrl/";
    public static final String ADDRESS_ACCOUNT_APPLY = HOMEADDRESS + "/api/account/cancellation";
    /**
     * Same path as ADDRESS_DIAGNOSTIC_GASOLINE_INFO plus a trailing slash, so only the appended
     * value tells the two requests apart.
     */
    public static final String ADDRESS_GET_DIAGNOSTIC = HOMEADDRESS + "/api/diagnostic/gasoline/store/";
    /**
     * Also the prefix of ADDRESS_ORDER_SUCCESS and ADDRESS_ORDER_BASIC_INFO; appending "success/"
     * to it yields the same string as ADDRESS_ORDER_SUCCESS.
     */
    public static final String ADDRESS_GET_ORDER_INFO = HOMEADDRESS + "/api/sorder/";
    public static final String ADDRESS_ORDER_SUCCESS = HOMEADDRESS + "/api/sorder/success/";
    /**
     * Like ADDRESS_ORDER_SUCCESS, it ends with a slash, so a value appended to it becomes the last
     * segment after /api/api/sorder/basic/.
     */
    public static final String ADDRESS_ORDER_BASIC_INFO = HOMEADDRESS + "/api/sorder/basic/";
}
