/*
 * Receives WeChat Open SDK callbacks. onCreate hands the launching intent to the SDK, which calls
 * onReq or onResp here. onResp posts a successful login code to EventBus, then closes the
 * activity.
 */
package com.almelor.xiangdongkanxinyaohai.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // The SDK parses the intent and calls back onReq or onResp on this activity.
        api.handleIntent(intent, this)
    }

    override fun onResp(req: BaseResp) {
        // Non-auth responses, and auth responses with any error code, post nothing but still reach
        // finish.
        if (req is SendAuth.Resp && req.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(TencentLoginEvent(true, req.code, "3"))
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }
}
