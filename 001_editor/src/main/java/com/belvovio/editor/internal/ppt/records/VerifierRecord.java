package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;

import java.security.SecureRandom;

/**
 * The password verifier of an RC4 CryptoAPI encryption info: salt size, salt, encrypted verifier,
 * verifier hash size and encrypted verifier hash, in that order.
 */
public class VerifierRecord {
    public byte[] salt;
    public byte[] encryptedVerifier;
    public byte[] encryptedVerifierHash;

    VerifierRecord() {
    }

    /**
     * Builds the verifier for a new password: a random salt and a random verifier, and the verifier
     * followed by its SHA-1 hash, run through one cipher call started at block 0 of the key derived
     * from the password and the salt. EncryptionInfo.verifyPassword undoes exactly this.
     */
    VerifierRecord(String password, long keyLength) {
        SecureRandom random = new SecureRandom();
        this.salt = new byte[16];
        random.nextBytes(this.salt);
        byte[] verifier = new byte[16];
        random.nextBytes(verifier);

        SHA1 sha1 = new SHA1();
        byte[] verifierHash;
        try {
            verifierHash = sha1.computeHash(verifier);
        } finally {
            sha1.dispose();
        }

        byte[] input = new byte[verifier.length + verifierHash.length];
        System.arraycopy(verifier, 0, input, 0, verifier.length);
        System.arraycopy(verifierHash, 0, input, verifier.length, verifierHash.length);

        EncryptionContext context = new EncryptionContext(password, this.salt, keyLength);
        byte[] encrypted;
        try {
            encrypted = context.createBlock(0L).encrypt(input);
        } finally {
            context.dispose();
        }

        this.encryptedVerifier = new byte[verifier.length];
        System.arraycopy(encrypted, 0, this.encryptedVerifier, 0, verifier.length);
        this.encryptedVerifierHash = new byte[verifierHash.length];
        System.arraycopy(encrypted, verifier.length, this.encryptedVerifierHash, 0, verifierHash.length);
    }

    final int getSize() {
        return 0x04 + this.salt.length + this.encryptedVerifier.length + 0x04 + this.encryptedVerifierHash.length;
    }

    /**
     * Field order mirrors read.
     */
    public final void write(BinaryWriter writer) {
        writer.writeInt(this.salt.length);
        writer.writeBytes(this.salt);
        writer.writeBytes(this.encryptedVerifier);
        writer.writeInt(this.encryptedVerifierHash.length);
        writer.writeBytes(this.encryptedVerifierHash);
    }

    /**
     * Reads a verifier whose encrypted hash takes hashLength bytes (20 for SHA-1). The salt takes
     * the size read before it; the encrypted verifier is always 16 bytes. The stored hash size is
     * read but hashLength decides how many bytes follow.
     */
    static VerifierRecord read(SeekableStream stream, int hashLength) {
        VerifierRecord result = new VerifierRecord();
        int saltSize = BinaryConverter.readInt(stream);
        result.salt = BinaryConverter.readBytes(stream, saltSize);
        result.encryptedVerifier = BinaryConverter.readBytes(stream, 16);
        BinaryConverter.readInt(stream);
        result.encryptedVerifierHash = BinaryConverter.readBytes(stream, hashLength);
        return result;
    }
}
