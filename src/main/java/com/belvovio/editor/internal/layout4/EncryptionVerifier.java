/*
 * Holds the salt, encrypted verifier, spin count and verifier hash, read in sequence from a binary
 * reader, and writes the salt, verifier and hash back out.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class EncryptionVerifier {

    int saltSize;
    byte[] salt;
    byte[] encryptedVerifier;

    int spinCount;
    byte[] encryptedVerifierHash;

    /**
     * Leaves the arrays null and the counts zero, so callers fill in the fields before calling
     * write.
     */
    EncryptionVerifier() {
    }

    /**
     * Reads, in order, an Int32 salt size that must be 16, the 16-byte salt, a 16-byte encrypted
     * verifier, an Int32 spin count, and a hash of 32 bytes when longHash is true or 20 otherwise.
     * Any other salt size throws before anything more is read.
     */
    EncryptionVerifier(BinaryReader2 reader, boolean longHash) throws Exception {
        saltSize = reader.readInt32();
        if (saltSize != 16)
            throw new IllegalStateException("Unexpected salt size.");

        salt = reader.readBytes(saltSize);
        encryptedVerifier = reader.readBytes(16);

        spinCount = reader.readInt32();
        encryptedVerifierHash = reader.readBytes(longHash ? 32 : 20);
    }

    final void write(BinaryWriter writer) throws Exception {
        // Writes the literal 16 as the salt size, which is the only value the reading constructor
        // accepts.
        writer.writeInt32(16);
        writer.writeBytes(salt);
        writer.writeBytes(encryptedVerifier);

        writer.writeInt32(20);
        writer.writeBytes(encryptedVerifierHash);
    }
}
