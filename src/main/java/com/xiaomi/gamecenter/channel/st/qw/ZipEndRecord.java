/*
 * Locates the ZIP end-of-central-directory record at the tail of a file, and reads or rewrites
 * that record's central-directory size and offset fields. findEndRecord first checks for a record
 * with an empty comment and then searches backwards through up to 65535 comment bytes. It returns
 * the record as a little-endian slice together with the record's absolute offset in the file. The
 * getters and the setter take such a slice and address each field relative to the buffer's
 * position, so the position must sit at the record start.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.signing.BufferWithOffset;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public abstract class ZipEndRecord {

    /**
     * The mask yields 0..65535, so a comment length of 0xFFFF reads as 65535 rather than -1; the
     * read is absolute and leaves the position unchanged.
     */
    public static int readUnsignedShort(ByteBuffer buf, int offset) {
        return buf.getShort(offset) & 0xffff;
    }

    /**
     * @return The offset of the start of the Central Directory
     */
    public static long getCentralDirOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        // The central-directory offset sits 16 bytes into the record; an absolute getInt does not
        // move the buffer's position.
        return readUnsignedInt(buf, buf.position() + 16);
    }

    public static BufferWithOffset findEndRecord(RandomAccessFile file) throws IOException {
        // A record with an empty comment is 22 bytes, so a shorter file cannot contain one.
        if (file.length() < 22) {
            return null;
        }
        // This first pass reads only the last 22 bytes, which covers the common case of a file
        // without an archive comment.
        BufferWithOffset ret = searchEndRecord(file, 0);

        if (ret != null) {
            return ret;
        } else {
            return searchEndRecord(file, 0xffff);
        }
    }

    private static BufferWithOffset searchEndRecord(RandomAccessFile file, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 0xffff) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 124) + maxCommentSize);
        }

        long fileLength = file.length();
        if (fileLength < 22) {
            return null;
        }

        // For a 100-byte file searched with 0xffff, the capacity is 22 + min(65535, 78) = 100, so
        // the read never starts before the beginning of the file.
        ByteBuffer buf = ByteBuffer.allocate((int)(22 + Math.min(maxCommentSize, fileLength - 22)));

        buf.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer holds the last capacity bytes of the file, so buffer index k is file offset
        // bufOffsetInFile + k.
        long bufOffsetInFile = fileLength - buf.capacity();
        file.seek(bufOffsetInFile);
        file.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

        int eocdOffsetInBuf = locateEndRecordOffset(buf);
        if (eocdOffsetInBuf == -1) {
            return null;
        }

        buf.position(eocdOffsetInBuf);
        ByteBuffer eocdBuf = buf.slice();
        // slice() does not carry over the parent's byte order, so little-endian is set again here.
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        return BufferWithOffset.of(eocdBuf, bufOffsetInFile + eocdOffsetInBuf);
    }

    public static void setCentralDirOffset(ByteBuffer buf, long offset) {
        checkLittleEndian(buf);
        int offsetPosition = buf.position() + 16;
        writeUnsignedInt(buf, offsetPosition, offset);
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long endRecordOffset) throws IOException {
        // The Zip64 locator is 20 bytes long and ends where the end record begins.
        long locOffset = endRecordOffset - 20;
        if (locOffset < 0) {
            return false;
        }
        file.seek(locOffset);
        // RandomAccessFile.readInt is big-endian, so the constant must equal the four signature
        // bytes in their file order.
        return file.readInt() == 1347094023;
    }

    /**
     * @return The size of the Central Directory
     */
    public static long getCentralDirSize(ByteBuffer buf) {
        checkLittleEndian(buf);
        return readUnsignedInt(buf, buf.position() + 12);
    }

    private static long readUnsignedInt(ByteBuffer buf, int offset) {
        // Widening with the mask keeps values above 2^31-1 positive.
        return buf.getInt(offset) & 0xffffffffL;
    }

    private static void writeUnsignedInt(ByteBuffer buf, int offset, long value) {
        // Values outside unsigned 32 bits are rejected instead of being silently truncated by the
        // int cast.
        if (value < 0 || value > 0xffffffffL) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 168) + value);
        }
        buf.putInt(offset, (int) value);
    }

    /**
     * Scans backwards for the end record signature whose comment length matches
     * its distance from the end of the buffer.
     */
    private static int locateEndRecordOffset(ByteBuffer buf) {
        checkLittleEndian(buf);

        int endRecordLength = 22;
        int lengthInBuffer = buf.capacity();

        if (lengthInBuffer < endRecordLength) {
            return -1;
        }

        int maxCommentSize = lengthInBuffer - endRecordLength;
        // Example: capacity 30 gives maxCommentSize 8; at i = 0 the loop tests index 8 and expects
        // comment length 0, and at i = 8 it tests index 0 and expects comment length 8.
        int commentSize = Math.min(maxCommentSize, 0xffff);

        for (int i = 0; i <= commentSize; i++) {
            int eocdOffsetInBuffer = maxCommentSize - i;
            // The little-endian getInt compares with the ZIP end-record signature.
            if (buf.getInt(eocdOffsetInBuffer) == 101010256) {
                int commentLength = readUnsignedShort(buf, eocdOffsetInBuffer + 20);
                // Requiring the stored comment length to equal the bytes that follow rejects
                // signature-like bytes that occur inside a comment.
                if (commentLength == i) {
                    return eocdOffsetInBuffer;
                }
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buf) {
        // ZIP fields are little-endian, so a big-endian buffer would return byte-swapped sizes and
        // offsets.
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 93));
        }
    }

}
