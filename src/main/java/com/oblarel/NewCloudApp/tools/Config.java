/*
 * Collects the server addresses and storage key names the app builds its requests from, all as
 * static members of one class. The static block picks one of two host sets, test or production,
 * and the field initializers below then join fixed paths onto those hosts. Each derived field is
 * therefore computed once, when the class is first loaded. Members written as methods rebuild
 * their string on every call from the host fields as they stand at that moment, and many of them
 * also splice their arguments into a query string. The remaining strings are fixed addresses or
 * plain key names.
 */
package com.oblarel.NewCloudApp.tools;

/**
 * Every member is static, so all callers read the same host choice and there is no per-instance
 * state.
 */
public class Config {

    /**
     * The six host fields start as empty strings and are overwritten by the static block below.
     * They are not final, so other code may reassign them, but a later reassignment only reaches
     * the method-built addresses, never the field values already computed further down.
     */
    public static String ApimTestUrl = "";
    public static String HomeHeaderUrl = "";
    public static String AppTestUrl="";
    public static String AuthTestUrl="";
    public static String J1TestTestUrl = "";
    public static String BaseUrl = "";

    /**
     * Java runs static initializers in source order, so this block must stay after the six host
     * fields and before every field that concatenates a host. If it were moved below such a field,
     * that field would be built from an empty host; for example, MainBannerUrl would become just
     * "/Advertisement/HomeBanner".
     */
    static
    {
        // Test hosts are used only when CommonUtils.isDebug() is true and SpUtils.getBoolen,
        // called with true as its second argument, reads "api_istest" as true; every other
        // combination falls to the production set. The check runs once per class load, so a
        // changed flag takes effect only when the class is loaded again. In both branches
        // ApimTestUrl equals BaseUrl plus "/api", so BaseUrl + "/api/X" and ApimTestUrl + "/X"
        // reach the same path.
        if(CommonUtils.isDebug() && SpUtils.getBoolen("api_istest",true)){
            //1:网络文件测试地址
            ApimTestUrl =  "http://apimtest.ledgerhub.example/api";
            //2:头网测试地址
            HomeHeaderUrl = "http://jmtest.ledgerhub.example";
            //3:页面测试地址
            AppTestUrl = "http://apptest.ledgerhub.example";
            //4:登录地址
            AuthTestUrl = "http://authtest.ledgerhub.example/v2";
            //5:J1测试测试地址
            J1TestTestUrl = "http://j1test.ledgerhub.example";
            //6:BaseUrl测试用地址
            BaseUrl = "http://apimtest.ledgerhub.example";
        }
        else{
            //1:网络文件地址
            ApimTestUrl =  "https://apim.ledgerhub.example/api";
            //2:头网地址
            HomeHeaderUrl = "https://jm.ledgerhub.example";
            //3:页面地址
            AppTestUrl = "https://app1.ledgerhub.example";
            //4:登录地址
            AuthTestUrl = "https://auth.ledgerhub.example/v2";
            //5:J1地址
            J1TestTestUrl = "https://j.ledgerhub.example";
            //6:BaseUrl地址
            BaseUrl = "https://apim.ledgerhub.example";
        }
    }

    /**
     * A fixed address that ignores the test/production switch.
     */
    public static final String LemonUrl = "https://www.ledgerhub.example";

    /************************************************* 认证相关 **************************************************/

    //OAuth登录
    public static final String LoginUrl = AuthTestUrl + "/oauth/token";
    /**
     * Built from the auth host chosen above, so its value is AuthTestUrl followed by /api/oauth,
     * after the /v2 segment already contained in that host.
     */
    public static final String ApiLoginUrl = AuthTestUrl + "/api/oauth";
    // 发送验证码接口（注册）
    public static final String SendSMSForRegisterUrl = J1TestTestUrl + "/Api/SendSMSForRegister.ashx";
    // 发送验证码接口（找回密码）
    public static final String SendSMSForPwdUrl = AuthTestUrl + "/Api/Pwd";
    // 注册加密格式接口
    public static final String RegisterUrl = J1TestTestUrl + "/api/Register.ashx";

    //注册加密格式接口(new)
    public static final String RegisterNewUrl = AuthTestUrl + "/api/Register";

    //找回密码接口
    public static final String ChangePwdUrl = J1TestTestUrl + "/api/ChangePwd.ashx";

     //添加请求token的头部
    public static final String HeaderKey = "Authorization";

    /**
     * These are key names rather than addresses. Three of them, access_token, token_type and
     * refresh_token, match the field names used in OAuth 2.0 token responses.
     */
    public final static String Access_Token = "access_token";

    public final static String Expires = "expires";

    public final static String TokenType = "token_type";

    public final static String RefreshToken = "refresh_token";

    public final static String RefreshExpires = "refresh_expires";

