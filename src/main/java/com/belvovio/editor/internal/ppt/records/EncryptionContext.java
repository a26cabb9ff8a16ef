package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Represents an encryption context used during encryption/decryption process.
 */
public class EncryptionContext implements IDisposable {
    private HashAlgorithm cipher;
    private final byte[] key;
    private final long blockSize;
    private final long algorithmId;
    private final byte[] salt;
    private boolean disposed;

    /**
     * Initializes a new instance of the <see cref="EncryptionContext"/> class.
     *
     * @param password    The user supplied password
     * @param docId       The first portion of ID returned by document file verifier.
     * @param algorithmId The encryption algorithm ID.
     */
    public EncryptionContext(String password, byte[] docId, long algorithmId) {
        salt = TextEncodings.getUnicode().getBytes(password);

        byte[] ihfill = new byte[docId.length + salt.length];
        ArrayHelper2.copy(ArrayHelper2.wrap(docId), ArrayHelper2.wrap(ihfill), docId.length);
        ArrayHelper2.copy(ArrayHelper2.wrap(salt), 0, ArrayHelper2.wrap(ihfill), docId.length, salt.length);

        long blockSize = ((algorithmId & 0xffffffffL) / 8) & 0xffffffffL;
        if ((algorithmId & 0xffffffffL) == 0x28) {
            blockSize = 16;
        }
        this.blockSize = blockSize;

        this.algorithmId = algorithmId;

        cipher = new SHA1();
        key = cipher.computeHash(ihfill); // h0
    }

    /**
     * Creates and properly inializes a new <see cref="StreamCipher"/> object according to provided
     * block number.
     *
     * @param blockNumber The block number.
     * @return An initialized <see cref="StreamCipher"/> instance.
     */
    public final StreamCipher createBlock(long blockNumber) {
        byte[] intermediateKey;
        intermediateKey = generateBlockKey(blockNumber);
        return new StreamCipher(intermediateKey);
    }

    /**
     * Generates the intermediate block key according to provided block number.
     *
     * @param blockNumber The block number.
     * @return Intermediate block key.
     */
    public final byte[] generateBlockKey(long blockNumber) {
        byte[] intermediateKey;
        byte[] ib = ByteConverter2.getBytes3(blockNumber);

        // h(i) = H(h(0) + ib);
        byte[] ihfilla = new byte[key.length + 4];
        ArrayHelper2.copy(ArrayHelper2.wrap(key), ArrayHelper2.wrap(ihfilla), key.length);
        ArrayHelper2.copy(ArrayHelper2.wrap(ib), 0, ArrayHelper2.wrap(ihfilla), key.length, ib.length);

        byte[] intermediateKeyInit = cipher.computeHash(ihfilla);

        // h(i)final is the encryption key.
        intermediateKey = new byte[(int) (blockSize & 0xffffffffL)];

        ArrayHelper2.copy(ArrayHelper2.wrap(intermediateKeyInit),
                ArrayHelper2.wrap(intermediateKey),
                (int) (blockSize & 0xffffffffL));

        if ((algorithmId & 0xffffffffL) == 0x28) {
            // For 40-bit, we pad with 00s up to 128 bits (16 bytes)
            for (int i = 5; i < intermediateKey.length; i++) {
                intermediateKey[i] = (byte) 0;
            }
        }
        return intermediateKey;
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     */
    @Override
    public final void dispose() {
        releaseCipher(true);
        GC2.keepAlive(this);
    }

    /**
     * Releases the encryption context internal cipher instance.
     *
     * @param disposing Indicates the manually dispose is requested.
     */
    protected void releaseCipher(boolean disposing) {
        if (disposed) {
            return;
        }

        if (disposing) {
            TypeHelper.<IDisposable>asType(cipher, IDisposable.class).dispose();
            cipher = null;
        }

        disposed = true;
    }
}
