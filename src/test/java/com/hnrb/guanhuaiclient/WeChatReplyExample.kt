/*
 * Runs one reply chosen from the command line: system properties pick the screen, the response
 * type, its error code and the auth code, WeChatReply.send delivers it, and the outcome is printed
 * line by line.
 */
package com.hnrb.guanhuaiclient

import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start example: stands in for the WeChat app and sends one reply to one screen. Kept out of
 * the normal test run; the README shows how to start it with -Dwx.activity, -Dwx.resp (auth, share
 * or pay), -Dwx.errCode and, for auth, -Dwx.code.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatReplyExample {

    @Test
    fun reply() {
        println("Standing in for the WeChat app: sending a reply to a screen of com.hnrb.guanhuaiclient")
        val activity = System.getProperty("wx.activity", "")
        val kind = System.getProperty("wx.resp", "")
        // An unknown kind prints a hint and ends the test without sending anything, so the run
        // still passes.
        val resp = when (kind) {
            "auth" -> SendAuth.Resp().also { it.code = System.getProperty("wx.code", "") }
            "share" -> SendMessageToWX.Resp()
            "pay" -> PayResp()
            else -> return println("Unknown reply kind '$kind': give -Dwx.resp=auth, share or pay")
        }
        // The default of zero is the SDK's success code; a value that isn't a number throws and
        // fails the run.
        resp.errCode = System.getProperty("wx.errCode", "0").toInt()
        println("Reply: $kind, errCode ${resp.errCode}, to $activity")
        val outcome = try {
            WeChatReply.send(activity, resp)
        } catch (e: IllegalArgumentException) {
            return println("No such screen: ${e.message}")
        }
        // Login events print through their data class toString to show code and type; the other
        // events print only their class name.
        outcome.events.forEach { println("Event: ${if (it is TencentLoginEvent) it else it.javaClass.simpleName}") }
        if (outcome.events.isEmpty()) println("Event: none")
        println("Toast: ${outcome.toast ?: "none"}")
        println("Finished: ${outcome.finished}")
    }
}
