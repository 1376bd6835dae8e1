/*
 * Supplies the fixed URL strings the app needs, grouped by the screen or feature that uses them:
 * addresses whose names start with H5_ are web pages, mostly on the app host, and the rest are
 * request endpoints under the juhe-api root of the api host. Each value is a compile-time String
 * constant, so each class that reads one gets the literal inlined when it is compiled, and
 * changing a URL here means recompiling those classes too. Some values end in a slash or an open
 * query parameter and serve as prefixes that a caller finishes by concatenating an id or value.
 * The class holds no state and needs no order of calls.
 */
package com.melritia.jhyp.httpservice;

/**
 * 作为每个页面的模块找资源的路径
 */
public class ServicePath {
    /**
     * Identical to H5_LOCATION below; both end with a slash, so a relative path appended to either
     * must not start with one, e.g. H5_HOME + "mall/cart" gives the same string as H5_CART.
     */
    public static final String H5_HOME = "https://app.mall.example/";
    public static final String H5_CART = "https://app.mall.example/mall/cart";//购物车
    public static final String H5_CLASSIFY = "https://app.mall.example/mall/classify";//分类
    public static final String H5_GOODS_DETAIL = "https://app.mall.example/mall/pro/";
    public static final String H5_SHARE_ORDER = "https://app.mall.example/spell/list/0";//分享商品
    public static final String H5_MY_COUPON = "https://app.mall.example/my/coupon";
    public static final String H5_SECKILL_PRODUCT = "https://app.mall.example/seckill/choose/snappedVos";//秒杀商品
    public static final String H5_SECKILL_MY = "https://app.mall.example/seckill/choose/flockSeckillList";//我的抢购
    /**
     * Prefix like H5_GOODS_DETAIL: an order identifier is concatenated after the trailing slash to
     * form the detail page address.
     */
    public static final String H5_ORDER_DETAIL = "https://app.mall.example/group/my/orderInfo/";//订单详情
    public static final String H5_INTEGRAL = "https://app.mall.example/integral";//积分
    public static final String H5_MY_POINT = "https://app.mall.example/my/point";//我的积分
    public static final String H5_MY_COLLECT = "https://app.mall.example/my/favorite";//我的收藏
    public static final String H5_MY_EQUITY = "https://app.mall.example/my/grade";//我的权益
    /**
     * Shares the path my/grade with H5_MY_EQUITY above and H5_VIP below; the three differ only in
     * the query string (none, type=open, from=tab), so the page can tell which entry point opened
     * it.
     */
    public static final String H5_OPEN_EQUITY = "https://app.mall.example/my/grade?type=open";//开通权益
    public static final String H5_HELP_AND_SERVICE = "https://app.mall.example/my/service";//帮助与服务
    public static final String H5_INTRODUCE = "https://app.mall.example/about";//关于
    public static final String H5_REGISTER = "https://app.mall.example/agreement";//注册协议
    public static final String H5_PRIVACY = "https://app.mall.example/privacy";//用户隐私
    /**
     * Ends with "sCode=", so whatever is concatenated becomes the sCode parameter value; a value
     * containing characters such as '&', '#' or spaces has to be URL-encoded first or the query
     * will split.
     */
    public static final String H5_SHARE_APP = "https://app.mall.example/share/article?sCode=";//app分享
    /**
     * Unlike the other H5_ pages this one is on the www host rather than the app host, and it also
     * ends with an open sCode parameter for the appended value.
     */
    public static final String H5_SHARE_REGISTER = "https://www.mall.example/reg?sCode=";//注册分享

    /**
     * Ends with "mobile=", so a phone number appended to it becomes the mobile parameter;
     * H5_PHONE_FLOW below follows the same pattern on a different path.
     */
    public static final String H5_PHONE_BILL = "https://app.mall.example/service/recharge/callCharge?mobile=";//话费充值
    public static final String H5_PHONE_FLOW = "https://app.mall.example/service/recharge/flow?mobile=";//流量充值
    /**
     * A static HTML file on the cdn host, separate from H5_INTRODUCE, which points at the about
     * page on the app host.
     */
    public static final String H5_ABOUT_US = "https://cdn.mall.example/common/html/about.html";//关于我们
    public static final String H5_VIP = "https://app.mall.example/my/grade?from=tab";//vip

