/*
 * Builds the encryption dictionary for a PDF document and the per-object keys used to encrypt its
 * content. The constructor reads the mode, permissions and passwords from the document settings
 * and derives the owner key, the file encryption key and the user key in that order, each step
 * reading a field set by the one before. Every derivation alternates a digest from DigestBuilder
 * with RC4 from Rc4Cipher, and revision 3 adds 50 rehashes and 20 RC4 rounds. write serializes the
 * keys, permissions and revision, and computeObjectKey mixes the file key with two integers i and
 * j for each encrypted object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.DigestBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.Rc4Cipher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

public class StandardSecurityHandler extends PdfResource {
    /**
     * Scratch buffer overwritten by every computeObjectKey call with the low bytes of its two
     * arguments.
     */
    private final byte[] objectKeySuffix = new byte[5];
    /**
     * One cipher instance, re-keyed before each use.
     */
    private final Rc4Cipher rc4Cipher = new Rc4Cipher();
    private int keyLength;
    private int revision;
    private int permissions;
    private byte[] ownerKey;
    private byte[] encryptionKey;
    private byte[] userKey;

    /**
     * 32-byte table used to fill out short passwords and, for revision 2, as the data RC4 encrypts
     * into the user key.
     */
    private static final byte[] paddingBytes = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41,
            0x64, 0x00, 0x4E, 0x56, (byte) 0xFF, (byte) 0xFA, 0x01, 0x08,
            0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80,
            0x2F, 0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53,
            0x69, 0x7A
    };
    // Placeholder salt value
    private static final byte[] aesSuffix = {0x00, 0x00, 0x00, 0x00};

    public StandardSecurityHandler(ContentContext renderContext, byte[] fileId) {
        super(renderContext);
        // getHeight supplies the encryption mode and getWidth the permission bits.
        EncryptionSettings encryptionSettings = renderContext.getDocument().getSettings();
        // Must run first, because the revision it sets picks the reserved permission bits below.
        setEncryptionMode(encryptionSettings.getHeight());
        permissions = encryptionSettings.getWidth();
        // Reserved permission bits are set, the two lowest bits cleared
        permissions |= (this.revision == 3 || this.revision == 4) ? 0xFFFFF0C0 : 0xFFFFFFC0;
        // With input bits 0x4 and revision 3 the OR gives 0xFFFFF0C4 and the mask leaves it
        // unchanged; with 0x7 and revision 2 the result is 0xFFFFFFC4.
        permissions &= 0xFFFFFFFC;
        // A name without text falls back to AttributeFilter.DEFAULT_PASSWORD for the owner
        // password, and a path without text falls back to the file id for the user password.
        byte[] ownerPassArr = AttributeFilter.hasText(encryptionSettings.getName()) ? TextEncoding.getDefaultEncoding().getBytes(encryptionSettings.getName()) : AttributeFilter.DEFAULT_PASSWORD;
        byte[] userPassArr = AttributeFilter.hasText(encryptionSettings.getPath()) ? TextEncoding.getDefaultEncoding().getBytes(encryptionSettings.getPath()) : fileId;
        // computeEncryptionKey hashes ownerKey and computeUserKey uses encryptionKey, so these
        // three calls must stay in this order.
        computeKeys(ownerPassArr, userPassArr);
        computeEncryptionKey(fileId, ownerPassArr);
        computeUserKey(fileId);
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeRaw("/Filter /Standard");
        writer.writeStringEntry("/O", StringUtils.format("<{0}>", new Object[]{AttributeFilter.toHexString(ownerKey)}));
        writer.writeStringEntry("/U", StringUtils.format("<{0}>", new Object[]{AttributeFilter.toHexString(userKey)}));
        writer.writeIntEntry("/P", permissions);
        writer.writeIntEntry("/R", revision);
        // Revision 2 maps to /V 1 and revision 3 to /V 2 with a 128-bit /Length; any other
        // revision throws.
        switch (revision) {
            case 2:
                writer.writeIntEntry("/V", 1);
                break;
            case 3:
                writer.writeIntEntry("/V", 2);
                writer.writeIntEntry("/Length", 128);
                break;
            default:
                throw new InvalidOperationException("Unexpected encryption method.");
        }
        writer.endDictionary();
        writer.endObject();
    }

    public FilterEncoder computeObjectKey(int i, int j) {
        // Stores the low three bytes of i and the low two bytes of j, least significant first, and
        // digests them after the file key; for i = 0x012345 and j = 0 the suffix is 45 23 01 00
        // 00.
        objectKeySuffix[0] = (byte) i;
        objectKeySuffix[1] = (byte) (i >> 8);
        objectKeySuffix[2] = (byte) (i >> 16);
        objectKeySuffix[3] = (byte) j;
        objectKeySuffix[4] = (byte) (j >> 8);
        DigestBuilder digestBuilder = new DigestBuilder();
        digestBuilder.update(encryptionKey, encryptionKey.length);
        digestBuilder.update(objectKeySuffix, objectKeySuffix.length);
        if (revision == 4) {
            digestBuilder.update(aesSuffix, objectKeySuffix.length);
        }
        digestBuilder.finish();
        byte[] digest = digestBuilder.getDigest();
        // The key is the file key length plus 5, capped at 16: 5 + 5 = 10 bytes for 40-bit keys,
        // and 16 + 5 = 21 cut to 16 for 128-bit keys.
        int objectKeyLength = encryptionKey.length + 5;
        if (objectKeyLength > 16) {
            objectKeyLength = 16;
        }
        return new FilterEncoder(digest, objectKeyLength);
    }

    private void setEncryptionMode(int encryptionMode) {
        // Mode 0 selects 40-bit keys with revision 2 and mode 1 selects 128-bit keys with revision
        // 3; any other mode throws ArgumentException.
        switch (encryptionMode) {
            case 0:
                this.keyLength = 40;
                this.revision = 2;
                return;
            case 1:
                this.keyLength = 128;
                this.revision = 3;
                return;
            default:
                throw new ArgumentException("Invalid encryption mode.");
        }
    }

    private void computeKeys(byte[] ownerPass, byte[] userPass) {
        ownerKey = new byte[32];
        // The digest input is the padded user password, or the padded owner password when the user
        // password is null or empty.
        byte[] padOwner = padPassword(userPass);
        if (userPass == null || userPass.length == 0) {
            padOwner = padPassword(ownerPass);
        }
        byte[] hash = new DigestBuilder().computeHash(padOwner);
        byte[] padPassword = padPassword(ownerPass);
        if (revision != 3 && revision != 4) {
            // Revision 2 uses the first 5 digest bytes as the RC4 key and encrypts the padded
            // owner password into ownerKey.
            rc4Cipher.setKey(hash, 0, 5);
            rc4Cipher.transform(padPassword, ownerKey);
        } else {
            // Revisions 3 and 4 rehash the key 50 times and encrypt in 20 RC4 rounds
            byte[] key = new byte[keyLength / 8];
            DigestBuilder hashBuilder = new DigestBuilder();
            try {
                for (int i = 0; i < 50; i++) {
                    // Each pass rehashes the first key.length bytes, 16 for 128-bit keys, and
                    // writes the result back over them.
                    System.arraycopy(hashBuilder.computeHashRange(hash, 0, key.length), 0, hash, 0, key.length);
                }
            } finally {
                hashBuilder.dispose();
            }
            System.arraycopy(padPassword, 0, ownerKey, 0, 32);
            for (int round = 0; round < 20; round++) {
                for (int index = 0; index < key.length; index++) {
                    // Round r XORs every key byte with r, so in round 3 a byte 0x10 becomes 0x13;
                    // ownerKey is encrypted in place once per round, 20 times in all.
                    key[index] = (byte) ((hash[index] & 255) ^ round);
                }
                rc4Cipher.setKey(key);
                rc4Cipher.transform(ownerKey);
            }
        }
    }

    private void computeEncryptionKey(byte[] fileId, byte[] userPassword) {
        encryptionKey = new byte[keyLength / 8];
        DigestBuilder digestBuilder = new DigestBuilder();
        // The digest takes the padded password, the 32-byte owner key, the permissions as four
        // little-endian bytes and the file id when present; permissions 0xFFFFF0C4 give the bytes
        // C4 F0 FF FF.
        byte[] padded = padPassword(userPassword);
        digestBuilder.update(padded, padded.length);
        digestBuilder.update(ownerKey, ownerKey.length);
        digestBuilder.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)}, 4);
        if (fileId != null) {
            digestBuilder.update(fileId, fileId.length);
        }
        digestBuilder.finish();
        byte[] digest = digestBuilder.getDigest();
        byte[] keyBuffer = new byte[encryptionKey.length];
        // The key is the first keyLength / 8 bytes of the digest, 5 for 40-bit and 16 for 128-bit.
        System.arraycopy(digest, 0, keyBuffer, 0, encryptionKey.length);
        if (revision == 3 || revision == 4) {
            DigestBuilder hashBuilder = new DigestBuilder();
            try {
                for (int i = 0; i < 50; i++) {
                    // Revision 3 rehashes those bytes 50 times, keeping only the first keyLength /
                    // 8 bytes of each digest.
                    System.arraycopy(hashBuilder.computeHash(keyBuffer), 0, keyBuffer, 0, encryptionKey.length);
                }
            } finally {
                hashBuilder.dispose();
            }
        }
        System.arraycopy(keyBuffer, 0, encryptionKey, 0, encryptionKey.length);
    }

    private void computeUserKey(byte[] fileId) {
        userKey = new byte[32];
        // Unlike computeEncryptionKey, this branch reads fileId.length directly, so fileId must
        // not be null for revision 3.
        if (revision == 3 || revision == 4) {
            DigestBuilder digestBuilder = new DigestBuilder();
            digestBuilder.update(paddingBytes, paddingBytes.length);
            digestBuilder.update(fileId, fileId.length);
            digestBuilder.finish();
            byte[] buffer = digestBuilder.getDigest();
            // Only the first 16 digest bytes go into userKey with the rest left zero, and the
            // digest buffer is then reused to hold each round's key.
            System.arraycopy(buffer, 0, userKey, 0, 16);
            for (int i = 16; i < 32; i++) {
                userKey[i] = 0;
            }
            for (int round = 0; round < 20; round++) {
                for (int j = 0; j < encryptionKey.length; j++) {
                    // As for the owner key, round r XORs each file key byte with r, and each round
                    // encrypts the first 16 bytes of userKey in place.
                    buffer[j] = (byte) ((encryptionKey[j] & 255) ^ round);
                }
                rc4Cipher.setKey(buffer, 0, encryptionKey.length);
                rc4Cipher.transform(userKey, 0, 16);
            }
            return;
        }
        // Revision 2 encrypts the padding table with the file key to fill all 32 bytes.
        rc4Cipher.setKey(encryptionKey);
        rc4Cipher.transform(paddingBytes, userKey);
    }

    // Pads or truncates a password to 32 bytes using the standard padding
    private static byte[] padPassword(byte[] password) {
        // A 5-byte password keeps its 5 bytes followed by the first 27 table bytes, a 40-byte
        // password is cut to its first 32, and a null or empty one becomes the table itself.
        byte[] padded = new byte[32];
        if (password == null || password.length == 0) {
            System.arraycopy(paddingBytes, 0, padded, 0, 32);
        } else {
            System.arraycopy(password, 0, padded, 0, ExtendedMath.min(password.length, 32));
            if (password.length < 32) {
                System.arraycopy(paddingBytes, 0, padded, password.length, 32 - password.length);
            }
        }
        return padded;
    }
}
