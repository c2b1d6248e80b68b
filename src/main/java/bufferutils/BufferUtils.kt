package bufferutils

import buffer.Buffer
import buffer.Options
import buffer.Segment

internal val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

internal fun Buffer.readUtf8Line(byteCount: Long): String {
  return if (byteCount > 0 && getByte(byteCount - 1) == '\r'.code.toByte()) {
    readUtf8(byteCount - 1).also { skip(2L) }
  } else {
    readUtf8(byteCount).also { skip(1L) }
  }
}

/**
 * Returns the index of the option in `options` that this buffer starts with, preferring the longest
 * one when an option is the prefix of another, or -1 if none matches. If the buffer runs out of
 * bytes while matching, this returns -2 when `selectTruncated` is set.
 */
internal fun Buffer.select(
  options: Options,
  selectTruncated: Boolean,
): Int {
  val head = this.head
      ?: return if (selectTruncated) -2 else -1

  // The current segment; null once every segment has been read.
  var seg: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit
  val options = options.trie
  var optionsIndex = 0
  var result = -1
  navigateTrie@ while (true) {
    val scanOrSelect = options[optionsIndex++]
    val possiblePrefixIndex = options[optionsIndex++]
    if (possiblePrefixIndex != -1) {
      // A match was found for this prefix.
      result = possiblePrefixIndex
    }
    if (seg == null) break

    // Prepare to either scan or select.
    val nextStep: Int
    if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the segment if they match.
      val scanLimit = -1 * scanOrSelect + optionsIndex
      while (true) {
        val b = data[pos++].toInt() and 0xff

        if (b != options[optionsIndex++]) return result
        val scanComplete = optionsIndex == scanLimit

        // If this segment is exhausted, take the next one without recycling anything.
        if (pos == limit) {
          seg = seg!!.next!!
          pos = seg.pos
          data = seg.data
          limit = seg.limit
          if (seg === head) {
            // Back at the head: the buffer is exhausted.
            if (!scanComplete) break@navigateTrie
            seg = null
          }
        }

        if (scanComplete) {
          nextStep = options[optionsIndex]
          break
        }
      }
    } else {
      // Select: take one byte from the segment that matches one of the options.
      val b = data[pos++].toInt() and 0xff
      val selectLimit = optionsIndex + scanOrSelect
      while (true) {
        if (optionsIndex == selectLimit) return result

        if (b == options[optionsIndex]) {
          nextStep = options[optionsIndex + scanOrSelect]
          break
        }

        optionsIndex++
      }

      // If this segment is exhausted, take the next one without recycling anything.
      if (pos == limit) {
        seg = seg.next!!
        pos = seg.pos
        data = seg.data
        limit = seg.limit
        if (seg === head) {
          seg = null
        }
      }
    }

    // A non-negative step is a leaf: the index of the matched option.
    if (nextStep >= 0) return nextStep

    // Otherwise it points at the next node of the trie.
    optionsIndex = -nextStep
  }

  return if (selectTruncated) -2 else result
}
