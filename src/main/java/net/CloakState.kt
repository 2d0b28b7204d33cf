/*
 * Two in-memory flags with no persistence: each process starts uncloaked and off-VPN until a
 * setter runs. ChannelManager reads the VPN flag, and customerId is empty until DeviceState gets
 * its unique id.
 */
package net

/** The cloak answer and the first-launch VPN state. */
object CloakState {

    private var jenkins: Boolean = false
    private var vpn: Boolean = false

    fun setJenkins(value: Boolean) {
        this.jenkins = value
    }

    /** True when the cloak server answered "jenkins". */
    fun isCloaked(): Boolean = this.jenkins

    fun setVpn(value: Boolean) {
        this.vpn = value
    }

    fun isVpn(): Boolean = this.vpn

    /** The id Adjust gets as customer_user_id: the device's unique id. */
    fun customerId(): String = DeviceState.getUniqueId()
}
