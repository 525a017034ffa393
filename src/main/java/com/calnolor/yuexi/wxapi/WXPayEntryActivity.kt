/*
 * Turns a WeChat payment callback into app events: onCreate hands the launching intent to the SDK,
 * which calls onResp, and the error code picks one of three EventBus events before the activity
 * closes.
 */
package com.calnolor.yuexi.wxapi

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

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)

    api.handleIntent(intent, this)

  }

  /**
   * Branches on errCode alone, whatever the response type.
   */
  override fun onResp(req: BaseResp) {
    // 微信支付回调
    if(req.errCode==BaseResp.ErrCode.ERR_OK){
      //支付成功
      EventBus.getDefault().post(WxPaySuccess())
    }else if(req.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
        //用户取消支付
      ToastUtils.showShort("用户取消支付")
      EventBus.getDefault().post(WxPayCancel())
    }else{
      //支付失败
      ToastUtils.showShort("支付失败")
      // Any code other than ERR_OK or ERR_USER_CANCEL lands here, so unknown codes count as
      // failures.
      EventBus.getDefault().post(WxPayFail())
    }
    // Reached on all three branches.
    finish()
  }

  override fun onReq(req: BaseReq?) {
  }



 
 
}
