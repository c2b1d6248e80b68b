// Stand-in for the Facebook SDK's AppEvent.
package com.facebook.appevents

class AppEvent(val name: String)
