package com.hnrb.guanhuaiclient.entity

/**
 * Posted on EventBus when a WeChat login succeeds, with the auth code WeChat returned and the
 * login type ("3" from the WeChat screens).
 */
data class TencentLoginEvent(val isSuccess: Boolean, val code: String, val type: String)
