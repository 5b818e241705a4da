/*
 * Holds the app's shared keys, codes and fixed texts: string keys for saved settings and for data
 * passed between screens, small int codes that mark where a screen was opened from or what kind of
 * item it shows, and user-facing texts for dialogs and share messages. Every member is a public
 * static field with no methods, so other classes read the values directly as Constants fields.
 * Several fields are not final, so they also act as process-wide values that can be changed at
 * runtime.
 */
package com.oblarel.NewCloudApp.tools;

/**
 * 全局常量
 */
public class Constants {

	/**
	 * Not final, so this is a process-wide value that starts at 0 and that any class may
	 * overwrite; each reader gets the last value written.
	 */
	public static int BusinessNumber = 0;
	public static final String UUID = "UUID";// 存在SharedReferences文件中uuid的key
	public static final String LoginFrom = "loginfrom";// 统计登录来源
	public static final String SignIn = "signin";
	public static final String MyOrders = "myorders";
	public static final String MyRedpackets = "myredpackets";

	public static final String FeekBack = "feekback";// 意见反馈
	public static final String Invoice = "invoice";// 判断是否从发票过来
	public static final String WEB_TITLESTYLE = "titlestyle";// webview页面中的标题样式

	// 保存登录时的标签状态
	public static final String HAS_LOGIN = "has_login";
	/**
	 * HAS_LOGIN, HAS_REGISTER and HAS_LOGOUT are three separate key strings, so each state is
	 * stored and read on its own rather than as one combined value.
	 */
	public static final String HAS_REGISTER = "has_register";
	public static final String HAS_LOGOUT = "has_logout";
	// 极光推送别名key
	public static final String JPSUH_AlIAS_STATE = "jpush_alias_state";
	public static final String HAS_IMEI = "has_imei";
	public static final String HW_PUSH_TOKEN = "hw_push_token";
	/**
	 * The origin codes 1 to 3 are distinct only within this group, because the MAIN_, TYPE_ and
	 * STYLE_ groups reuse the same numbers; compare a value only against codes from its own group.
	 */
	public static final int FROM_ORDERLIST = 1;// 我的订单列表
	public static final int FROM_COURSELIST = 2;// 课程全部列表
	public static final int FROM_SCAN = 3;// 扫描
	public static final String API_ISTEST = "api_istest";
	// 极光推送,设置标签的别名
	public static final String ALIAS = "testPush";

	// 首页的处理标识位
	public static final int MAIN_HOME = 1;
	public static final int MAIN_TOOLS = 2;
	public static final int MAIN_INFO = 3;
	public static final int MAIN_MINE = 4;


	// 书籍与课程分类
	public static final int MAIN_STUDY = 5;// 课程
	/**
	 * These numbers continue after MAIN_MINE (4), so the codes 1 to 7 stay distinct from each
	 * other.
	 */
	public static final int Main_Study_Course = 6;// 课程
	public static final int Main_Study_Book = 7;// 书籍

	public static final String ALL = "所有";

	// 主页的消息类型
	public static final String MAIN_PAGE = "main_page";
	// 资讯的消息类型
	public static final String INFO_PAGE = "info_page";

	// 压缩后的图片放在该文件夹里
	public static final String FOLDER_ICON_NAME = "icon";

	public static final String LOG_STATE = "log_state";

	// 页面跳转key值
	public static final String HOME_TAG = "home_tag";// 首页
	public static final String INFO_TAG = "info_tag";// 资讯
	public static final String TOOLS_TAG = "tools_tag";// 工具
	public static final String STUDY_TAG = "study_tag";// 学习
	public static final String MINE_TAG = "mine_tag";// 我的

	/**
	 * 课程/资讯 类型
	 */
	public static final int TYPE_INFO = 1;// 资讯
	/**
	 * The item-type codes 1 to 3 clash numerically with the FROM_ and MAIN_ codes, so they only
	 * make sense within their own group.
	 */
	public static final int TYPE_COURSE = 2;// 课程
	public static final int TYPE_BOOK = 3;// 书籍

	// 内置的增值税和消费税税率的JSON文件key值
	public static String ADDED_TAX_RATE_JSON = "addedTaxRate";
	/**
	 * By name, each tax-rate JSON key has an int code of its own: 10 goes with addedTaxRate and 11
	 * with inofcorTaxRate, which keeps them clear of the 1-to-7 codes.
	 */
	public static final int ADDED_TAX = 10;
	public static String INOFCOR_TAX_RATE_JSON = "inofcorTaxRate";
	public static final int INOFCOR_TAX = 11;

	// 传递数据给新闻详情页key值
	public static String CATEGORY = "category";
	public static String EXTRE_SUB = "sub";

	// 保存sheredPrefrence里面的数据key值
	public static String newVersion = "newVersion";
	/**
	 * The key string is openData, not openDate. Renaming the field has no effect on storage, but
	 * changing the string changes which saved entry is read.
	 */
	public static String openDate = "openData";
	// 已经登陆的情况下，注销后显示登录界面的天数
	public static String logoutActivityDays = "logoutActivityDays";
	public static String hasShowRegister = "hasShowRegister";
	public static String versionName = "versionName";

	// 税务查询数据保存
	public static String taxQueryItem = "taxQueryItem";
	public static String taxOtherItem = "taxOtherItem";
	public static String taxPersonItem = "taxPersonItem";
	public static String errorCode = "errorCode";
	public static String errorMsg = "errorMsg";

