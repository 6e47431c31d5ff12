/*
 * Central table of the app's REST endpoint URLs. Seven mutable base URLs (http, http3, http5,
 * http7, http9, http10, http11) get declared defaults. A static block then picks one environment
 * branch and overwrites them. Each endpoint constant below is built by joining one base with a
 * versioned path while the class is being initialized. Java runs static field initializers and
 * static blocks in source order, so the bases are set first, then the switch runs, then every
 * endpoint is concatenated from the bases as they stand after the switch.
 */
package cn.selletia.heartsafetymerchant.httputils;

import cn.selletia.heartsafetymerchant.R;

/**
 * Every member is static, so values are read as Constants.name. Reading imgHttp or isDebug does
 * not trigger class initialization, because those are compile-time constants that get inlined.
 * Reading any other field, including the endpoint strings and color, runs the whole initializer,
 * switch included.
 */
public class Constants {

    /**
     * These bases are non-final, so none of the endpoint strings built from them is a compile-time
     * constant; each is computed once during class initialization. Assigning a new value to, say,
     * http10 at runtime afterwards changes no endpoint that has already been built. The declared
     * values are identical to the ones case "1" assigns.
     */
    public static String
            http = "https://www.foodsafety.example/",
            http3 = "https://file.filehost.example/",
            http5 = "https://cloud.foodsafety.example/farm-cust/",
            http7 = "https://cloud.foodsafety.example/",
            http9 = "https://cloud.foodsafety.example/farm-marketApp/",
            http10 = "https://cloud.foodsafety.example/farm-merchantApp/",
            http11 = "https://cloud.foodsafety.example/farm-inventory/";
    /**
     * This value is final and initialized with a literal, so the compiler inlines it into every
     * class that reads it. It has no trailing slash, and the static block never touches it, so it
     * stays on this host whichever environment branch is selected.
     */
    public static final String imgHttp = "https://www.foodsafety.example";
    /**
     * Because this is a final boolean initialized with a literal, it is a compile-time constant.
     * Any class reading it receives the value true baked in at compile time, so changing it needs
     * those readers recompiled.
     */
    public final static boolean isDebug = true;
    static {
        // The switch runs on a fixed literal, so the same branch is taken on every run; changing
        // environment means editing this literal. There is no default branch, so a literal
        // matching no case leaves all seven bases at their declared values. This block must stay
        // above the endpoint declarations; if it were moved below them, every endpoint would be
        // built from the declared defaults.
        switch ("1") {
            // This branch reassigns all seven bases, http11 included. The base http moves to its
            // own old-API host, while the other six move under one shared API host.
            case "3":
                //测试环境
                http = "https://oldapitest.foodsafety.example/";
                http3 = "https://api.marketplatform.example/file/";
                http5 = "https://api.marketplatform.example/farm-cust/";
                // In every branch, http5, http9, http10 and http11 are this root plus one service
                // segment. That is why updateApk, written as http7 + "farm-marketApp/…", reaches
                // the same service as the http9-based endpoints in each environment.
                http7 = "https://api.marketplatform.example/";
                http9 = "https://api.marketplatform.example/farm-marketApp/";
                http10 = "https://api.marketplatform.example/farm-merchantApp/";
                http11 = "https://api.marketplatform.example/farm-inventory/";
                // Without this break, control would fall through into case "2" and then case "1",
                // and the bases would end on the production values.
                break;
            // This branch has the same shape as case "3", but on the apiprod host. Its http value
            // is the same old-API host that case "3" uses.
            case "2":
                //预发布环境
                http = "https://oldapitest.foodsafety.example/";
                http3 = "https://apiprod.marketplatform.example/file/";
                http5 = "https://apiprod.marketplatform.example/farm-cust/";
                http7 = "https://apiprod.marketplatform.example/";
                http9 = "https://apiprod.marketplatform.example/farm-marketApp/";
                http10 = "https://apiprod.marketplatform.example/farm-merchantApp/";
                http11 = "https://apiprod.marketplatform.example/farm-inventory/";
                // Without this break, this branch would fall through into case "1" and be
                // overwritten by its values.
                break;
            case "1":
                //生产环境
                http = "https://www.foodsafety.example/";
                http3 = "https://file.filehost.example/";
                http5 = "https://cloud.foodsafety.example/farm-cust/";
                http7 = "https://cloud.foodsafety.example/";
                http9 = "https://cloud.foodsafety.example/farm-marketApp/";
                http10 = "https://cloud.foodsafety.example/farm-merchantApp/";
                break;
        }
    }
    // 注册获取验证码
    public static final String sendcode = http10 + "v2/app/sendcode";
    // 重置密码获取验证码
    public static final String resetPwdSendcode = http10 + "v2/app/resetPwd/sendCode";
    // 重置密码
    public static final String resetPwd = http10 + "v2/app/resetPwd";
    // 获取用户角色身份
    public static final String roles = http10 + "v2/app/roles";
    // 验证码登录
    public static final String loginV2 = http10 + "v2/app/login";
    //密码登录
    public static final String login = http10 + "v2/app/loginByCode";
    // 获取人员市场列表  获取token
    public static final String userMarket =  http10 + "v3/app/userMarket/list";
    // 扫码完成
    public static final String updRadio =  http10 + "v1/app/merchant/updRadio";
    // 获取升级更新
    public static final String updateApk = http7 + "farm-marketApp/v3/sys/update/lastVersion";
    // 上传图片
    public static final String uploadImg = http3 + "v3/image/upload";
    // 上传文件
    public static final String uploadFile = http3 + "v3/file/upload";
    // 刷新token
    public static final String refreshToken = http10 + "v1/app/refreshToken";
    // 首页信息
    public static final String checkHome =  http10 +"v1/app/patrol/info";
    // 获取签到信息
    public static final String checkQRInfo =  http +"appPatrol/backPlaceName";

