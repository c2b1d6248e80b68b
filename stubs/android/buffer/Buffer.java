// Stand-in for okio's Buffer (package renamed to buffer): bytes in a circular list of segments, with the members bufferutils calls.
package buffer;

import java.nio.charset.StandardCharsets;

public final class Buffer {

    public Segment head;
    public long size;

    public byte getByte(long pos) {
        if (pos < 0 || pos >= size) {
            throw new IndexOutOfBoundsException("pos=" + pos + " size=" + size);
        }
        Segment segment = head;
        while (pos >= segment.limit - segment.pos) {
            pos -= segment.limit - segment.pos;
            segment = segment.next;
        }
        return segment.data[(int) (segment.pos + pos)];
    }

    public String readUtf8(long byteCount) {
        byte[] bytes = new byte[(int) byteCount];
        int offset = 0;
        while (offset < byteCount) {
            // A short buffer throws IndexOutOfBoundsException after consuming what it had; okio's
            // readUtf8 checks size first and throws EOFException, consuming nothing.
            if (head == null) {
                throw new IndexOutOfBoundsException("size=" + size + " byteCount=" + byteCount);
            }
            int count = (int) Math.min(byteCount - offset, head.limit - head.pos);
            System.arraycopy(head.data, head.pos, bytes, offset, count);
            offset += count;
            consume(count);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void skip(long byteCount) {
        while (byteCount > 0) {
            // okio throws EOFException here instead.
            if (head == null) {
                throw new IndexOutOfBoundsException("size=" + size);
            }
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            byteCount -= count;
            consume(count);
        }
    }

    private void consume(int count) {
        head.pos += count;
        size -= count;
        if (head.pos == head.limit) {
            if (head.next == head) {
                head = null;
            } else {
                Segment next = head.next;
                next.prev = head.prev;
                head.prev.next = next;
                head = next;
            }
        }
    }
}