	// 税收优惠实体类json串
	public static String taxPre = "taxPre";
	public static String taxPreChild = "taxPreChild";


	// 扫一扫声明框
	public static String scanDeclareContent = "本工具是利用扫描发票上的二维码，通过税局网站查询发票信息，旨在帮助广大财务人员简化发票查验工作，目前只支持增值税发票查验，您在查验过程中，可能会遇到以下几种情况：";

	// 保存轮播图的图片地址key
	public static String imageUrls = "imageUrls";
	public static String imageIndex = "imageIndex";
	// 存储启动时间/次数key
	public static String launchTime = "launchTime";
	public static String launchTimes = "launchTimes";

	/** 税收优惠政策描述 */
	// 出租房
	public static String discountsLeaseLaw = "优惠政策：对于个人按市场价格出租的居民住房取得的财产租赁收入，自2001年1月1日起暂按10%的税率征收";
	// 股息
	public static String discountsInstLaw = "优惠政策：对于个人取得的股票，持有期限在1个月以内（含1个月）的，其股息红利所得全额计入应纳税所得额（税负为20%）；持股期限在1个月以上至1年（含1年）的，暂减按50%计入应纳税所得额（税负为10%）；持股期限超过1年的，暂减按25%计入应纳税所得额（税负为5%）。";

	/** 广告页面的跳转类型 */
	public static String AdId = "adId";
	/**
	 * Keys are case-sensitive, and AdLink's value is capitalised while adId's is not, so use these
	 * fields rather than retyping the literals.
	 */
	public static String AdLink = "AdLink";

	/**
	 * The key string is just the word Type, which is shorter than the field name suggests.
	 */
	public static String ScanType = "Type";// 扫码
	public static String TypeInvoice = "TypeInvoice";
	public static String TypeScan = "TypeScan";

	// 从会计课分类传递数据给书籍页面需要的key
	public static String BookData = "BookData";
	public static String BookCategoryId = "BookCategoryId";
	public static String BookCategoryName = "BookCategoryName";

	// 个税计算分享信息key
	public static String Share_PerTaxCal_Title = "太棒了，这个【个税计算器】超好用，快来试试吧";
	public static String Share_PerTaxCal_Desc = "超方便！下载柠檬云记账APP，还有更多实用财务工具，让你工作更轻松！";

	public static String Week_Of_Year = "week_of_year";

	// 数据库
	public static String RealmName = ".realm";
	/**
	 * RealmVersion is not final and starts at 1, so any class can change it at runtime.
	 */
	public static int RealmVersion = 1;

	public static String Empty = "暂无";

	// 从推送跳转来的广告页面上保存信息使用到的key
	public static String LastCurrPush = "LastCurrPush";

	// 通知设置
	public static String PushSwitch = "pushswitch";// 开关
	public static String LoginPush = "loginpush";// 登陆
	// 标签
	public static String CourseDetail = "coursedetail";// 课程保存
	public static String CourseDetailModifide = "coursedetailmodifide";// 课程更新
	public static String BookDetail = "bookdetail";// 书籍保存
	public static String BookDetailModifide = "bookdetailmodifide";// 书籍更新

	/**
	 * This field is not final and starts at 0, so like BusinessNumber it is shared, mutable state.
	 */
	public static int PushType = 0;

	/**
	 * This int differs from the String SignIn only in letter case; the two are unrelated fields of
	 * different types.
	 */
	public static final int signIn = 600;
	public static final String SHARE_ADDEDTAX_TITLE = "太棒了，这个【增值税计算器】超好用，快来试试吧！";
	/**
	 * The same description text is repeated word for word in several share constants. Each is a
	 * separate literal, so editing one leaves the others unchanged.
	 */
	public static final String SHARE_ADDEDTAX_DESC = "超方便！下载柠檬云记账APP，还有更多实用财务工具，让你工作更轻松！";

	public static final String SHARE_ADDEDTAX_RATE_TITLE = "太棒了，这个【税负参考】超好用，快来试试吧！";

	public static final String SHARE_SUBCATEGORY_TITLE = "太棒了，这个【分录大全】超好用，快来试试吧！";
	public static final String SHARE_SUBCATEGORY_DESC = "超方便！下载柠檬云记账APP，还有更多实用财务工具，让你工作更轻松！";

	public static final String share_taxQuery_title = "太棒了，这个【税率查询】超好用，快来试试吧！";
	public static final String share_taxQuery_desc = "超方便！下载柠檬云记账APP，还有更多实用财务工具，让你工作更轻松！";
	public static final String tax_pre_title = "太棒了，这个【税收优惠】超好用，快来试试吧！";
	public static final String tax_pre_descr = "超方便！下载柠檬云记账APP，还有更多实用财务工具，让你工作更轻松！";
	public static final String tax_pay_saving_title = "太棒了，这个【工薪节税器】超好用，快来试试吧！";

	/**
	 * The web style codes 1 to 3 form their own group, separate from the other small int codes.
	 */
	public static final int STYLE_ONLY_TITLE = 1;// web样式：隐藏分享按钮
	public static final int STYLE_SHARE = 2;// web样式：显示分享按钮
	public static final int STYLE_QQ = 3;// QQ 加群
}