    // 信息员签到
    public static final String checkSignIn =  http +"appPatrol/register";
    // 信息员巡查项目
    public static final String checkpro =  http +"appPatrol/patrolProject";
    // 信息员签退
    public static final String checkOut =  http +"appPatrol/checkOutPatrol";
    // 已读
    public static final String isCheck = http + "appPatrol/updMsgFlag";
    // 中奖记录二维码获取
    public static final String repertoryNumber = http + "appLuckdraw/remainStock";
    // 扫码开箱
    public static final String openLock = http + "appLuckdraw/openLocker";
    // 扫码放箱
    public static final String closeLock = http + "appLuckdraw/addStock";
    // 巡查店铺
    public static final String getStore = http + "appPatrol/merchantList";
    // 巡查分级
    public static final String getGrade = http + "appPatrol/evaluationTypeList";
    
    ///////////// 新巡查  福建 ////  
    // 信息员市场列表
    public static final String userMarkets2 =  http10+ "v3/patrol/listMarket";
    // 信息员巡查
    public static final String addPatrolRecord = http10 + "v3/patrol/addPatrolRecord";
    // 获取地址
    public static final String place = http10 + "v3/patrol/place";
    // 巡查明细项目
    public static final String getRecordItemPoints = http10 + "v3/patrol/getRecordItemPoints";
    // 获取店铺设备
    public static final String queryMerchantDevice = http10 + "v3/patrol/repair/queryMerchantDevice";
    // 获取公共设备
    public static final String queryDevice = http10 + "v3/patrol/repair/queryPubDevice";
    // 获取报修列表
    public static final String queryRepairRecord = http10 + "v3/patrol/repair/queryRepairRecord";
    // 添加报修
    public static final String addRepairRecord = http10 + "v3/patrol/repair/addRepairRecord";
    // 修改报修
    public static final String modRepairRecord = http10 + "v3/patrol/repair/modRepairRecord";
  // 取消报修
    public static final String cancelRepairRecord = http10 + "v3/patrol/repair/cancelRepairRecord";
    // 获取路径
    public static final String getRoute = http10 + "v3/patrol/getRoute";
    // 路由第一个
    public static final String getFirstPage = http10 + "v3/patrol/getFirstPage";
    // 信息员打分模板
    public static final String template =  http5 + "v3/evaluate/template/line/list";
    // 查看评级信息
    public static final String enableGet =  http5 + "v3/deposit/enable/get";
    // 获取评级信息
    public static final String getMercantEvaluation = http10 + "v3/patrol/getMercantEvaluation";
    // 根据条码获取商户信息
    public static final String getMerchantInfo =  http10 + "v3/patrol/getMerchantInfo";
    // 提交成绩
    public static final String addMercantEvaluation = http10 + "v3/patrol/addMercantEvaluation";


    // 登录
    public static final String login1 = http5 + "v1/login";

    // 获取商户列表self
    public static final String MerchantsInfo = http5 + "v1/app/merchantComment/market/MerchantsInfo";
    // 经营户评分
    public static final String MerchantInfo =  http5 + "v1/app/merchantComment/market/MerchantInfo";

