/*
 * Builds a decrypting transform from a raw key and runs streams through it. createDecryptor
 * configures a Rijndael instance whose key size comes from the key array. transformStream then
 * pulls decrypted bytes through a CryptoStream and copies them to the output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.ICryptoTransform;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RijndaelManaged;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoStream;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

/**
 * Provides cryptographic utilities for decoding.
 *
 */
public class DecryptorFactory {

    /**
     * Creates a Rijndael decryptor with a 128-bit block size.
     *
     */
    public static ICryptoTransform createDecryptor(final byte[] key) {
        final RijndaelManaged crypto = new RijndaelManaged();
        crypto.setBlockSize(128);
        // The key size in bits is derived from the array length, so a 16-byte key gives 128 and a
        // 32-byte key gives 256; the array is passed unchanged to setKey and setIV.
        crypto.setKeySize(key.length * 8);
        crypto.setKey(key);
        // the key also serves as the IV
        crypto.setIV(key);
        crypto.setMode(2);
        crypto.setPadding(1);
        // Create decryptor
        final ICryptoTransform decryptor = crypto.createDecryptor();
        return decryptor;
    }

    public static void transformStream(final Stream inputStream, final Stream outputStream, final ICryptoTransform decryptor) {
        // Reading from cryptoStream decrypts the input as it is consumed; neither the input nor
        // the output stream is disposed here, so the caller keeps ownership of both.
        final CryptoStream cryptoStream = new CryptoStream(inputStream, decryptor, 0);
        ConversionUtils2.copy(cryptoStream, outputStream);
    }
}
