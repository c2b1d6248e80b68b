package util

object ColorUtil {
    // AARRGGBB, always 8 hex digits
    fun toColorHex(color: Int): String = String.format("%08x", color)
}
