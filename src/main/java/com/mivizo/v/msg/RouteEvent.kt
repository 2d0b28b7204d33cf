package com.mivizo.v.msg

import androidx.annotation.Keep

/**
 * RouteEvent -- 路由切换事件
 *
 * @property op 操作类型。例如 "restart"（重启）
 * @property target 目标路径。restart 时为 "/start"
 * @property argument 可选的路由参数
 */
@Keep
data class RouteEvent(
    val op: String,
    val target: String,
    val argument: String? = null
) : AppMessage("route_event") {

    /**
     * companion object FACTORY — 伴生工厂，提供标准路由事件创建方法。
     *
     * 用法：`RouteEvent.FACTORY.createRestart()`
     */
    companion object FACTORY {
        /**
         * 创建重启路由事件。
         */
        fun createRestart(): RouteEvent = RouteEvent(
            op = "restart",
            target = "/start"
        )
    }
}