    // 获取人员市场列表  获取token
    public static final String userMarkets =  http9 + "v1/app/market/listMarket";
    // 更新当前登录用户当前选择的市场
    public static final String updCurrentMarket = http5 + "v1/app/market/updCurrentMarket";
    // 首页信息
    public static final String home = http5 + "v1/app/market/home";
    // 巡查记录
    public static final String patrolList = http5 + "v1/app/market/patrolList";
    // 报修记录
    public static final String repairReport = http5 + "v1/app/market/repairReport";
    // 报修处理
    public static final String repairUpd = http5 + "v1/app/market/repairUpd";
    // 获取市场信息
    public static final String marketInfo = http5 + "v1/app/market/marketInfo";
    // 修改市场信息
    public static final String marketUpd = http5 + "v1/app/market/marketUpd";
    // 获取经营分类
    public static final String merchantAreaType = http5 + "v1/app/market/merchantAreaType";
    // 获取经营户列表
    public static final String merchantList = http5 + "v1/app/market/merchantList";
    // 获取经营户详细信息
    public static final String merchantInfo = http5 + "v1/app/market/merchantInfo";
    // 更新经营户信息
    public static final String merchantUpd = http5 + "v1/app/market/merchantUpd";
    // 交易总览
    public static final String tradeOverview = http5 + "v1/app/market/tradeOverview";
    // 经营户统计列表
    public static final String tradeList = http5 + "v1/app/market/tradeList";
    // 下级经营户列表
    public static final String merchantDownList = http5 + "v1/app/market/merchantDownList";
    // 经营户交易详情
    public static final String tradeInfo = http5 + "v1/app/market/tradeInfo";
    // 订单店铺明细
    // order_id
    public static final String orderShopDetails= http5 + "v1/app/market/orderShopDetails";
    // 检测台账查询
    public static final String marketBookAndTest = http5 + "v1/app/market/marketBookAndTest";
    // 交易流水
    public static final String marketTrade = http5 + "v1/app/market/marketTrade";
    // 流量
    public static final String marketFlow = http5 + "v1/app/market/marketFlow";

    // 采集频率
    @Deprecated
    public static final String tradeAmt  =  http9 + "v1/app/market/tradeAmt/query";
    // 采集频率新增
    @Deprecated
    public static final String tradeAmtIns  =  http9 + "v1/app/market/tradeAmt/ins";
    // 交易频率同步
    @Deprecated
    public static final String tradeAmtSync  =  http9 + "v1/app/market/tradeAmt/sync";
    // 交易频率启用禁用
    @Deprecated
    public static final String tradeAmtEnable  =  http9 + "v1/app/market/tradeAmt/enable";


    //检测项目
    public static final String testcfg = http9 + "v1/app/market/testResult/cfg/get";
    // 检测项目查询
    public static final String testManage = http9 + "v1/app/market/testManage/query";
    // 指标列表 -通过检测项
    public static final String testManageListByItem = http9 + "v1/app/market/testManage/listByItem";
    // 合格标准录入
    public static final String testManageIns = http9 + "v1/app/market/testManage/ins";


    // 新增抽样
    public static final String samplingAdd = http9 + "v2/app/detection/sampling/add";
    // 检测单新增入库检测单
    public static final String detectionAdd = http9 + "v2/app/detection/add";
    // 检测处理新增入库检测单
    public static final String detectionhandleAdd = http9 + "v2/app/detection/handle/add";
    // 抽样列表
    public static final String samplingGet = http9 + "v2/app/detection/sampling/get";
    // 检测列表
    public static final String detectionGet = http9 + "v2/app/detection/get";
    // 查看入库检测详情
    public static final String detectionhandleGet = http9 + "v2/app/detection/handle/get";
    // 抽样扫码
    public static final String samplingScan = http9 + "v2/app/detection/sampling/scan";
    // 检测结果录入
    public static final String testResultList = http9 + "v2/app/detection/testResultList";

    // 商品列表 -通过经营户
    public static final String testManageListByMerchant = http9 + "v1/app/market/testManage/listByMerchant";
    // 商品列表-通过商品
    public static final String testManageListByGoods = http9 + "v1/app/market/testManage/listByGoods";
    // 商品列表 -通过分类
    public static final String testManageListByCategory = http9 + "v1/app/market/testManage/listByCategory";
    // 合格标准更新同步
    @Deprecated
    public static final String testManageSync = http9 + "v1/app/market/testManage/sync";
    // 检测项目删除
    public static final String testManageDel = http9 + "v1/app/market/testManage/del";
    // 检测项目启用禁用
    @Deprecated
    public static final String testManageEnable = http9 + "v1/app/market/testManage/enable";
    // 禁用理由验证
    @Deprecated
    public static final String enableStatus = http9 + "v1/app/market/market/enableStatus";

    // 价格列表
    public static final String goodsPriceListByGoodsPrice = http9 + "v1/app/market/goodsPrice/listByGoodsPrice";
    // 价格新增更新
    public static final String goodsPriceIns = http9 + "v1/app/market/goodsPrice/ins";
    // 价格删除
    public static final String goodsPriceDel = http9 + "v1/app/market/goodsPrice/del";
    // 同步价格
    @Deprecated
    public static final String goodsPriceSync = http9 + "v1/app/market/goodsPrice/sync";
    // 同步记录
    @Deprecated
    public static final String goodsPriceListSyncRecord = http9 + "v1/app/market/goodsPrice/listSyncRecord";
    // 启用禁用
    @Deprecated
    public static final String goodsPricEenable = http9 + "v1/app/market/goodsPrice/enable";

