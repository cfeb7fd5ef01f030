/*
 * Holds the app's server addresses as string constants, each endpoint being BASE_URL plus a path,
 * most of them paired with an int request code. The web page URLs and serviceCustomer are written
 * out in full and do not follow BASE_URL, so moving the server means editing them too. Every final
 * String here built from literals is a compile-time constant that javac copies into the classes
 * using it, so those classes must be recompiled after a change. No two int codes here are equal,
 * while some paths repeat, so a handler branching on the code can still tell such requests apart.
 */
package www.chenhua.com.cn.scienceplatformservice.network;

/**
 * desc : API地址接口
 */

public class APIContans {
    /*正式环境*/
    public static final String BASE_URL = "https://admin.platform.example";
    /**
     * Holds the same text as BASE_URL, but BASE_URL_BITMAP below is built from BASE_URL, not from
     * this constant, so editing this one alone leaves the logo address unchanged.
     */
    public static final String BASE_BITMAP_URL = "https://admin.platform.example";

    /**
     * The only field here that is not final: it is read at run time and any code may reassign it,
     * which changes it for every later reader since it is static. It ends with an empty userId
     * value, so callers append the id.
     */
    public static String serviceCustomer="https://kefu.support.example/im/text/YOUR_CHANNEL_ID.html?userId=";
    /**
     * Like the next four, ends with a query key and no value; the caller appends the id, and a
     * missing id leaves the key empty.
     */
    public static final String NewsDetailsData = "https://www.platform.example/web/page/app/appDetail.html?id=";
    public static final String ServiceDeal = "https://www.platform.example/web/page/app/protocol.html?serviceId=";
    public static final String ShartedUrl = "https://www.platform.example/web/page/app/projectReport.html?id=";
    public static final String HighFirmText = "https://www.platform.example/web/page/app/personalInfo.html?userId=";
    public static final String GiftfData = "https://www.platform.example/web/page/app/tuijian.html?userId=";
    /**
     * Has no query string, so nothing is appended.
     */
    public static final String AboutWe = "https://www.platform.example/web/page/app/aboutUs.html";


