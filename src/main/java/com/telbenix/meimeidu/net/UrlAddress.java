/*
 * Holds the API base address, the full URL of each endpoint the app calls, and the flag HttpUtils
 * compares with every reply. Each address is built once by string concatenation when the interface
 * is first initialized. HOST and ABOUT_APP are read only at that point, so setting api.host later
 * changes no address. ABOUT_APP replaces every "/Api/" in HOST; a host without that segment leaves
 * ABOUT_APP equal to HOST.
 */
package com.telbenix.meimeidu.net;

/*
 *  描述：    请求地址
 */
public interface UrlAddress {
    /**
     * Every address is HOST plus a path. HOST ends with a slash, so paths are written without a
     * leading one, e.g. HOST + "Answer" gives ".../Api/Answer". Interface fields are implicitly
     * public static final. HOST is read from the system property api.host (runs and tests point it
     * at the API server on this machine), with the app's own host as the default.
     */
    String HOST = System.getProperty("api.host", "https://api.app.example/Api/");
    /**
     * The app's static pages (agreements, about, help centre) in the about_app folder of the same host.
     */
    String ABOUT_APP = HOST.replace("/Api/", "/about_app/");
    /**
     * HttpUtils compares each reply's IsOperationSuccess with this value. With true here, a reply
     * reporting false goes to loadError and never reaches loadSuccess.
     */
    boolean SUCCESSCODE = true;   //请求成功

