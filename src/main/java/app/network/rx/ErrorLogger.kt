package app.network.rx

import app.log.loge

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // A throwable with a null message is not logged at all.
        p1.message?.loge()
    }

}
