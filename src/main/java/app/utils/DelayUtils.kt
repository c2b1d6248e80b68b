/*
 * Exposes the billing DelayUtils object under this package's name too.
 */
package app.utils

typealias DelayUtils = app.billing.DelayUtils
