/*
 * Receives the payment result the WeChat SDK sends back. onCreate builds the SDK client and passes
 * the launch intent to handleIntent, which calls onResp here. onResp maps the error code to one of
 * three EventBus events and then closes the screen.
 */
package com.zenlelio.cn.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.hnrb.guanhuaiclient.entity.WxPayCancel
import com.hnrb.guanhuaiclient.entity.WxPayFail
import com.hnrb.guanhuaiclient.entity.WxPaySuccess
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    // 微信调起的支付页面
    private val APPID: String = "YOUR_WECHAT_APP_ID"
    private lateinit var mWxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi = WXAPIFactory.createWXAPI(this, APPID, true)
        mWxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) { }

    /**
     * onResp branches on errCode alone and does not check the response type, so any response that
     * reaches this activity is treated as a payment result.
     */
    override fun onResp(req: BaseResp) {
        if (req.errCode == BaseResp.ErrCode.ERR_OK) { //支付成功
            EventBus.getDefault().post(WxPaySuccess())
        }else if(req.errCode==BaseResp.ErrCode.ERR_USER_CANCEL) {//支付取消
            ToastUtils.showShort("用户取消支付")
            EventBus.getDefault().post(WxPayCancel())
        }else{//支付失败
            // Any errCode other than ERR_OK and ERR_USER_CANCEL ends here, so each response posts
            // exactly one of the three events before finish().
            ToastUtils.showShort("支付失败")
            EventBus.getDefault().post(WxPayFail())
        }
        finish()
    }

}
