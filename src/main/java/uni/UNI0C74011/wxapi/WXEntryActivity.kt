/*
 * Turns a WeChat sign-in callback into an app event: onCreate gives the launching intent to the
 * SDK, which calls onResp, and a successful SendAuth response is posted on the default EventBus as
 * a TencentLoginEvent with its code before the activity closes.
 */
package uni.UNI0C74011.wxapi

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(req: BaseResp) {
        // Other response types and any error code post nothing.
        if (req is SendAuth.Resp && req.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(TencentLoginEvent(true, req.code, "3"))
        }
        this.finish()
    }


}
