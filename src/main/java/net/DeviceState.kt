/*
 * A process-wide holder of plain fields: setters store values and getters return them. Every field
 * starts empty until DeviceInfoCollector runs, so reading earlier yields empty strings or false.
 * Nothing is persisted or synchronized. The session id is the only value made here, lazily, and it
 * stays fixed for the process unless setSessionId replaces it.
 */
package net

import java.util.UUID

/**
 * The device fields that DeviceInfoCollector fills and every event and report carries.
 */
object DeviceState {

    /**
     * Empty strings, never null, mark values that are not set, so callers can send them without
     * null checks.
     */
    private var uniqueId: String = ""
    private var sessionId: String = ""
    private var networkOperator: String = ""
    private var packageName: String = ""
    private var osVersion: String = ""
    private var manufacturer: String = ""
    private var appVersion: String = ""
    private var brand: String = ""
    private var locale: String = ""
    private var model: String = ""
    private var gaid: String = ""
    private var limitAdTracking: Boolean = false

    /**
     * The OS name is a constant and is not stored.
     */
    fun getOs(): String = "android"

    fun setUniqueId(value: String) {
        this.uniqueId = value
    }

    fun getUniqueId(): String = this.uniqueId

    fun setSessionId(value: String) {
        this.sessionId = value
    }

    /** The session id of this process, made on first use. */
    fun getSessionId(): String {
        // An empty id, whether never set or set to empty by setSessionId, is replaced with a
        // random UUID on the next read, and later reads return that same UUID.
        if (this.sessionId.isEmpty()) this.sessionId = UUID.randomUUID().toString()
        return this.sessionId
    }

    fun setNetworkOperator(value: String) {
        this.networkOperator = value
    }

    fun getNetworkOperator(): String = this.networkOperator

    fun setPackageName(value: String) {
        this.packageName = value
    }

    fun getPackageName(): String = this.packageName

    fun setOsVersion(value: String) {
        this.osVersion = value
    }

    fun getOsVersion(): String = this.osVersion

    fun setManufacturer(value: String) {
        this.manufacturer = value
    }

    fun getManufacturer(): String = this.manufacturer

    /** PackageInfo's versionName may be null; it is kept as "". */
    fun setAppVersion(value: String?) {
        this.appVersion = value ?: ""
    }

    fun getAppVersion(): String = this.appVersion

    fun setBrand(value: String) {
        this.brand = value
    }

    fun setLocale(value: String) {
        this.locale = value
    }

    fun getLocale(): String = this.locale

    fun setModel(value: String) {
        this.model = value
    }

    fun getModel(): String = this.model

    fun setGaid(value: String) {
        this.gaid = value
    }

    fun getGaid(): String = this.gaid

    fun setLimitAdTracking(value: Boolean) {
        this.limitAdTracking = value
    }

    /** The limit-ad-tracking value; it chooses "daunt" or "fascicle". */
    fun isLimitAdTracking(): Boolean = this.limitAdTracking
}