    public static final String H5_LOCATION = "https://app.mall.example/";
    public static final String H5_LOCATION_1 = "https://app.mall.example";

    /**注册页面*/
    public static final String REGISTER = "https://api.mall.example/juhe-api/memberregistered";
    public static final String REGISTER_GET_CODE = "https://api.mall.example/juhe-api/account/signMobileCode";
    /**登陆页面*/
    public static final String LOGIN_BY_ACCOUNT = "https://api.mall.example/juhe-api/loginCheck";
    public static final String LOGIN_BY_ACCOUNT_GET_CODE = "https://api.mall.example/juhe-api/checkMobile";
    public static final String LOGIN_BY_CODE = "https://api.mall.example/juhe-api/mobileLogin";
    /**
     * Same endpoint string as LOGIN_BY_WX_GET_CODE below; the code-based login and the WeChat
     * phone-binding flow request their verification code from one path.
     */
    public static final String LOGIN_BY_CODE_GET_CODE = "https://api.mall.example/juhe-api/account/loginMobileCode";
    //第三方登陆
    public static final String LOGIN_BY_WX = "https://api.mall.example/juhe-api/wechat/wxWebLogin";
    public static final String LOGIN_BY_WX_BIND_PHONE = "https://api.mall.example/juhe-api/wechat/weixinBindMobile";
    public static final String LOGIN_BY_WX_GET_CODE = "https://api.mall.example/juhe-api/account/loginMobileCode";
    /**
     * 在此路径找资源---登陆之前
     */
    public static final String BEFOR_LOGIN = "https://api.mall.example/juhe-api/getAesKeyIv";

    /**login out*/
    public static final String LOGIN_OUT = "https://api.mall.example/juhe-api/logout";
    public static final String LOGIN_OFF = "https://api.mall.example/juhe-api/memberCancellation/addMemberCancellation";//注销

    /**设置的重置用户的密码*/
    public static final String MODIFY_LOGIN_PWD = "https://api.mall.example/juhe-api/account/updateLoginPassword";
    public static final String MODIFY_PAY_PWD = "https://api.mall.example/juhe-api/account/updatePayPassword";
    public static final String SET_PAY_PWD = "https://api.mall.example/juhe-api/account/addPayPassword";//设置支付密码
    public static final String FORGET_PAY_PWD = "https://api.mall.example/juhe-api/account/forgetPayPassword";
    public static final String MESSAGE_STATE = "https://api.mall.example/juhe-api/account/sendNotice";
    /**忘记密码*/
    public static final String FORGET_LOGIN_PWD = "https://api.mall.example/juhe-api/account/forgotThePwd";
    public static final String GET_RESET_PWD_CODE = "https://api.mall.example/juhe-api/account/getMobileCode";
    /**個人信息*/
    public static final String GET_USER_INFO = "https://api.mall.example/juhe-api/account/getMemberinfo";
    public static final String UPLOAD_HEAD_IMG = "https://api.mall.example/juhe-api/account/setAvatar";
    public static final String SET_NICKNAME = "https://api.mall.example/juhe-api/account/setNickname";
   /**消息列表**/
    public static final String MESSAGE_LIST = "https://api.mall.example/juhe-api/msg/msgshow";
    public static final String MESSAGE_TYPE_LIST = "https://api.mall.example/juhe-api/msg/mallmsglist";
    public static final String MESSAGE_READ = "https://api.mall.example/juhe-api/account/unMsg";
    /**自动升级-渠道-1*/
    public static final String UPDATE_VERSION = "https://api.mall.example/juhe-api/CheckVersion";
    /**分享-商城*/
    public static final String SHARING_NEWS = "https://api.mall.example/juhe-api/msg/queryMsg";//文章
    public static final String SHARING_ALL = "https://api.mall.example/juhe-api/share/showOrderAll";//全部
    public static final String SHARING_BANNER = "https://api.mall.example/juhe-api/share/shareHome";//banner
    public static final String SHARE_POSTER = "https://api.mall.example/juhe-api/share/posterShare";//个性分享

    /**
     * Equal to the bare API root, as are FEED_BACK and SERVICE_LOCATION below; a caller must
     * append the endpoint path without a leading slash, e.g. SHARE_LINK + "home/newsList" equals
     * NEWS_LIST.
     */
    public static final String SHARE_LINK = "https://api.mall.example/juhe-api/";//分享给好友

