/*
 * Holds the encryption header of a password-protected presentation and checks passwords against
 * it. read parses a version, two 32-bit values, a CryptoApiHeader and a VerifierRecord from a
 * stream, while the password constructor builds a version 2.2 header for writing. deriveKey
 * produces the context that verifyPassword needs. verifyPassword passes the stored verifier and
 * its hash through that context's cipher and compares a SHA-1 of the verifier part with the hash
 * part.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.InvalidPasswordException;
import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;

/**
 * Encryption information of a password-protected presentation.
 */
public class EncryptionInfo {
    public EncryptionVersion version = new EncryptionVersion();
    public long salt;
    public CryptoApiHeader cryptHeader;
    public VerifierRecord verifier;

    public final long getSessionId() {
        return this.cryptHeader.getFlags().getFlags();
    }

    EncryptionInfo() {
    }

    EncryptionInfo(String password) {
        this.version = new EncryptionVersion();
        this.version.majorVersion = 0x002;
        this.version.minorVersion = 0x002;
        this.cryptHeader = new CryptoApiHeader();

        // salt takes the header's total size, which write emits as the second 32-bit value after
        // the version.
        this.salt = this.cryptHeader.getTotalSize();

        this.verifier = new VerifierRecord(password, this.cryptHeader.getKeyLength());
    }

    final int getSize() {
        return 0x04 * 3 + this.cryptHeader.getHeaderSize() + this.verifier.getSize();
    }

    public final void write(BinaryWriter writer) {
        this.version.write(writer);
        writer.writeInt((int) this.getSessionId());
        writer.writeInt((int) this.salt);

        this.cryptHeader.writeTo(writer);

        this.verifier.write(writer);
    }

    public static EncryptionInfo read(SeekableStream stream) {
        EncryptionInfo result = new EncryptionInfo();

        // Copies into the version object already created by the field initializer instead of
        // replacing it.
        EncryptionVersion.read(stream).copyTo(result.version);

        // The first value is read but not kept.
        long tmp = BinaryConverter.readUnsignedInt(BinaryConverter.readBytes(stream, 4));
        long id = tmp & 4294967295L;

        tmp = BinaryConverter.readUnsignedInt(BinaryConverter.readBytes(stream, 4));
        result.salt = tmp & 4294967295L;

        result.cryptHeader = CryptoApiHeader.readFrom(stream, result.salt);

        result.verifier = VerifierRecord.read(stream, 20);

        return result;
    }

    /**
     * Derives the encryption context from the password.
     */
    public final EncryptionContext deriveKey(String password) {
        // Passwords over 255 characters are refused before any key work starts.
        if (password.length() > 0xff) {
            throw new InvalidPasswordException("The password is too long.");
        }

        if (!this.cryptHeader.isValidProvider()) {
            throw new PptReadException("Unsupported cryptographic hash algorytm.");
        }
        return new EncryptionContext(password, this.verifier.salt, this.cryptHeader.getKeyLength());
    }

    /**
     * Verifies the entered password.
     */
    public final boolean verifyPassword(EncryptionContext context) {
        // Builds a cipher for block 0 and passes the verifier followed by its hash through it in
        // one call; the first verifier-length bytes of the output are the verifier and the
        // remainder is the hash to compare against.
        StreamCipher cipher = context.createBlock(0L);
        byte[] verifierHashInput = new byte[this.verifier.encryptedVerifier.length + this.verifier.encryptedVerifierHash.length];
        System.arraycopy(this.verifier.encryptedVerifier, 0, verifierHashInput, 0, this.verifier.encryptedVerifier.length);
        System.arraycopy(this.verifier.encryptedVerifierHash, 0, verifierHashInput, this.verifier.encryptedVerifier.length, this.verifier.encryptedVerifierHash.length);
        byte[] decrypted = cipher.encrypt(verifierHashInput);
        byte[] newVerifier = new byte[this.verifier.encryptedVerifier.length];
        System.arraycopy(decrypted, 0, newVerifier, 0, newVerifier.length);
        SHA1 bufferReader = new SHA1();
        try {
            byte[] calculatedVerifierHash = bufferReader.computeHash(newVerifier);
            // Compares each SHA-1 byte with the matching output byte that follows the verifier;
            // the first mismatch returns false.
            for (int i = 0; i < calculatedVerifierHash.length; i++) {
                if ((calculatedVerifierHash[i] & 0xff) != (decrypted[newVerifier.length + i] & 0xff)) {
                    return false;
                }
            }
            return true;
        } finally {
            if (bufferReader != null) {
                bufferReader.dispose();
            }
        }
    }
}
