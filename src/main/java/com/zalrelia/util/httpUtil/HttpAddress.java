/*
 * Gathers the app's server endpoints as string constants, most built by appending a path to
 * HOMEADDRESS. HOMEADDRESS already ends in /api and the appended paths start with /api again, so a
 * typical full path reads /api/api/account/login. The private prefixes CHILD and CHILD_THREE group
 * the step-level diagnostic endpoints. Constants ending in a slash take a trailing segment
 * concatenated without a leading slash. The public-IP lookup and the token, audit-status and
 * account-management addresses are full literals and do not follow HOMEADDRESS.
 */
package com.zalrelia.util.httpUtil;

/**
 * All members are static, so the class is used without an instance.
 */
public class HttpAddress {
    /**
     * Every String constant built from this is a compile-time constant that Java inlines into
     * calling classes, so a change here takes effect only in classes recompiled afterwards.
     */
    public static final String HOMEADDRESS = "http://api.service.example/api";

    /**
     * Not final, so it must stay declared above ADDRESS_VERSION, whose initializer reads it during
     * class initialization.
     */
    private static String versionCode = "YOUR_APP_VERSION_ID";

    /**
     * Unlike the other addresses, this is not a compile-time constant, because versionCode is not
     * final; it is computed once at class initialization and then fixed, so reassigning
     * versionCode later leaves it unchanged.
     */
    public static final String ADDRESS_VERSION = HOMEADDRESS + "/api/version/" + versionCode;

    // 获取公网IP
    public static final String ADDRESS_GET_IP = "http://pv.sohu.com/cityjson?ie=utf-8";
    /* ----------------------------     账号信息     ----------------------------------*/
    //用户登录
    public static final String ADDRESS_LOGIN = HOMEADDRESS + "/api/account/login";
    //注册信息保存
    public static final String ADDRESS_REGISTER_SUBMIT = HOMEADDRESS + "//api/account/register/submit";
    //获取验证码
    public static final String ADDRESS_GET_LOGIN_CODE = HOMEADDRESS + "/api/account/getAuthCode";

    /* ----------------------------     区域     ----------------------------------*/
    //级联
    public static final String ADDRESS_TREE = HOMEADDRESS + "/api/region/tree";
    /* ----------------------------     三级树     ----------------------------------*/
    //获取三级树形结构
    public static final String ADDRESS_GET_CAR_TREE = HOMEADDRESS + "/api/car/tree";

    /* ----------------------------     首页banner     ----------------------------------*/
    //获取banner
    public static final String ADDRESS_HOME_BANNER = HOMEADDRESS + "/api/banner/home";
    // 获取首页广告页
    public static final String ADDRESS_ADVERT = HOMEADDRESS + "/api/banner/advertising";

    /* ----------------------------     消息     ----------------------------------*/
    //消息类型
    public static final String ADDRESS_GET_NEWS_TYPE = HOMEADDRESS + "/api/news/category";
    //消息列表
    public static final String ADDRESS_GET_NEWS_LIST = HOMEADDRESS + "/api/news/list";
    //获取最新消息列表
    public static final String ADDRESS_GET_HOME_NEWS_LIST = HOMEADDRESS + "/api/news/home/information";
    //消息详情
    public static final String ADDRESS_GET_NEWS_INFO = HOMEADDRESS + "/api/news/";

    /* ----------------------------     帮助中心     ----------------------------------*/
    //帮助文章
    public static final String ADDRESS_HELP = HOMEADDRESS + "/api/smine/helpCenter";
    //帮助详情
    public static final String ADDRESS_HELP_INFO = HOMEADDRESS + "/api/smine/help/article/";

    /* ----------------------------     我的     ----------------------------------*/
    public static final String ADDRESS_SMINE = HOMEADDRESS + "/api/smine";
    //获取热门，投诉热线
    public static final String ADDRESS_GET_HOT_LINE = HOMEADDRESS + "/api/smine/hotLine";
    //获取用户信息
    public static final String ADDRESS_GET_USER_INFO = HOMEADDRESS + "/api/smine/store";
    //获取车辆信息
    public static final String ADDRESS_GET_AUTO = HOMEADDRESS + "/api/smine/auto";
    //注册信息
    public static final String ADDRESS_REGISTER_INFO = HOMEADDRESS + "/api/account/register/enterprise";

