/*
 * Holds the app's configuration: relative server paths grouped by feature, Umeng and WeChat
 * credentials, and a share key. Each path has no scheme, host or leading slash. HotFixApplication
 * imports the Umeng and WeChat constants and passes them to the SDK setup calls when the process
 * starts. Almost every member is a final constant; merchantId and walletId are the only non-final
 * statics, so code can reassign them at run time and every later reader sees the new value.
 */
package com.elnolor.com.Constant;

/**
 * Api地址配置
 *
 */
public class ApiConstant {
    public static final String version = "3.0";
    /**
     * 友盟后台key
     */
    public static final String APP_KEY_UMENG = "YOUR_UMENG_APP_KEY";

    /**
     * Passed as the last argument of UMConfigure.init, after the channel and device type, in
     * HotFixApplication.initUmeng.
     */
    public static final String APP_SECRET_UMENG = "";

    /**
     *
     * *******************************************  微信支付*********************************************
     */
    public static final String APP_ID_WX = "YOUR_WECHAT_APP_ID";

    /**
     * Passed with APP_ID_WX to PlatformConfig.setWeixin during application start-up.
     */
    public static final String APP_SECRET_WX = "YOUR_WECHAT_APP_SECRET";
    /**
     * ------------------------- ehking钱包地址api-----------------------------------
     */
    public static final String API_APP_INFO_ADDCARD = "app/info/addCard";
    public static final String API_APP_INFO_ADDBANK = "app/info/addBank";
    public static final String API_APP_ROTATIONPHOTO = "app/rotationphoto";
    public static final String API_APP_WITHDRAW_USERWITHDRAW = "app/withdraw/userWithdraw";
    public static final String API_APP_WITHDRAW_ORDER = "app/withdraw/order";
    public static final String API_APP_ORDERPAYMENT_ORDERLIST = "app/orderPayment/orderList";
    public static final String API_APP_PAYS_GETSDKTOKEN= "app/pays/getSdkToken";
    public static final String API_APP_PAYS_ORDERQUERY = "app/pays/orderQuery";
    public static final String API_APP_PAYS_WITHDRAW = "app/pays/withdraw";
    public static final String API_APP_PAYS_WITHDRAWLIST = "app/pays/withdrawList";
    public static final String API_APP_PAYS_WITHDRAWINFO = "app/pays/withdrawInfo";
    public static final String API_APP_PAYS_PAY = "app/pays/pay";
    /**
     * ------------------------- ehking钱包地址api 结束-----------------------------------
     */


    /**
     * -------------------------会员中心的地址-----------------------------------
     */
    public static final String API_APP_INFO_UPDATECARD = "app/info/updateCard";
    /**
     * The binkCard segment must stay exactly as written in these four paths, since it forms part
     * of the request path.
     */
    public static final String API_APP_BINKCARD_BINDCARD = "app/binkCard/bindCard";
    public static final String API_APP_BINKCARD_BINDCARDINFO= "app/binkCard/bindCardInfo";
    public static final String API_APP_BINKCARD_BINDCARDSETSETTLE = "app/binkCard/bindCardSetSettle";
    public static final String API_APP_BINKCARD_CARDLIST = "app/binkCard/cardList";
    public static final String API_APP_VERIFIED_VERIFIED = "app/verified/verified";
    public static final String API_APP_POSTERMINAL_RECEIVE = "app/posTerminal/receive";
    //商户版本更新
    public static final String API_APP_BASE_APPVERSION = "app/base/appVersion";
    /**
     * Shared lookup paths: file upload, province list, child areas found by a parent id, and bank
     * and branch lists.
     */
    public static final String API_APP_BASE_UPLOAD = "app/base/upload";
    public static final String API_APP_BASE_ALLPROVINCE = "app/base/allProvince";
    public static final String API_APP_BASE_GETAREABYPARENTID = "app/base/getAreaByParentId";
    public static final String API_APP_BASE_BANKLIST = "app/base/bankList";
    public static final String API_APP_BASE_BRANCHLIST = "app/base/branchList";
    /**
     * Address book paths, covering add, update, find default, find all, set default and delete.
     */
    public static final String API_APP_ADDRESS_ADDADDRESS = "app/address/addAddress";
    public static final String API_APP_ADDRESS_UPDATEADDRESS ="app/address/updateAddress" ;
    public static final String API_APP_ADDRESS_FINDDEFAULTADDRESS = "app/address/findDefaultAddress";
    public static final String API_APP_ADDRESS_FINDALLADDRESS = "app/address/findAllAddress";
    public static final String API_APP_ADDRESS_SETDEFAULT = "app/address/setDefault";
    public static final String API_APP_ADDRESS_DEL = "app/address/del";
    /**
     * Quick-pay card paths, covering bank lists, the user's card list, bind, unbind and the
     * advance bind step.
     */
    public static final String API_APP_QUICKPAYCARD_GETBANKLIST = "app/quickPayCard/getBankList";
    public static final String API_APP_QUICKPAYCARD_GETBANKCARDLIST = "app/quickPayCard/getBankCardList";
    public static final String API_APP_QUICKPAYCARD_BINDBANKCARD = "app/quickPayCard/bindBankCard";
    public static final String API_APP_QUICKPAYCARD_UNBINDBANKCARD = "app/quickPayCard/unbindBankCard";
    public static final String API_APP_QUICKPAYCARD_BINDBANKCARDADVANCE = "app/quickPayCard/bindBankCardAdvance";
    /**
     * -------------------------会员中心地址API结束-----------------------------------
     */

