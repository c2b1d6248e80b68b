// Stand-in name: h.h_2 is Google Play Billing's ConsumeParams under its obfuscated name.
package h

typealias h_2 = com.android.billingclient.api.ConsumeParams
