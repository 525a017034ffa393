/*
 * Turns a WeChat callback intent into an app event: the SDK decodes it and calls onResp, which
 * posts a TencentLoginEvent on the default EventBus when authorization succeeded and finishes in
 * all cases.
 */
package com.calnolor.qiaocheng.wxapi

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

class WXEntryActivity: AppCompatActivity(), IWXAPIEventHandler {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(intent, this)
  }

  override fun onResp(req: BaseResp) {
    // Responses are told apart by their runtime type; share results and any other type fall
    // through to finish without posting.
    when(req){
      is SendAuth.Resp -> {
        if (req.errCode == BaseResp.ErrCode.ERR_OK) {
          EventBus.getDefault().post(TencentLoginEvent(true, req.code, "3"))
        }
      }

      is SendMessageToWX.Resp -> {

      }
    }

    finish()
  }

  override fun onReq(req: BaseReq?) {

  }
}