    // 检查标准目录下条目列表 根据巡查目录
    @Deprecated
    public static final String patrolCheckListByTarget = http9 + "v1/app/market/patrolCheck/listByTarget";
    // 巡查标准新增修改
    @Deprecated
    public static final String patrolCheckIns = http9 + "v1/app/market/patrolCheck/ins";
    // 巡查标准列表
    @Deprecated
    public static final String patrolCheckQuery = http9 + "v1/app/market/patrolCheck/query";
    // 巡查标准按巡查线路
    @Deprecated
    public static final String patrolCheckListByLine = http9 + "v1/app/market/patrolCheck/listByLine";
    // 巡查标准删除
    @Deprecated
    public static final String patrolCheckDel = http9 + "v1/app/market/patrolCheck/del";
    // 巡查标准条目查看
    @Deprecated
    public static final String patrolCheckListByDetails = http9 + "v1/app/market/patrolCheck/listByDetails";
    // 巡查标准条目编辑保存
    @Deprecated
    public static final String patrolCheckSaveByDetails = http9 + "v1/app/market/patrolCheck/saveByDetails";
    // 巡查标准同步
    @Deprecated
    public static final String patrolCheckSync = http9 + "v1/app/market/patrolCheck/sync";
    // 巡查标准启用禁用
    @Deprecated
    public static final String patrolCheckEenable = http9 + "v1/app/market/patrolCheck/enable";

    // 巡查项目列表
    @Deprecated
    public static final String targetList = http9 + "v1/app/market/target/list";
    // 巡查项目新增修改
    @Deprecated
    public static final String targetIns = http9 + "v1/app/market/target/ins";
    // 巡查项目启用禁用
    @Deprecated
    public static final String targetEnable = http9 + "v1/app/market/target/enable";
    // 巡查项目获取下级
    @Deprecated
    public static final String targetListByUpTarget = http9 + "v1/app/market/target/listByUpTarget";
    // 巡查项目获得根目录
    @Deprecated
    public static final String targetGetTarget = http9 + "v1/app/market/target/getTarget";
    // 巡查项目删除
    @Deprecated
    public static final String targetDel = http9 + "v1/app/market/target/del";

    // 新增溯源信息
    public static final String addTraceability = http9 + "v3/marketBook/add";
    // 计量单位
    public static final String uom = http9 + "v3/marketBook/uom/dropdown";
    // 获取供应选择
    public static final String vendor = http9 + "v3/marketBook/vendor/dropdown";
    // 查看溯源列表
    public static final String queryTraceability = http9 + "v3/marketBook/query";
    // 通过id 获取溯源信息
    public static final String getTraceability = http9 + "v3/marketBook/get";
    // del
    public static final String delTraceability = http9 + "v3/marketBook/del";


    // 获取online
    public static final String onlinelist = http9 + "v3/onlineDevice/list";

    // 获取检测详情样板
    public static final String queryDetection = http9 +  "v3/reservationDetection/query";
    // 检测处理
    public static final String handleDetection = http9 +  "v3/reservationDetection/handle";
    // 查询商户二维码并获取图片
    public static final String getQRCode =  http9 +  "v3/reservationDetection/getQRCode";

    // 经营户信息获取
    public static final String getMerchant = http9 + "v3/merchant/get";
    // 经营户信息修改
    public static final String updMerchant = http9 + "v3/merchant/upd";
    // 获取商户经营分类
    public static final String areaTypeList = http9 + "v3/merchant/areaTypeList";
    // 获取商户经营公司
    public static final String firmList = http9 + "v3/merchant/firmList";
    // 获取商户二维码类型
    public static final String qrCodeTypeList = http9 + "v3/merchant/qrCodeTypeList";

    // 巡查扣分
    // 巡查新增
    public static final String addEvaluation = http9 + "v3/merchantComment/offline/add";
    // 巡查评分列表
    public static final String listEvaluation =  http9 + "v3/merchantComment/offline/list";
    // 获取在线巡查评分列表
    public static final String listEvaluationOnline =  http9 + "v3/merchantComment/online/list";
    // 巡查列表详情
    public static final String detailsEvaluation =  http9 + "v3/merchantComment/offline/details";
    // 巡查列表处理
    public static final String handleEvaluation = http9 + "v3/merchantComment/offline/handle";
    // 协同办公未读
    public static final String unreadModule = http9 + "v3/index/unread";
    // 公告预警未读
    public static final String bellReadStatus = http9 + "v3/index/notice/num";
    // 获取协作列表
    public static final String collaborationquery = http9 + "v3/collaboration/query";
    // 事项类型列表
    public static final String typelist = http9 + "v3/collaboration/typeList";
    // 事项详情查询
    public static final String collaborationget = http9 + "v3/collaboration/get";
    // 新增办理
    public static final String lineadd = http9 + "v3/collaboration/line/add";

    // 公告
    public static final String noticeQuery = http9 + "v3/notice/query";
    // 未读消息数
    @Deprecated
    public static final String noticeCountUnread = http9 + "v3/notice/countUnread";
    // 全部标为已读
    public static final String noticeAllRead = http9 + "v3/notice/allRead";
    // 标记一条为已读
    public static final String noticeInsRead = http9 + "v3/notice/insRead";

