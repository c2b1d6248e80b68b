package ui

// Codes of the prediction entities: odd_even 1 odd, 2 even; wave_band 1..3 the band of the 2D number.
fun Int?.toOddEvenText() = when (this) {
    1 -> "Odd"
    2 -> "Even"
    else -> ""
}

fun Int?.toWaveBandText() = when (this) {
    1 -> "00-33"
    2 -> "34-66"
    3 -> "67-99"
    else -> ""
}
