/*
 * Handles the payment result that the WeChat OpenSDK returns. onCreate passes the launching intent
 * to the SDK, which calls onResp. onResp maps the response's error code to one of three EventBus
 * events: success, cancel or failure. It shows a short toast for the non-success cases and then
 * closes the activity. No state is kept.
 */
package com.almelor.jinrimengcheng.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.hnrb.guanhuaiclient.entity.WxPayCancel
import com.hnrb.guanhuaiclient.entity.WxPayFail
import com.hnrb.guanhuaiclient.entity.WxPaySuccess
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity :AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        // Handing over the intent here is what leads the SDK to deliver the payment result to
        // onResp.
        api.handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(req: BaseResp) {
        // Exactly one event is posted per response. Any code other than ERR_OK or ERR_USER_CANCEL,
        // including an unexpected one, takes the failure branch.
        if (req.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(WxPaySuccess())
        } else if (req.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("用户取消支付")
            EventBus.getDefault().post(WxPayCancel())
        } else {
            ToastUtils.showShort("支付失败")
            EventBus.getDefault().post(WxPayFail())
        }
        // This is reached after every branch, so the activity closes once the toast and event are
        // issued.
        finish()
    }

}
