// Stand-in for okio's Buffer (package renamed to buffer): bytes in a circular list of segments, with the members bufferutils calls.
package buffer;

import java.nio.charset.StandardCharsets;

public final class Buffer {

    public Segment head;
    public long size;

    public Buffer writeUtf8(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int offset = 0;
        while (offset < bytes.length) {
            Segment tail = head != null ? head.prev : null;
            if (tail == null || tail.limit == Segment.SIZE) {
                Segment segment = new Segment();
                if (head == null) {
                    head = segment;
                    segment.next = segment;
                    segment.prev = segment;
                } else {
                    segment.prev = tail;
                    segment.next = head;
                    tail.next = segment;
                    head.prev = segment;
                }
                tail = segment;
            }
            int count = Math.min(bytes.length - offset, Segment.SIZE - tail.limit);
            System.arraycopy(bytes, offset, tail.data, tail.limit, count);
            tail.limit += count;
            offset += count;
            size += count;
        }
        return this;
    }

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