    /**
     * Ends in a slash, so a key is appended directly, giving HOMEADDRESS plus
     * /api/account/enterprise/ plus the key.
     */
    public static final String ADDRESS_GET_REGISTER_INFO = HOMEADDRESS + "/api/account/enterprise/";
    /* ----------------------------     诊断记录     ----------------------------------*/
    //诊断记录
    public static final String ADDRESS_DIAGNOSTIC_RECORD = HOMEADDRESS + "/api/smine/diagnostic";
    //诊断详情
    public static final String ADDRESS_GET_DIAGNOSTIC = HOMEADDRESS + "/api/diagnostic/gasoline/store/";
    /* ----------------------------     订单     ----------------------------------*/
    //订单头部
    public static final String ADDRESS_GET_HEAD = HOMEADDRESS + "/api/sorder/head";
    //订单列表
    public static final String ADDRESS_GET_ORDER_LIST = HOMEADDRESS + "/api/sorder/pageList";
    //订单明细
    public static final String ADDRESS_GET_ORDER_INFO = HOMEADDRESS + "/api/sorder/";
    //接车信息
    public static final String ADDRESS_RECEIVING_CAR = HOMEADDRESS + "/api/sorder/car/";
    //接车一接车单
    public static final String ADDRESS_RECEIVING_ORDERES = HOMEADDRESS + "/api/sorder/orders/";
    //接车二基本信息
    public static final String ADDRESS_ORDER_BASIC_INFO = HOMEADDRESS + "/api/sorder/basic/";
    //接车三结算
    public static final String ADDRESS_ORDER_SUCCESS = HOMEADDRESS + "/api/sorder/success/";
    //接车四施工技术
    public static final String ADDRESS_TECHNOLOGY = HOMEADDRESS + "/api/sorder/technology";
    /**
     * Spells out the same prefix as CHILD, so it equals CHILD plus checkLongOrShort; a change to
     * CHILD does not move it.
     */
    public static final String ADDRESS_CHECK_LONG_ORSHORT = HOMEADDRESS + "/api/step/child/checkLongOrShort";

    /* ----------------------------     评价     ----------------------------------*/
    //获取评价详情
    public static final String ADDRESS_EVALUATE_INFO = HOMEADDRESS + "/api/sorder/evaluate/";
    //提交评价
    public static final String ADDRESS_EVALUATE = HOMEADDRESS + "/api/smine/evaluate";

    /* ----------------------------     诊断     ----------------------------------*/
    //判断是否接受诊断
    public static final String ADDRESS_IS_CHECK = HOMEADDRESS + "/api/diagnostic/check/";
    //判断是否报错
    public static final String ADDRESS_IS_ERROR_CODE = HOMEADDRESS + "/api/step/child/hasErrorCode";
    //获取汽油车诊断内容
    public static final String ADDRESS_DIAGNOSTIC = HOMEADDRESS + "/api/diagnostic/store/gasoline";
    //保存汽油车诊断内容
    public static final String ADDRESS_SAVA_DIAGNOSTIC = HOMEADDRESS + "/api/diagnostic/gasoline/save";
    //保存汽油车存档诊断内容
    public static final String ADDRESS_DIAGNOSTIC_GASOLINE_INFO = HOMEADDRESS + "/api/diagnostic/gasoline/store";

    //获取柴油车诊断内容
    public static final String ADDRESS_DIAGNOSTIC_DIESEL = HOMEADDRESS + "/api/diagnostic/store/diesel";
    //保存柴油车存档诊断内容
    public static final String ADDRESS_DIAGNOSTIC_DIESEl_INFO = HOMEADDRESS + "/api/diagnostic/diesel/store";
    /**
     * Shares the /api/diagnostic/ base with ADDRESS_IS_CHECK and differs from it only by name;
     * both take a segment appended after the slash.
     */
    public static final String ADDRESS_DIAGNOSTIC_HELP = HOMEADDRESS + "/api/diagnostic/";

    /* ----------------------------     RSA加密     ----------------------------------*/
    //RSA加密
    public static final String ADDRESS_RSA = HOMEADDRESS + "/api/detection/rsa/encryption";

    /* ----------------------------     上传案例     ----------------------------------*/
    //案例列表
    public static final String ADDRESS_CASE_LIST = HOMEADDRESS + "/api/case/list";
    // 我的案例列表
    public static final String ADDRESS_MY_CASE_LIST = HOMEADDRESS + "/api/smine/case/list";
    //添加案例
    public static final String ADDRESS_ADD_CASE = HOMEADDRESS + "/api/case";
    //修改案例
    public static final String ADDRESS_ALTER_CASE = HOMEADDRESS + "/api/case/update";
    //案例详情
    public static final String ADDRESS_CASE_INFO = HOMEADDRESS + "/api/case/";
    //案例标签
    public static final String ADDRESS_CASE_HEAD = HOMEADDRESS + "/api/case/head";

    /* ----------------------------     上传图片     ----------------------------------*/
    public static final String ADDRESS_UPDATA_IMAGE = HOMEADDRESS + "/api/oss";

    /* ----------------------------     三级诊断     ----------------------------------*/
    //获取阈值
    public static final String ADDRESS_GET_THRESHOLD = HOMEADDRESS + "/api/threshold";
    //获取输入型阈值
    public static final String ADDRESS_GET_INPUT_VALUE = HOMEADDRESS + "/api/threshold/set";
    //获取多选输入型阈值
    public static final String ADDRESS_GET_ONE_VALUE = HOMEADDRESS + "/api/threshold/child";

