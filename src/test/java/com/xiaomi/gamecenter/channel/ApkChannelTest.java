/*
 * Tests ZipEndRecord, which searches backwards from the end of a file for the
 * end-of-central-directory record and reads or writes its little-endian fields, and
 * ApkChannelWriter's channel writing, reading, removing and digest calls. Archives are built by
 * ZipOutputStream with three entries and an optional comment, so every position can be predicted
 * from the file length. The channel operations all fail before they change anything, and the tests
 * check both the exceptions they throw and that the file bytes are unchanged.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.channel.signing.ApkChannelWriter;
import com.xiaomi.gamecenter.channel.signing.ApkSigningDigest;
import com.xiaomi.gamecenter.channel.signing.BufferWithOffset;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApkChannelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Three entries give a non-empty central directory, and the optional comment moves the end
     * record away from the end of the file.
     */
    private File zip(String comment) throws IOException {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int n = 0; n < 3; n++) {
                out.putNextEntry(new ZipEntry("e" + n + ".txt"));
                out.write(("entry " + n).getBytes());
                out.closeEntry();
            }
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return f;
    }

    /**
     * findEndRecord returns the record's buffer together with its file offset, or null when no
     * record is found.
     */
    private static BufferWithOffset endRecord(File f) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            return ZipEndRecord.findEndRecord(raf);
        }
    }

    @Test
    public void endRecordIsFoundBehindAnyCommentLength() throws IOException {
        File plain = zip(null);
        // The end record is at least 22 bytes. Without a comment it starts 22 bytes before the
        // end; the comment "hello" adds 5, giving 27; and the longest comment, 0xffff bytes, puts
        // it 22 + 65535 bytes back, the farthest the search has to look.
        assertEquals(plain.length() - 22, ((Long) endRecord(plain).getOffset()).longValue());
        File commented = zip("hello");
        assertEquals(commented.length() - 27, ((Long) endRecord(commented).getOffset()).longValue());
        char[] longest = new char[0xffff];
        Arrays.fill(longest, 'c');
        File full = zip(new String(longest));
        assertEquals(full.length() - 22 - 0xffff, ((Long) endRecord(full).getOffset()).longValue());

        File notZip = tmp.newFile();
        // 40 zero bytes contain no record signature, and a 10-byte file is shorter than one
        // 22-byte record, so both give null.
        Files.write(notZip.toPath(), new byte[40]);
        assertNull(endRecord(notZip));
        File tiny = tmp.newFile();
        Files.write(tiny.toPath(), new byte[10]);
        assertNull(endRecord(tiny));
    }

    @Test
    public void centralDirectoryFieldsDescribeTheArchive() throws IOException {
        File f = zip("c");
        BufferWithOffset end = endRecord(f);
        ByteBuffer eocd = (ByteBuffer) end.getBuffer();
        long cdOffset = ZipEndRecord.getCentralDirOffset(eocd);
        // ZipOutputStream writes the central directory directly before the end record, so its
        // offset plus its size equals the end record's offset.
        assertEquals(((Long) end.getOffset()).longValue(), cdOffset + ZipEndRecord.getCentralDirSize(eocd));
        byte[] bytes = Files.readAllBytes(f.toPath());
        // 0x02014b50 is the signature of a central directory file header, so the stored offset has
        // to point at one.
        assertEquals(0x02014b50, ByteBuffer.wrap(bytes, (int) cdOffset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // Offset 20 of the end record holds the comment length, which is 1 for the comment "c".
        assertEquals(1, ZipEndRecord.readUnsignedShort(eocd, 20));
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            assertFalse(ZipEndRecord.hasZip64Locator(raf, ((Long) end.getOffset()).longValue()));
        }

        // a ZIP64 locator (20 bytes) right before the end record
        byte[] zip64 = new byte[42];
        // Bytes 0 to 19 form a 20-byte ZIP64 locator starting with its signature, and bytes 20 to
        // 41 form a 22-byte end record. The search therefore finds the record at 20, and the
        // locator check looks at the 20 bytes before that offset.
        zip64[0] = 'P'; zip64[1] = 'K'; zip64[2] = 6; zip64[3] = 7;
        zip64[20] = 'P'; zip64[21] = 'K'; zip64[22] = 5; zip64[23] = 6;
        File z = tmp.newFile();
        Files.write(z.toPath(), zip64);
        try (RandomAccessFile raf = new RandomAccessFile(z, "r")) {
            BufferWithOffset found = ZipEndRecord.findEndRecord(raf);
            assertEquals(20L, ((Long) found.getOffset()).longValue());
            assertTrue(ZipEndRecord.hasZip64Locator(raf, 20));
        }
    }

    @Test
    public void centralDirOffsetIsWrittenWhereItIsRead() {
        ByteBuffer buf = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        buf.position(4);
        // The field is written relative to the buffer's position: position 4 plus the field's
        // offset of 16 puts the value at absolute index 20, which is why getInt(20) reads it back.
        ZipEndRecord.setCentralDirOffset(buf, 123456L);
        assertEquals(123456L, ZipEndRecord.getCentralDirOffset(buf));
        assertEquals(123456, buf.getInt(20));
        // A negative offset cannot be stored in the unsigned 32-bit field, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> ZipEndRecord.setCentralDirOffset(buf, -1));
    }

    @Test
    public void writingAChannelStopsAtTheHiddenKeyAndLeavesTheApk() throws Exception {
        File apk = zip(null);
        byte[] before = Files.readAllBytes(apk.toPath());
        // The write fails while parsing its key, with a NumberFormatException as the cause, and
        // the byte comparison afterwards shows the APK was left unchanged.
        Exception e = assertThrows(Exception.class, () -> ApkChannelWriter.writeChannel(apk, "store-7"));
        assertEquals("AlternateStringDecoder#113", e.getMessage());
        assertTrue(e.getCause() instanceof NumberFormatException);
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));

        // An empty channel string is rejected with a different message, and a missing file also
        // throws.
        Exception empty = assertThrows(Exception.class, () -> ApkChannelWriter.writeChannel(apk, ""));
        assertTrue(empty.getMessage().startsWith("AlternateStringDecoder#243"));
        assertThrows(Exception.class, () -> ApkChannelWriter.writeChannel(new File(tmp.getRoot(), "none.apk"), "c"));
    }

    @Test
    public void hexKeyParsesPairsOfDigits() {
        // Each pair of hex digits becomes one byte, in either letter case: "0a" is 10, "FF" is -1
        // as a signed byte and "10" is 16. An odd-length string such as "abc" gives null.
        assertArrayEquals(new byte[]{10, -1, 16}, ApkChannelWriter.hexToBytes("0aFF10"));
        assertNull(ApkChannelWriter.hexToBytes("abc"));
    }

    @Test
    public void readingRemovingAndDigestingStopAtTheHiddenFileMode() throws Exception {
        File apk = zip(null);
        String path = apk.getPath();
        // These calls throw IllegalArgumentException on an existing file. For a missing file,
        // computeDigest returns null instead, while removeChannel throws an exception with its own
        // message.
        assertThrows(IllegalArgumentException.class, () -> ApkChannelWriter.readComment(apk));
        assertThrows(IllegalArgumentException.class, () -> ApkChannelWriter.removeChannel(apk));
        assertThrows(IllegalArgumentException.class, () -> ApkChannelWriter.fileDigest(path, "SHA-256"));
        assertThrows(IllegalArgumentException.class, () -> ApkSigningDigest.computeDigest(path, "SHA-256"));
        assertNull(ApkSigningDigest.computeDigest(path + ".gone", "SHA-256"));
        Exception missing = assertThrows(Exception.class, () -> ApkChannelWriter.removeChannel(new File(path + ".gone")));
        assertTrue(missing.getMessage().startsWith("StringDecoder#182"));
    }

    @Test
    public void jarEntryCheckAlwaysPasses() throws IOException {
        // Both a real archive and three arbitrary bytes pass the check.
        assertTrue(ApkChannelWriter.checkJarEntry(zip(null)));
        File garbage = tmp.newFile();
        Files.write(garbage.toPath(), new byte[]{1, 2, 3});
        assertTrue(ApkChannelWriter.checkJarEntry(garbage));
    }
}
