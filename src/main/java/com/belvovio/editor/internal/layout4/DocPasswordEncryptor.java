package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;

/**
 * Verifies document passwords, and implements content decryption for documents
 * protected with XOR obfuscation.
 */
final class DocPasswordEncryptor {

    /**
     * Verifies that the provided password matches the provided checksum, and
     * decrypts the primary streams if so.
     */
    static void decryptWithPassword(CompoundFile file, int lkey, String streamToDecrypt, String password) throws Exception {
        //Get password bytes (upto 15 bytes)
        byte[] passwordBytes = passwordToBytes(password);

        //Compute password checksum
        int passwordHash = computePasswordHash(passwordBytes);

        // Both sides are compared as unsigned 32-bit values. A mismatch throws before any stream
        // is touched, so a wrong password leaves the file unchanged.
        if ((passwordHash & 4294967295L) != (lkey & 4294967295L)) {
            throw new IncorrectPasswordException("The document password is incorrect.");
        }

        //Build a data block for decryption
        byte[] keyBlock = buildKeyBlock(passwordBytes);

        // The first 68 bytes of WordDocument are put back unchanged after the XOR pass.
        xorStream(keyBlock,
                file.getRootStorage().findStream("WordDocument"),
                68);

        // A stream that does not exist comes back as null and is skipped inside xorStream.
        xorStream(keyBlock,
                file.getRootStorage().findStream(streamToDecrypt),
                0);
        xorStream(keyBlock,
                file.getRootStorage().findStream("Data"),
                0);
    }

    /**
     * Decrypts the stream with the provided key block, leaving the first
     * skipFirst bytes unchanged.
     */
    private static void xorStream(byte[] keyBlock, ByteStream2 streamToDecrypt, int skipFirst) throws Exception {
        if (streamToDecrypt == null) return;

        //Save leading bytes
        byte[] leadBytes = new byte[skipFirst];
        streamToDecrypt.setPosition(0);
        streamToDecrypt.read(leadBytes, 0, skipFirst);

        streamToDecrypt.setPosition(0);

        // The key index follows the absolute offset from 0, including the skipped bytes; for
        // example, the byte at offset 20 uses keyBlock[4].
        for (int i = 0, b = 0x00; streamToDecrypt.getPosition() < streamToDecrypt.getLength(); i++) {
            i %= 16;
            byte c = (byte) streamToDecrypt.readByte();
            b = (c & 255) ^ keyBlock[i] & 255;

            // If the stream byte value or the current decryption byte value is
            // equal to 0x00 then we simply leave the previous character unaltered.
            // This is a safe guard because a value of 0x00 can be encrypted as a
            // value of 0x00 i.e. both the original value and the encrypted value
            // can both be interpreted the same way.
            if (c != (byte) 0x00 && b != (byte) 0x00) {
                // Step back one byte, because readByte() has already moved past the byte being
                // replaced.
                streamToDecrypt.setPosition(streamToDecrypt.getPosition() - 1); //Step back
                streamToDecrypt.writeByte((byte) (c & 255 ^ keyBlock[i] & 255)); //Write new byte
            }
        }

        //Back to the beginning of the stream. Write leading bytes.
        streamToDecrypt.setPosition(0);
        streamToDecrypt.write(leadBytes, 0, skipFirst);
    }

    /**
     * Builds password bytes (max 15, truncates if longer).
     */
    private static byte[] passwordToBytes(String password) {
        // At most 15 characters are used; a 20-character password uses only its first 15.
        byte[] passwordBytes = new byte[Math.min(password.length(), 15)];

        char[] passwordChars = password.toCharArray();
        for (int i = 0; i < passwordBytes.length; i++) {
            byte[] ds = CodePage.getDefault()
                    .getBytes(passwordChars, i, 1);
            // Each character is encoded alone in the default code page. If the first byte is 0,
            // the last byte of the encoding is used instead.
            passwordBytes[i] = ds[0] != 0 ? ds[0] : ds[ds.length - 1];
        }

        return passwordBytes;
    }

