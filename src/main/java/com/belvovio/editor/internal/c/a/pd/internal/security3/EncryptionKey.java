package com.belvovio.editor.internal.c.a.pd.internal.security3;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class EncryptionKey
{
    /**
     * The encryption key.
     */
    private final byte[] key;

    /**
     * The length of encryption key.
     */
    private final int keyLength;

    /**
     * Creates a new encryption key.
     *
     * @param key       The key.
     * @param keyLength The number of key bytes to use.
     */
    public EncryptionKey(byte[] key, int keyLength)
    {
        this.key = key;
        this.keyLength = keyLength;
    }

    /**
     * Encrypt the array of bytes.
     *
     * @param data <see cref="byte"/> array of data to encrypt.
     * @return <see cref="byte"/> array of encrypted data.
     */
    public byte[] encryptBytes(byte[] data)
    {
        MemoryStream ms = new MemoryStream();

        try
        {
            EncryptStream encryptStream = createEncryptStream(ms);
            encryptStream.write(data, 0, data.length);
            return ms.toArray();
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }
    }

    public EncryptStream createEncryptStream(Stream destinationStream)
    {
        return new EncryptStream(destinationStream, key, 0, keyLength);
    }
}