    //首页banner
    public static final String MainBannerUrl = ApimTestUrl + "/Advertisement/HomeBanner";
    /**********************************************账套*****************************************************/
    //未登录时校验手机号
    public static final String CONFIRM_CODE = HomeHeaderUrl + "/Me/CheckMobileUnAuth";
    //获取当前账套id
    public static final String AccountSetUrl = HomeHeaderUrl + "/odata/AccountSet";
     //新建账套
    public static final String ASNewUrl = HomeHeaderUrl + "/AccountSet/AccountSetNew";
    //新建账套是否需要短信验证
    public static final String AccountSet = HomeHeaderUrl + "/Start?to=/AccountSet";
    //切换账套
    public static final String ASChangeUrl = HomeHeaderUrl + "/AccountSet/AccountSetChange";

    //首页模块
    public static final String HomeModuleUrl = ApimTestUrl + "/Resource/Module";
     //侧滑菜单
    public static final String MenuUrl = ApimTestUrl + "/Resource/SliderMenu";
    //工具详情
    public static final String ToolUrl = ApimTestUrl + "/Resource/Tool";
     //首页财务数据
    public static final String HomeFinancilUrl = HomeHeaderUrl + "/odata/FinancilIndexSheet?$select=ASID,LineID,LineName,LineNumber,Amount,InitalAmount&%22%22";

    //咨讯头部相关
    public static final String InfoTopNewsUrl = ApimTestUrl + "/News/TopNews";
    /**
     * Both news sections sit on the same API host as InfoTopNewsUrl and carry no query.
     */
    public static final String InfoAccountingUrl = ApimTestUrl + "/News/Accounting";
    public static final String InfoTaxManageUrl = ApimTestUrl + "/News/TaxManage";

    //selectChannel
    public static final String InfoNewsUrl = ApimTestUrl + "/news/AppNews?type=";
    /**
     * These two end in "type=", so callers append the channel type. The value is inserted as given
     * with no encoding; for example, a type of 3 gives ApimTestUrl + "/news/AppNewsList?type=3".
     */
    public static final String InfoNewsListUrl = ApimTestUrl + "/news/AppNewsList?type=";

    //栏目管理
    public static final String ColumnManageUrl = ApimTestUrl +"/News/ColumnManage";

   //新闻详情
    public static final String NewsHtmlUrl=AppTestUrl+"/news/newsDetail.html?r=";
    //获取新闻内容
    public static final String NewsDataUrl=ApimTestUrl+"/News/NewsDetail";
    //新闻评论
    public static final String NewsDetailUrl=AppTestUrl+ "/news/newsDetail.html?ArticleID=";
    //新闻搜索
    public static final String NewsSearchUrl=AppTestUrl + "/news/newsSearch.html";


    /**
     * The same path as NewsAdDetailAdUrl, but without the adID query.
     */
    public static final String NewsAdUrl= ApimTestUrl + "/Advertisement/Ad";
    //广告详情
    public static final String NewsAdDetailAdUrl=ApimTestUrl +"/Advertisement/Ad?adID=";



     /********************************************* 咨讯模块 **************************************************/

    //线上课堂相关接口
    public static final String InfoCoursesUrl = ApimTestUrl + "/Commodity/Courses";
    //课程图书自包含分享
    public static final String CoursesDetailUrl = AppTestUrl + "/commodity/courseDetail.html";
    /**
     * The same page as BookDetailUrl, but without the "?productId=" suffix, so callers add any
     * query themselves.
     */
    public static final String BookDetailUrl2 = AppTestUrl + "/commodity/booksDetail.html";
    //课程详情
    public static final String CourseDetailUrl = AppTestUrl + "/commodity/courseDetail.html?productId=";
    //刚买的课程详情通过订单id获取的地址
    public static final String OrderCourseDetailUrl = AppTestUrl + "/myOrder/detail.html?orderSn=";
    //点播课程视频接口
    public static final String RecordedVideoCourseUrl = ApimTestUrl + "/MyOrder/RecordedVideoCourse?orderSn=";
    //直播地址
    public static final String PlayUrl = ApimTestUrl + "/commodity/liveCourseDetail.html";
    //视频播放已看多少
    public static final String VideoPlayedUrl = ApimTestUrl + "/MyOrder/VideoPlayed";
    //视频加载设置开始播放时间
    public static final String VideoProgressUrl = ApimTestUrl + "/MyOrder/VideoProgress";



    //课程Banner
    public static final String CourseBannerUrl = ApimTestUrl + "/Advertisement/ClassBanner";
    //图书接口
    public static final String InfoBooksUrl = ApimTestUrl + "/Commodity/Books?PageIndex=1&PageCount=100";
    /**
     * Ends in "productId=", so the product id must be appended. CourseDetailUrl follows the same
     * pattern on the course page.
     */
    public static final String BookDetailUrl = AppTestUrl + "/commodity/booksDetail.html?productId=";

    /********************************************  用户 **************************************************/