    /**
     * -------------------------我的会员请求地址-----------------------------------
     */
    public static final String API_APP_VIP_ACCOUNTFLOW = "app/vip/accountFlow";
    /**
     * Membership paths under app/vip, covering purchase, account flow, expansion codes and lists,
     * agent requests and VIP orders.
     */
    public static final String API_APP_VIP_BUYVIP = "app/vip/buyVip";
    public static final String API_APP_VIP_CURRENTROLERULE =  "app/vip/currentRoleRule";
    public static final String API_APP_VIP_EXPANDINFO =  "app/vip/expandInfo";
    public static final String API_APP_VIP_EXPANDLIST =   "app/vip/expandList";
    public static final String API_APP_VIP_GETEXPANDCODE =  "app/vip/getExpandCode";
    public static final String API_APP_VIP_MATERIELLIST =  "app/vip/materielList";
    public static final String API_APP_VIP_REQTOAGENT =  "app/vip/reqToAgent";
    public static final String API_APP_VIP_REQTOAGENTLIST =  "app/vip/reqToAgentList";
    public static final String API_APP_VIP_VIPINFO = "app/vip/vipInfo";
    public static final String API_APP_VIP_VIPORDERLIST = "app/vip/vipOrderList";

    /**
     * -------------------------给好友还款请求地址-----------------------------------
     */
    public static final String API_APP_DHPLAN_CREATEPLAN = "app/dhPlan/createPlan";
    /**
     * Paths for repayment plans made for a friend: create a plan, page through plans, read rate
     * and amount, list plan items and get the pay count.
     */
    public static final String API_APP_DHPLAN_FINDPLANPAGE = "app/dhPlan/findPlanPage";
    public static final String API_APP_DHPLAN_GETRATEANDCBAMT = "app/dhPlan/getRateAndCbAmt";
    public static final String API_APP_DHPLAN_FINDPLANITEMS = "app/dhPlan/findPlanItems";
    public static final String API_APP_DHPLAN_GETPAYNUM = "app/dhPlan/getPayNum";
    /**
     * -------------------------给好友还款请求地址结束-----------------------------------
     */
    /**
     * -------------------------商品商城请求地址-----------------------------------
     */
    public static final String API_APP_GOODS_LIST = "app/goods/list";
    /**
     * Keep the capital D in Details as written; every other segment in this group starts in lower
     * case.
     */
    public static final String API_APP_GOODS_DETAILS = "app/goods/Details";
    public static final String API_APP_GOODS_SETTLEORDER = "app/goods/settleOrder";
    public static final String API_APP_GOODS_ORDERPAY = "app/goods/orderPay";
    /**
     * -------------------------商品商城请求地址结束-----------------------------------
     */

    /**
     * ------------------------ 商品订单的地址 -------------------------
     */
    public static final String API_APP_GOODSORDER_CANCELORDER = "app/goodsOrder/cancelOrder";
    /**
     * Order follow-up paths: cancel, confirm receipt, look up by order number, refund, remind
     * shipment and list.
     */
    public static final String API_APP_GOODSORDER_CONFIRMRECEIPT = "app/goodsOrder/confirmReceipt";
    public static final String API_APP_GOODSORDER_GOODSORDERBYORDERNO = "app/goodsOrder/goodsOrderByOrderNo";
    public static final String API_APP_GOODSORDER_REFUND = "app/goodsOrder/refund";
    public static final String API_APP_GOODSORDER_REMINDSHIPMENT = "app/goodsOrder/remindShipment";
    public static final String API_APP_GOODSORDER_SHOWGOODSORDER = "app/goodsOrder/showGoodsOrder";
    /**
     * ------------------------商品地址  结束   -------------------------
     */

    public static final String API_APP_MERCHANT_SETPAYPASSWORD = "app/merchant/setPayPassword";
    /**
     * Pay password setup and change, followed by login, registration, SMS, balance, payment and
     * account paths.
     */
    public static final String API_APP_MERCHANT_ALERTPAYPASSWORD = "app/merchant/alertPayPassword";
    public static final String API_APP_USER_LOGIN="app/user/login";
    public static final String API_APP_USER_REGISTER="app/user/register";
    public static final String API_APP_USER_GETSMS = "app/user/getSms";
    public static final String API_APP_TRADING_BALANCE ="app/trading/balance";
    public static final String API_APP_TRADING_PAY="app/trading/pay";
    public static final String API_APP_USER_USERINFO = "app/user/userInfo";
    public static final String API_APP_USER_SETUSERICON = "app/user/setUserIcon";
    public static final String API_APP_USER_CHANGEPASSWORD= "app/user/changePassword";
    public static final String API_APP_USER_RESETPASSWORD = "app/user/resetPassword";


    /**
     * Plain key string rather than a request path.
     */
    public static final String SHARE_APP_DOWNLOADID = "download_id";
    //商户号
    public static String merchantId = "YOUR_MERCHANT_ID";
    //钱包Id
    public static  String walletId = "YOUR_WALLET_ID";
}
