/*
 * Holds a read-only token string that defaults to empty.
 */
package com.pridarex.network.entity

class Login {
    val token: String = ""
}