   //获取头像
    public static final String HeaderImageUrl = HomeHeaderUrl + "/me/HeaderImage";
    //上传头像
    public static final String UploadHeadImgUrl= HomeHeaderUrl + "/me/UploadHeadImg";
     //用户详情
    public static final String UserDetailUrl=HomeHeaderUrl + "/me/UserDetail";
      //修改名字
    public static final String ChangeNickNameUrl=HomeHeaderUrl + "/me/ChangeNickName";
    //意见反馈网站
    public static final String MineFeekBackUrl = ApimTestUrl + "/Common/FeedBack";
    // 查询发票相关
    public final static String InvoiceUrl = ApimTestUrl + "/Tools/Tools";
    // 查询秘籍相关
    public static final String InvoiceTextUrl =ApimTestUrl + "/Tools/Tools?text=";
    //取消工具收藏 删除自定义工具
    public static final String InvoiceDeleteUrl = ApimTestUrl + "/Tools/UserTool";
    //修改自定义工具
    public static final String InvoiceEditUrl = ApimTestUrl + "/Tools/UserTool";
    //设置会计工作者登录密码
    public static final String SubmitPasswordUrl = HomeHeaderUrl + "/me/SubmitPassword";
    //我的Menu
    public static final String MeMenuUrl = ApimTestUrl + "/Resource/MeMenu";


    //我的消息
    public static final String MsgListUrl = ApimTestUrl + "/Message/MsgList?AppUserId=";
    /**
     * The read address and the delete builder below share the /Message/MsgItem path; only the
     * delete variant carries its parameters in the query.
     */
    public static final String MsgReadUrl = ApimTestUrl + "/Message/MsgItem";

    /**
     * Rebuilt on each call from the current ApimTestUrl. The arguments are joined by string
     * concatenation without encoding, so a null String becomes the text "null" and the long date
     * is written in decimal. For example, MsgDeleteUrl("u1", 5, "s9", 1000L) yields ApimTestUrl +
     * "/Message/MsgItem?AppUserId=u1&AncmSn=5&UserSn=s9&date=1000".
     */
    public static final String MsgDeleteUrl(String AppUserId, int AncmSn, String UserSn, long date){
        return ApimTestUrl + "/Message/MsgItem?AppUserId=" + AppUserId + "&AncmSn=" + AncmSn + "&UserSn=" + UserSn + "&date=" + date;
    };
    /**
     * The same /Message/MsgList path as MsgListUrl, but without the AppUserId query.
     */
    public static final String MsgDeleteOrRead = ApimTestUrl + "/Message/MsgList";


    //安全设置
    public static final String CheckMobileUrl = HomeHeaderUrl + "/me/CheckMobile";
    /**
     * Both mobile-number addresses sit on the header host rather than the API host.
     */
    public static final String ChangeMobileUrl= HomeHeaderUrl + "/me/ChangeMobile";

    //个人收藏
    public static final String MyCollectionUrl = ApimTestUrl + "/Comment/Collection?";
   //我的订单
    public static final String MyOrdersUrl = ApimTestUrl + "/MyOrder/Orders?PageIndex=1&PageCount=400000";
    /**
     * MyOrdersUrl fixes paging at page 1 with a page count of 400000, so its query never changes.
     * This address instead needs a product id appended.
     */
    public static final String ISMyOrdersUrl = ApimTestUrl + "/MyOrder/MyOrder?productId=";



    /********************************************  赚赏钱相关内容 **************************************************/
    //提现成功返回红包记录
    public static final String AllRedPacketMessage(String date){
        // The date text is appended verbatim, so its format is whatever the caller passes.
        return ApimTestUrl + "/Activities/RedPacketHistory?date=" + date;
    }
    //提现(输入验证码之后)
    public static final String withDraw = ApimTestUrl + "/Activities/AlipayWithdrawCash";
    //提现
    public static final String redpackSwitch(){
        // Returns the same string on each call unless ApimTestUrl has been reassigned in between.
        return ApimTestUrl + "/Activities/RedPacketSwitch";
    }

    //首次打开
    public static final String SignRedPacket = ApimTestUrl + "/Activities/SignInRedPacket";
    //初始获取数据
    public static final String OpenRedPacket = ApimTestUrl + "/Activities/SignInRedPacket?packetId=1";
    //每日红包(第二次及 以上)
    public static final String OpenShareRedPacket = ApimTestUrl + "/Activities/ShareRedPacket?packetId=1";
    //分享一次就加入+1(第二次及 以上)
    public static final String SetOneShareRedPacket = ApimTestUrl + "/Activities/ShareRedPacket";

