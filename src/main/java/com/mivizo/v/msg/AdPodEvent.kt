package com.mivizo.v.msg

import androidx.annotation.Keep

/**
 * 广告生命周期上报事件
 *
 * @property positionName 广告位置名称
 * @property lifecycleName 生命周期事件名称
 * @property timing 上报时机
 * @property adWrapperId 广告 wrapper ID
 * @property isNeedReport 是否需要上报
 */
@Keep
data class AdPodEvent(
   val positionName: String,
   val lifecycleName: String,
   val timing: String,
   val adWrapperId: String = "",
   var isNeedReport: Boolean = false
) : AppMessage("ad_lifecycle_event")
