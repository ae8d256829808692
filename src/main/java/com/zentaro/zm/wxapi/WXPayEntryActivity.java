/*
 * Receives WeChat open SDK callbacks. It builds an IWXAPI with the app id from
 * APPConfig.getWXpayId and passes it each launching intent. onResp reacts only to pay responses:
 * on success it posts PaySuccessEvent on the default EventBus, and on cancel or any other error it
 * shows a toast. Each of those three outcomes closes the activity. Requests and non-pay responses
 * are only logged or ignored, which leaves the screen open.
 */
package com.zentaro.zm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zentaro.zm.R;
import com.smart.street.APPConfig;
import com.smart.street.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the SDK handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onPayReq, errCode = " + req.getType());

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + resp.errStr + resp.openId + "transaction=" + resp.transaction);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the WeChat SDK, 0 means success and -2 means the user cancelled; any other code
            // falls to the failure branch.
            if (resp.errCode ==0){
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
            }else if (resp.errCode == -2){
                Toast.makeText(this,"已取消",Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