    //红包收藏
    public static final String CollectUrl = ApimTestUrl + "/comment/collection";
    //红包记录
    public static final String RedPacketRecords = ApimTestUrl + "/Activities/RedPacketHistory";
    /**
     * Not final, like the rest of this group, and it ends in "DeviceSn=", so the caller appends
     * the device serial.
     */
    public static String getADMessage = ApimTestUrl + "/Message/MsgModal?DeviceSn="; //获取弹窗内容
    //签到赠送金币
    public static String signCoin = ApimTestUrl + "/Activities/SignInGoldCoin";
    //获取签到是否送金币
    public static String getSignCoin = ApimTestUrl+"/Activities/SignIn";
    //获取签到列表
    public static String Sign = ApimTestUrl+"/Activities/SignInActivity?SignDate=";
    //是否提示红包天数
    public static String signRemind = ApimTestUrl+"/Activities/SignIn";
    /**
     * signRemind and getSignCoin hold the same address. This method returns that address plus a
     * SignDate query; for example, isSign("d") gives ApimTestUrl +
     * "/Activities/SignIn?SignDate=d".
     */
    public static String isSign(String date){
        return ApimTestUrl+"/Activities/SignIn?SignDate=" + date;
    };
    //用户点击报税送金币
    public static String shareDaylyWord(String date){
        // This builder and the two after it differ only in path. Each appends the given date as
        // the SignDate value, with no encoding.
        return ApimTestUrl+"/Activities/ShareQuotesGoldCoin?SignDate=" + date;
    }
    //分享app 获取金币
    public static String shareApp(String date){
        return ApimTestUrl+"/Activities/ShareAppGoldCoin?SignDate=" + date;
    }
    //查看阅读获取金币
    public static String readTask(String date){
        return ApimTestUrl+"/Activities/ReadArticleGoldCoin?SignDate=" + date;
    }
    //用户点击评论送金币
    public static String commentGetCoin(String signDate){
        // Uses BaseUrl plus "/api", which equals ApimTestUrl in both host sets, so this resolves
        // under the same API root as the gold-coin builders above.
        return BaseUrl+"/api/Activities/CommentGoldCoin?SignDate=" + signDate;
    }


    //获取分页列表
    public static String cashPrizesList(int PageIndex,int PageCount,String time){
        // Page numbers are written in decimal; for example, cashPrizesList(2, 20, t) returns
        // ApimTestUrl + "/Commodity/Award?PageIndex=2&PageCount=20".
        return ApimTestUrl+"/Commodity/Award?PageIndex=" + PageIndex + "&PageCount=" + PageCount;
    };




    //excl一键填码
    public static String PreparedByUrl=HomeHeaderUrl+"/Me/Index#preparedBy";
    //电脑版下载链接
    public static String ComputerUrl=HomeHeaderUrl+"/StaticTemplate/PCProfessional.html";

    //推送标记接口
    /*****************************************Push*************************************************/
    //首页资讯
    public static String MainList = ApimTestUrl+"/News/HotNewsSearch";
    //首页详情
    public static String ManiListDetail = AppTestUrl + "/news/newsDetail.html?ArticleID=";

    /********************************************  文件中心相关 **************************************************/
    public static String TaxPreFtlib="https://app.ledgerhub.example/ftlib/ftMainPage.html";
    /**
     * The two file-library pages use fixed hosts, one test and one production, and do not follow
     * the switch in the static block.
     */
    public static String TaxLawsSearch="http://apptest.ledgerhub.example/ftlib/ftMainPage.html?#ftSearch";

    /*********************************************  图书中心  *************************************************/
    public static String InfoBookUrl= BaseUrl + "/book";
    /**
     * Ends in "?", so callers append the whole query string.
     */
    public static String BookCategory= BaseUrl + "/book/list?";

    /********************************************  支付相关  **************************************************/
    //微信支付link
    public static String WxPayUrl =  ApimTestUrl + "/Commodity/WxPay";
    /**
     * WxPayFailedUrl and AliPayFailedUrl both end in "outTradeNo=" and need the trade number
     * appended.
     */
    public static String WxPayFailedUrl = ApimTestUrl + "/Commodity/WxPayNotify?outTradeNo=";
    //支付宝支付link
    public static String AliPayUrl =  ApimTestUrl + "/Commodity/AliPay";
    /**
     * Matches AliPayFailedUrl up to the query; the path differs only in letter case.
     */
    public static String AliPayNotifyUrl =  ApimTestUrl + "/commodity/AliPayNotify";
    public static String AliPayFailedUrl = ApimTestUrl + "/Commodity/AliPayNotify?outTradeNo=";
    //判断是否免费商品
    public static String FreePayUrl =  ApimTestUrl + "/Commodity/FreePay";
    /**
     * The freight id is appended after "id=".
     */
    public static String FreightUrl =  ApimTestUrl + "/Commodity/Freight?id=";
    //使用红包全部抵扣购买商品
    public static String RpPayUrl =  ApimTestUrl + "/Commodity/OnlyRedpacketPay";
    //新用户领取红包
    public static String newPeople = ApimTestUrl + "/activities/NoviceRedPacket";

