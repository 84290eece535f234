/*
 * Computes a hex digest of an APK as it would read with one ID-value entry removed from its APK
 * Signing Block, without rewriting the file. computeDigest finds the EOCD, central directory and
 * signing block, and checks their offsets and sizes against each other. It then parses the block's
 * pairs, drops that entry and re-encodes the rest with encodeSigningBlock. Finally it streams the
 * file through a MessageDigest, putting the rebuilt block in place of the old one and patching the
 * EOCD's central directory offset to match the shorter layout.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecord;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import stringguard.core.cipher.runtime.impl.StringCipher;
import stringguard.core.cipher.runtime.impl.StringDecoder;

/**
 * Instances only hold the section layout passed to the constructor; the digest work is static and
 * builds its own view of the sections.
 */
public class ApkSigningDigest {

    private final ByteBuffer prefixBuffer;
    private final long signingBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    public ApkSigningDigest(ByteBuffer prefixBuffer, long signingBlockOffset,
                            long centralDirOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.prefixBuffer = prefixBuffer;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Returns null when the file does not exist or the block lacks the entry to remove; malformed
     * layouts raise ZipFormatException.
     */
    public static String computeDigest(String apkPath, String algorithm) throws ZipFormatException, IOException, NoSuchAlgorithmException {
        File file = new File(apkPath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile f = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 174));

        try {
            BufferWithOffset eocdBufferAndOffsetInFile = ZipEndRecord.findEndRecord(f);
            ByteBuffer eocd = (ByteBuffer) eocdBufferAndOffsetInFile.getBuffer();
            long eocdOffset = ((Long) eocdBufferAndOffsetInFile.getOffset()).longValue();
            // A ZIP64 locator next to the EOCD is rejected, so all offsets below fit the 32-bit
            // EOCD fields.
            if (ZipEndRecord.hasZip64Locator(f, eocdOffset)) {
                throw new ZipFormatException(StringCipher.decode(new byte[]{}, 19));
            }
            long cdStartOffset = ZipEndRecord.getCentralDirOffset(eocd);
            // These checks require the central directory to end exactly where the EOCD starts,
            // which the later offset arithmetic relies on.
            if (cdStartOffset > eocdOffset) {
                throw new ZipFormatException(new StringBuilder(StringCipher.decode(new byte[]{}, 142)).append(cdStartOffset).append(StringCipher.decode(new byte[]{}, 187)).append(eocdOffset).toString());
            }
            if (ZipEndRecord.getCentralDirSize(eocd) + cdStartOffset != eocdOffset) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 22));
            }

            if (cdStartOffset < 32) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 97)).append(cdStartOffset).toString());
            }
            // The 24 bytes just before the central directory are the block's trailing size field
            // followed by the 16-byte magic.
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            f.seek(cdStartOffset - footer.capacity());
            f.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // APK Signing Block footer magic
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                throw new ZipFormatException(StringCipher.decode(new byte[]{}, 29));
            }
            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The stored size excludes the leading 8-byte size field but includes the 24-byte
            // footer, so anything below 24 cannot be a valid block.
            if (apkSigBlockSizeInFooter < footer.capacity() || apkSigBlockSizeInFooter > 2147483639) {
                throw new ZipFormatException(new StringBuilder(StringCipher.decode(new byte[]{}, 61)).append(apkSigBlockSizeInFooter).toString());
            }
            // Adds back the leading size field. For example, a footer size of 4088 gives totalSize
            // 4096, so the block starts 4096 bytes before the central directory.
            int totalSize = (int) (8 + apkSigBlockSizeInFooter);
            long apkSigBlockOffset = cdStartOffset - totalSize;
            if (apkSigBlockOffset < 0) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 85)).append(apkSigBlockOffset).toString());
            }
            ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
            apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
            f.seek(apkSigBlockOffset);
            f.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
            // The block's first 8 bytes repeat the size; a mismatch means the footer did not
            // belong to a well-formed block.
            long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw new ZipFormatException(new StringBuilder(StringCipher.decode(new byte[]{}, 2)).append(apkSigBlockSizeInHeader).append(StringDecoder.decode(new byte[]{}, 200)).append(apkSigBlockSizeInFooter).toString());
            }

            BufferWithOffset apkSigningBlockAndOffsetInFile = BufferWithOffset.of(apkSigBlock, Long.valueOf(apkSigBlockOffset));
            BufferWithOffset centralDir = BufferWithOffset.of(readRegion(f, cdStartOffset, (int) (eocdOffset - cdStartOffset)), Long.valueOf(cdStartOffset));
            // Everything before the signing block, from file offset 0, is read into memory as the
            // prefix.
            BufferWithOffset prefix = BufferWithOffset.of(readRegion(f, 0, (int) ((Long) apkSigningBlockAndOffsetInFile.getOffset()).longValue()), Long.valueOf(0));

            ApkChannelWriter sections = new ApkChannelWriter();
            sections.prefix = prefix;
            sections.signingBlock = apkSigningBlockAndOffsetInFile;
            sections.centralDir = centralDir;
            sections.eocd = eocdBufferAndOffsetInFile;
            Map<Integer, ByteBuffer> newIdValues = parseIdValuePairs((ByteBuffer) apkSigningBlockAndOffsetInFile.getBuffer());
            // The block must contain this ID; a block without it is treated as malformed, not as a
            // case to skip.
            if (!newIdValues.containsKey(-262969152)) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 49));
            }
            // Without this ID there is nothing to strip, so no digest is produced.
            if (!newIdValues.containsKey(1296648281)) {
                return null;
            }
            newIdValues.remove(Integer.valueOf(1296648281));
            ByteBuffer newApkSigningBlock = encodeSigningBlock(newIdValues);
            byte[] newApkSigningBlockContent = newApkSigningBlock.array();
            // Both sizes come from the full buffers, so the prefix size equals the block's file
            // offset and the block size includes its leading length field.
            int contentSizeBeforeSigningBlock = ((ByteBuffer) sections.prefix.getBuffer()).remaining();
            long contentSizeOfSigningBlock = ((ByteBuffer) sections.signingBlock.getBuffer()).remaining();
            long offsetOfCentralDir = ((Long) sections.centralDir.getOffset()).longValue();
            int offsetOfEocd = (int) ((Long) sections.eocd.getOffset()).longValue();
            // The EOCD stores the central directory offset 16 bytes from its start; the loop stops
            // reading exactly there so those 4 bytes can be replaced.
            int sizeOfEocdOfDiff = offsetOfEocd + 16;
            RandomAccessFile in = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 114));
            try {
                byte[] bytes = new byte[8192];
                long fileLength = in.length();
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                int offset = 0;
                boolean writeNewApkSigningBlock = false;
                boolean modifyOffsetOfCd = false;
                boolean modifyIdValuePairSizes = false;
                boolean modifyEocdOffset = false;
                // Digest the file as if the removed block were absent: the rebuilt signing block
                // replaces the original one and the central directory offset in the EOCD is adjusted.
                while (offset < fileLength) {
                    // Runs once, right after the prefix has been hashed: it hashes the rebuilt
                    // block, then jumps the file position past the old block. Offset advances by
                    // the old size, so later positions stay in original-file coordinates.
                    if (modifyIdValuePairSizes && !writeNewApkSigningBlock) {
                        digest.update(newApkSigningBlockContent);
                        in.seek(offsetOfCentralDir);
                        offset = (int) (offset + contentSizeOfSigningBlock);
                        writeNewApkSigningBlock = true;
                    }
                    // Runs once, when reading has stopped at the EOCD offset field. The new offset
                    // is the old one minus the number of bytes the block shrank by; for example,
                    // 100000 − (4096 − 3000) = 98904. It is hashed as 4 little-endian bytes, and
                    // the original 4 bytes are skipped.
                    if (modifyEocdOffset && !modifyOffsetOfCd) {
                        int sizeDiff = (int) (((Long) sections.centralDir.getOffset()).longValue() - (contentSizeOfSigningBlock - newApkSigningBlock.remaining()));
                        digest.update(new byte[]{(byte) sizeDiff, (byte) (sizeDiff >> 8), (byte) (sizeDiff >> 16), (byte) (sizeDiff >>> 24)});
                        in.skipBytes(4);
                        offset += 4;
                        modifyOffsetOfCd = true;
                    }
                    int readSize;
                    // Each of the first two branches fires once and trims the read so it ends
                    // exactly at a boundary that needs substitution: first the block start, then
                    // the EOCD offset field.
                    if (!modifyIdValuePairSizes && offset + 8192 > contentSizeBeforeSigningBlock) {
                        readSize = contentSizeBeforeSigningBlock - offset;
                        modifyIdValuePairSizes = true;
                    } else if (!modifyEocdOffset && offset + 8192 > sizeOfEocdOfDiff) {
                        readSize = sizeOfEocdOfDiff - offset;
                        modifyEocdOffset = true;
                    } else if (fileLength - offset > 8192) {
                        readSize = 8192;
                    } else {
                        readSize = (int) (fileLength - offset);
                    }
                    // A short read just advances offset by the bytes actually read; end of file
                    // stops the loop.
                    int size = in.read(bytes, 0, readSize);
                    if (size == -1) {
                        break;
                    }
                    digest.update(bytes, 0, size);
                    offset += size;
                }
                return IOUtils.toHex(digest.digest());
            } finally {
                in.close();
            }
        } finally {
            f.close();
        }
    }

    /**
     * Reads exactly size bytes at fileOffset into a little-endian heap buffer; readFully fails
     * with an exception rather than returning a partial region.
     */
    private static ByteBuffer readRegion(RandomAccessFile f, long fileOffset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        f.seek(fileOffset);
        f.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Builds a block as: size, then for each pair an 8-byte length, a 4-byte ID and the value,
     * then the size again and the magic. For example, one 10-byte value gives resultSize 24 + 8 +
     * 4 + 10 = 46 and a 54-byte buffer. The pairs are written in the map's iteration order.
     */
    private static ByteBuffer encodeSigningBlock(Map<Integer, ByteBuffer> idValues) {
        if (idValues == null || idValues.isEmpty()) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 210));
        }
        long resultSize = 24;
        for (Map.Entry<Integer, ByteBuffer> pair : idValues.entrySet()) {
            resultSize += pair.getValue().remaining() + 8 + 4;
        }
        // The buffer is 8 bytes larger than resultSize because the leading size field does not
        // count itself.
        ByteBuffer buffer = ByteBuffer.allocate((int) (8 + resultSize));
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(resultSize);
        for (Map.Entry<Integer, ByteBuffer> pair : idValues.entrySet()) {
            ByteBuffer value = pair.getValue();
            // The pair length covers the 4-byte ID plus the value, not the length field itself.
            buffer.putLong(value.remaining() + 4);
            buffer.putInt(pair.getKey().intValue());
            buffer.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        buffer.putLong(resultSize);
        buffer.putLong(2334950737559900225L);
        buffer.putLong(3617552046287187010L);
        // Any space left over means the size computation and the written bytes disagree.
        if (buffer.remaining() > 0) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 208));
        }
        ((Buffer) buffer).flip();
        return buffer;
    }

    /**
     * Returns pairs in file order, since a LinkedHashMap keeps insertion order. A repeated ID
     * keeps its first position but takes the later value. A block with no pairs is rejected.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer apkSigningBlock) throws ZipFormatException {
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringCipher.decode(new byte[]{}, 132));
        }
        // Skips the leading 8-byte size field and the trailing 24 bytes of size and magic, leaving
        // only the pair sequence.
        ByteBuffer block = ByteBufferUtils.sliceFromTo(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        int entryCount = 0;
        while (block.hasRemaining()) {
            entryCount++;
            if (block.remaining() < 8) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 22)).append(entryCount).toString());
            }
            long pairSizeLong = block.getLong();
            // A pair must at least hold its 4-byte ID, and the length must fit an int.
            if (pairSizeLong < 4 || pairSizeLong > 2147483647L) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 206)).append(entryCount).append(StringCipher.decode(new byte[]{}, 220)).append(pairSizeLong).toString());
            }
            int pairSize = (int) pairSizeLong;
            // The end is computed before reading the ID and value, so the position below lands on
            // the next pair whatever getByteBuffer leaves behind.
            int pairEndIndex = block.position() + pairSize;
            if (pairSize > block.remaining()) {
                throw new ZipFormatException(new StringBuilder(StringCipher.decode(new byte[]{}, 129)).append(entryCount).append(StringDecoder.decode(new byte[]{}, 157)).append(pairSize).append(StringDecoder.decode(new byte[]{}, 186)).append(block.remaining()).toString());
            }
            int id = block.getInt();
            int valueSize = pairSize - 4;
            idValues.put(Integer.valueOf(id), ByteBufferUtils.getByteBuffer(block, valueSize));
            ((Buffer) block).position(pairEndIndex);
        }
        if (idValues.isEmpty()) {
            throw new ZipFormatException(new StringBuilder(StringCipher.decode(new byte[]{}, 13)).append(entryCount).toString());
        }
        return idValues;
    }
}
