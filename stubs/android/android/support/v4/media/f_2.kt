// Stand-in name: the Facebook SDK's CallbackManagerImpl.RequestCodeOffset.toRequestCode(), enum-unboxed (1 = Login)
// and R8-moved into this package; request codes start at the SDK's default offset 0xface.
package android.support.v4.media

object f_2 {
    @JvmStatic
    fun a(offset: Int): Int = 0xface + offset - 1
}
