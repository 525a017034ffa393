/*
 * Checks every WeChat login, share and payment screen in the sources by sending each one the reply
 * WeChat would return, through WeChatReply. screens finds the screens by file name and pins how
 * many there are. Each test loops over that list and asserts on the events posted, the toast shown
 * and whether the screen finished, labelling every assertion with the screen name so a failure
 * points at one copy.
 */
package com.hnrb.guanhuaiclient

import com.hnrb.guanhuaiclient.entity.TencentLoginEvent
import com.hnrb.guanhuaiclient.entity.WxPayCancel
import com.hnrb.guanhuaiclient.entity.WxPayFail
import com.hnrb.guanhuaiclient.entity.WxPaySuccess
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeChatJobsTest {

    /** Every screen of that name under src/main/java, whether or not the manifest declares it. */
    private fun screens(name: String, count: Int): List<String> {
        val sources = File("src/main/java")
        // The path under src/main/java becomes a class name, so a/b/WXEntryActivity.kt becomes
        // a.b.WXEntryActivity; sorting keeps the order the same across runs.
        val screens = sources.walk().filter { it.name == "$name.kt" }
            .map { it.relativeTo(sources).path.removeSuffix(".kt").replace(File.separatorChar, '.') }
            .sorted().toList()
        // Pinning the count makes an added or deleted screen fail here instead of going untested.
        assertEquals(count, screens.size)
        return screens
    }

    @Test
    fun loginPostsTheCodeOnSuccessNothingOnCancelAndFinishes() {
        for (screen in screens("WXEntryActivity", 34)) {
            val success = SendAuth.Resp()
            success.errCode = BaseResp.ErrCode.ERR_OK
            // Tying the code to the screen name shows that each screen forwards its own reply's
            // code rather than a fixed value.
            success.code = "code-$screen"
            val done = WeChatReply.send(screen, success)
            assertEquals(screen, listOf(TencentLoginEvent(true, "code-$screen", "3")), done.events)
            assertTrue(screen, done.finished)

            val cancel = SendAuth.Resp()
            cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL
            val cancelled = WeChatReply.send(screen, cancel)
            assertEquals(screen, emptyList<Any>(), cancelled.events)
            assertTrue(screen, cancelled.finished)
        }
    }

    @Test
    fun sharePostsNothingAndFinishes() {
        for (screen in screens("WXEntryActivity", 34)) {
            val shared = WeChatReply.send(screen, SendMessageToWX.Resp())
            assertEquals(screen, emptyList<Any>(), shared.events)
            assertTrue(screen, shared.finished)
        }
    }

    @Test
    fun paymentPostsOneEventByResultToastsCancelAndFailureAndFinishes() {
        // Each row pairs an error code with the one event class and the toast expected; success
        // must show no toast.
        val expected = listOf(
            Triple(BaseResp.ErrCode.ERR_OK, WxPaySuccess::class.java, null),
            Triple(BaseResp.ErrCode.ERR_USER_CANCEL, WxPayCancel::class.java, "用户取消支付"),
            Triple(BaseResp.ErrCode.ERR_COMM, WxPayFail::class.java, "支付失败"),
        )
        for (screen in screens("WXPayEntryActivity", 4)) {
            for ((errCode, event, toast) in expected) {
                val resp = PayResp()
                resp.errCode = errCode
                val paid = WeChatReply.send(screen, resp)
                // Classes are compared because the payment events define no equals.
                assertEquals("$screen $errCode", listOf(event), paid.events.map { it.javaClass })
                assertEquals("$screen $errCode", toast, paid.toast)
                assertTrue("$screen $errCode", paid.finished)
            }
        }
    }
}