    // 预警
    public static final String warningQuery =  http9 + "v3/warning/query";
    // 查看预警详情
    public static final String warningInfo = http9 + "v3/warning/info";
    // 预警处理
    public static final String warningHandle = http9 + "v3/warning/handle";
    // 全部预警设为已读
    public static final String warningAllRead = http9 + "v3/warning/allRead";
    // 预警未读消息数
    public static final String warningCountUnread = http9 + "v3/warning/notice/num";
    // 标记一条预警为已读
    public static final String warninginsRead = http9 + "v3/warning/insRead";

    // 分派事项列表
    @Deprecated
    public static final String assignquery = http9 + "v3/assign/query";
    // 所有
    public static final String assignqueryAll = http9 + "v3/assign/queryAll";
    // 待处理
    public static final String assignqueryUnProcess = http9 + "v3/assign/queryUnProcess";
    // 处理中
    public static final String assignqueryProcessFeedback = http9 + "v3/assign/queryProcessFeedback";
    // 超时
    public static final String assignqueryTimeOut = http9 + "v3/assign/queryTimeOut";
    // 已完成
    public static final String assignqueryAlready = http9 + "v3/assign/queryAlready";
    // 事项详情
    public static final String assignDetail =  http9 + "v3/assign/detail";
    // judge module
    public static final String assignDetailWord = http9 + "v3/assign/detail/word";
    // 新增处理流程
    public static final String assignAddProcess = http9 + "v3/assign/addProcess";
    // 处理流程提交处理结果
    public static final String assignFeedbackCommit = http9 + "v3/assign/feedback/commit";
    public static final String assignFeedbackOne = http9 + "v3/assign/feedback/one";
    // 协同列表全部标记为已读
    public static final String assignFeedbackAll = http9 + "v3/assign/feedback/all";
    // 标记检测状态已读
    public static final String assigninsRead = http9 + "v3/assign/insRead";
    // 协同首页
    @Deprecated
    public static final String toSetting = http9 + "v3/setting/toSetting";

    // get warningPromptCount
    public static final String warningPromptCount =  http5 + "v4/supervision/warningPromptCount/get";
    public static final String BEHAVIORQUERY =  http5 + "v4/supervision/behavior/query";
    /**
     * This is the same "v4/supervision/behavior/" prefix as BEHAVIORQUERY with "upd" in place of
     * "query". Both are on http5, so they always switch environment together.
     */
    public static final String BEHAVIORUPD = http5 + "v4/supervision/behavior/upd";
    /**
     * This sits under the "market" segment, while the next two supervision paths sit under
     * "merchant". All three are on http5.
     */
    public static final String CREDENTIALSQUERY = http5 + "v4/supervision/market/credentials/query";
    public static final String PRICEWARNINGQUERY = http5 + "v4/supervision/merchant/priceWarning/query";
    /**
     * This is the last of the http5 "v4/supervision/" group; it keeps the lower-case
     * "codeofconduct" segment exactly as the path needs it.
     */
    public static final String CODEOFCONDUCTQUERY = http5 + "v4/supervision/merchant/codeofconduct/query";

    /**
     * This and the next line are built from http9 and share the "v1/market/nucleicAcidTest/"
     * prefix, differing only in the final "query" or "del".
     */
    public static final String NUCLEICACIDTESTQUERY =  http9 + "v1/market/nucleicAcidTest/query";
    public static final String NUCLEICACIDTESTDEL = http9 + "v1/market/nucleicAcidTest/del";
    public static final String QRCODE = http5 + "v1/market/nucleicAcidTest/qrCode/url";
    /**
     * This and the next line share the http9 "v1/market/report/" prefix.
     */
    public static final String SCORE = http9 + "v1/market/report/score";
    public static final String ANTIEPIDEMIC = http9 + "v1/market/report/antiEpidemic";

    public static final String MARKETRESERVATIONQUERY = http11 + "v1/market/reservation/app/query";
    /**
     * This is the "get" counterpart of MARKETRESERVATIONQUERY, under the same http11
     * "v1/market/reservation/app/" prefix.
     */
    public static final String RESERVATIOMARKETNGET = http11 + "v1/market/reservation/app/get";

