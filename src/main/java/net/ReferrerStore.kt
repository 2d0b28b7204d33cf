/*
 * Process-wide plain fields, empty or zero until set, with no persistence or synchronization.
 * ChannelManager matches the install referrer against the channel rules on every report. So
 * setting the referrer before a channel report changes the channel that report carries, and
 * ChannelManagerTest relies on this.
 */
package net

/** The install referrer and install times that DeviceInfoCollector fills for InstallInfo. */
object ReferrerStore {

    private var installReferrer: String = ""
    private var installVersion: String = ""
    private var buildId: String = ""
    private var userAgent: String = ""
    private var variant: String = ""
    /**
     * All the time fields start at zero, and the getters return zero until a setter runs.
     */
    private var referrerClickTime: Long = 0
    private var installBeginTime: Long = 0
    private var referrerClickTimeServer: Long = 0
    private var installBeginTimeServer: Long = 0
    private var firstInstallTime: Long = 0
    private var lastUpdateTime: Long = 0

    /**
     * ChannelManager matches by substring, so any part of this string can pick a channel. With the
     * referrer utm_medium=cpc and rules containing gclid or utm_source, nothing matches and the
     * channel is empty; an empty referrer matches no non-empty rule.
     */
    fun setInstallReferrer(value: String) {
        this.installReferrer = value
    }

    fun getInstallReferrer(): String = this.installReferrer

    /** PackageInfo's versionName may be null; it is kept as "". */
    fun setInstallVersion(value: String?) {
        this.installVersion = value ?: ""
    }

    fun getInstallVersion(): String = this.installVersion

    fun setBuildId(value: String) {
        this.buildId = value
    }

    fun getBuildId(): String = this.buildId

    fun setUserAgent(value: String) {
        this.userAgent = value
    }

    fun getUserAgent(): String = this.userAgent

    fun setVariant(value: String) {
        this.variant = value
    }

    fun setReferrerClickTime(value: Long) {
        this.referrerClickTime = value
    }

    fun getReferrerClickTime(): Long = this.referrerClickTime

    fun setInstallBeginTime(value: Long) {
        this.installBeginTime = value
    }

    fun getInstallBeginTime(): Long = this.installBeginTime

    fun setReferrerClickTimeServer(value: Long) {
        this.referrerClickTimeServer = value
    }

    fun getReferrerClickTimeServer(): Long = this.referrerClickTimeServer

    fun setInstallBeginTimeServer(value: Long) {
        this.installBeginTimeServer = value
    }

    fun getInstallBeginTimeServer(): Long = this.installBeginTimeServer

    fun setFirstInstallTime(value: Long) {
        this.firstInstallTime = value
    }

    fun getFirstInstallTime(): Long = this.firstInstallTime

    fun setLastUpdateTime(value: Long) {
        this.lastUpdateTime = value
    }

    fun getLastUpdateTime(): Long = this.lastUpdateTime
}
