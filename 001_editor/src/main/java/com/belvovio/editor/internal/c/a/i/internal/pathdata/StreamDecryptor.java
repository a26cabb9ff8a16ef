/*
 * Decrypts a password-protected stream and inflates the result into a temporary file stream.
 * decryptStream derives a key from the password, parses the hex passphrase and salt, and passes
 * them to decryptStreamWithKeys, which pipes the source through a coder stream into a temporary
 * stream. The decrypted data is then decompressed through a DeflateStream, and the result is
 * returned rewound to position 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathdata;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.codec.CoderStream;
import com.belvovio.editor.internal.c.a.i.internal.codec.EncoderSettings;
import com.belvovio.editor.internal.c.a.i.internal.codec.KeyDeriver;
import com.belvovio.editor.internal.c.a.i.internal.codec.KeystreamGenerator;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Utility for password-protected stream handling.
 */
public final class StreamDecryptor {

    public static Stream decryptStream(Stream source, String password, String passphraseHex, String saltHex,
            int randomCounter) {
        // The password is encoded with whatever encoding TextEncodings.getDefault() returns, so
        // the derived key depends on that encoding.
        byte[] passwordBytes = TextEncodings.getDefault().getBytes(password);
        byte[] aesKey = KeyDeriver.getInstance().derive(passwordBytes);

        byte[] passphrase = HexParser.parse(passphraseHex);
        byte[] salt = HexParser.parse(saltHex);

        Stream decrypted = decryptStreamWithKeys(source, aesKey, passphrase, salt, randomCounter);
        // Ownership of output passes to the caller only on success; the flag makes the finally
        // block dispose output if copying or inflating throws.
        boolean disposeStream = true;
        TempFileStream output = new TempFileStream();

        try {
            DeflateStream deflateStream = new DeflateStream(decrypted, 1);
            try {
                StreamUtil2.copy(deflateStream, output);
                output.setPosition(0L);
                disposeStream = false;
                return output;
            } finally {
                // The inflater is disposed before the decrypted stream it reads from, and the
                // returned output depends on neither of them.
                deflateStream.dispose();
            }
        } finally {
            decrypted.dispose();
            if (disposeStream) {
                output.dispose();
            }
        }
    }

    /**
     * Returns a temporary stream that holds the coder's output for the whole source, rewound to 0;
     * the caller owns it and must dispose it. The settings object is disposed on every path, after
     * the coder stream has been filled.
     */
    private static Stream decryptStreamWithKeys(Stream source, byte[] aesKey, byte[] passphrase, byte[] initialIv, int randomCounter) {
        TempFileStream temp = new TempFileStream();
        EncoderSettings settings = new EncoderSettings();
        try {
            settings.setDictionarySize(256);
            settings.setFastBytes(128);
            settings.setPosBits(5);

            // The keystream length comes from the position-bit setting by integer division. The
            // generated bytes become the coder salt, while the parsed salt argument is passed as
            // the properties value.
            int saltLength = settings.getPosBits() / 8;
            KeystreamGenerator keystreamGenerator = new KeystreamGenerator(aesKey, passphrase, randomCounter);
            byte[] salt = keystreamGenerator.generate(saltLength);
            settings.setSalt(salt);
            settings.setProperties(initialIv);
            settings.setAlgorithm(1);

            CoderStream coderStream = new CoderStream(temp, settings.createCoder(), 1);
            StreamUtil2.copy(source, coderStream);
            temp.setPosition(0L);
            return temp;
        } finally {
            settings.dispose();
        }
    }

    private StreamDecryptor() {
    }
}