    /** app图标 */
    public static final String BASE_URL_BITMAP = APIContans.BASE_URL + "/uploadfiles/appLogo/sdkjs_logo.png";
    /** 首页底部信息 */
    public static final String HomeMess = APIContans.BASE_URL+"/m/index/1001";
    /**
     * Codes for the /m/index group rise one by one from 0X0014 to 0X0018 in the same order as the
     * paths, 1001 to 1005.
     */
    public static final int HomeMessRequestCode =0X0014;
    /** 首页头条信息 */
    public static final String HomeHeadLine = APIContans.BASE_URL+"/m/index/1002";
    public static final int HomeHeadLineCodeRequest =0X0015;
    /** 首页标签信息 */
    public static final String HomeTag = APIContans.BASE_URL+"/m/index/1003";
    public static final int HomeTagCodeRequest =0X0016;
    /** 首页搜索 */
    public static final String HomeSearch = APIContans.BASE_URL+"/m/index/1004";
    public static final int HomeSearchCodeRequest =0X0017;
    /** 首页最新版本*/
    public static final String NewVersion = APIContans.BASE_URL+"/m/index/1005";
    public static final int NewVersionCodeRequest =0X0018;
    /** 科学家摘要*/
    public static final String HomeNotice = APIContans.BASE_URL+"/m/news/1101";
    /**
     * The /m/news codes continue from 0X0019 to 0X001B; hearNews, also under /m/news, sits far
     * away at 0X0077.
     */
    public static final int HomeNoticeCodeRequest =0X0019;
    /** 课题列表*/
    public static final String HomeInformation = APIContans.BASE_URL+"/m/news/1102";
    public static final int HomeInformationCodeRequest =0X001A;
     /** 专家解读*/
    public static final String HomeInterpretation = APIContans.BASE_URL+"/m/news/1103";
    public static final int HomeInterpretationCodeRequest =0X001B;
    ///////////////////////
    /** 服务列表 */
    public static final String ServiceList = APIContans.BASE_URL+"/m/service/1201";
    /**
     * Service codes run from 0X001C to 0X0020 but not in path order: shoppingList takes 0X0020 and
     * OrodeDetails, after it, 0X001F.
     */
    public static final int ServiceListCodeRequest =0X001C;
    /** 服务详情 */
    public static final String ServiceDetails = APIContans.BASE_URL+"/m/service/1202";
    public static final int ServiceDetailsCodeRequest =0X001D;
    /** 服务列表 */
    public static final String CommentList = APIContans.BASE_URL+"/m/service/1203";
    /**
     * Shares its path, /m/service/1203, with ServiceListData further down; only the codes 0X001E
     * and 0X0075 tell the two apart.
     */
    public static final int CommentListCodeRequest =0X001E;
    /**购物车列表 */
    public static final String shoppingList = APIContans.BASE_URL+"/m/service/1204";
    public static final int shoppingListCodeRequest =0X0020;
    /**订单详情 */
    public static final String OrodeDetails = APIContans.BASE_URL+"/m/service/1207";
    public static final int OrodeDetailsCodeRequest =0X001F;
    /**  首页登陆及注册*/
    /** 注册 */
    public static final String UserRegister = APIContans.BASE_URL + "/m/user/1407";
    /**
     * User codes start at the lowest values used here: 0X0002 for register, 0X0001 for the SMS
     * code, 0X0003 for login, then up to 0X0008 for the photo upload.
     */
    public static final int UserRegisterCodeRrequest = 0X0002;
   /** 获取短信验证码 */
    public static final String getUserPhoneCode = APIContans.BASE_URL + "/m/user/1409";
    public static final int getUserPhoneCodeRrequest = 0X0001;
    /** 用户登陆 */
    public static final String UserLogin = APIContans.BASE_URL+"/m/user/1406";
    public static final int UserLoginCodeRrequest = 0X0003;
    /**修改昵称（呢称）*/
    public static final String ChangNick = APIContans.BASE_URL+"/m/user/1402";
    public static final int ChangNickCodeRequest = 0X0004;
    /**修改手机号*/
    public static final String ChangPhone = APIContans.BASE_URL+"/m/user/1410";
    public static final int ChangePhoneRequest = 0X0005;
    /**修改密码*/
    public static final String ChangPws = APIContans.BASE_URL+"/m/user/1403";
    public static final int ChangePwsRequest = 0X0006;
    /**修改公司名称*/
    public static final String ChangCompayName = APIContans.BASE_URL+"/m/user/1404";
    public static final int ChangeCompayNameCode = 0X0007;
    /**修上传用户头像*/
    public static final String UpUserPhoto = APIContans.BASE_URL+"/m/user/1401";
    public static final int UpUserPhotoCode = 0X0008;
    /** 用户认证 */
    public static final String CertificationData =APIContans.BASE_URL+"/m/user/1405";
    /**
     * Although its path is under /m/user, its code 0X006D lies in the upper block with the
     * personal and common codes.
     */
    public static final int CertificationDataCode = 0X006D;
    /////////////////////////////////
    /** 推荐密码 */
    public static final String getRecommend = APIContans.BASE_URL + "/m/personal/1301";
    /**
     * Personal-path codes are spread across both blocks, from 0X000A here to 0X0076 for
     * UserPersonal, so the path number gives no hint of the code.
     */
    public static final int getRecommCode = 0X000A;
    /** 推荐邀请密码 */
    public static final String recommendGift = APIContans.BASE_URL + "/m/personal/1302";
    public static final int recommendGiftCode = 0X0021;
    /** 我的订单列表 */
    public static final String getIndentData = APIContans.BASE_URL + "/m/personal/1303";
    public static final int getIndentCode = 0X000B;
    /**
     * Has no doc comment; its path, 1304, lies between the order list and the cancel-order paths,
     * and its code 0X006A is in the upper block.
     */
    public static final String indentJinC = APIContans.BASE_URL + "/m/personal/1304";
    public static final int indentJinCCode = 0X006A;
    /** 取消订单 */
    public static final String deteleOrderId = APIContans.BASE_URL + "/m/personal/1305";
    public static final int deteleOrderIdCode = 0X000C;
    /** 门票详情 */
    public static final String ticketData = APIContans.BASE_URL + "/m/personal/1307";
    public static final int ticketDataCode = 0X000D;
    /** 我的收藏 */
    public static final String collectData = APIContans.BASE_URL + "/m/personal/1308";
    /**
     * Builds the very same URL as messageData below, /m/personal/1308; the codes 0x000E and 0X000F
     * are the only difference, and the lower-case 0x prefix means the same as 0X.
     */
    public static final int collectDataCode = 0x000E;
    /** 通知详情 */
    public static final String messageData = APIContans.BASE_URL + "/m/personal/1308";
    public static final int messageDataCode = 0X000F;
    /** 我的评论 */
    public static final String commentData = APIContans.BASE_URL + "/m/personal/1309";
    public static final int commentDataCode = 0X0010;
    /** 意见反馈 */
    public static final String oldData= APIContans.BASE_URL + "/m/personal/1311";
    /**
     * oldData and oldMessageData both build /m/personal/1311 and differ only in the codes 0X0011
     * and 0X0012.
     */
    public static final int oldDataCode = 0X0011;
    /** 消息 */
    public static final String NewsData = APIContans.BASE_URL + "/m/personal/1310";
    public static final int newsDataCode = 0X0013;
    /** 意见反馈 */
    public static final String oldMessageData= APIContans.BASE_URL + "/m/personal/1311";
    public static final int oldMessageDataCode = 0X0012;
    /** 修改联系信息 */
    public static final String ChangeContactMessageData= APIContans.BASE_URL + "/m/personal/1315";
    public static final int ChangeContactMessageDataCode = 0X0068;
    /** 个人信息 */
    public static final String UserPersonal= APIContans.BASE_URL + "/m/personal/1313";
    public static final int UserPersonalCode= 0X0076;
    /** 是否为常用联系人 */
    public static final String isCommonData= APIContans.BASE_URL + "/m/common/1602";
    /**
     * Uses the /m/common path, as do AddCommonData and CancalCommonData, rather than /m/personal
     * like the contact constants around it.
     */
    public static final int isCommonDataCode= 0X006E;
    /** 联系人信息 */
    public static final String contactMessageData= APIContans.BASE_URL + "/m/personal/1312";
    public static final int contactMessageDataCode= 0X0065;
    /** 修改为常用联系人 */
    public static final String addContactMessageData= APIContans.BASE_URL + "/m/personal/1314";
    public static final int addContactMessageDataCode= 0X0067;
    /** 删除常用联系人 */
    public static final String DeletecontactMessageData= APIContans.BASE_URL + "/m/personal/1316";
    public static final int DeletecontactMessageDataCode= 0X0066;
    /** 删除消息 */
    public static final String deteleMessageData= APIContans.BASE_URL + "/m/personal/1317";
    public static final int deteleMessageCode= 0X0064;
    /** 修改默认联系人 */
    public static final String changDefaultMessageData= APIContans.BASE_URL + "/m/personal/1319";
    public static final int changDefaultMessageDataCode= 0X0069;
    /** 查询个人信息 */
    public static final String ParticularData= APIContans.BASE_URL + "/m/personal/1318";
    public static final int ParticularDataCode= 0X006C;
    /** 评价服务 */
    public static final String evaluateData= APIContans.BASE_URL + "/m/personal/1306";
    public static final int evaluateDataCode= 0X006B;
    /** 取消支付订单 */
    public static final String getDeteleOrderDate= APIContans.BASE_URL + "/m/personal/1320";
    /**
     * The codes 0X0022 to 0X0025, used by this and the next three constants, extend the lower
     * block right after recommendGift's 0X0021.
     */
    public static final int getDeteleOrderDateCode= 0X0025;
    /** 第三方登录 */
    public static final String getFastLogin= APIContans.BASE_URL + "/m/user/1408";
    public static final int getFastLoginCode= 0X0024;
    /** 忘记密码接口 */
    public static final String forgetPswData= APIContans.BASE_URL + "/m/user/1412";
    public static final int forgetPswDataCode= 0X0022;
    /** 获取用户资料信息*/
    public static final String getUserMeassage= APIContans.BASE_URL + "/m/user/1414";
    public static final int getUserMeassageCode= 0X0023;
    /** 获取用户第一次登陆的招呼信息*/
    public static final String hearNews= APIContans.BASE_URL + "/m/news/1104";
    public static final int hearNewsCode= 0X0077;
    /** 限时推出 接口*/
    public static final String NotifBackground= APIContans.BASE_URL + "/m/pay/1504";
    /** 我支持的项阿木列表 */
    public static final String ServiceListData= APIContans.BASE_URL + "/m/service/1203";
    /**
     * NotifBackground above has no code of its own, nor does APPBuy below; both use /m/pay paths.
     */
    public static final int ServiceListDataCode= 0X0075;
    /** 添加我支持的项阿 */
    public static final String AddSpData= APIContans.BASE_URL + "/m/service/1205";
    public static final int AddSpDataCode= 0X0078;
    /** 删除我支持的项阿 */
    public static final String DeteleSpData= APIContans.BASE_URL + "/m/service/1206";
    /**
     * AddSpData and DeteleSpData are neighbours in path, 1205 and 1206, but their codes 0X0078 and
     * 0X0072 are not.
     */
    public static final int DeteleSpDataCode= 0X0072;
    /** 提交支持项阿 */
    public static final String CommitIntent= APIContans.BASE_URL + "/m/service/1208";
    public static final int CommitIntentCode= 0X0071;
    /** 添加常用联系人 */
    public static final String AddCommonData= APIContans.BASE_URL + "/m/common/1603";
    public static final int AddCommonDataCode= 0X0070;
    /** 取消常用联系人 */
    public static final String CancalCommonData= APIContans.BASE_URL + "/m/common/1604";
    public static final int CancalCommonDataCode= 0X006F;
    /** 下单成功提交订单跳转 */
    public static final String APPBuy= APIContans.BASE_URL + "/m/pay/1503";
    /** 事项下单页面提交信息 */
    public static final String CheckOutData= APIContans.BASE_URL + "/m/service/1210";
    /**
     * CheckOutData at /m/service/1210 and ChangSpCart at 1211 take 0X0074 and 0X0073, counting
     * down.
     */
    public static final int CheckOutDataCode= 0X0074;
    /** 修改购物车数量 */
    public static final String ChangSpCart= APIContans.BASE_URL + "/m/service/1211";
    public static final int ChangSpCartCode= 0X0073;



    /**
     * This code has no URL beside it. 0X04d2 is 1234, which is far above every other code here;
     * those stay within 0X0001 to 0X0078.
     */
    public static final int CancleOrderIdCode = 0X04d2;

}
