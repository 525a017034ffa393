package com.hnrb.guanhuaiclient.entity

/** Posted on EventBus when a WeChat payment succeeded. */
class WxPaySuccess