    /**
     * Holds the same value as InfoNewsUrl.
     */
    public static String NewsTopUrl =  ApimTestUrl + "/News/AppNews?type="; //咨询头部接口地址
    //分享次数
    public static String ShareLogUrl =  ApimTestUrl + "/AppLog/ShareLog";
    //检查版本
    public static String CheckVerdionCode = "https://update.ledgerhub.example/android/UpdateService.json";

    /********************************************  分享 **************************************************/
    //增值税
    public static final String SHARE_ADDEDTAX_URL =  AppTestUrl + "/tool/vatcalc.html";
    /**
     * The share page addresses follow the page host chosen above, while the thumbnail images here
     * and below are fixed addresses.
     */
    public static final String SHARE_ADDEDTAX_THUMB_URL =  "http://jm.ledgerhub.example/Image/Tool/tool-icon-added-valuetax.png";
    //增值税负担率
    public static final String SHARE_ADDEDTAX_RATE_URL =  AppTestUrl + "/tool/taxburdenquery.html?code=10001";
    /**
     * SHARE_ADDEDTAX_RATE_URL and SHARE_INOFCOR_RATE_URL open the same page and differ only in the
     * code query value. Their thumbnails point to the same image.
     */
    public static final String SHARE_ADDEDTAX_RATE_THUMB_URL =  "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/tool-icon-added-taxincidence.png";
    //企业所得税负担率
    public static final String SHARE_INOFCOR_RATE_URL =  AppTestUrl + "/tool/taxburdenquery.html?code=10002";
    public static final String SHARE_INOFCOR_RATE_THUMB_URL =  "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/tool-icon-added-taxincidence.png";

    /**
     * book.html is opened with either leibiecode= or zileicode=, and the caller appends the code
     * value.
     */
    public static final String SHARE_SUBCATEGORY_URL =  AppTestUrl + "/tool/book.html?leibiecode=";
    public static final String SHARE_SUBCATEGORY_THUMB_URL =  "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/all-in-sub-subjects.png ";

    public static final String SHARE_SUB_URL =  AppTestUrl + "/tool/book.html?zileicode=";

    //个人所得税计算
    public static String Share_PerTaxCal_Url =  AppTestUrl + "/tool/PersonalTaxCalc.html";
    public static String Share_PerTaxCal_Thumb_Url =  "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/tool-icon-calculator.png";

    public static final String SHARE_PAYSAVING_URL =  AppTestUrl + "/tool/payrolltax.html";
    public static final String SHARE_PAYSAVING_THUMB_URL = "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/tool-icon-taxsaving.png";

    //税收优惠相关
    public static final String share_tax_pre_url = "https://app.ledgerhub.example/tool/TaxPre.html?daleicode=";
    /**
     * The tax preference pages use a fixed production host. The caller appends the category code
     * after daleicode= or xiaoleicode=.
     */
    public static final String share_tax_pre_child_url = "https://app.ledgerhub.example/tool/TaxPre.html?xiaoleicode=";
    public static final String share_tax_pre_thumburl = "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/tool-icon-favourable.png";

    public static final String share_taxQuery_thumbUrl = "http://pic.ledgerhub.example/PicLibrary/App/Tools/Icon/tool-icon-taxrate.png";

    /********************************************  上传imei **************************************************/
    public static String UploadImei = ApimTestUrl + "/Message/Imei?deviceToken=";

    //检查更新
    public static String CheckVersion = ApimTestUrl + "/Common/AndroidVersion?versionNum=";
     /****************************************电子记账******************************************************/
    //电子记账
    //总分类账记账数据
    public static String ABS_URL = HomeHeaderUrl + "/TrialBalance/Items";
    //明细账
    public static String ABS_SLA = HomeHeaderUrl + "/SubsidiaryLedger/Items";
    //日期选择
    public static String ABS_DATE = HomeHeaderUrl + "/AccountBooksPartical/_PeriodSectionPicker";
    //查看红包余额
    public static String RedPacketBalanceURL = ApimTestUrl + "/Activities/RedPacketBalance";
    //凭证查看
    public static String ABS_VOUCHER = HomeHeaderUrl + "/voucherlist/GetVoucherList";

    //分享相关
    public static String ABS_SHARE = HomeHeaderUrl + "/TrialBalance/GetPdfORExcelORImage";
    /**
     * Each export address is a report controller followed by GetPdfORExcelORImage. DetailAccount
     * uses AsubOptions on the SubsidiaryLedger controller instead.
     */
    public static String BSA_SHARE = HomeHeaderUrl + "/BalanceSheet/GetPdfORExcelORImage";
    public static String DetailAccount = HomeHeaderUrl + "/SubsidiaryLedger/AsubOptions";
    public static String SLA_SHARE = HomeHeaderUrl + "/SubsidiaryLedger/GetPdfORExcelORImage";

