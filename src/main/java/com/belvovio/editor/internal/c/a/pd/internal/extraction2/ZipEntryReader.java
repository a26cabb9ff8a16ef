/*
 * Pulls the raw payload out of a byte buffer laid out as a fixed header followed by
 * variable-length sections, returning null whenever a check fails. extract reads a total-length
 * field, a payload size, a method code and flags, skips fixed and length-prefixed blocks whose
 * number depends on the method, and then requires that exactly the payload size remains.
 * methodFromCode maps the three known codes to 1, 2 or 3, and removeXorMask undoes a single-byte
 * XOR when a flag bit is set. The payload is returned as stored; nothing here decompresses it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extraction2;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BitOperations;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class ZipEntryReader {
    private static final int ENCRYPTED_FLAG = 4;
    private static final int XOR_FLAG = 268435456;
    private static final short RECORD_SIGNATURE = 20556;
    private static final int STORED_METHOD = 65536;
    private static final int DEFLATED_METHOD = 131073;
    private static final int DEFLATED64_METHOD = 131074;
    private static final byte XOR_KEY = 80;

    public static byte[] extract(byte[] bytes) {
        // Null or empty input returns null, like every failed check below, so callers cannot tell
        // the causes apart.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        MemoryStream2 ms = new MemoryStream2(bytes);
        try {
            BinaryReader2 reader = new BinaryReader2(ms);
            try {
                // The first int32 must equal the buffer length: a 120-byte buffer must start with
                // 120 as readInt32 decodes it.
                if (reader.readInt32() != reader.getBaseStream().getLength()) {
                    return null;
                }
                int compressedSize = reader.readInt32();
                // 0 means the code matched none of the three known constants.
                int compressionMethod = methodFromCode(reader.readInt32());
                if (compressionMethod == 0) {
                    return null;
                }
                int flags = reader.readInt32();
                // Skips 18 bytes after the flags; the next int16 must then equal RECORD_SIGNATURE.
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 16 + 2);
                if (reader.readInt16() != RECORD_SIGNATURE) {
                    return null;
                }
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 46);
                // Each section is skipped as its int16 length plus 2 bytes, the 2 covering the gap
                // before the next length; a length above 32767 reads as negative and moves the
                // position back.
                short fileNameLength = reader.readInt16();
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + fileNameLength + 2);
                short subEntryLength = reader.readInt16();
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + subEntryLength + 2);
                short optsLength = reader.readInt16();
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + optsLength + 2);
                short extraZipLength = reader.readInt16();
                reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + extraZipLength);
                // Methods 2 and 3 carry one more length-prefixed block; method 3 also skips 10
                // bytes, a name with an int16 length, 4 bytes, and a block with an int32 length.
                if (compressionMethod == 2 || compressionMethod == 3) {
                    reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 2);
                    short extraLength = reader.readInt16();
                    reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + extraLength);
                    if (compressionMethod == 3) {
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 8 + 2);
                        short fileNameLength2 = reader.readInt16();
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + fileNameLength2);
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 4);
                        int extraLength2 = reader.readInt32();
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + extraLength2);
                    }
                }
                // The payload must end exactly at the buffer end: with 100 bytes consumed and
                // compressedSize 20, only a 120-byte buffer passes.
                if (reader.getBaseStream().getPosition() + compressedSize != reader.getBaseStream().getLength()) {
                    return null;
                }
                // Any entry with bit value 4 set in flags returns null before the payload is read.
                if (BitOperations.hasBits(flags, 4)) {
                    return null;
                }
                byte[] data = reader.readBytes(compressedSize);
                // When the XOR_FLAG bit is set, the payload is unmasked in place before it is
                // returned.
                if (BitOperations.hasBits(flags, XOR_FLAG)) {
                    removeXorMask(data);
                }
                return data;
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    private static int methodFromCode(int code) {
        switch (code) {
            case STORED_METHOD:
                return 1;
            case DEFLATED_METHOD:
                return 2;
            case DEFLATED64_METHOD:
                return 3;
            default:
                return 0;
        }
    }

    private static void removeXorMask(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 uses the unsigned byte value; XOR with XOR_KEY undoes itself, so 65
            // becomes 17 and 17 becomes 65 again.
            bytes[i] = (byte) ((bytes[i] & 255) ^ XOR_KEY);
        }
    }
}
