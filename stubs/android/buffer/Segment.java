// Stand-in for okio's internal Segment (package renamed to buffer): a piece of a Buffer in a circular list.
package buffer;

public final class Segment {

    public static final int SIZE = 8192;

    public final byte[] data;
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    public Segment() {
        data = new byte[SIZE];
    }
}