    /**我的页面*/
    public static final String MY_FANS = "https://api.mall.example/juhe-api/account/getMemberFans";
    public static final String MY_SHARE_CODE = "https://api.mall.example/juhe-api/account/getMemberSharePoster";
    public static final String MY_EQUITY = "https://api.mall.example/juhe-api/account/getMemberLiberty";
    public static final String MY_BEANS_RECORD = "https://api.mall.example/juhe-api/wallet/balaBeanDetail";
    /*我的优惠券*/
    public static final String COUPON_LIST = "https://api.mall.example/juhe-api/couponReceive/findCouponReceiveList";

    /*添加银行卡*/
    public static final String GET_BANK_NAME = "https://api.mall.example/juhe-api/bank/showreqbank";
    public static final String SHOW_BANK_INFO = "https://api.mall.example/juhe-api/bank/showbank";
    public static final String CHANGE_BANK = "https://api.mall.example/juhe-api/bank/bindbank";
    public static final String DELETE_BANK = "https://api.mall.example/juhe-api/bank/deletebank";
    public static final String COLLECTION_LIST = "https://api.mall.example/juhe-api/goods/showMemberGoods";
    //address
    public static final String ADD_DDRESS = "https://api.mall.example/juhe-api/memberaddress/addaddress";
    public static final String DELETE_ADDRESS = "https://api.mall.example/juhe-api/memberaddress/deleteaddress";
    public static final String EDIT_ADDRESS = "https://api.mall.example/juhe-api/memberaddress/editaddress";
    public static final String ADDRESS_CITY_INFO = "https://api.mall.example/juhe-api/memberaddress/findarelist";
    /**
     * A second city lookup under address/findkmap, on a different path from ADDRESS_CITY_INFO
     * under memberaddress; the two are separate endpoints, not aliases.
     */
    public static final String ADDRESS_CITY_INFO2 = "https://api.mall.example/juhe-api/address/findkmap";
    public static final String ADDRESS_LIST = "https://api.mall.example/juhe-api/memberaddress/showaddress";
    public static final String LOGISTIC_NAME = "https://api.mall.example/juhe-api/order/showExpress";//物流
    /**
     * Another copy of the bare API root; any path appended here follows the same no-leading-slash
     * rule as SHARE_LINK.
     */
    public static final String FEED_BACK = "https://api.mall.example/juhe-api/";//反馈
    public static final String SERVICE_LOCATION = "https://api.mall.example/juhe-api/";
    public static final String SUBMIT_LOGISTIC_INFO = "https://api.mall.example/juhe-api/order/applyRetExpre";//物流提交信息


    /*商品*/
    public static final String ORDER_LIST_SHOW = "https://api.mall.example/juhe-api/order/findOrderList";
    /**
     * This and the other _NEW constants in the order group point at different paths from their
     * plain counterparts, and both members of each pair remain defined, so which backend a screen
     * calls depends only on which constant it references.
     */
    public static final String ORDER_LIST_SHOW_NEW = "https://api.mall.example/juhe-api/order/queryOrderList";
    public static final String ORDER_LOGISTICS_INFO = "https://api.mall.example/juhe-api/order/orderExpress";
    public static final String ORDER_LOGISTICS_INFO_NEW = "https://api.mall.example/juhe-api/order/queryOrderExpressDetails";
    //查看多包裹订单详情
    public static final String ORDER_LOGISTICS_PACKAGE = "https://api.mall.example/juhe-api/order/queryOrderExpress";
    public static final String ORDER_DETAIL = "https://api.mall.example/juhe-api/order/findOrderDetail";
    public static final String ORDER_DETAIL_NEW = "https://api.mall.example/juhe-api/order/queryOrderListDetails";
    public static final String ORDER_REFUND_APPLY_RETURN = "https://api.mall.example/juhe-api/order/applayRetGoods";//申请退货
    public static final String ORDER_REFUND_REMOVE = "https://api.mall.example/juhe-api/order/revokeApplay";//撤銷
    public static final String ORDER_REFUND_DETAIL = "https://api.mall.example/juhe-api/order/showApplayRetDeail";//申请退货详情
    public static final String ORDER_REFUND_ING_LIST = "https://api.mall.example/juhe-api/order/showApplayRet";//订单退款列表
    public static final String ORDER_REFUND_ALL = "https://api.mall.example/juhe-api/order/orderPayEnd";//全部退款
    public static final String ORDER_CHANGE_CONFIRM = "https://api.mall.example/juhe-api/order/afterSaleUpd";//换货
    public static final String ORDER_CANCEL_ORDER = "https://api.mall.example/juhe-api/order/cancelOrder";//取消订单