    // 查询是否第一次登录或者是否更新基础信息  {"":"1"}
    public static final String merchantinfo =  http10 + "v1/app/trade/info";
    // 消息通知名称列表
    public static final String merchantMessageList =  http10 + "v1/app/merchant/getContentTitle";
    // 消息内容
    public static final String merchantMessageContent =  http10 + "v1/app/merchant/getContentMsg";
    // 消息内容  url
    public static final String merchantMessageContentUrl =  http10 + "v1/app/merchant/getContent";
    // 获取线上订单需要处理的销售的订单信息  1为订单
    public static final String merchantOderOnLineDetails =   http10 + "v1/app/merchant/getOrderMsg";
    // 获取类型列表
    public static final String merchantTypeList =  http10 + "v1/app/merchant/getMerCategory";
    // 获取商品列表
    public static final String merchantGoodsList =  http10 + "v1/app/merchant/getGoodsList";
    // 新
    public static final String orderByCategory = http10 + "v1/app/merchant/getGoodsList/orderByCategory";
    // 排序
    public static final String batchGoodsSort = http10 + "v1/app/merchant/batchGoods/sort";
    // 编辑分类
    public static final String merchantUpType =  http10 + "v1/app/merchant/updCategory";
    // 上下架商品
    public static final String merchantDoGoods =  http10 + "v1/app/merchant/batchGoods";
    // 获取商品信息
    public static final String merchantGetGoods =  http10 + "v1/app/merchant/getGoodsMsg";
    // 修改商品信息
    public static final String merchantUpDateGoods =  http10 + "v1/app/merchant/updGoodsMsg";
    // 新增商品
    public static final String merchantAddGoods =  http10 + "v1/app/merchant/addGoods";
    // 获取默认商品图片
    public static final String merchantGoodsImg =  http10 + "v1/app/merchant/getGoodsIconByName";
    // 获取单位列表
    public static final String merchantGetUom =  http10 + "v1/app/merchant/getUom";
    // 品牌选择
    public static final String merchantAllType = http10 + "v1/app/merchant/getAllCategory";
    public static final String merchantAllTwoType =  http10 + "v1/app/merchant/getChildCategory";
    // 投诉
    public static final String merchantFeedback = http10 + "v1/app/merchant/subComplain";

    /**
     * This uses the plain http base, unlike newOrderList two lines down, which uses http10. Under
     * case "2" or "3" it moves to the old-API test host, not the shared API host.
     */
    public static final String orderList =  http + "appMerchant/orderList";
    // 新
    public static final String newOrderList =  http10 + "v1/app/trade/queryOrderList";
    // 溯源查询
    public static final String traceList = http10 + "v1/app/book/query";
    // 新增溯源信息
    public static final String traceAdd =  http10 + "v1/app/book/add";
    // 查询经营户物品
    public static final String traceGoods =  http10 + "v1/app/goods/listByMerchant";
    // 新增经营户物品
    public static final String traceGoodsAdd =  http10 + "v1/app/book/addGoods";
    // 查询经营户供应商
    public static final String traceSupplier =  http10 + "v1/app/vendor/listAll";
    // 新增供应商
    public static final String traceSupplierAdd =  http10 + "v1/app/vendor/add";
    // 计量单位
    public static final String traceUit =  http10 + "v1/app/sys/listUom";
    // 上一次溯源记录
    public static final String lastTrace =  http10 + "v1/app/book/lastBook";
    // 快速采购
    public static final String insBookList = http10 + "v1/app/book/fastAdd";
    // 修改
    public static final String updBook = http10 + "v1/app/book/upd";
    // 经营户供应商
    public static final String VendorList =  http10 + "v1/app/vendor/listByMerchant";
    // 市场供应商
    public static final String sysVendorList =  http10 +  "v1/app/vendor/listByMarket";

    // 获取余额
    public static final String accountMoney = http5 + "legacy/vipCard/appCardMsg/getAccount";
    // 获取可提现金额
    public static final String getWithdraw =  http5 + "legacy/vipCard/appCardMsg/getMakeAmt";
    // 提现申请
    public static final String addApply =  http5 + "legacy/vipCard/appCardMsg/insCathOutForm";
    // 删除申请
    public static final String deleteApply = http5 + "legacy/vipCard/appCardMsg/updCathOutFormStatus";
    // 账户流水记录
    public static final String  getAccountList = http5 + "legacy/vipCard/appCardMsg/getAccountMsg";

    // 根据id 获取供应商信息
    public static final String vendorget =  http10 + "v1/app/vendor/get";
    // 新增供应商
    public static final String vendorIns =  http10 + "v1/app/vendor/add";
    // 修改供应商信息
    public static final String updVendor = http10 + "v1/app/vendor/upd";
    // 上传图片为zip 一次传多张 uploadImage
    public static final String uploadImage = http3 + "v1/pub/uploadImage";


    /**
     * This and the next line share the http10 "v1/app/merchant/" prefix used by the merchant block
     * above.
     */
    public static final String selectMerchantOne2 = http10 + "v1/app/merchant/merchantLicenseIcon";
    public static final String insOne = http10 + "v1/app/merchant/addMarketMerchantInfoCheck";

    /**
     * The extra "clear/" segment puts this under a different sub-path from the other
     * "v1/app/merchant/" endpoints; it is still on http10.
     */
    public static final String getInfo = http10 + "v1/app/merchant/clear/getInfo";

    public static final String token = http7 + "auth/oauth/token";

    /**
     * This bill login is built from http5, while billappQuery and billqueryDet are built from
     * http10. The two sides resolve under different service segments: "/farm-cust/" for this one
     * and "/farm-merchantApp/" for the others.
     */
    public static final String billLogin = http5 + "v1/merchant/bill/app/login";

    public static final String billappQuery = http10 + "v1/app/bill/appQuery";

    /**
     * This is on the same http10 "v1/app/bill/" prefix as billappQuery.
     */
    public static final String billqueryDet = http10 + "v1/app/bill/queryDet";