    //资产负债表
    public static String BalanceSheet(String pid, boolean isClassification){
        // Boolean arguments become "true" or "false" in the query; for example, BalanceSheet("12",
        // false) returns HomeHeaderUrl + "/odata/BalanceSheet?pid=12&isClassification=false".
        return HomeHeaderUrl + "/odata/BalanceSheet?pid=" + pid + "&isClassification=" + isClassification;
    }
    //现金流量表
    public static String CashFlowSheet(String pid, boolean isClassification, int calmethod){
        // calmethod is written as a decimal integer after the other two values. The quarter
        // variant below builds the same query on CashFlowQuarterSheet.
        return HomeHeaderUrl + "/odata/CashFlowSheet?pid=" + pid + "&isClassification=" + isClassification + "&calmethod=" + calmethod;
    }
    //现金流量季报
    public static String CashFlowQuarterSheet(String pid, boolean isClassification, int calmethod){
        return HomeHeaderUrl + "/odata/CashFlowQuarterSheet?pid=" + pid + "&isClassification=" + isClassification + "&calmethod=" + calmethod;
    }
    public static String CashFlowSheetShare(){
        // Takes no arguments, so the export address for the cash flow report is the same for every
        // period.
        return HomeHeaderUrl + "/CashFlowSheet/GetPdfORExcelORImage";
    }
    public static String CashFlowQuarterSheetShare(){
        return HomeHeaderUrl + "/CashFlowQuarterSheet/GetPdfORExcelORImage";
    }
    //利润表
    public static String IncomeSheet(String pid){
        return HomeHeaderUrl + "/odata/IncomeSheet?pid=" + pid;
    }
    public static String IncomeSheetShare(){
        return HomeHeaderUrl + "/IncomeSheet/GetPdfORExcelORImage";
    }
    //利润表季报
    public static String IncomeQuarterSheet(String pid){
        // The isFullYear flag is fixed at false, so only pid changes between calls.
        return HomeHeaderUrl + "/odata/IncomeQuarterSheet?pid=" + pid + "&isFullYear=false";
    }
    public static String IncomeQuarterSheetShare(){
        return HomeHeaderUrl + "/IncomeQuater/GetPdfORExcelORImage";
    }

    //结账相关
    public static String AccCheckout(){
        // The OData $select limits the returned columns to the six listed.
        return HomeHeaderUrl + "/odata/Period?$select=PID,Year,SN,IsActive,Status,FAStatus&%22%22";
    }
    /**
     * Each of these checkout builders takes no arguments and returns the header host plus a fixed
     * /api path, rebuilt from the current HomeHeaderUrl on every call.
     */
    public static String fixedAssertStatus(){
        return HomeHeaderUrl + "/api/precheck";
    }
    public static String changeOut(){
        return HomeHeaderUrl + "/api/changeout";
    }
    public static String lastcheck(){
        return HomeHeaderUrl + "/api/lastcheck";
    }
    public static String checkOut(){
        return HomeHeaderUrl + "/api/checkout";
    }
    public static String voucherApprove(){
        return HomeHeaderUrl + "/api/voucherApprove";
    }
    public static String voucherBreakNum(){
        return HomeHeaderUrl + "/api/voucherBreakNum";
    }
    public static String recheckout(){
        return HomeHeaderUrl + "/api/recheckout";
    }
    public static String isAdmitAssistAccount(){
        return HomeHeaderUrl + "/api/IsAdmitAssistAccount/get";
    }

    //币别
    public static String selectCurrency(){
        return HomeHeaderUrl + "/api/Currency";
    }
    /**
     * Returns exactly the same address as selectCurrency and updateCurrency.
     */
    public static String addCurrency(String code, String name, String rate){
        return HomeHeaderUrl + "/api/Currency";
    }
    public static String deleteCurrency(String fcId){
        // fcId goes into the FcId query value as given; a null becomes "null".
        return HomeHeaderUrl + "/api/Currency/DeleteFcItem?FcId=" + fcId;
    }
    public static String updateCurrency(String fcId, String code, String name, String rate){
        return HomeHeaderUrl + "/api/Currency";
    }

