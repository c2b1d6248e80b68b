// Stand-in for the Facebook SDK's AppEvent; d is the obfuscated event name.
package com.facebook.appevents

class AppEvent(val d: String)