    /**
     * This line and the next two share the http10 "v1/app/merchant/comment/" prefix, ending in
     * "query", "detail" and "reply".
     */
    public static final String commentQuery =  http10 + "v1/app/merchant/comment/query";
    /**
     * This keeps the same prefix as commentQuery; the space before the semicolon has no effect on
     * the value.
     */
    public static final String commentDetail = http10 + "v1/app/merchant/comment/detail" ;
    public static final String commentReply = http10 + "v1/app/merchant/comment/reply";

    // 评分详情
    public static final String depositList = http10 + "v1/app/merchant/evaluation/deposit/list";
    /**
     * This and the following evaluation paths share the http10 "v1/app/merchant/evaluation/"
     * prefix with depositList.
     */
    public static final String evaluationGet = http10 + "v1/app/merchant/evaluation/get";
    /**
     * The segment "evaluation" appears twice here, giving
     * "…/v1/app/merchant/evaluation/evaluation/query".
     */
    public static final String evaluationQuery = http10 + "v1/app/merchant/evaluation/evaluation/query";
    /**
     * This and ruleRemark share the "…/evaluation/rule/" sub-prefix.
     */
    public static final String ruleList = http10 + "v1/app/merchant/evaluation/rule/list";
    public static final String ruleRemark = http10 + "v1/app/merchant/evaluation/rule/remark/get";
    /**
     * This is the "get" counterpart of depositList, under the same "…/evaluation/deposit/"
     * sub-prefix.
     */
    public static final String depositGet = http10 + "v1/app/merchant/evaluation/deposit/get";

    //  预约入库
    public static final String RESERVATIONADD =  http11 + "v1/app/reservation/add";
    /**
     * The reservation group below is built from http11, so in production it rests on that base's
     * declared value, because case "1" leaves it unassigned.
     */
    public static final String RESERVATIONQUERY = http11 + "v1/app/reservation/query";
    public static final String RESERVATIONGET = http11 + "v1/app/reservation/get";
    /**
     * This is on the same http11 "v1/app/reservation/" prefix as the rest of this group.
     */
    public static final String RESERVATIONWAREHOUSING = http11 + "v1/app/reservation/warehousing";
    /**
     * This is the delete path of the reservation group, on http11.
     */
    public static final String RESERVATIONDEL = http11 + "v1/app/reservation/del";
    /**
     * The extra "list/" segment puts this one level deeper than the other reservation paths.
     */
    public static final String LISTVENDOR = http11 + "v1/app/reservation/list/vendor";

    // 采购入库
    public static final String PURCHASEADD =  http11 + "v1/app/purchase/add";
    /**
     * This is built from http11 under "v1/app/purchase/"; the leading space in the declaration
     * does not affect the value.
     */
    public static final String  PURCHASEQUERY= http11 + "v1/app/purchase/query";
    public static final String PURCHASEGET = http11 + "v1/app/purchase/get";

    // 客户
    public static final String CUSTOMERQUERY =  http11 + "v1/app/customer/query";
    /**
     * This and the next two lines share the http11 "v1/app/customer/" prefix with CUSTOMERQUERY.
     */
    public static final String CUSTOMERPUT =  http11 + "v1/app/customer/put";
    public static final String CUSTOMERGET =  http11 + "v1/app/customer/get";
    /**
     * This is the delete path of the customer group on http11.
     */
    public static final String CUSTOMERDEL =  http11 + "v1/app/customer/del";

    // 零售出库
    public static final String SALEADD =  http11 + "v1/app/sale/add";
    /**
     * Each "…/count" path in this group is the matching list path plus "/count"; for example
     * SALEQUERYCOUNT is this value followed by "/count".
     */
    public static final String SALEQUERY =  http11 + "v1/app/sale/query";
    /**
     * This is the list path whose count variant is on the next line.
     */
    public static final String SALETRADENOWAREHOUSINGQUERY =  http11 + "v1/app/sale/trade/noWarehousing/query";
    /**
     * This equals SALETRADENOWAREHOUSINGQUERY plus "/count".
     */
    public static final String SALETRADENOWAREHOUSINGQUERYCOUNT =  http11 + "v1/app/sale/trade/noWarehousing/query/count";
    /**
     * This is the "warehousing" counterpart of SALETRADENOWAREHOUSINGQUERY, without the "no"
     * prefix.
     */
    public static final String SALETRADEWAREHOUSINGQUERY =  http11 + "v1/app/sale/trade/warehousing/query";
    /**
     * This equals SALETRADEWAREHOUSINGQUERY plus "/count".
     */
    public static final String SALETRADEWAREHOUSINGQUERYCOUNT =  http11 + "v1/app/sale/trade/warehousing/query/count";
    /**
     * SALETRADEADDBATCH on the next line is this path plus "/batch".
     */
    public static final String SALETRADEADD =  http11 + "v1/app/sale/trade/add";
    public static final String SALETRADEADDBATCH =  http11 + "v1/app/sale/trade/add/batch";
    /**
     * This is the single-record "get" for the noWarehousing trade list.
     */
    public static final String SALETRADENOWAREHOUSINGGET =  http11 + "v1/app/sale/trade/noWarehousing/get";
    /**
     * This is the single-record "get" for the warehousing trade list.
     */
    public static final String SALETRADEWAREHOUSINGGET =  http11 + "v1/app/sale/trade/warehousing/get";
    /**
     * This equals SALEQUERY plus "/count".
     */
    public static final String SALEQUERYCOUNT =  http11 + "v1/app/sale/query/count";
    /**
     * This is the single-record "get" under the "v1/app/sale/" prefix.
     */
    public static final String SALEGET =  http11 + "v1/app/sale/get";