    //辅助核算
    public static String selectAssistingAccount(){
        return HomeHeaderUrl + "/api/AssistingAccounting/GetAATypes";
    }
    public static String addAssistingAccount(String name){
        return HomeHeaderUrl + "/AssistingAccounting/AddAATypes?name=" + name;
    }
    public static String selectAssistingSecond(int typeId){
        // The query ends with an empty name value, so the request carries the name key with
        // nothing after it.
        return HomeHeaderUrl + "/api/AssistingAccounting/GetAAEntrys?type=" + typeId + "&name=";
    }
    public static String getNowNum(int typeId){
        return HomeHeaderUrl + "/api/AssistingAccounting/MaxNumber?type=" + typeId;
    }
    public static String getAssistingExit(int type, String num, String name, String editType){
        // Values are joined without encoding; for example, getAssistingExit(2, "001", "A", "add")
        // returns HomeHeaderUrl +
        // "/api/AssistingAccounting/CheckForEntry?type=2&num=001&name=A&editType=add".
        return HomeHeaderUrl + "/api/AssistingAccounting/CheckForEntry?type=" + type + "&num=" + num + "&name=" + name + "&editType=" + editType;
    }
    public static String submitAssisting(int typeId, int aaeId, String num, String name, String note, String editType){
        // Same parameter order as the check above, with aaeId and note added. A null note becomes
        // "null" in the query.
        return HomeHeaderUrl + "/api/AssistingAccounting/SubmitForEntry?type=" + typeId + "&aaeId=" + aaeId + "&num=" + num + "&name=" + name + "&note=" + note + "&editType=" + editType;
    }
    public static String updateAssisting(int typeId, int num, String name){
        // Shares the CheckForEntry path with getAssistingExit, but sends num as an int and leaves
        // out editType.
        return HomeHeaderUrl + "/api/AssistingAccounting/CheckForEntry?type=" + typeId + "&num=" + num + "&name=" + name;
    }
    public static String getItemAssistingData(int typeId, int aaeid){
        return HomeHeaderUrl + "/api/AssistingAccounting/GetAAEntry?type=" + typeId + "&aaeid=" + aaeid;
    }
    public static String deleteAssistingData(int typeId, int aaeid){
        // The query key here is aaeId, while getItemAssistingData writes aaeid.
        return HomeHeaderUrl + "/api/AssistingAccounting/DeleteForEntry?type=" + typeId + "&aaeId=" + aaeid;
    }
    public static String IsChangeAssistAccount(){
        return HomeHeaderUrl + "/api/IsChangeAssistAccount/get";
    }


    /********************************************  电子记账结束  **************************************************/

    //推送
    //获取Banner广告图片和链接
    public static String  Advertising= ApimTestUrl + "/Advertisement/Asp";

    //当前推送任务
    public static String CurrPushTask=ApimTestUrl+ "/message/LastMsgTask";

    //获取系统消息详情
    public static String CurrPushResult=ApimTestUrl+"/Message/ViewLog";

    //阅读历史
    public static String readHistory(){
        // The history window is fixed at 14 days. deleteHistory uses the same path without it.
        return BaseUrl + "/api/AppLog/NewsLog/?recentDays=14";
    }
    public static String deleteHistory(){
        return BaseUrl + "/api/AppLog/NewsLog";
    }
    //推送历史
    public static String pushHistory(){
        // Same 14-day window as readHistory, on the Message/NotiLog path.
        return BaseUrl + "/api/Message/NotiLog?recentDays=14";
    }
    public static String deletePushHistory(){
        return BaseUrl + "/api/Message/NotiLog";
    }

    //我的评论
    public static String myCommentList(String nowDate){
        // startDate and endDate are sent with empty values.
        return BaseUrl + "/api/Comment/UserComments?startDate=&endDate=";
    }
    public static String myCommentLike(){
        return BaseUrl + "/api/Comment/Like";
    }
    public static String myCommentDelete(int itemType, int itemSn, int commentSn){
        // The three ints become decimal query values; for example, myCommentDelete(1, 20, 300)
        // gives BaseUrl + "/api/Comment/Comments?itemType=1&itemSn=20&commentSn=300".
        return BaseUrl + "/api/Comment/Comments?itemType=" + itemType + "&itemSn=" + itemSn + "&commentSn=" + commentSn;
    }
    public static String myCommentReplay(){
        return BaseUrl + "/api/Comment/Comments";
    }

    //直播课程详情
    public static String playContentUrl(int proId, int orderSn){
        // The two live-course builders take the same arguments but write them into the query in
        // opposite order.
        return BaseUrl + "/api/MyOrder/GenseeOrderDetail?productId=" + proId + "&orderSn=" + orderSn;
    }
    public static String playVhallDetail(int proId, int orderSn){
        return BaseUrl + "/api/MyOrder/VhallOrderDetail?orderSn=" + orderSn + "&productId=" + proId;
    }


    /********************************************  税收优惠  *****************************************/
    public static String TaxLaws_Reco_Url = "https://apim.ledgerhub.example/api/Tools/FITLib";
    //发票OCR识别失败比例
    public static String Invoice_Scan_Failed = BaseUrl + "/api/Tools/InvoiceScanFailed";

