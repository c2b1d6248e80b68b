package ui

// Codes of the prediction entities: odd_even 1 odd, 2 even; wave_band 1 big, 2 small.
fun Int?.toOddEvenText() = when (this) {
    1 -> "Odd"
    2 -> "Even"
    else -> ""
}

fun Int?.toWaveBandText() = when (this) {
    1 -> "Big"
    2 -> "Small"
    else -> ""
}