    private static int computePasswordHash(byte[] passwordBytes) {
        short key1 = computeKeyHash(passwordBytes);
        short key2 = computeKeyChecksum(passwordBytes);

        //Key hash in the high word, checksum in the low word
        return (int) ((((key1 & 65535) << 16) & 4294967295L) + (key2 & 65535));
    }

    /**
     * Computes the low word of the checksum.
     */
    private static short computeKeyChecksum(byte[] passwordBytes) {
        // The checksum covers the length byte followed by the password bytes, processed from last
        // to first; for example, "abc" gives 4 bytes.
        byte[] keyData = new byte[passwordBytes.length + 1];

        keyData[0] = (byte) passwordBytes.length;
        ArrayUtil2.copy(passwordBytes, 0, keyData, 1, passwordBytes.length);

        short returnVal = 0;
        for (int i = keyData.length - 1; i >= 0; i--) {
            // Rotates left within 15 bits: bit 14 moves to bit 0. For example, 0x4001 becomes
            // 0x0003.
            short tmp1 = (short) ((returnVal & 65535 & 16384) == 0 ? 0 : 1);
            tmp1 |= (short) (((returnVal & 65535) << 1) & 32767);

            returnVal = tmp1;
            returnVal ^= (short) (keyData[i] & 255);
        }

        //Apply XOR by 0xCE4B to get the checkum
        return (short) ((returnVal & 65535) ^ 52811);
    }

    /**
     * Builds the 16-byte XOR key block from the password bytes.
     */
    private static byte[] buildKeyBlock(byte[] passwordBytes) {
        //Two-byte initial decryption key value
        short keyHash = computeKeyHash(passwordBytes);

        byte[] keyBlock = new byte[16];
        int i = passwordBytes.length;

        // Resulting layout: keyBlock[p] is password byte p for p < length, and padTable[p -
        // length] otherwise. Even p is XORed with the low hash byte and odd p with the high hash
        // byte, then rotated right.
        if (passwordBytes.length % 2 == 1) {
            keyBlock[i] = xorBytes(
                    padTable[0],
                    (byte) (((keyHash & 65535) >>> 8) & 255));
            keyBlock[--i] = xorBytes(
                    passwordBytes[passwordBytes.length - 1],
                    (byte) (keyHash & 65535 & 255));
        }

        while (i > 0) {
            // The index --i is evaluated before the right-hand side, so passwordBytes[i] reads the
            // same decremented position.
            keyBlock[--i] = xorBytes(
                    passwordBytes[i],
                    (byte) (((keyHash & 65535) >>> 8) & 255));
            keyBlock[--i] = xorBytes(
                    passwordBytes[i],
                    (byte) (keyHash & 65535 & 255));
        }

        // Fills from position 15 down to the end of the password. For a 5-byte password, positions
        // 5-15 get padTable[0..10].
        for (int k = keyBlock.length - 1, j = padTable.length - passwordBytes.length; j > 0; j--) {
            keyBlock[k] = xorBytes(
                    padTable[j],
                    (byte) (((keyHash & 65535) >>> 8) & 255));
            j--;
            keyBlock[--k] = xorBytes(
                    padTable[j],
                    (byte) (keyHash & 65535 & 255));
            k--;
        }

        return keyBlock;
    }

    private static short computeKeyHash(byte[] keyData) {
        // Needs a non-empty password, because the seed is indexed by length minus one; 15 bytes at
        // most matches the 15 seeds.
        short returnVal = keyTableA[keyData.length - 1];

        // Starts at the last of 105 table entries and uses 7 per byte, so 15 bytes use the whole
        // table. Bits 6 down to 0 are tested; bit 7 is never used.
        for (int i = 104, j = keyData.length - 1; j >= 0; j--) {
            byte ch = keyData[j];
            for (int k = 0; k < 7; k++, ch = (byte) ((ch & 255) << 1)) {
                if ((ch & 255 & 64) != 0) {
                    returnVal = (short) (
                            (returnVal & 65535) ^ (keyTableB[i] & 65535));
                }

                i--;
            }
        }

        return returnVal;
    }

