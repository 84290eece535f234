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
    public BufferWithOffset trailer;
    public BufferWithOffset offset;
    public BufferWithOffset payload;
    public BufferWithOffset header;

    /**
     * 读取并解密渠道信息
     */
    public static String readComment(File paramFile) throws Exception {
        RandomAccessFile localRandomAccessFile = null;
        try {
            localRandomAccessFile = new RandomAccessFile(paramFile, AlternateStringDecoder.decode(new byte[]{}, 199));
            long l1 = localRandomAccessFile.length();
            byte[] MAGIC = ChannelMagic.MAGIC;
            byte[] arrayOfByte1 = new byte[MAGIC.length];
            localRandomAccessFile.seek(l1 - arrayOfByte1.length);
            localRandomAccessFile.readFully(arrayOfByte1);
            if (!isMagic(arrayOfByte1)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 211));
            }
            localRandomAccessFile.seek(l1 - arrayOfByte1.length - 2L);
            short s = readLittleEndianShort(localRandomAccessFile);
            if (s <= 0) {
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 241));
            }
            localRandomAccessFile.seek(l1 - arrayOfByte1.length - 2L - s);
            byte[] arrayOfByte2 = new byte[s];
            localRandomAccessFile.readFully(arrayOfByte2);
            byte[] decrypted = decrypt(arrayOfByte2);
            String str = new String(decrypted, AlternateStringDecoder.decode(new byte[]{}, 3));
            return str;
        } finally {
            if (localRandomAccessFile != null) localRandomAccessFile.close();
        }
    }

    /**
     * 获取文件的digest
     */
    public static String fileDigest(String paramString, String paramString2) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile localRandomAccessFile = new RandomAccessFile(paramString, StringDecoder.decode(new byte[]{}, 223));
        long l1 = localRandomAccessFile.length();
        byte[] MAGIC = ChannelMagic.MAGIC;
        byte[] arrayOfByte1 = new byte[MAGIC.length];
        localRandomAccessFile.seek(l1 - arrayOfByte1.length);
        localRandomAccessFile.readFully(arrayOfByte1);
        if (!isMagic(arrayOfByte1)) {
            localRandomAccessFile.close();
            return null;
        }
        localRandomAccessFile.seek(l1 - arrayOfByte1.length - 2L);
        short s = readLittleEndianShort(localRandomAccessFile);
        if (s <= 0) {
            localRandomAccessFile.close();
            return null;
        }
        long l2 = 0L;
        localRandomAccessFile.seek(0L);
        MessageDigest localMessageDigest = MessageDigest.getInstance(paramString2);
        byte[] arrayOfByte2 = new byte[8192];
        for (long l3 = localRandomAccessFile.length() - (s + arrayOfByte1.length + 4); l2 < l3; ) {
            long l4 = l3 - l2;
            if (l4 > 8192L) l4 = 8192L;
            int i = localRandomAccessFile.read(arrayOfByte2, 0, (int) l4);
            if (i == -1) {
                break;
            }
            l2 += i;
            localMessageDigest.update(arrayOfByte2, 0, i);
        }
        localMessageDigest.update((byte) 0);
        localMessageDigest.update((byte) 0);
        localRandomAccessFile.close();
        String str = IOUtils.toHex(localMessageDigest.digest());
        return str;
    }

    /**
     * 从输入流中读取小端short
     */
    private static short readLittleEndianShort(DataInput paramDataInput) throws IOException {
        byte[] arrayOfByte = new byte[2];
        paramDataInput.readFully(arrayOfByte);
        return ByteBuffer.wrap(arrayOfByte).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static void writeLittleEndianShort(int paramInt, DataOutput paramDataOutput) throws IOException {
        ByteBuffer localByteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        localByteBuffer.putShort((short) paramInt);
        paramDataOutput.write(localByteBuffer.array());
    }

    /**
     * 写入渠道信息
     */
    public static void writeChannel(File paramFile, String paramString) throws Exception {
        if ((paramFile == null) || (!paramFile.exists()) || (!paramFile.isFile()) || (paramString == null) || (paramString.isEmpty()))
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 243) + paramFile
                    + StringDecoder.decode(new byte[]{}, 56) + paramString);
        byte[] arrayOfByte1 = encrypt(paramString);
        BufferWithOffset localBufferWithOffset = null;
        if ((paramFile != null) && (paramFile.exists()) && (paramFile.isFile())) {
            RandomAccessFile localDestinationFile = new RandomAccessFile(paramFile, StringDecoder.decode(new byte[]{}, 143));
            try {
                localBufferWithOffset = ZipEndRecord.findEndRecord(localDestinationFile);
                long l = ((Long) localBufferWithOffset.getOffset()).longValue();
                if (ZipEndRecord.hasZip64Locator(localDestinationFile, l))
                    throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 91));
            } finally {
                localDestinationFile.close();
            }
        }
        if (((ByteBuffer) localBufferWithOffset.getBuffer()).remaining() == 22) {
            // ZIP注释为空：改写注释长度后直接在文件末尾追加渠道信息
            RandomAccessFile localRandomAccessFile1 = new RandomAccessFile(paramFile, AlternateStringDecoder.decode(new byte[]{}, 218));
            localRandomAccessFile1.seek(paramFile.length() - 2L);
            int i1 = arrayOfByte1.length;
            int i = i1 + 2 + (ChannelMagic.MAGIC).length;
            writeLittleEndianShort(i, localRandomAccessFile1);
            localRandomAccessFile1.write(arrayOfByte1);
            writeLittleEndianShort(arrayOfByte1.length, localRandomAccessFile1);
            localRandomAccessFile1.write(ChannelMagic.MAGIC);
            localRandomAccessFile1.close();
        } else if (!hasMagic(paramFile)) {
            // 已有ZIP注释：在原注释之后追加渠道信息
            int j = ZipEndRecord.readUnsignedShort((ByteBuffer) localBufferWithOffset.getBuffer(), 22 - 2);
            int i = arrayOfByte1.length + j + 2 + (ChannelMagic.MAGIC).length;
            RandomAccessFile localRandomAccessFile2 = new RandomAccessFile(paramFile, StringDecoder.decode(new byte[]{}, 37));
            localRandomAccessFile2.seek(((Long) localBufferWithOffset.getOffset()).longValue() + 22L - 2L);
            writeLittleEndianShort(i, localRandomAccessFile2);
            localRandomAccessFile2.seek(((Long) localBufferWithOffset.getOffset()).longValue() + 22L + j);
            localRandomAccessFile2.write(arrayOfByte1);
            writeLittleEndianShort(arrayOfByte1.length, localRandomAccessFile2);
            localRandomAccessFile2.write(ChannelMagic.MAGIC);
            localRandomAccessFile2.close();
        }
    }


    /**
     * 加密渠道信息
     */
    public static byte[] encrypt(String source) throws Exception {
        try {
            byte[] rawKey = hexToBytes(StringDecoder.decode(new byte[]{}, 54));
            if (rawKey == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 136));
                throw new Exception(StringDecoder.decode(new byte[]{}, 250));
            }
            if (rawKey.length != 16) {
                throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 19));
            }
            SecretKeySpec key = new SecretKeySpec(rawKey, AlternateStringDecoder.decode(new byte[]{}, 104));
            /* Encrypt the message. */
            Cipher cipher = Cipher.getInstance(AlternateStringDecoder.decode(new byte[]{}, 96));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encoded = source.getBytes(AlternateStringDecoder.decode(new byte[]{}, 111));
            byte[] encrypted = cipher.doFinal(encoded);
            return encrypted;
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
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 116));
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 38), e);
        }
    }

    public static byte[] hexToBytes(String str) {
        int i = str.length();
        if (i % 2 == 1) {
            return null;
        }
        byte[] arrayOfByte = new byte[i / 2];
        for (int j = 0; j != arrayOfByte.length; j++)
            arrayOfByte[j] = (byte) Integer.parseInt(str.substring(j << 1, (j << 1) + 2), 16);
        return arrayOfByte;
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
            byte[] MAGIC = ChannelMagic.MAGIC;
            byte[] magicBytes = new byte[MAGIC.length];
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
    }//removeChannel

    /**
     * 去除渠道信息
     */
    public static boolean stripChannel(File file) throws Exception {
        if ((file == null) || (!file.exists()) || (!file.isFile()))
            throw new Exception(AlternateStringDecoder.decode(new byte[]{}, 114) + file);
        readComment(file);
        RandomAccessFile fileRaf = null;
        try {
            fileRaf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 77));
            long fileSize = fileRaf.length();
            byte[] MAGIC = ChannelMagic.MAGIC;
            byte[] magicBytes = new byte[MAGIC.length];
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
        try (JarFile localJarFile = new JarFile(apk)) {
            JarEntry localJarEntry1 = localJarFile.getJarEntry(AlternateStringDecoder.decode(new byte[]{}, 153));
            JarEntry localJarEntry2 = null;
            Enumeration localEnumeration = localJarFile.entries();
            while (localEnumeration.hasMoreElements()) {
                JarEntry localJarEntry3 = (JarEntry) localEnumeration.nextElement();
                if (localJarEntry3.getName().matches(AlternateStringDecoder.decode(new byte[]{}, 199))) {
                    localJarEntry2 = localJarFile.getJarEntry(localJarEntry3.getName());
                    break;
                }
            }
            if ((localJarEntry1 != null) && (localJarEntry2 != null)) {
                return true;
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return true;
    }

    /**
     * 文件末尾是否有魔法数
     */
    private static boolean hasMagic(File destinationFile) throws IOException {
        RandomAccessFile localRandomAccessFile = null;
        try {
            localRandomAccessFile = new RandomAccessFile(destinationFile, AlternateStringDecoder.decode(new byte[]{}, 223));
            long l = localRandomAccessFile.length();
            byte[] MAGIC = ChannelMagic.MAGIC;
            byte[] arrayOfByte = new byte[MAGIC.length];
            localRandomAccessFile.seek(l - arrayOfByte.length);
            localRandomAccessFile.readFully(arrayOfByte);
            return isMagic(arrayOfByte);
        } finally {
            if (localRandomAccessFile != null) localRandomAccessFile.close();
        }
    }

    /**
     * 是否为魔法数
     */
    private static boolean isMagic(byte[] MAGIC) {
        if (MAGIC.length != (ChannelMagic.MAGIC).length) return false;
        for (int i = 0; i < (ChannelMagic.MAGIC).length; i++) {
            if (MAGIC[i] != (ChannelMagic.MAGIC)[i]) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 155) + this.trailer
                + StringDecoder.decode(new byte[]{}, 250) + this.offset
                + StringDecoder.decode(new byte[]{}, 240) + this.payload
                + AlternateStringDecoder.decode(new byte[]{}, 70) + this.header;
    }
}