    // 网页地址
    String ADOPT_ANSWER = HOST + "AdoptAnswer";
    /**
     * ANSWER and EDIT_ANSWER build the same URL, so changing one leaves the other pointing at the
     * old path. If api.host lacks its trailing slash, for example x/Api, this becomes x/ApiAnswer.
     */
    String ANSWER = HOST + "Answer";
    String ANSWERS_THEME = HOST + "AnswersByTheme";
    String ANSWER_THEMES = HOST + "AnswerThemes";
    String AUTOMATICLOGIN = HOST + "AutomaticLogin";
    /**
     * BINDMOBILENO and BIND_MOBILENO are the same VerifyCode address; BIND_NEW_MOBILENO and
     * MemberBindMobileNo below are a different one, under Member.
     */
    String BINDMOBILENO = HOST + "VerifyCode/BindMobileNo";
    String BIND_MOBILENO = HOST + "VerifyCode/BindMobileNo";
    String BIND_NEW_MOBILENO = HOST + "Member/BindMobileNo";
    String MemberBindMobileNo = HOST + "Member/BindMobileNo";
    /**
     * This VerifyCode path differs from VERIFY_MOBILENO, which points at Member/ChangeMobileNo.
     */
    String CHANGE_MOBILENO = HOST + "VerifyCode/ChangeMobileNo";
    String CHANGE_PASSWORD = HOST + "Member/ChangePassword";
    /**
     * COLLECTED_ANSWER and COLLECTED_OF_ANSWER resolve to the same address.
     */
    String COLLECTED_ANSWER = HOST + "CollectedOfAnswer";
    String COLLECT_ANSWER = HOST + "CollectByAnswer";
    String COLLECT_THEME = HOST + "CollectByTheme";
    String COMMENT = HOST + "Comment";
    String COMMENTS = HOST + "Comments";
    String CANCEL_OF_ORDER = HOST + "CancelOfOrder";
    String DELETE_ANSWER = HOST + "Answers/DeleteAnswer";
    String DELETE_THEME_WITH_DEDUCT_MONEY_FIFTY_PERCENT = HOST + "Theme/DeleteThemeWithDeductMoneyFiftyPercent";
    String DETAIL_BY_THEME = HOST + "Theme/DetailByTheme";
    String EDIT_ANSWER = HOST + "Answer";
    String EDIT_THEME = HOST + "Theme/EditTheme";
    String FINDPASSWORD = HOST + "VerifyCode/FindPassword";
    String GETSUPERCLASSLIST = HOST + "Member/GetSuperclassList";
    /**
     * Unlike the other paths, this one is lowercase and is sent exactly as written.
     */
    String GETTHEMECATEGORIES = HOST + "categories";
    String GETVERSIONINFO = HOST + "GetVersion/GetVersionInfo";
    String INFO = HOST + "Member/Info";
    String LOGIN = HOST + "Member/Login";
    String LOG_OUT = HOST + "Logout";
    String MEMBER_OF_MY_CONCERN = HOST + "MemberOfMyConcern";
    String MEMBER_RANKING = HOST + "MemberRanking";
    String MEMBER_WITHDRAWAL = HOST + "MemberWithdrawal";
    String MEMBERSUBMITFEEDBACK = HOST + "MemberFeedback/MemberSubmitFeedback";
    String MEMBER_AUTHENTICATION_IS_OK = HOST + "MemberAuthenticationIsOk";
    String CONCERN_MY_OF_MEMBER = HOST + "ConcernMyOfMember";
    String MEMBER_REPORT_THEME = HOST + "MemberReportTheme";
    String MY_ANSWERS = HOST + "AnswersByMember";
    String MY_THEMES = HOST + "ThemesByMember";
    String MY_TRANSACTION_DETAIL = HOST + "TransactionDetailByMember";
    String PAYMENT = HOST + "Payment";
    String POST_THEME = HOST + "Theme/PostTheme";
    String POSTFOLLOWUP = HOST + "FollowUp/PostFollowUp";
    String PRAISE_REPLY_THEME = HOST + "PraiseReplyTheme";
    String RECOMMENDATORY_MEMBERS = HOST + "RecommendatoryMembers";
    String REGISTERUSER = HOST + "Member/Register";
    String SENDVERIFY = HOST + "VerifyCode/Register";
    String SERVICE_SETUP = HOST + "ServiceSetup";
    String SETCOMMONMEMBER = HOST + "Member/SetCommonMember";
    String SETNEWPASSWORD = HOST + "Member/ResetPassword";
    String SET_MEMBER_BASIC_DATA = HOST + "Member/SetMemberBasicData";
    String TALKS = HOST + "Talks";
    String TALK_COMMENT = HOST + "TalkByComment";
    String THEMES_BY_CATEGORY = HOST + "ThemesByCategory";
    String WALLET = HOST + "Wallet";
    /**
     * COLLECTED_OF_QUESTION and COLLECTED_THEME both resolve to CollectedOfTheme.
     */
    String COLLECTED_OF_QUESTION = HOST + "CollectedOfTheme";
    String COLLECTED_OF_ANSWER = HOST + "CollectedOfAnswer";
    String COLLECTED_THEME = HOST + "CollectedOfTheme";
    String SEARCH_THEMES = HOST + "ThemesBySearch";
    /**
     * GET_MEMBERS_BY_KEY_WORDS further down is a separate endpoint nested under this same
     * SearchMembers segment.
     */
    String SEARCH_MEMBERS = HOST + "SearchMembers";
    String WISEREALNAMEAUTHENTICATION = HOST + "Member/WiseRealNameAuthentication";
    String PROFESSIONALSREALNAMEAUTHENTICATION = HOST + "Member/ProfessionalsRealNameAuthentication";
    //*************************来自Api******************************************
    String HOT_SEARCH = HOST + "GetRecommendedThemeForSearchingPage"; //热搜
    String VERIFY_MOBILENO = HOST + "Member/ChangeMobileNo";
    String GET_MEMBERS_BY_KEY_WORDS = HOST + "SearchMembers/GetMembersByKeyWords"; //通过关键字查找网络中专业人士
    String WAKE_UP_PC_USER = HOST + "Notice/WakeUpPCUser";
    String REMINDUSER = HOST + "Notice/RemindUser";
    String SYNCCLIENT_PAYMENT_RESULTOFALIPAY = HOST + "SyncClientPaymentResultOfAlipay"; //支付宝支付凭证
    String CHECKUP_PAYMENT_RESULTOF_WEIXINPAY = HOST + "CheckUpPaymentResultOfWeixinPay"; //微信支付凭证
    String BEGIN_VOICECONSULTING = HOST + "TreeHole/Begin_VoiceConsulting"; //语音咨询 预下单
    String END_VOICECONSULTING = HOST + "TreeHole/End_VoiceConsulting"; //语音咨询 结束会话
    String HEARTBEAT_FOR_VOICECONSULTING = HOST + "TreeHole/HeartBeat_For_VoiceConsulting"; //语音咨询 开启心跳
    String CONSULTING_SUCCESSFULFINISHED = HOST + "TreeHole/Consulting_SuccessfulFinished";
    String GET_PROFESSIONALBYLABEL_CONSULTINGPAGE = HOST + "TreeHole/Get_ProfessionalByLabel_ConsultingPage"; //通过问题标签搜索推荐专家
    String GET_CONSULTING_LIST = HOST + "TreeHole/GetConsultingList"; //问题征集列表
    String SUBMIT_CONSULT_CONTENTS = HOST + "TreeHole/SubmitConsultContents"; //发贴
    String CREATE_DIECT_MESSAGE_ROOM = HOST + "Notice/CreateDiectMessageRoom";//新增会话
    String GET_TEXT_CHAT_RECORDS = HOST + "TreeHole/GetTextChatRecords"; //查询消息
    String TREE_HOLE_CREATE_ORDER = HOST + "TreeHole/TreeHoleCreateOrder"; //图文咨询 预下单
    String GET_DIRECT_MESSAGE_DETAIL = HOST + "Notice/GetDirectMessageDetail";
    String GET_DIRECT_MESSAGE_LIST = HOST + "Notice/GetDirectMessageList"; //获取指定条数的会话
    String POST_DIRECT_MESSAGE = HOST + "Notice/PostDirectMessage"; //发送会话消息
    String GET_MY_ORDER_LIST = HOST + "Order/GetMyOrderList"; //订单列表
    String GET_DELETE_THEME_ORDERID = HOST + "Theme/GetDeleteThemeOrderID"; //删除帖子，全额退款
    String DELETE_THEME = HOST + "Theme/DeleteTheme"; //全额退款，
    String GET_MEMBER_PERMISSION = HOST + "Member/GetMemberPermission";//查看权限
    String GET_HAS_NO_READ_MESSAGE = HOST + "Notice/GetHasNoReadMessage";//通知中的未读消息数量
    String UPDATE_MESSAGE_READ_STATUS = HOST + "Notice/UpdateMessageReadStatus"; //修改消息的读取状态
    String GET_NOTICE_LIST = HOST + "Notice/GetNoticeList"; //通知列表
    /**
     * The path's mixed case is sent to the server exactly as written.
     */
    String SETMESSAGESREAD = HOST + "Notice/SeTMessagesRead"; //批量修改消息读取状态
    String WRITE_VOICE_LOG = HOST + "UserInfo/WriteVoiceLog"; //写入语音/文本通话记录
    String GET_HX_USER_STATUS = HOST + "UserHxStatus/GetHxUserStatus"; //获取环信用户状态
}
