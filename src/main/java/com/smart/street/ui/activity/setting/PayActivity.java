/*
 * Product purchase screen: it loads products into a list, creates a server order for the chosen
 * one and passes the order's payment data to the Alipay or WeChat SDK, then polls the server for
 * the order's status. A confirm click leads to createOrder, whose result sets orderNo and launches
 * the SDK. Alipay's result returns through payResultLiveData and WeChat's as a PaySuccessEvent on
 * EventBus; both paths end in getOrderStatus. That poll runs on a background thread and reports
 * only by posting to the view model's LiveData, which the observers in initViewModel turn into a
 * wait dialog, toasts or closing the screen. The fields list, selectProduct, isWxPay, orderNo and
 * shouldLoading are shared between these steps.
 */
package com.smart.street.ui.activity.setting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.WaitDialog;
import com.smart.street.APPConfig;
import com.smart.street.AppExecutors;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.bean.WxPayAppOrderResult;
import com.smart.street.event.PaySuccessEvent;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.data.ApiResponse;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.LoginReq;
import com.smart.street.net.res.CreateOrderRes;
import com.smart.street.net.res.LoginRes;
import com.smart.street.net.res.OrderStatus;
import com.smart.street.net.res.ProductRes;
import com.smart.street.ui.adapter.PayAdapter;
import com.smart.street.ui.viewmodel.PayViewModel;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.LogUtils;
import com.smart.street.utils.PayResult;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<PayViewModel> {

    /**
     * Backing list shared with the adapter. selectProduct indexes into it, so it must be filled
     * before a confirm click or a WeChat payment reads it.
     */
    private List<ProductRes.ListBean> list;


    /**
     * Same values as the last argument passed to createOrder in onViewClicked: 0 for Alipay, 1 for
     * WeChat.
     */
    private static final int TYPE_ALIPAY = 0;
    private static final int TYPE_WXPAY = 1;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    private PayAdapter adapter;

    /**
     * Keeps the polling loop in getOrderStatus running. It is set true when a poll starts, and the
     * worker thread sets it false on any final status, failed query or timeout.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);
    /**
     * Chosen once in initView. It decides both the pay type sent with the order and which SDK the
     * createOrderLiveData observer launches.
     */
    private boolean isWxPay;
    /**
     * Number of one-second waits spent on a pending order in the current poll; it is reset at the
     * start of each poll.
     */
    private int orderStatusNumbes = 0;
    /**
     * Id of the last created order. getOrderStatus parses it with Long.valueOf, so it must hold a
     * numeric id before any poll starts.
     */
    private String orderNo;
    @BindView(R.id.tv_vip_name)
    TextView mUserName;
    /**
     * Index of the chosen product. It stays 0 until an item is clicked, so the first product is
     * used by default.
     */
    private int selectProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets payEvent receive the PaySuccessEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        // The adapter gets this same list instance, which the product observer later appends to.
        adapter = new PayAdapter(list,this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        String userName = APPConfig.getUserName();
        String userPwd = APPConfig.getUserPassword();
        // Without stored credentials the user is sent to login. finish() does not return from this
        // method, so the remaining setup still runs. The same stored credentials are reused for
        // the login call after a paid order.
        if (TextUtils.isEmpty(userName) ||TextUtils.isEmpty(userPwd)){
            JumpUtils.goLogin();
            finish();
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // A product click remembers its index for onViewClicked and wxPay and highlights it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectProduct=position;
            this.adapter.setSelect(position);
        });
        mUserName.setText("尊敬"+ APPConfig.getUserName()+"用户");
        ivBack.setOnClickListener(v -> {
            finish();
        });

        //设置提示语
        String promptPay = APPConfig.getPayPrompt();
        String[] strings = getResources().getStringArray(R.array.tv_pay_prompt);
        // A config value of "0" to "4" picks the matching entry of the prompt array, and any other
        // value picks the first; for example, "3" shows strings[3].
        switch (promptPay){
            case "0":
                tvPayPrompt.setText(strings[0]);
                break;
            case "1":
                tvPayPrompt.setText(strings[1]);
                break;
            case "2":
                tvPayPrompt.setText(strings[2]);
                break;
            case "3":
                tvPayPrompt.setText(strings[3]);
                break;
            case "4":
                tvPayPrompt.setText(strings[4]);
                break;
            default:
                tvPayPrompt.setText(strings[0]);

        }
        tvReadXieyi.setOnClickListener(v -> {
            JumpUtils.goWeb(0,false);
        });
        boolean showAlipay = APPConfig.isShowAlipay();
        boolean showWeixin = APPConfig.isShowWxPay();
        boolean hasWx = checkApkExist("com.tencent.mm");
        boolean hasAlipay = checkApkExist("com.eg.android.AlipayGphone");
        // When Alipay is shown, WeChat is used only if WeChat is installed and shown and Alipay is
        // not installed, so having both apps installed gives Alipay. When Alipay is hidden, WeChat
        // is used whatever isShowWxPay returns or whichever apps are installed.
        if (showAlipay){
            if (hasWx && showWeixin && !hasAlipay){//只有微信支付情况
                isWxPay = true;
            }else {
                isWxPay = false;
            }
        }else {//不展示支付宝
            isWxPay = true;
        }
    }


    @Override
    protected void initData() {
        // Starts the product query; the result arrives in queryProductLiveData.
        viewModel.queryProduct();
    }
   

    @Override
    protected void initViewModel() {

        viewModel.queryProductLiveData.observe(this, result -> {
            if (result.isSuccess()){
                // Products are appended, not replaced, so a repeated query adds them again after
                // the existing ones.
                List<ProductRes.ListBean> list = result.getData().getList();
                this.list.addAll(list);
                adapter.setNewData(this.list);
            }else {
                ToastUtils.showToast(result.getMessage());
            }

        });
        viewModel.createOrderLiveData.observe(this,result->{
            if (result.isSuccess()){
                // orderNo is stored before the SDK starts because both payment result paths poll
                // with it.
                CreateOrderRes.OrderVoBean orderVo = result.getData().getOrderVo();
                orderNo = orderVo.getId();

                if (isWxPay){
                    wxPay(orderVo);
                }else {
                    aliPay(orderVo);
                }


            }else {
                ToastUtils.showToast(result.getMessage());
            }

        });

        // Receives the Alipay result map posted by aliPay. The listed status codes only show a
        // toast. Any other code, including success, starts the server poll, so the server status
        // rather than the SDK result decides the outcome.
        viewModel.payResultLiveData.observe(this,payResultbean->{
            PayResult payResult = new PayResult(payResultbean);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");
            } else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                ToastUtils.showToast("网络错误");
            } else if (TextUtils.equals(resultStatus, "其它")) {
                ToastUtils.showToast("其它支付错误");
            } else {
                getOrderStatus(orderNo);
            }
        });

        // Posted by getOrderStatus. Success (order paid and login refreshed) closes the screen.
        // Otherwise the message is shown and the user stays here; the message may report a
        // refunded or closed order or a server error.
        viewModel.orderStateLiveData.observe(this,response->{
            if (response.isSuccess()){
                finish();
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // getOrderStatus posts true when polling starts and false when it stops, which shows and
        // hides the wait dialog.
        viewModel.dialogLiveData.observe(this,isShow->{
            if (isShow){
                WaitDialog.show(this,"获取支付结果...");
            }else {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread when a PaySuccessEvent is posted, and polls the order created last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PaySuccessEvent paySuccessEvent) {
        getOrderStatus(orderNo);
    }

    private void aliPay(CreateOrderRes.OrderVoBean  orderVo) {
        // payV2 blocks until Alipay returns, so it runs on a background executor. The result map
        // comes back with postValue, which delivers it to the observer on the main thread.
        AppExecutors.runNetworkIO(() -> {
            String orderInfo = orderVo.getPaymentData();
            PayTask task = new PayTask(this);
            Map<String, String> result = task.payV2(orderInfo, true);

            viewModel.payResultLiveData.postValue(result);

        });
    }

    private void wxPay(CreateOrderRes.OrderVoBean  orderVo) {
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!checkApkExist("com.tencent.mm")) {
            ToastUtils.showToast("请先安装微信 ");
            return;
        }
        AppExecutors.runNetworkIO(() -> {
            // The selected product is read on the worker thread, only to build extData.
            ProductRes.ListBean bean = list.get(selectProduct);
            String appId = APPConfig.getWXpayId();
            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, appId);
            // paymentData holds JSON whose fields are copied one by one into the PayReq. The API
            // object is created with the app id from APPConfig, while request.appId comes from the
            // server data.
            WxPayAppOrderResult wxPayAppOrderResult = new Gson().fromJson(orderVo.getPaymentData(), WxPayAppOrderResult.class);
            PayReq request = new PayReq();
            request.appId = wxPayAppOrderResult.getAppid();
            request.partnerId = wxPayAppOrderResult.getPartnerid();
            request.prepayId = wxPayAppOrderResult.getPrepayid();
            request.packageValue = wxPayAppOrderResult.getPackageValue();
            request.nonceStr = wxPayAppOrderResult.getNoncestr();
            request.timeStamp = wxPayAppOrderResult.getTimestamp();
            request.sign = wxPayAppOrderResult.getSign();
            //自定义字段，支付完成回调透传
            request.extData = bean.getProductName() + bean.getPrice()+bean.getProductDesc();
            // sendReq only reports whether the request was handed to WeChat. The result is just
            // logged, and no payment outcome is returned here.
            boolean b = api.sendReq(request);
            if (b) {
                LogUtils.d("支付调起");
            } else {
                LogUtils.d("支付没调起");
            }
        });
    }

    //轮询订单状态，待支付时每秒查询一次
    private void getOrderStatus(String orderNo) {
        // The counter and flag are reset on the calling thread before the worker starts, so each
        // poll gets a fresh timeout.
        orderStatusNumbes = 0;
        shouldLoading.set(true);
        // The service calls return their response directly, so the whole loop runs on the network
        // executor instead of the main thread.
        HttpApiService service = HttpUtils.getService(HttpApiService.class);
        AppExecutors.runNetworkIO(() -> {
            viewModel.dialogLiveData.postValue(true);
            while (shouldLoading.get()){
                DataResponse<OrderStatus> orderStatusResponse = service.queryOrderStatus(Long.valueOf(orderNo));
                if (orderStatusResponse.isSuccess()){
                    OrderStatus orderStatus = orderStatusResponse.getData();
                    int status = orderStatus.getOrder().getStatus();
                    switch (status){
                        // default sits before case 1, so unknown statuses fall through to the
                        // pending branch. Each pending pass sleeps one second and counts it. After
                        // the 11th counted wait the counter is 11 > 10, so polling stops and the
                        // dialog closes without posting to orderStateLiveData, which leaves the
                        // screen open with no message. An interrupted sleep is not counted.
                        default://其它状态同待支付
                        case 1://待支付
                            try {
                                Thread.sleep(1000);
                                orderStatusNumbes++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (orderStatusNumbes>10){
                                viewModel.dialogLiveData.postValue(false);
                                shouldLoading.set(false);
                            }
                            break;
                        // Paid: the loop stops, then the app logs in again with the stored
                        // credentials so the saved login info and token are replaced by the new
                        // login response. The observer closes the screen on success or shows the
                        // login error.
                        case 2://已支付
                            shouldLoading.set(false);
                            String userName = APPConfig.getUserName();
                            String userPassword = APPConfig.getUserPassword();
                            LoginReq loginReq = new LoginReq(userName, userPassword);
                            DataResponse<LoginRes> response = service.login(loginReq);
                            if (response.isSuccess()) {
                                LoginRes loginRes = response.getData();
                                SPUtils.setParam("logininfo", new Gson().toJson(loginRes));
                                SPUtils.setParam("token", loginRes.getUserVo().getToken());
                                viewModel.orderStateLiveData.postValue(ApiResponse.successk());
                            }else {
                                viewModel.orderStateLiveData.postValue(ApiResponse.fail(response.getMessage()));
                            }
                            // The dialog is hidden whether or not the login succeeded.
                            viewModel.dialogLiveData.postValue(false);
                            break;


                        // Final statuses 3 and 4 stop polling and report a failure message.
                        case 3:

                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                            break;
                        case 4:
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;
                    }
                } else {
                    // A failed query ends polling at once with the server's message; there is no
                    // retry.
                    shouldLoading.set(false);
                    viewModel.dialogLiveData.postValue(false);
                    viewModel.orderStateLiveData.postValue(ApiResponse.fail(orderStatusResponse.getMessage()));
                }
            }

        });

    }

    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // There is nothing to buy until products have loaded, and this return also keeps list.get
        // from being called on an empty list.
        if (list.isEmpty()) {
            return;
        }
        ProductRes.ListBean bean = list.get(selectProduct);
        if (isWxPay){
            // The last argument is the pay type: 1 for WeChat, 0 for Alipay. getPaydesc supplies a
            // note on which payment apps are installed.
            viewModel.createOrder(bean,"",getPaydesc(),1);
        }else {
            viewModel.createOrder(bean,"",getPaydesc(),0);
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }
    /**
     * Public helpers over checkApkExist for the two payment apps' packages.
     */
    public boolean hasAliPay() {
        return checkApkExist("com.eg.android.AlipayGphone");
    }

    public boolean hasWeixin() {
        return checkApkExist("com.tencent.mm");
    }
    //获取订单描述：支付宝，微信
    private String getPaydesc() {
        StringBuffer stringBuffer = new StringBuffer();
        if (checkApkExist("com.eg.android.AlipayGphone")) {
            stringBuffer.append("有支付宝,");
        } else {
            stringBuffer.append("无支付宝.");
        }
        if (checkApkExist("com.tencent.mm")) {
            stringBuffer.append("有微信。");
        } else {
            stringBuffer.append("无微信。");
        }
        return stringBuffer.toString();
    }

    /**
     * Returns true only if the package manager knows the package. A null or empty name gives
     * false, and NameNotFoundException also means false. The GET_UNINSTALLED_PACKAGES flag also
     * matches packages that were uninstalled with their data kept.
     */
    public boolean checkApkExist(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