    //determine
    public static final String CHECK_PAY_PWD = "https://api.mall.example/juhe-api/wallet/verificationPayPwd";
    //wallet
    public static final String PERS_WALLET = "https://api.mall.example/juhe-api/wallet/show";
    public static final String WALLET_RECORD_RECHARGE = "https://api.mall.example/juhe-api/wallet/payshow";//充值记录
    public static final String WALLET_RECORD_WITHDRAW = "https://api.mall.example/juhe-api/withdraw/withdrawList";//提现记录
    public static final String WALLET_RECORD_WITHDRAW_DETAIL = "https://api.mall.example/juhe-api/withdraw/withdrawDeatis";//提现详情
    public static final String WALLET_RECORD_WITHDRAW_CANCEL = "https://api.mall.example/juhe-api/withdraw/withdrawRevoke";//撤销提现
    public static final String WITHDRAW_USABLE = "https://api.mall.example/juhe-api/withdraw/withdrawshow";
    public static final String WITHDRAW_CONFIRM = "https://api.mall.example/juhe-api/withdraw/confrimWithdraw";
    public static final String WITHDRAW_PERSONAL = "https://api.mall.example/juhe-api/withdraw/submitReview";
    public static final String WITHDRAW_UPLOAD_IDCARD = "https://api.mall.example/juhe-api/xfs/senCardInfo";//上传身份证信息


    /*原商城*/
    public static final String H5_GROUP = "https://app.mall.example/group";
    public static final String H5_GROUP_CART = "https://app.mall.example/group/cart";
    public static final String H5_GROUP_REG = "https://app.mall.example/group/own";
    public static final String H5_GROUP_SHOP = "https://app.mall.example/group/store";
    public static final String H5_GROUP_MY = "https://app.mall.example/group/my";
    public static final String H5_SCANCODE_DETAIL= "https://app.mall.example/group/own/takeOrder/";
    public static final String H5_SHARING_PRO = "https://app.mall.example/spell/detail/";

    public static final String BANNER = "https://api.mall.example/juhe-api/home/homeShowList";
    public static final String FIRST_ADVERT = "https://api.mall.example/juhe-api/home/advertisingPage";
    public static final String NEWS_LIST = "https://api.mall.example/juhe-api/home/newsList";

    /**
     * The COM_ constants serve the group-purchase flow and spread over three backend paths:
     * pMemberOrder for cart and orders, pRegimental for group leaders and cities, and
     * couponReceive for coupon and price queries.
     */
    public static final String COM_CART_NUM = "https://api.mall.example/juhe-api/pMemberOrder/queryCartNum";//团购购物车数量
    public static final String COM_BIND_REG_CHECK = "https://api.mall.example/juhe-api/pRegimental/verificationBindReg";//团购是否绑定团长
    public static final String COM_BIND_REG = "https://api.mall.example/juhe-api/pRegimental/serchRegiment";//团购绑定团长

