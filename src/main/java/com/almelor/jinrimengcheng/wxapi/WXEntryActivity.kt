/*
 * Acts as the landing screen for WeChat OpenSDK results after a login or share request. onCreate
 * gives the incoming intent to the SDK, which invokes onResp. For a successful auth response,
 * onResp publishes the authorization code on the default EventBus. It always finishes afterwards,
 * so the screen never stays visible.
 */
package com.almelor.jinrimengcheng.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity :AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        // The intent must be handled here. Otherwise no callback arrives and finish is never
        // reached.
        api.handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(req: BaseResp) {
        if (req is SendAuth.Resp) {
            when (req.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The event is posted only on success, with the code taken straight from the
                    // SDK response.
                    EventBus.getDefault().post(TencentLoginEvent(true, req.code, "3"))
                }
            }
        }
        if (req is SendMessageToWX.Resp) {
            when (req.errCode) {
                BaseResp.ErrCode.ERR_OK -> {

               }
            }
        }
        // This closes the activity on every path, including share results and failed logins.
        finish()
    }

}
