/*
 * Shows a pre-order confirmation screen for one product. It reads price, quantity, payment mode
 * and product id from the launching intent, fills the price rows, and asks the server for coupons
 * usable on that product. The payment mode (payWay) drives both the labels drawn by
 * refreshPriceLabels and the type code sent with the coupon request. Coupons are picked in a
 * dialog built on first use, whose rows come from the inner adapter; the selection lives in
 * selectedCouponMap, keyed by list position, and is seeded from usedCoupons each time the dialog
 * opens. Submitting checks the remark and, when the phone is being changed, the new number and
 * code, then queues an order request guarded by the committing flag.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.OrderCoupouBean;
import com.solriren.yimeiyun.bean.OrderCoupouBean.OrderCoupouContentItemBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes view clicks through onClick and coupon row taps through onItemClick; each dialog and
 * request listener built below is given this activity.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class PreOrderInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 优惠券的RelativeLayout
     */
    RelativeLayout couponRl;
    /**
     * 优惠券的TextView
     */
    TextView couponTxt;
    private TextView submitTxt, payWayTxt, priceTxt, numberTxt,
            phoneTxt,getCodeTxt,name1Txt,name2Txt,payOnlineNameTxt;
    TextView price1Txt, price2Txt, price3Txt, trueAmountTxt;
    private RelativeLayout changePhoneRl,cheapRl;
    private LinearLayout changePhoneLayout;
    private EditText markEdit,phoneEdit,codeEdit;
    private LayoutInflater inflater;
    /**
     * Base unit price from the intent; every mode shows it in priceTxt.
     */
    private float price;
    /**
     * Deposit amount; the price rows use it only when payWay is 3.
     */
    private float prePrice;
    /**
     * Subsidy amount; the price rows use it only when payWay is 2.
     */
    private float subsidy;
    /**
     * Plan price; the price rows use it only when payWay is 0 or 1.
     */
    private float planPrice;
    /**
     * Payment mode from the intent. Values 0 to 3 each select a label set in refreshPriceLabels;
     * any other value leaves every row but priceTxt and numberTxt as the layout set them.
     */
    private int payWay;
    Dialog couponDialog, abandonDialog;

    /**
     * 传递过来的信息
     */
    String productId,productName;
    /**
     * payType is derived from payWay in onCreate and sent as the type parameter of the coupon
     * request; it stays 0 when payWay is outside 0 to 3.
     */
    int number, payType;
    float discount,balance,deposit;
    
    /**
     * Backing list for CouponAdapter and onItemClick, created empty in initViews.
     */
    List<OrderCoupouBean.OrderCoupouContentItemBean> coupons;
    private CouponAdapter couponAdapter = new CouponAdapter();
    private NoScrollListView couponListView;
    // 打开优惠券对话框后需要同步已使用的优惠券
    private boolean needsSync = false;
    
    String couponOrderAmount;
    
    String selectedCouponId = "";
    /**
     * Position of the chosen coupon row, or -1 after the chosen row is tapped again.
     */
    int selectedPosition;
    boolean couponApplied = false;
    /**
     * Set true in submitOrder and not cleared anywhere in this class, so later submits are ignored
     * until other code resets it.
     */
    boolean committing = false;// 订单提交中，等待应答

    private final String logTag = "PreOrderInfoActivity";
    // 选中的优惠券信息
    Map<Integer, OrderCoupouContentItemBean> selectedCouponMap = new HashMap<Integer, OrderCoupouContentItemBean>();
    //已经选中的优惠券
    Map<Integer,OrderCoupouContentItemBean> usedCoupons = new HashMap<Integer, OrderCoupouBean.OrderCoupouContentItemBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_info);
        // Without extras every numeric field stays 0 and productId stays null, so the coupon
        // request goes out with product_id=null.
        Bundle bundle= getIntent().getExtras();
        if(bundle!=null){
            price = bundle.getFloat("price");
            prePrice = bundle.getFloat("prePrice");
            subsidy = bundle.getFloat("subsidy");
            planPrice=bundle.getFloat("plan_price");
            number = bundle.getInt("number");
            payWay = bundle.getInt("payWay");
            productId=bundle.getString("productId");
            productName=bundle.getString("name","");
        }
        // Extras are read first because initViews ends with refreshPriceLabels, which draws on
        // price, planPrice, subsidy, prePrice and number.
        initViews();
        // Maps the display mode to the server type code: 3 gives 1, 2 gives 0, 0 and 1 give 2. For
        // example payWay 1 sends type=2.
        if(payWay==3){
            payType=1;
        }else if(payWay==2){
            payType=0;
        }else if(payWay==0||payWay==1){
            payType=2;
        }
        // The first coupon fetch carries an empty coupon id and tells the listener not to open the
        // coupon dialog.
        fetchPreOrder(productId, payType + "", "", false, "");
    }

    private void initViews() {
        setTitleBar(0, this, "预订信息", 1,null);
        setContext(this);
        coupons = new ArrayList<OrderCoupouBean.OrderCoupouContentItemBean>();
        inflater=LayoutInflater.from(context);
        couponRl = (RelativeLayout) findViewById(R.id.preorder_info_coupou_rl);
        couponTxt = (TextView) findViewById(R.id.preorder_info_coupou_txt);
        submitTxt = (TextView) findViewById(R.id.preorder_info_submit_txt);
        payWayTxt = (TextView) findViewById(R.id.preorder_info_payway_txt);
        priceTxt = (TextView) findViewById(R.id.preorder_info_price_txt);
        numberTxt = (TextView) findViewById(R.id.preorder_info_number_txt);
        
        price1Txt = (TextView) findViewById(R.id.preorder_info_price1_txt);
        price2Txt = (TextView) findViewById(R.id.preorder_info_price2_txt);
        price3Txt = (TextView) findViewById(R.id.preorder_info_price3_txt);
        phoneTxt = (TextView) findViewById(R.id.preorder_info_phone_txt);
        trueAmountTxt = (TextView) findViewById(R.id.preorder_info_trueamount_txt);
        getCodeTxt=(TextView)findViewById(R.id.preorder_info_getCode_txt);
        name1Txt=(TextView)findViewById(R.id.preorder_info_name1_txt);
        name2Txt=(TextView)findViewById(R.id.preorder_info_name2_txt);
        payOnlineNameTxt=(TextView)findViewById(R.id.preorder_payonline_name_txt);
        markEdit = (EditText) findViewById(R.id.preorder_info_mark_edit);
        phoneEdit = (EditText) findViewById(R.id.preorder_info_phone_edit);
        codeEdit=(EditText)findViewById(R.id.preorder_info_code_edit);
        changePhoneLayout=(LinearLayout)findViewById(R.id.preorder_info_changephone_ll);
        changePhoneRl = (RelativeLayout) findViewById(R.id.preorder_info_changephone_rl);
        //补贴
        cheapRl=(RelativeLayout)findViewById(R.id.preorder_info_cheap_rl);
        cheapTxt=(TextView)findViewById(R.id.preorder_info_cheap_txt);
        cheapDeviceView=findViewById(R.id.preorder_info_cheap_device);
        submitTxt.setOnClickListener(this);
        changePhoneRl.setOnClickListener(this);
        getCodeTxt.setOnClickListener(this);
        couponRl.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep the
        // coupon row inert until it is made clickable again.
        couponRl.setClickable(false);
        //手机号为空
        if("".equals(ApiUrls.phone)){
        	changePhoneRl.setVisibility(View.GONE);
        	changePhoneLayout.setVisibility(View.VISIBLE);
        }else{
        	phoneTxt.setText(ApiUrls.phone);
        }
        refreshPriceLabels();
    }
    private TextView cheapTxt;
    private View cheapDeviceView;
    /**
     * 刷新价格标签
     */
    private void refreshPriceLabels(){
        // Amounts are turned into strings by float concatenation and passed through
        // DataUtils.normalizeNumber before the currency sign is prefixed.
        priceTxt.setText("￥" + DataUtils.normalizeNumber(price + ""));
        // Worked values: for payWay 0 or 1 with price 100 and planPrice 80, the rows read ￥100,
        // -￥20, ￥80. For payWay 2 with subsidy 15 they read ￥100, -￥15, ￥85. For payWay 3 with
        // prePrice 30, price1 shows the ￥70 paid at the hospital and the total is the ￥30 deposit.
        if(payWay==1){
            payWayTxt.setText("秒杀直订");
            price1Txt.setText("￥" + DataUtils.normalizeNumber(price + ""));
            price2Txt.setText("-￥" + DataUtils.normalizeNumber((price - planPrice)
                    + ""));
            price3Txt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
        }else if(payWay==0){
            payWayTxt.setText("限时直定");
            price1Txt.setText("￥" + DataUtils.normalizeNumber(price + ""));
            price2Txt.setText("-￥" + DataUtils.normalizeNumber((price - planPrice)
                    + ""));
            price3Txt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
        }else if(payWay==2){
            payWayTxt.setText("补贴直定");
            price1Txt.setText("￥" + DataUtils.normalizeNumber(price + ""));
            price2Txt.setText("-￥"
                    + DataUtils.normalizeNumber(subsidy + ""));
            price3Txt.setText("￥" + DataUtils.normalizeNumber(price - subsidy + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(price - subsidy + ""));
            // The subsidy row and its divider are shown only for a positive subsidy; nothing here
            // hides them, so otherwise their layout visibility applies.
            if(subsidy>0){
                cheapDeviceView.setVisibility(View.VISIBLE);
                cheapRl.setVisibility(View.VISIBLE);
                cheapTxt.setText("悦颜补贴" + DataUtils.normalizeNumber(subsidy + "")
                        + "元");
            }
        }else if(payWay==3){
            price1Txt.setText("￥" + DataUtils.normalizeNumber(price - prePrice + ""));
            // In deposit mode the discount row shows a bare 0 with no currency sign.
            price2Txt.setText("0");
            name1Txt.setText("到院再付金额");
            payWayTxt.setText("订金直定");
            payOnlineNameTxt.setText("在线支付订金");
            price3Txt.setText("￥" + DataUtils.normalizeNumber(prePrice + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(prePrice + ""));

        }
        numberTxt.setText(number + "");
    }

    /**
     * 更新价格标签
     */
     final void refreshDiscountLabels(){
        // Rewrites only the discount and total rows with the same formulas as refreshPriceLabels,
        // leaving price1Txt, the mode labels and the subsidy row alone; after showCouponPrices has
        // put coupon values there, this returns them to the no-coupon amounts.
        if(payWay==1){
            price2Txt.setText("-￥" + DataUtils.normalizeNumber((price - planPrice)
                    + ""));
            price3Txt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
        }else if(payWay==0){
            price2Txt.setText("-￥" + DataUtils.normalizeNumber((price - planPrice)
                    + ""));
            price3Txt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(planPrice + ""));
        }else if(payWay==2){
            price2Txt.setText("-￥"
                    + DataUtils.normalizeNumber(subsidy + ""));
            price3Txt.setText("￥" + DataUtils.normalizeNumber(price - subsidy + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(price - subsidy + ""));
        }else if(payWay==3){
            price2Txt.setText("0");
            price3Txt.setText("￥" + DataUtils.normalizeNumber(prePrice + ""));
            trueAmountTxt.setText("￥" + DataUtils.normalizeNumber(prePrice + ""));

        }
    }

    /**
     * 显示取消订单的对话框
     */
    private void confirmAbandon() {
        // The dialog is built once and reused, so later calls only show it again with the same
        // listeners.
        if (abandonDialog == null) {
            abandonDialog = DialogUtils.createConfirmCancelNoTitleDialog(
                    PreOrderInfoActivity.this, "确定放弃本次下单", "继续下单", "是",
                    new PreOrderDismissClickListener(this),
                    new CancelOrderClickListener(this));
        }
        abandonDialog.show();
    }

    @Override
    public void onClick(View v) {
    	//输入的手机号
    	String phone=phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.common_title_leftbtn:
                confirmAbandon();
                break;
            case R.id.preorder_info_changephone_rl:
            	changePhoneRl.setVisibility(View.GONE);
            	changePhoneLayout.setVisibility(View.VISIBLE);
                break;
            //发送验证码
            case R.id.preorder_info_getCode_txt:
                // An invalid number stops here with a toast and no request is queued.
                if(phone==null ||!DataUtils.isPhoneNumber(phone)){
                    CommonUtil.showToast(context, "请输入正确的手机号！");
                    return;
                }
                //发送验证码
                sendVerifyCode(phone);
                break;
            case R.id.preorder_info_coupou_rl:
                showCouponDialog();
                break;
            case R.id.preorder_info_submit_txt:
                //提交订单
            	String remark=markEdit.getText().toString().trim();
            	String code="";
            	// length counts UTF-16 chars, so 201 characters of any kind are rejected, not just
            	// Chinese ones.
            	if(remark.length()>200){
            		CommonUtil.showToast(context, "备注不能超过200个汉字！");
            		return;
            	}
            	Logger.error(logTag,"preorder_info_changephone_rl.getVisibility():"+changePhoneRl.getVisibility()+",preorder_info_changephone_ll.getVisibility():"+changePhoneLayout.getVisibility());
            	//修改手机号时需校验手机号和验证码
            	if(changePhoneLayout.getVisibility()==View.VISIBLE){
            		code=codeEdit.getText().toString().trim();
            		if(phone==null ||!DataUtils.isPhoneNumber(phone)){
                        CommonUtil.showToast(context, "请输入正确的手机号！");
                        return;
                    }
                    if(code==null || !DataUtils.isNumeric(code)){
                        CommonUtil.showToast(context, "请输入正确的验证码！");
                        return;
                    }
            	}else{
            		// Otherwise the stored number is sent and code stays empty.
            		phone=ApiUrls.phone;
            	}
                submitOrder(phone,code,remark);
                break;
            default:
                break;

        }
    }

    /**
     * The phone is either the verified input or ApiUrls.phone, as decided in onClick.
     */
    private void submitOrder(String phone,String code,String mark) {
        // A double tap queues one request: the first call sets committing, the second returns
        // here.
        if(committing){
            return;
        }
        committing=true;
        Logger.error(logTag,"phone:"+phone+",mark:"+mark);
        CommitOrderRequest commitOrderRequest = new CommitOrderRequest(PreOrderInfoActivity.this, 1,
                ApiUrls.orderInfoUrl,
                new CommitOrderListener(this),
                new CommitOrderErrorListener(this),
                mark,code,phone);
        mQueue.add(commitOrderRequest);
    }
    /**
     * 请求验证码
     */
    private void sendVerifyCode(String phone){
        //获取验证码
        CheckPhoneRequest checkPhoneRequest = new CheckPhoneRequest(this, REQUEST_POST, ApiUrls.sendCodeUrl,
                new PreOrderSendCodeListener(this), new PreOrderSendCodeErrorListener(this), phone);
        // The typed number is sent as given; the reply goes to PreOrderSendCodeListener or
        // PreOrderSendCodeErrorListener.
        mQueue.add(checkPhoneRequest);
    }

    /**
     * 显示优惠券
     * 
     * @param coupouName
     * @param discount1
     * @param payment
     */
     final void showCouponPrices(String coupouName, String discount1, String payment) {
        // The strings are set as given, with no currency sign added, and the same payment text
        // fills both total rows.
        couponTxt.setText(coupouName);
        price2Txt.setText(discount1);
        trueAmountTxt.setText(payment);
        price3Txt.setText(payment);
    }

    /**
     * @param productId
     *            商品id
     * @param type
     *            类型
     * @param couponId
     *            优惠券id
     * @param showCoupon
     *            是否马上显示优惠券
     * @param couponName
     *            优惠券名称
     */
    final void fetchPreOrder(String productId, String type, String couponId, boolean showCoupon, String couponName) {
        // With productId 12 and type 2 on the first call the query ends
        // product_id=12&quantity=1&type=2&coupon_id=; quantity is fixed at 1 whatever number came
        // from the intent, and values are concatenated without URL encoding.
        String couponUrl = ApiUrls.userCouponsUrl + "?token="
                + ApiUrls.token + "&product_id=" + productId + "&quantity="
                + 1 + "&type=" + type + "&coupon_id=" + couponId;
        Logger.error(logTag, "product_id:" + productId + ",type:" + type + ",coupon_id:" + couponId);
        // showCoupon and couponName are handed to CouponListListener along with this activity,
        // which handles the reply.
        StringRequest couponRequest = new StringRequest(
                REQUEST_GET, couponUrl, new CouponListListener(this, showCoupon,
                        couponName), new PreOrderErrorListener(this));
        mQueue.add(couponRequest);
    }

    private void showCouponDialog() {
        // Only the dialog itself is kept; the list view lookup, adapter and item listener are
        // redone on every opening.
        if (couponDialog == null) {
            couponDialog = DialogUtils.createSelectCouponDialog(
                    PreOrderInfoActivity.this, new CouponConfirmClickListener(
                            this));
        }
        couponListView = (NoScrollListView) couponDialog
                .findViewById(R.id.select_coupou_listview);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(this);
        // Set before show so that the first getView call of this opening copies usedCoupons into
        // selectedCouponMap.
        needsSync=true;
        couponDialog.show();
        // The dismiss listener is attached after show and replaced on each opening.
        couponDialog.setOnDismissListener(new CouponDialogDismissListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.error(logTag, "map:" + selectedCouponMap + ",usemap:"+usedCoupons+",position:" + position);
        // 点击的优惠券已经被选中，则移除
            if(selectedCouponMap.containsKey(position)){
                selectedCouponMap.remove(position);
                selectedPosition=-1;
            }else{
                //若之前已经选中了优惠券，移除之前的优惠券，选中点击的优惠券，有且只能选择一张优惠券
                selectedCouponMap.clear();
                selectedCouponMap.put(position, coupons.get(position));
                selectedPosition=position;
            }
    	// Redraws every row so the highlight in getView follows the map.
    	couponAdapter.notifyDataSetChanged();
    }

    /**
     * 获取预订单详情
     */
    final void loadOrderDetail(String orderId) {
        // The token and order id are appended straight onto orderUrl; token T and order 55 give
        // orderUrl followed by T/55.
        String url = ApiUrls.orderUrl + ApiUrls.token + "/" + orderId;
        Logger.error(logTag, "orderId:"+orderId);
        StringRequest orderRequest = new StringRequest(REQUEST_GET, url,
                new OrderSubmitListener(this), new OrderSubmitErrorListener(this));
        mQueue.add(orderRequest);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted: the abandon confirmation is shown and the superclass handler is
        // skipped for this key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            confirmAbandon();
           return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 优惠券适配器
     */
    class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
          // Row count follows coupons directly, so changes to that list show only after
          // notifyDataSetChanged.
          return coupons.size();
        }

        @Override
        public Object getItem(int position) {
         
            // Returns null; onItemClick reads rows from coupons by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
         
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponViewHolder couponHolder;
            if(convertView==null){
                couponHolder = new CouponViewHolder();
                // Inflated without a parent, so the layout params of the item root are not
                // applied.
                convertView = inflater.inflate(R.layout.fragment_coupou_item, null);
                couponHolder.usePriceTxt = (TextView) convertView.findViewById(R.id.coupou_item_useprice);
                couponHolder.itemPriceTxt = (TextView) convertView.findViewById(R.id.coupou_item_price);
                couponHolder.validTimeTxt = (TextView) convertView.findViewById(R.id.coupou_item_validtime);
                couponHolder.useScopeTxt = (TextView) convertView.findViewById(R.id.coupou_item_usescope);
                couponHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.coupou_item_rl);
                couponHolder.unitTxt=(TextView)convertView.findViewById(R.id.coupou_item_unit);
                couponHolder.noticeTxt=(TextView)convertView.findViewById(R.id.coupou_item_notice);
                couponHolder.useNowTxt = (TextView) convertView.findViewById(R.id.coupou_item_userightnow);
                convertView.setTag(couponHolder);
            }else{
                couponHolder = (CouponViewHolder) convertView.getTag();
            }
            OrderCoupouContentItemBean itemBean=coupons.get(position);
            couponHolder.itemPriceTxt.setText(itemBean.getValue());
            // Condition text reads 满 plus the condition plus 立减, and validity reads start 至 end.
            couponHolder.usePriceTxt.setText("满"+itemBean.getCondition()+"立减");
            couponHolder.validTimeTxt.setText(itemBean.getStart_time()+"至"+itemBean.getEnd_time());
            couponHolder.useScopeTxt.setText(itemBean.getTitle());
            // cate_id "0" marks a coupon for all categories; any other id shows its category name.
            if("0".equals(itemBean.getCate_id())){
            	couponHolder.noticeTxt.setText("适用于全部项目");
            }else{
            	couponHolder.noticeTxt.setText("适用于"+itemBean.getCate_name()+"项目");
            }
            // The merge runs once per dialog opening, on whichever row is drawn first, and adds
            // usedCoupons to any entries already in the map.
            if(needsSync){
            	if(usedCoupons.size()>0){
            		selectedCouponMap.putAll(usedCoupons);
            	}
            	needsSync=false;
            }
            //选中之后的设置
            if(selectedCouponMap.containsKey(position)){
            	couponHolder.itemRl.setBackgroundResource(R.drawable.coupou_item_used_bg);
            	couponHolder.useNowTxt.setText("选择中");
            	couponHolder.noticeTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.usePriceTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.itemPriceTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.unitTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.noticeTxt.setTextColor(getResources().getColor(R.color.coupou_use_color));
            	couponHolder.itemPriceTxt.setTextColor(getResources().getColor(R.color.coupou_use_color));
            	couponHolder.usePriceTxt.setTextColor(getResources().getColor(R.color.coupou_use_color));
            	couponHolder.unitTxt.setTextColor(getResources().getColor(R.color.coupou_use_color));
            }else{
            	// Unselected rows end with coupou_unuse_color for the amounts and unit, and
            	// base_black for the notice.
            	couponHolder.itemRl.setBackgroundResource(R.drawable.coupou_item_unused_bg);
            	couponHolder.useNowTxt.setText("可使用");
            	couponHolder.noticeTxt.setTextColor(getResources().getColor(R.color.base_black));
            	couponHolder.noticeTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.usePriceTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.itemPriceTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.unitTxt.setTextColor(Color.TRANSPARENT);
            	couponHolder.itemPriceTxt.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
            	couponHolder.usePriceTxt.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
            	couponHolder.unitTxt.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
            	couponHolder.noticeTxt.setTextColor(getResources().getColor(R.color.base_black));
            }
            return convertView;
        }
        
        /**
         * Holds the row views; stored as the convert view's tag so recycled rows skip the
         * findViewById calls.
         */
        class CouponViewHolder{
            TextView useNowTxt,usePriceTxt,itemPriceTxt,validTimeTxt,useScopeTxt,unitTxt,noticeTxt;
            RelativeLayout itemRl;
        }
    }
}