    /**
     * Although commented the same as ORDER_CONFIRM_RESULT further down, this group-order price
     * call goes to couponReceive/preferentialPrice, whereas the regular order uses
     * snapped/findSnappedPrice; the two are not interchangeable.
     */
    public static final String COM_ORDER_CONFIRM_RESULT = "https://api.mall.example/juhe-api/couponReceive/preferentialPrice";//计算优惠券后价格
    public static final String COM_ORDER_SUBMIT_AGAIN = "https://api.mall.example/juhe-api/pMemberOrder/unpaidOrderSubmit";//再次提交订单
    public static final String COM_ORDER_CONFIRM_COUPON = "https://api.mall.example/juhe-api/couponReceive/queryUsableCoupon";//团购获取可用红包
    public static final String COM_ORDER_CONFIRM = "https://api.mall.example/juhe-api/couponReceive/queryOrderDetails";//团购获取订单详情
    public static final String COM_ORDER_SUBMIT = "https://api.mall.example/juhe-api/pMemberOrder/orderSubmit";//团购提交订单
    public static final String COM_REGIMENTAL_DETAIL = "https://api.mall.example/juhe-api/pRegimental/showRegiment";//团长详情
    public static final String COM_NEARBY_REGIMENTAL = "https://api.mall.example/juhe-api/pRegimental/showNearbyReg";//附近团长
    public static final String COM_RNEARBY_REGIMENTAL_INFO = "https://api.mall.example/juhe-api/pRegimental/showNearbyRegDetails";//附近团长详情
    public static final String CHECK_PICK_NUM = "https://api.mall.example/juhe-api/pMemberOrder/queryMemberOrder";//提货通知
    public static final String COM_ALL_CITY = "https://api.mall.example/juhe-api/pRegimental/showMapVo";//全部城市
    public static final String COM_GET_DISTANCE = "https://api.mall.example/juhe-api/pRegimental/showDistance";

    public static final String PAYMENT_TYPE_LIST = "https://api.mall.example/juhe-api/pay/findPaymentChannel";
    public static final String PAY_RESULT_CONFIRM = "https://api.mall.example/juhe-api/order/getExternalPayOrder";

    /**
     * Recharge payment goes to pay/payment, while phone-bill and utility recharges below place
     * their orders on their own recharge and watercoal paths.
     */
    public static final String RECHARGE_CONFIRM = "https://api.mall.example/juhe-api/pay/payment";
    public static final String MOBILE_PAY_BILL = "https://api.mall.example/juhe-api/recharge/mobilePayBill";//话费充值下单
    public static final String MOBILE_PAY_WATER = "https://api.mall.example/juhe-api/watercoal/lifeRechargepayBill";//生活缴费下单

    public static final String ORDER_CONFIRM = "https://api.mall.example/juhe-api/order/queryOrderPageDetail";
    public static final String ORDER_CONFIRM_NEW = "https://api.mall.example/juhe-api/order/confirmOrderShow";//确认订单展示
    public static final String ORDER_CONFIRM_COUPON_NEW = "https://api.mall.example/juhe-api/couponReceive/queryUsable";
    /**
     * Same endpoint string as GIFT_CONFIRM_COUPON below, so the regular and gift order
     * confirmations fetch coupons from one path; changing one constant does not change the other.
     */
    public static final String ORDER_CONFIRM_COUPON = "https://api.mall.example/juhe-api/couponReceive/queryCoupon";
    public static final String ORDER_CONFIRM_RESULT = "https://api.mall.example/juhe-api/snapped/findSnappedPrice";//计算优惠券后价格
    public static final String ORDER_SUBMIT = "https://api.mall.example/juhe-api/order/submitOrder";//商品下单
    /**
     * Repays an existing unpaid order on the regular order path; gift orders use GIFT_PAY_AGAIN
     * and group orders COM_ORDER_SUBMIT_AGAIN instead.
     */
    public static final String ORDER_PAY_ORDER = "https://api.mall.example/juhe-api/order/orderPayagain";
    public static final String ORDER_TRUE_ORDER = "https://api.mall.example/juhe-api/order/confirmReceipt";//确认收货
    public static final String ORDER_DELETE_ORDER = "https://api.mall.example/juhe-api/order/deleteorder";//删除订单

    //权益
    //提交订单
    public static final String GIFT_CONFIRM_COUPON = "https://api.mall.example/juhe-api/couponReceive/queryCoupon";
    public static final String GIFT_CONFIRM = "https://api.mall.example/juhe-api/goods/equityGoodsDetail";
    /**
     * Gift orders are submitted through order/upgradeOrder, not through ORDER_SUBMIT, even though
     * both sit under the order path.
     */
    public static final String GIFT_SUBMIT = "https://api.mall.example/juhe-api/order/upgradeOrder";//商品-confirm,提交订单
    public static final String GIFT_GIVE_COUPON = "https://api.mall.example/juhe-api/order/queryOrderCoupon";
    /**
     * The path combines clearing and paying for a gift order in one endpoint, distinct from the
     * regular ORDER_PAY_ORDER repayment path.
     */
    public static final String GIFT_PAY_AGAIN = "https://api.mall.example/juhe-api/order/clearOrPayEauityOrder";

}