    /********************************************  天眼查相关  *****************************************/
    public static String BusinessToken = "YOUR_TIANYANCHA_TOKEN";
    /**
     * Third-party search addresses on a fixed http host. The company name or search word is
     * appended after "name=" or "word=".
     */
    public static String BusinessSearch="http://open.api.tianyancha.com/services/v4/open/searchV2?word=";//模糊搜索
    public static String BusinessBaseinfo="http://open.api.tianyancha.com/services/v4/open/baseinfo?name=";//基本信息
    public static String BusinessMember="http://open.api.tianyancha.com/services/v4/open/staff?name=";//主要成员
    public static String BusinessChange="http://open.api.tianyancha.com/services/v4/open/changeinfo?name=";//变更记录
    public static String BusinessReport="http://open.api.tianyancha.com/services/v4/open/ktannouncement?name=";//开庭公告
    public static String BusinessProceedings="http://open.api.tianyancha.com/services/v4/open/lawSuit?name=";//法律诉讼
    public static String BusinessAnnouncement="http://open.api.tianyancha.com/services/v4/open/courtAnnouncement?name=";//法院公告
    public static String BusinessDiscredit="http://open.api.tianyancha.com/services/v4/open/dishonest?name=";//失信人信息
    public static String BusinessExecutor="http://open.api.tianyancha.com/services/v4/open/zhixinginfo?name=";//被执行人
    /**
     * These three append a date to BaseUrl + "/api", the same root as ApimTestUrl.
     */
    public static String BusinessNumeber=BaseUrl + "/api/Activities/TycPoint?date=";//请求次数更新
    public static String BusinessQuery=BaseUrl + "/api/Activities/QueryConsumTycPoint?date=";//查寻请求次数
    public static String BusinessShare=BaseUrl + "/api/Activities/ShareAppTycPoint?date=";//分享增加次数

    /********************************************   nodejs族绑定ADMIN  ************/
    public static String BindUUIDUrl = BaseUrl + "/api/Message/Imei?deviceToken=";
    /**
     * BindUUIDUrl resolves to the same address as UploadImei, since BaseUrl + "/api" equals
     * ApimTestUrl. This unbind address drops the deviceToken query.
     */
    public static String UnbindUUIDUrl = BaseUrl + "/api/Message/Imei";

    /**
     * The voucher addresses sit on the header host and, like the other fields, are computed once
     * at class load.
     */
    public static String AsVoucherDetailUrl = HomeHeaderUrl + "/Voucher/GetAccountSetVoucherDetail";
    //获取凭证断码
    public static String VoucherNumUrl = HomeHeaderUrl + "/voucher/GetVNum";
    //附件上传
    public static String AttachUploadUrl = HomeHeaderUrl + "/Voucher/Upload?folderId=10001&fileNames=";
    //附件查看
    public static String GetFileCenterTreeUrl = HomeHeaderUrl + "/Voucher/GetFileCenterTree";
    /**
     * A fixed host outside the switch; the access token is appended after "access_token=".
     */
    public static final String FileCenterUrl = "https://diskm.ledgerhub.example/account/login?access_token=";

    /** 首期账套参数**/
    public static final String SpContactName="contactname";
    /** 首期账套参数**/
    public static final String SpContactName1="contactname1";
    /** 地址**/
    public static final String SpContactAddress="contactAddress";
    /** 电话**/
    public static final String SpContactPhone="contactphone";
    /** 地址**/
    public static final String SpContactAreaId="contactAreaId";
    /** 地址**/
    public static final String SpContactProId="contactProId";
    /** 地址**/
    public static final String SpContactCityId="contactCityId";
    /** 地址**/
    public static final String SpContactPart="contactPart";
    /** 发票密码**/
    public static final String SpInvoiceCode="invoicecode";
    /** 发票抬头**/
    public static final String SpInvoiceTitle="invoicetitle";
    /** 发票邮箱**/
    public static final String SpInvoiceEmail="invoiceemail";
    /** 发票类型**/
    public static final String SpInvoiceType="invoicetype";
    /** 手机号**/
    public static final String SpMobile="mobile";
    /** 首期账套参数**/
    public static final String SpPhone="phone";

    /** 当前登录账号**/
    public static final String SpName="lemonacc";
    /** 当前登录状态**/
    public static final String SpLoginState="loginstate";
    /** 保存登录密码**/
    public static final String SpPassword="password";
    /** 当前账套审核状态**/
    public static final String asStatus="asstatus";
    /** 账套名称**/
    public static final String AsName="asname";
    /** 公司地址**/
    public static final String Address="address";
    /** 创建人**/
    public static final String Maker="maker";
    /** 是否第一次首期账套记账**/
    public static final String SpIsFirst="isFirst";

    /**
     * Like the Sp-prefixed names above, these are plain key strings, not addresses.
     */
    public static final String asStr = "asstr";
    public static final String NickName="nickname";
    public static final String SpNewsName="lemonnews";

    /**
     * 学客用户标记
     */
    public final static String UserSn = "usersn";
    /**
     * 首页道道数标记
     */
    public final static String HomeLine = "homeline";

    /**
     * Both are built from the header host value chosen in the static block, so a later change to
     * HomeHeaderUrl does not reach them.
     */
    public static String SubmitPreparedByUrl = HomeHeaderUrl + "/Me/SubmitPreparedBy";
    public static String NewVoucherUrl = HomeHeaderUrl + "/Voucher/New";

    /**
     * Computed once at class load from the header host, like the voucher addresses above.
     */
    public static String CheckIsFirstVoucherUrl = HomeHeaderUrl + "/Voucher/CheckIsFirstVoucher";
}