    private static byte xorBytes(byte a, byte b) {
        byte result = (byte) ((a & 255) ^ (b & 255));
        result = rotateBitsRight(result);

        return result;
    }

    private static byte rotateBitsRight(byte b) {
        // Rotates right by one bit, and the remainder keeps only the low 8 bits; for example, 0x03
        // becomes 0x81.
        int i = (((b & 255) >>> 1) | ((b & 255) << 7));
        return (byte) (i % (0xFF + 1));
    }

    private static short keyTableA[] = new short[]{
            (short) 0xE1F0, (short) 0x1D0F, (short) 0xCC9C, (short) 0x84C0, (short) 0x110C, (short) 0x0E10, (short) 0xF1CE, (short) 0x313E,
            (short) 0x1872, (short) 0xE139, (short) 0xD40F, (short) 0x84F9, (short) 0x280C, (short) 0xA96A, (short) 0x4EC3
    };

    private static short keyTableB[] = new short[]{
            (short) 0xAEFC, (short) 0x4DD9, (short) 0x9BB2, (short) 0x2745, (short) 0x4E8A, (short) 0x9D14, (short) 0x2A09, (short) 0x7B61,
            (short) 0xF6C2, (short) 0xFDA5, (short) 0xEB6B, (short) 0xC6F7, (short) 0x9DCF, (short) 0x2BBF, (short) 0x4563, (short) 0x8AC6,
            (short) 0x05AD, (short) 0x0B5A, (short) 0x16B4, (short) 0x2D68, (short) 0x5AD0, (short) 0x0375, (short) 0x06EA, (short) 0x0DD4,
            (short) 0x1BA8, (short) 0x3750, (short) 0x6EA0, (short) 0xDD40, (short) 0xD849, (short) 0xA0B3, (short) 0x5147, (short) 0xA28E,
            (short) 0x553D, (short) 0xAA7A, (short) 0x44D5, (short) 0x6F45, (short) 0xDE8A, (short) 0xAD35, (short) 0x4A4B, (short) 0x9496,
            (short) 0x390D, (short) 0x721A, (short) 0xEB23, (short) 0xC667, (short) 0x9CEF, (short) 0x29FF, (short) 0x53FE, (short) 0xA7FC,
            (short) 0x5FD9, (short) 0x47D3, (short) 0x8FA6, (short) 0x0F6D, (short) 0x1EDA, (short) 0x3DB4, (short) 0x7B68, (short) 0xF6D0,
            (short) 0xB861, (short) 0x60E3, (short) 0xC1C6, (short) 0x93AD, (short) 0x377B, (short) 0x6EF6, (short) 0xDDEC, (short) 0x45A0,
            (short) 0x8B40, (short) 0x06A1, (short) 0x0D42, (short) 0x1A84, (short) 0x3508, (short) 0x6A10, (short) 0xAA51, (short) 0x4483,
            (short) 0x8906, (short) 0x022D, (short) 0x045A, (short) 0x08B4, (short) 0x1168, (short) 0x76B4, (short) 0xED68, (short) 0xCAF1,
            (short) 0x85C3, (short) 0x1BA7, (short) 0x374E, (short) 0x6E9C, (short) 0x3730, (short) 0x6E60, (short) 0xDCC0, (short) 0xA9A1,
            (short) 0x4363, (short) 0x86C6, (short) 0x1DAD, (short) 0x3331, (short) 0x6662, (short) 0xCCC4, (short) 0x89A9, (short) 0x0373,
            (short) 0x06E6, (short) 0x0DCC, (short) 0x1021, (short) 0x2042, (short) 0x4084, (short) 0x8108, (short) 0x1231, (short) 0x2462,
            (short) 0x48C4
    };

    private static byte padTable[] = new byte[]{
            (byte) 0xBB, (byte) 0xFF, (byte) 0xFF, (byte) 0xBA, (byte) 0xFF, (byte) 0xFF, (byte) 0xB9, (byte) 0x80, (byte) 0x00, (byte) 0xBE, (byte) 0x0F, (byte) 0x00, (byte) 0xBF, (byte) 0x0F, (byte) 0x00
    };


}
