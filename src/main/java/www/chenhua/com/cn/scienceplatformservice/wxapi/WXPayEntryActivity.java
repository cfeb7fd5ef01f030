/*
 * Receives the WeChat Pay result. onCreate hands its intent to the WeChat API, which calls onResp,
 * and the activity finishes after acting on it.
 */
package www.chenhua.com.cn.scienceplatformservice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import www.chenhua.com.cn.scienceplatformservice.buy.BuySuccessActivity;
import www.chenhua.com.cn.scienceplatformservice.eventbus.WxBuyEvent;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineIndentActivity;

/**
 * 微信支付结果：微信按 包名.wxapi.WXPayEntryActivity 回调，结果处理同支付宝
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 从订单列表发起的支付带有 WxBuyEvent，取消后回到订单列表即可
        WxBuyEvent event = EventBus.getDefault().removeStickyEvent(WxBuyEvent.class);
        // Success always opens BuySuccessActivity. Cancel opens MineIndentActivity unless the
        // event is present with isIntent() true. Any other code only finishes.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, BuySuccessActivity.class));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            if (event == null || !event.isIntent()) {
                startActivity(new Intent(this, MineIndentActivity.class));
            }
        }
        // Finishes whatever the result, so this screen never stays on the stack.
        finish();
    }
}
