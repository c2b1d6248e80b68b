package com.pridarex.network.entity

class Upgrade {
    val version_name: String = ""
    var version_code = 0
        private set
    val update_info: String = ""
    /**
     * False by default, and only this class can change it.
     */
    var force_upgrade: Boolean = false
        private set
}
