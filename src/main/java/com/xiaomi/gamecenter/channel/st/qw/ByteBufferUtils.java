/*
 * Two helpers that take a view of part of a ByteBuffer without copying its contents. Each view
 * shares the source's storage and keeps the source's byte order.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class ByteBufferUtils {
    private ByteBufferUtils() {
    }

    /** The bytes [start, end) of the buffer, in its byte order; the buffer's position and limit stay. */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException(start + ".." + end + " of " + source.capacity());
        }
        // duplicate shares the content but has its own position and limit, so the source's are
        // untouched; for example, start 4 and end 10 give a 6-byte buffer.
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        // slice() always starts big-endian, so the source's order is set again.
        return copy.slice().order(source.order());
    }

    /** The next size bytes from the buffer's position, in its byte order; the position moves past them. */
    public static ByteBuffer getByteBuffer(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        ByteBuffer copy = source.duplicate();
        // The copy keeps the source's old position, so its slice starts where the source stood
        // before being advanced; repeated calls therefore read consecutive parts.
        copy.limit(source.position() + size);
        source.position(source.position() + size);
        return copy.slice().order(source.order());
    }
}
