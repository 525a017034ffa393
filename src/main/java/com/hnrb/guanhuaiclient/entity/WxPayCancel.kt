package com.hnrb.guanhuaiclient.entity

/** Posted on EventBus when a WeChat payment was cancelled by the user. */
class WxPayCancel
