/*
 * Receives results the WeChat SDK sends back. onCreate builds the SDK client and passes the launch
 * intent to handleIntent, which calls onResp here. A successful login goes out on EventBus as a
 * TencentLoginEvent, and then the screen closes.
 */
package com.calnolor.dangtu.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var mWxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        mWxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    /**
     * Only a SendAuth.Resp with ERR_OK posts an event, and that event carries req.code. For
     * example, a cancelled login posts nothing, and finish() still runs on every path.
     */
    override fun onResp(req: BaseResp) {
        if(req is SendAuth.Resp){
            if (req.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(TencentLoginEvent(true,req.code,"3"))
            }
        }else if(req is SendMessageToWX.Resp){
        }
        finish()
    }
}
