/*
 * Holds the server endpoints as string constants built by concatenation. Most PHP endpoints are
 * API plus "/Controller/method", and API is HOST plus "/index.php", so changing HOST moves all of
 * them at once. SEARCH_BRAND_MODEL and InsurancesVin are absolute addresses on other hosts and do
 * not follow HOST.
 */
package com.raltalia.antaueen.logic.httputil;

/**
 * 服务器接口地址。PHP 接口为 /index.php/控制器/方法，返回 status/msg 或 code/data；
 * 旧版代码（util.Config）的常量也在这里。
 */
public class Config {
    /**
     * HOST is the single base. Every endpoint constant except SEARCH_BRAND_MODEL, InsurancesVin
     * and the bare path InedxImage is derived from it, directly or through API.
     */
    private static final String HOST = "http://api.carquery.example";
    /**
     * API adds the "/index.php" entry point, so LOGIN, for example, becomes HOST +
     * "/index.php/User/login".
     */
    private static final String API = HOST + "/index.php";

    /** 旧版：URL + InedxImage 拼成首页图片地址 */
    public static final String URL = HOST;
    /**
     * InedxImage is a path, not a full address, and it already starts with "/index.php". It must
     * therefore be joined to URL, not API, or the entry point would appear twice. URL + InedxImage
     * equals API + "/AppjsonPublic/index_image".
     */
    public static final String InedxImage = "/index.php/AppjsonPublic/index_image";

    // 账号、注册、登录
    public static final String LOGIN = API + "/User/login";
    public static final String REGISTER = API + "/User/register";
    public static final String VERIFY = API + "/User/verify";
    public static final String POSSVERIFY = API + "/User/possverify";
    public static final String VERIFY_LOGIN = API + "/User/verify_login";
    public static final String FINDPASSWORD = API + "/User/findpassword";
    public static final String EDITPASSWORD = API + "/User/editpassword";
    public static final String EDITPHONE = API + "/User/editphone";
    public static final String ShowProfile = API + "/User/showProfile";
    public static final String UPLOAD_PICTURE = API + "/User/upload_picture";
    public static final String Recommed = API + "/User/recommend";
    public static final String Tui = API + "/User/tui";
    public static final String VERSION_UPDATE = API + "/System/version_update";
    public static final String CHANGE_CHILD_PWD = API + "/CarDealer/change_child_pwd";
    public static final String CAR_DEARLER_INFO = API + "/CarDealer/dealer_info";

    // 消息、反馈、邀请
    public static final String APP_MESSAGE = API + "/message/app_message";
    public static final String APP_ACTIVITY = API + "/message/app_activity";
    public static final String SERVER_MESSAGE = API + "/message/server_message";
    public static final String SERVER_DELETE_MESSAGE = API + "/message/delete_message";
    public static final String SERVER_MESSAGE_READED = API + "/message/message_readed";
    public static final String RECEIVE_MESSAGE = API + "/message/receive_message";
    public static final String UPLOAD_FEEDBACK = API + "/Feedback/upload";
    public static final String MY_FEEDBACK_LIST = API + "/Feedback/my_list";
    public static final String OPINION = API + "/Feedback/opinion";
    public static final String PERSONAL_INVITE_SWITCH = API + "/Api/invite_switch";

    // 钱包
    public static final String MY_WALLET_HEADER = API + "/Wallet/header";
    public static final String MY_WALLET_ACCOUNT = API + "/Wallet/account";
    public static final String MY_WALLRT_COUPON = API + "/Wallet/coupon";

    // 首页及查询页 banner
    public static final String BannerImage = API + "/AppjsonPublic/banner_image";
    public static final String Image_banner = API + "/AppjsonPublic/image_banner";

    // 维保查询、下单
    public static final String QUERY = API + "/Appjson/query";
    public static final String QUERYS = API + "/Appjson/querys";
    public static final String QUERY_v3 = API + "/Appjson/query_v3";
    public static final String CHECK_VIN = API + "/Appjson/check_vin";
    public static final String VIN_HISTORY = API + "/Appjson/vin_history";
    public static final String VIN_DELETE = API + "/Appjson/vin_delete";
    public static final String BUY_RECORD_MIDDLE = API + "/Appjson/buy_record_middle";
    public static final String BRAND_INQUIRY_TIME = API + "/Appjson/brand_inquiry_time";
    /**
     * The two order endpoints belong to the /Pay controller, unlike the query endpoints above,
     * which sit under /Appjson.
     */
    public static final String CREAT_FAST_ORSER = API + "/Pay/create_fast_order";
    public static final String WECHAT_FAST_ORDER = API + "/Pay/wechat_fast_order";

    // 维保记录、品牌
    public static final String Search_brand = API + "/Appjson/search_brand";
    public static final String SEARCH_BRAND_3_1 = API + "/Appjson/search_brand_3_1";
    public static final String Search_detail_v2 = API + "/Appjson/search_detail_v2";
    public static final String Search_detail_v4 = API + "/Appjson/search_detail_v4";
    public static final String QUERY_DETAIL = API + "/Appjson/query_detail";
    public static final String QuerySearch = API + "/Appjson/query_search";
    public static final String INFO = API + "/Appjson/info";
    public static final String RECORD_CHAGEN_REMARK = API + "/Appjson/change_remark";
    public static final String RECORD_INQUIRING = API + "/Appjson/record_inquiring";
    public static final String TextBRAND = API + "/Appjson/text_brand";
    public static final String TextBrand_V2 = API + "/Appjson/text_brand_v2";
    public static final String REBRAND = API + "/Appjson/rebrand";
    public static final String Search_e_models = API + "/Appjson/search_e_models";
    /**
     * This address is absolute and does not use HOST, so changing HOST leaves it as it is.
     */
    public static final String SEARCH_BRAND_MODEL = "http://api.carprice.example/CarPriceJZG/brand";
    public static final String Provinced = API + "/Public/province";

    // 保险
    public static final String Search_inssurances = API + "/Insurance/search_insurances";
    public static final String Search_insurance_information = API + "/Insurance/insurance_information";
    public static final String READ_INSURANCE_RECORD = API + "/Insurance/read_record";
    public static final String INSURANCE_USER_TYPE = API + "/Insurance/user_type";
    public static final String INSURANCE_USER_BALANCE = API + "/Insurance/user_balance";
    public static final String InsurancesVin = "http://develop.carservice.example/insurance/searchByVin.php";

    // 评估
    public static final String EvaluationRecord = API + "/Evaluation/record";
    public static final String EvaluationRecordDelete = API + "/Evaluation/delete";

    // 违章查询
    public static final String CarInformation = API + "/Jisu/carinformation";
    public static final String jisu_query = API + "/Jisu/query";
    public static final String jisu_history = API + "/Jisu/history";
    public static final String jisu_delete = API + "/Jisu/delete";
    public static final String jisu_lstype = API + "/Jisu/lstype";
}