    // 账单
    public static final String BILLADD =  http11 + "v1/app/customer/add/bill";
    /**
     * The bill endpoints live under the customer path, "v1/app/customer/…/bill", on http11.
     */
    public static final String BILLQUERY =  http11 + "v1/app/customer/query/bill";
    /**
     * This equals BILLQUERY plus "/count".
     */
    public static final String  BILLQUERYCOUNT = http11 + "v1/app/customer/query/bill/count";
    /**
     * This equals BILLQUERY plus "/line".
     */
    public static final String BILLQUERYLINE = http11 + "v1/app/customer/query/bill/line";

    // 库存查询
    public static final String INVENTORYGOODSQUERY =  http11 + "v1/app/inventory/goods/query";
    /**
     * This equals INVENTORYGOODSQUERY plus "/record".
     */
    public static final String INVENTORYGOODSRECORDQUERY =  http11 + "v1/app/inventory/goods/query/record";

    // 盘点
    public static final String CHECKADDS =  http11 + "v1/app/check/adds";
    /**
     * This and the next two lines share the http11 "v1/app/check/" prefix with CHECKADDS.
     */
    public static final String CHECKLISTGOODS =  http11 + "v1/app/check/list/goods";
    public static final String CHECKQUERY =  http11 + "v1/app/check/query";
    /**
     * The path here ends in "get/goods", not "get".
     */
    public static final String CHECKGET =  http11 + "v1/app/check/get/goods";

    // 损耗
    public static final String WASTAGEADD =  http11 + "v1/app/wastage/add";
    /**
     * This is on the same http11 "v1/app/wastage/" prefix as WASTAGEADD.
     */
    public static final String WASTAGEQUERY =  http11 + "v1/app/wastage/query";

    // 7日销售列表
    public static final String CUSTOMERPAYMENT =  http11 + "v1/app/report/customer/payment/method";
    /**
     * This is the only string in the report group written without a space after the plus sign; its
     * value follows the same http11 pattern.
     */
    public static final String CUSTOMERSALE =  http11 +"v1/app/report/customer/sale/ranking";
    public static final String CUSTOMERTOTAL =  http11 + "v1/app/report/customer/total/"; // {merchantId}

    // 7日 图表
    public static final String CUSTOMERLINECHART =  http11 + "v1/app/report/customer/lineChart"; //?start={start}&end={end}
    /**
     * This sits under "report/goods/", not "report/customer/", although its name starts with
     * CUSTOMER.
     */
    public static final String CUSTOMERCOLUMNCHART =  http11 + "v1/app/report/goods/sale/columnChart"; //?start={start}&end={end}
    /**
     * This shares the "v1/app/report/goods/sale/" prefix with CUSTOMERCOLUMNCHART.
     */
    public static final String CUSTOMERLIST =  http11 + "v1/app/report/goods/sale/list";

    // vendor
    public static final String VENDORDEL = http10 + "v1/app/vendor/del";

    // 获取账单类型
    public static final String BILLTYPELIST = http9 +  "v4/merchant/list/billType";
    // 获取餐厨账单支付状态列表
    public static final String TOTALGET = http9 + "v4/merchant/total";
    /**
     * This line and the next two share the http9 "v4/merchant/" prefix with TOTALGET.
     */
    public static final String TOTALQUERY = http9 + "v4/merchant/query";
    public static final String ALLCALL = http9 + "v4/merchant/all/call";
    /**
     * This is the same prefix as ALLCALL without the "all/" segment.
     */
    public static final String CALL = http9 + "v4/merchant/call";


    // 快递员
    // 信息
    public static final String courierInfo = http10 + "v1/app/courier/info";
    // 投诉
    public static final String courierFeedback = http10 + "v1/app/courier/subComplain";
    // 发货
    public static final String courierTakeGoods = http10 + "v1/app/courier/freight";
    // 货到地点
    public static final String courierArrive = http10 + "v1/app/courier/arrivalOfGoods";
    // 获取订单详情
    public static final String courierOrderDetails = http10 + "v1/app/courier/listExpress";

    /**
     * This holds an Android resource id from the generated R class, not a color value. It is a
     * non-final static, so it can be reassigned at runtime, and reading it triggers the class
     * initialization, including the environment switch.
     */
    public static int color = R.color.theme;
}