    /**
     * Prefix for the second-level step endpoints; it is private, so only the constants built from
     * it expose its value.
     */
    private static final String CHILD = HOMEADDRESS + "/api/step/child/";
    /**
     * Prefix for the third-level step endpoints further down.
     */
    private static final String CHILD_THREE = HOMEADDRESS + "/api/step/childThree/";

    /**
     * These three extend the gasoline path of ADDRESS_DIAGNOSTIC with one, two and three, giving
     * HOMEADDRESS plus /api/diagnostic/store/gasoline/one and so on.
     */
    public static final String ADDRESS_CHILD_ONE = HOMEADDRESS + "/api/diagnostic/store/gasoline/one";
    public static final String ADDRESS_TWO_SUBMIT = HOMEADDRESS + "/api/diagnostic/store/gasoline/two";
    public static final String ADDRESS_THREE_SUBMIT = HOMEADDRESS + "/api/diagnostic/store/gasoline/three";


    /**
     * Built directly on HOMEADDRESS rather than on CHILD, so it sits outside the /api/step/child/
     * group.
     */
    public static final String ADDRESS_STEP_MASTER = HOMEADDRESS + "/api/stepMaster";
    /**
     * Worked example: CHILD plus stepOne gives HOMEADDRESS followed by /api/step/child/stepOne.
     */
    public static final String ADDRESS_STEP_ONE = CHILD + "stepOne";
    // 空滤清器
    public static final String ADDRESS_AIR_FILTER = CHILD + "airFilter";
    // 进气系统
    public static final String ADDRESS_AIR_INTAKE = CHILD + "airIntake";
    /**
     * Uses the same airTakePre suffix as ADDRESS_THREE_AIR_TAKE_PRE; the different prefix keeps
     * the two paths distinct.
     */
    public static final String ADDRESS_AIR_TAKE_PRE = CHILD + "airTakePre";
    // 排气
    public static final String ADDRESS_EXHAUS_FLAG = CHILD + "exhaustFlag";
    // 气缸
    public static final String ADDRESS_CYLINDER_FLAG = CHILD + "cylinderFlag";
    // 水温
    public static final String ADDRESS_WATER_FLAG = CHILD + "waterFlag";
    // 燃油
    public static final String ADDRESS_FUEL_FLAG = CHILD + "fuelFlag";
    // 真空
    public static final String ADDRESS_VACUUM = CHILD + "vacuum";
    // 前氧传感器
    public static final String ADDRESS_PRE_OXY = CHILD + "preOxy";
    // 入口传感器
    public static final String ADDRESS_INLET_FLAG = CHILD + "inletFlag";
    // D级L级
    public static final String ADDRESS_DORL = CHILD + "dOrL";
    // 监测缺火
    public static final String ADDRESS_MISFIRE = CHILD + "misFire";

    // 3级
    public static final String ADDRESS_THREE_AIR_FLOWMETER = CHILD_THREE + "airFlowMeter";
    /**
     * Same suffix as ADDRESS_AIR_INTAKE, but CHILD_THREE yields /api/step/childThree/airIntake
     * instead of /api/step/child/airIntake.
     */
    public static final String ADDRESS_THREE_AIR_INTAKE = CHILD_THREE + "airIntake";
    public static final String ADDRESS_THREE_AIR_TAKE_PRE = CHILD_THREE + "airTakePre";
    public static final String ADDRESS_THREE_FUEL_PRESSURE = CHILD_THREE + "fuelPressure";
    public static final String ADDRESS_THREE_INTAKE_SYSTEM = CHILD_THREE + "intakeSystem";
    public static final String ADDRESS_THREE_OIL_GAS_SEPARATION = CHILD_THREE + "oilGasSeparation";

    /**
     * Takes no appended segment, unlike the entries that end in a slash.
     */
    public static final String ADDRESS_RESULT_TOAST = HOMEADDRESS + "/api/config/diagnosisResultNotice";
    /**
     * Ends in a slash like the other keyed addresses, so a key is appended directly.
     */
    public static final String ADDRESS_AGREEMENT = HOMEADDRESS + "/api/account/agreement/";


    /**
     * Hard-coded with the same host and /api/api prefix that HOMEADDRESS produces, so it must be
     * edited separately when HOMEADDRESS changes; the trailing slash takes a key.
     */
    public static final String ADDRESS_GET_TOKEN = "http://api.service.example/api/api/account/getToken/";

    // 获取审核状态
    public static final String ADDRESS_GET_AUDIT_STATUS = "http://api.service.example/api/api/account/auditStatus/";

    /* ----------------------------     账号管理     ----------------------------------*/
    //账号列表
    public static final String ADDRESS_ACCOUNT_LIST = "http://api.service.example/api/api/smine/account/list";
    //修改账号
    public static final String ADDRESS_ACCOUNT_ALTER = "http://api.service.example/api/api/smine/account/update";
    //添加账号
    public static final String ADDRESS_ACCOUNT_ADD = "http://api.service.example/api/api/smine/account/add";
    //删除账号
    public static final String ADDRESS_ACCOUNT_DELETE = "http://api.service.example/api/api/smine/account/delete/";
}
