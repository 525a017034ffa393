/*
 * Delivers a WeChat SDK response to one app screen and reports what the screen did. send packs the
 * response with the SDK's MMessageActV2, takes back the intent that produced, resolves it against
 * the manifest and launches the activity while a Subscriber listens on the default EventBus. The
 * subscriber is removed afterwards, so each call is independent of the last.
 */
package com.hnrb.guanhuaiclient

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.hnrb.guanhuaiclient.entity.WxPayCancel
import com.hnrb.guanhuaiclient.entity.WxPayFail
import com.hnrb.guanhuaiclient.entity.WxPaySuccess
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Stands in for the WeChat app, which can't be had here: sends a reply to one of the app's screens
 * as WeChat does, with the SDK's own classes, starts the screen through the app's manifest, and
 * records the events it posts, the toast it shows and whether it finished.
 */
object WeChatReply {

    class Outcome(val events: List<Any>, val toast: String?, val finished: Boolean)

    /**
     * Records only these four event types, in the order they are posted; anything else posted is
     * not seen.
     */
    class Subscriber {
        val events = mutableListOf<Any>()

        @Subscribe
        fun onLogin(event: TencentLoginEvent) { events += event }

        @Subscribe
        fun onPaySuccess(event: WxPaySuccess) { events += event }

        @Subscribe
        fun onPayCancel(event: WxPayCancel) { events += event }

        @Subscribe
        fun onPayFail(event: WxPayFail) { events += event }
    }

    fun send(activityName: String, resp: BaseResp): Outcome {
        val app = RuntimeEnvironment.getApplication()
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.targetClassName = activityName
        args.bundle = Bundle().also { resp.toBundle(it) }
        MMessageActV2.send(app, args)
        val intent = shadowOf(app).nextStartedActivity
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        // A null resolution means no manifest entry matches, reported as IllegalArgumentException
        // so callers can tell it apart.
        val declared = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: throw IllegalArgumentException("$activityName is not declared in the app's manifest")
        val subscriber = Subscriber()
        // Counting first keeps a toast from an earlier send from being read as this screen's.
        val toastsBefore = ShadowToast.shownToastCount()
        // Registered before the activity is built, because a screen may post during its creation.
        EventBus.getDefault().register(subscriber)
        try {
            val screen = Class.forName(declared.name).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // Runs work the screen posted to the main thread, such as a delayed finish or toast.
            shadowOf(Looper.getMainLooper()).idle()
            val toast = if (ShadowToast.shownToastCount() > toastsBefore) {
                ShadowToast.getLatestToast().view?.findViewById<TextView>(android.R.id.message)?.text.toString()
            } else null
            return Outcome(subscriber.events, toast, activity.isFinishing)
        } finally {
            // Unregistering in finally keeps a failed launch from leaving a subscriber on the
            // shared bus.
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
