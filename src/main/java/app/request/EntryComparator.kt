/*
 * Orders string map entries by key only, in natural string order.
 */
package app.request

class EntryComparator : Comparator<Map.Entry<String, String>> {
    override fun compare(o1: Map.Entry<String, String>, o2: Map.Entry<String, String>): Int {
        return o1.key.compareTo(o2.key)
    }
}
