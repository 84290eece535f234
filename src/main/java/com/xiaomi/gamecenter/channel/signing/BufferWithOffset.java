/*
 * An immutable pair built only through of, with a typed getter for each part. toString joins the
 * two parts with @; for example, a buffer printing as buf with offset 1024 gives buf@1024.
 */
package com.xiaomi.gamecenter.channel.signing;

/** A buffer read from a file and the file offset it was read from. */
public final class BufferWithOffset<A, B> {
    private final A buffer;
    private final B offset;

    private BufferWithOffset(A buffer, B offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static <A, B> BufferWithOffset<A, B> of(A buffer, B offset) {
        return new BufferWithOffset<A, B>(buffer, offset);
    }

    public A getBuffer() {
        return buffer;
    }

    public B getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return buffer + "@" + offset;
    }
}
