/*
 * Exposes the app.billing2 BillingActions object under the billing package.
 */
package billing

typealias BillingActions = app.billing2.BillingActions
