package com.belvovio.editor.internal.c.a.s.internal.pdfsecurity;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * A wrapper class, that works with stream encryption.
 */
public class EncryptedData {
    /**
     * Underlying encrypted data.
     */
    private final byte[] data;

    /**
     * Data length.
     */
    private final int length;

    /**
     * Initializes a new instance of the {@link EncryptedData} class.
     *
     * @param data           Underlying encrypted data.
     * @param encryptionData Encryption data length.
     */
    public EncryptedData(byte[] data, int encryptionData) {
        this.data = data;
        this.length = encryptionData;
    }

    /**
     * Encrypts the buffer contents.
     *
     * @param content Raw data to encrypt.
     * @return Encrypted data.
     */
    public final byte[] encrypt(byte[] content) {
        MemoryStream2 memory = new MemoryStream2();
        try {
            createStream(memory).write(content, 0, content.length);
            return memory.toArray();
        } finally {
            if (memory != null) {
                memory.dispose();
            }
        }
    }

    /**
     * Creates the encryption stream wrapper.
     *
     * @param base Base stream, to be encrypted.
     * @return Instance of encryption stream.
     */
    public final EncryptingStream createStream(SeekableStream base) {
        return new EncryptingStream(base, this.data, 0, this.length);
    }
}
