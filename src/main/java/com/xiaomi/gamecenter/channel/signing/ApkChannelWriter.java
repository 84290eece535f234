/*
 * Stores a channel string inside an APK's ZIP end-of-central-directory comment, and reads it back,
 * removes it, or hashes the file without it. writeChannel encrypts the string and appends a tail
 * made of the ciphertext, a 2-byte little-endian ciphertext length and ChannelMagic.MAGIC at the
 * very end of the file. It also raises the end record's comment-length field by the same number of
 * bytes so the ZIP stays consistent. readComment, removeChannel, stripChannel and fileDigest all
 * parse that tail backwards from the last byte: magic first, then the length, then the ciphertext.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecord;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringprotect.runtime.core.decoding.impl.StringDecoder;
import stringprotect.runtime.core.decoding.impl.AlternateStringDecoder;

public class ApkChannelWriter {
    /**
     * Four located parts of a file held by an instance; the static methods here neither set nor
     * read them, and only toString uses them.
     */
    public BufferWithOffset eocd;
    public BufferWithOffset signingBlock;
    public BufferWithOffset centralDir;
    public BufferWithOffset prefix;

    /**
     * 读取并解密渠道信息
     */
    public static String readComment(File apkFile) throws Exception {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apkFile, AlternateStringDecoder.decode(new byte[]{}, 199));
            long fileLength = file.length();
            byte[] magicBytes = new byte[ChannelMagic.MAGIC.length];
            // Reads the magic from the last bytes; a file shorter than the magic makes the seek
            // offset negative and the call throws.
            file.seek(fileLength - magicBytes.length);
            file.readFully(magicBytes);
            if (!isMagic(magicBytes)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 211));
            }
            // The 2 bytes just before the magic hold the ciphertext length. Because it is read as
            // a signed short, any length of 32768 or more comes back negative and is rejected
            // below.
            file.seek(fileLength - magicBytes.length - 2L);
            short size = readLittleEndianShort(file);
            if (size <= 0) {
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 241));
            }
            // With file length L, magic length M and size 16, the ciphertext starts at L - M - 2 -
            // 16 and runs up to the length field.
            file.seek(fileLength - magicBytes.length - 2L - size);
            byte[] encrypted = new byte[size];
            file.readFully(encrypted);
            byte[] decrypted = decrypt(encrypted);
            return new String(decrypted, AlternateStringDecoder.decode(new byte[]{}, 3));
        } finally {
            if (file != null) file.close();
        }
    }

    /**
     * 获取文件的digest
     */
    public static String fileDigest(String path, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile file = new RandomAccessFile(path, StringDecoder.decode(new byte[]{}, 223));
        long fileLength = file.length();
        byte[] magicBytes = new byte[ChannelMagic.MAGIC.length];
        file.seek(fileLength - magicBytes.length);
        file.readFully(magicBytes);
        if (!isMagic(magicBytes)) {
            file.close();
            return null;
        }
        file.seek(fileLength - magicBytes.length - 2L);
        short size = readLittleEndianShort(file);
        if (size <= 0) {
            file.close();
            return null;
        }
        long read = 0L;
        file.seek(0L);
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        byte[] buffer = new byte[8192];
        // Hashing stops size + magic length + 4 bytes before the end, leaving out the ciphertext,
        // its length, the magic and the 2 bytes before the ciphertext. After a write into an empty
        // comment, those 2 bytes are the comment-length field. The two zero bytes fed in
        // afterwards therefore stand where that field held 0, so the digest matches the file as it
        // was before writing.
        for (long end = file.length() - (size + magicBytes.length + 4); read < end; ) {
            long count = end - read;
            if (count > 8192L) count = 8192L;
            // A short read only advances the position; the loop continues until end is reached or
            // read returns -1.
            int n = file.read(buffer, 0, (int) count);
            if (n == -1) {
                break;
            }
            read += n;
            digest.update(buffer, 0, n);
        }
        digest.update((byte) 0);
        digest.update((byte) 0);
        file.close();
        // Returns null instead of throwing when the tail is absent or its length is not positive,
        // and otherwise returns the hex form of the digest.
        return IOUtils.toHex(digest.digest());
    }

    /**
     * 从输入流中读取小端short
     */
    private static short readLittleEndianShort(DataInput input) throws IOException {
        // readFully throws EOFException if fewer than 2 bytes remain, instead of returning a
        // partial value.
        byte[] bytes = new byte[2];
        input.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits are kept, so 70000 would be written as 4464 (70000 - 65536); callers
     * must keep lengths within 0..65535.
     */
    private static void writeLittleEndianShort(int value, DataOutput output) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) value);
        output.write(buffer.array());
    }

    /**
     * 写入渠道信息
     */
    public static void writeChannel(File apkFile, String channel) throws Exception {
        // Rejects a missing or non-regular file and a null or empty channel before anything is
        // encrypted or opened.
        if ((apkFile == null) || (!apkFile.exists()) || (!apkFile.isFile()) || (channel == null) || (channel.isEmpty()))
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 243) + apkFile
                    + StringDecoder.decode(new byte[]{}, 56) + channel);
        byte[] encrypted = encrypt(channel);
        BufferWithOffset endRecord = null;
        if ((apkFile != null) && (apkFile.exists()) && (apkFile.isFile())) {
            RandomAccessFile file = new RandomAccessFile(apkFile, StringDecoder.decode(new byte[]{}, 143));
            try {
                // findEndRecord supplies the end record's file offset and a buffer holding it; the
                // file is closed again before any writing happens.
                endRecord = ZipEndRecord.findEndRecord(file);
                long endRecordOffset = ((Long) endRecord.getOffset()).longValue();
                // A Zip64 locator before the end record makes this layout unsupported, so the
                // method throws instead of editing the comment.
                if (ZipEndRecord.hasZip64Locator(file, endRecordOffset))
                    throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 91));
            } finally {
                file.close();
            }
        }
        // 22 bytes is the fixed end-record size with no comment bytes, so the record sits at the
        // file's end and its last 2 bytes are the comment-length field.
        if (((ByteBuffer) endRecord.getBuffer()).remaining() == 22) {
            // ZIP注释为空：改写注释长度后直接在文件末尾追加渠道信息
            RandomAccessFile file = new RandomAccessFile(apkFile, AlternateStringDecoder.decode(new byte[]{}, 218));
            file.seek(apkFile.length() - 2L);
            // The new comment is exactly the tail, so with a 16-byte ciphertext the field becomes
            // 18 plus the magic length.
            int commentLength = encrypted.length + 2 + (ChannelMagic.MAGIC).length;
            writeLittleEndianShort(commentLength, file);
            file.write(encrypted);
            writeLittleEndianShort(encrypted.length, file);
            file.write(ChannelMagic.MAGIC);
            file.close();
        } else if (!hasMagic(apkFile)) {
            // 已有ZIP注释：在原注释之后追加渠道信息
            int oldCommentLength = ZipEndRecord.readUnsignedShort((ByteBuffer) endRecord.getBuffer(), 22 - 2);
            int commentLength = encrypted.length + oldCommentLength + 2 + (ChannelMagic.MAGIC).length;
            RandomAccessFile file = new RandomAccessFile(apkFile, StringDecoder.decode(new byte[]{}, 37));
            file.seek(((Long) endRecord.getOffset()).longValue() + 22L - 2L);
            writeLittleEndianShort(commentLength, file);
            // Writing begins right after the old comment, so its bytes are kept and the tail
            // follows them.
            file.seek(((Long) endRecord.getOffset()).longValue() + 22L + oldCommentLength);
            file.write(encrypted);
            writeLittleEndianShort(encrypted.length, file);
            file.write(ChannelMagic.MAGIC);
            file.close();
        }
    }


    /**
     * 加密渠道信息
     */
    public static byte[] encrypt(String source) throws Exception {
        try {
            // The key comes from a hex string, and hexToBytes returns null on an odd length. Any
            // failure here, including the checks thrown inside this try, is rewrapped by the catch
            // below with the original as cause.
            byte[] rawKey = hexToBytes(StringDecoder.decode(new byte[]{}, 54));
            if (rawKey == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 136));
                throw new Exception(StringDecoder.decode(new byte[]{}, 250));
            }
            // Anything other than 16 bytes is refused before a key is built.
            if (rawKey.length != 16) {
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 19));
            }
            SecretKeySpec key = new SecretKeySpec(rawKey, AlternateStringDecoder.decode(new byte[]{}, 104));
            /* Encrypt the message. */
            Cipher cipher = Cipher.getInstance(AlternateStringDecoder.decode(new byte[]{}, 96));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The channel is encoded to bytes first; the ciphertext length written after it must
            // fit the signed short readers expect.
            byte[] encoded = source.getBytes(AlternateStringDecoder.decode(new byte[]{}, 111));
            return cipher.doFinal(encoded);
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 119));
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 113), e);
        }
    }

    /**
     * 解密渠道信息
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        try {
            // Mirrors encrypt, with the same length check on the key, so data written by
            // writeChannel round-trips through readComment.
            byte[] rawKey = hexToBytes(AlternateStringDecoder.decode(new byte[]{}, 201));
            if (rawKey == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 245));
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 33));
            }
            if (rawKey.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 146));
            }
            SecretKeySpec key = new SecretKeySpec(rawKey, AlternateStringDecoder.decode(new byte[]{}, 64));
            /* Decrypt the message. */
            Cipher cipher = Cipher.getInstance(AlternateStringDecoder.decode(new byte[]{}, 188));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 116));
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 38), e);
        }
    }

    /**
     * Converts each pair of hex digits to one byte, e.g. "0a1F" gives {0x0a, 0x1f}. An odd length
     * returns null, and a non-hex pair throws NumberFormatException from parseInt.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[length / 2];
        for (int index = 0; index != bytes.length; index++)
            bytes[index] = (byte) Integer.parseInt(hex.substring(index << 1, (index << 1) + 2), 16);
        return bytes;
    }

    /**
     * 移除渠道信息
     */
    public static boolean removeChannel(File file) throws Exception {
        if ((file == null) || (!file.exists()) || (!file.isFile()))
            throw new Exception(StringDecoder.decode(new byte[]{}, 182) + file);
        RandomAccessFile fileRaf = null;
        try {
            fileRaf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 236));
            long fileSize = fileRaf.length();
            byte[] magicBytes = new byte[ChannelMagic.MAGIC.length];
            // Reads and checks the same tail layout as readComment, but does not decrypt it.
            fileRaf.seek(fileSize - magicBytes.length);
            fileRaf.readFully(magicBytes);
            if (!isMagic(magicBytes)) {
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 140));
            }
            // 渠道id的size
            fileRaf.seek(fileSize - magicBytes.length - 2);
            short size = readLittleEndianShort(fileRaf);
            if (size <= 0) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 18));
            }
            // 22 - 2，修正ZIP本身的记录值到正确值
            BufferWithOffset endRecord = ZipEndRecord.findEndRecord(fileRaf);
            // Lowers the comment length by size + 2 + magic length, which is the exact tail
            // appended by writeChannel. The truncation below removes the same number of bytes, so
            // the end record and the file length agree.
            fileRaf.seek(((Long) endRecord.getOffset()).longValue() + 22L - 2L);
            writeLittleEndianShort(ZipEndRecord.readUnsignedShort((ByteBuffer) endRecord.getBuffer(), 22 - 2) - size - 2 - magicBytes.length, fileRaf);
            int channelTail = size + (ChannelMagic.MAGIC).length;
            fileRaf.setLength(file.length() - (channelTail + 2));
            fileRaf.close();
            // Nulling the handle after a successful close keeps the finally block from closing it
            // twice.
            fileRaf = null;
        } finally {
            if (fileRaf != null) fileRaf.close();
        }
        return true;
    }//removeChannel

    /**
     * 去除渠道信息
     */
    public static boolean stripChannel(File file) throws Exception {
        if ((file == null) || (!file.exists()) || (!file.isFile()))
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 114) + file);
        // Decrypting first means a tail that is missing or can't be decrypted throws before any
        // byte of the file is changed.
        readComment(file);
        RandomAccessFile fileRaf = null;
        try {
            fileRaf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 77));
            long fileSize = fileRaf.length();
            byte[] magicBytes = new byte[ChannelMagic.MAGIC.length];
            fileRaf.seek(fileSize - magicBytes.length);
            fileRaf.readFully(magicBytes);
            if (!isMagic(magicBytes)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 245));
            }
            // 渠道id的size
            fileRaf.seek(fileSize - magicBytes.length - 2);
            short size = readLittleEndianShort(fileRaf);
            if (size <= 0) {
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 221));
            }
            // 22 - 2，修正ZIP本身的记录值到正确值
            BufferWithOffset endRecord = ZipEndRecord.findEndRecord(fileRaf);
            fileRaf.seek(((Long) endRecord.getOffset()).longValue() + 22L - 2L);
            writeLittleEndianShort(ZipEndRecord.readUnsignedShort((ByteBuffer) endRecord.getBuffer(), 22 - 2) - size - 2 - magicBytes.length, fileRaf);
            int channelTail = size + (ChannelMagic.MAGIC).length;
            fileRaf.setLength(file.length() - (channelTail + 2));
            fileRaf.close();
            fileRaf = null;
        } finally {
            if (fileRaf != null) fileRaf.close();
        }
        return true;
    }//stripChannel

    /**
     * 检测apk条目（结果始终为true）
     */
    public static boolean checkJarEntry(File apk) {
        // Opens the APK as a jar, looks up one entry by a fixed name and scans for the first entry
        // whose name matches a pattern. An IOException is printed rather than thrown.
        try (JarFile jarFile = new JarFile(apk)) {
            JarEntry namedEntry = jarFile.getJarEntry(AlternateStringDecoder.decode(new byte[]{}, 153));
            JarEntry matchingEntry = null;
            Enumeration entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = (JarEntry) entries.nextElement();
                if (entry.getName().matches(AlternateStringDecoder.decode(new byte[]{}, 199))) {
                    matchingEntry = jarFile.getJarEntry(entry.getName());
                    break;
                }
            }
            if ((namedEntry != null) && (matchingEntry != null)) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 文件末尾是否有魔法数
     */
    private static boolean hasMagic(File destinationFile) throws IOException {
        // Unlike the tail parsers, only the magic is checked here; the length and ciphertext are
        // not read.
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(destinationFile, AlternateStringDecoder.decode(new byte[]{}, 223));
            long fileLength = file.length();
            byte[] magicBytes = new byte[ChannelMagic.MAGIC.length];
            file.seek(fileLength - magicBytes.length);
            file.readFully(magicBytes);
            return isMagic(magicBytes);
        } finally {
            if (file != null) file.close();
        }
    }

    /**
     * 是否为魔法数
     */
    private static boolean isMagic(byte[] bytes) {
        // Compares the length first and then every byte; the first differing byte returns false.
        if (bytes.length != (ChannelMagic.MAGIC).length) return false;
        for (int i = 0; i < (ChannelMagic.MAGIC).length; i++) {
            if (bytes[i] != (ChannelMagic.MAGIC)[i]) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins each of the four fields with its label in the order eocd, signingBlock,
        // centralDir, prefix.
        return StringDecoder.decode(new byte[]{}, 155) + this.eocd
                + StringDecoder.decode(new byte[]{}, 250) + this.signingBlock
                + StringDecoder.decode(new byte[]{}, 240) + this.centralDir
                + AlternateStringDecoder.decode(new byte[]{}, 70) + this.prefix;
    }
}
