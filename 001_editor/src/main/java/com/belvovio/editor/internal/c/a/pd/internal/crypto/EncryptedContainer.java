/*
 * Reads and writes a binary container holding a ProtectedContent, which can be encrypted with a
 * key derived from a password. open reads a whole file and hands the bytes to the parsing
 * constructor. The constructor checks a 24-byte header, decrypts when an IV is present and parses
 * the content. save serializes the content and writes the same header layout, encrypting when it
 * is given a password. The encrypted and fallbackKey flags are shared state: parsing sets both,
 * and save sets encrypted before it consults needsPassword, so a container opened with the
 * shortened key is saved with it again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.crypto;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.security.ProtectedDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.security.SymmetricCipher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RandomNumberGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.ProtectedContent;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class EncryptedContainer {
    public EncryptedContainer() {
        // save writes version 2 into the header unless setVersion changes it; encrypted and
        // fallbackKey start false.
        this.version = 2;
    }

    /**
     * A header mismatch, or an encrypted container given no password, becomes
     * CryptographicException here; a parse failure on the second key attempt comes straight from
     * ProtectedDataParser instead.
     */
    public EncryptedContainer(byte[] data, String password) {
        if (data == null) {
            throw new ArgumentNullException2("data");
        }
        if (!parseContainer(data, password)) {
            throw new CryptographicException("Invalid data and/or password");
        }
    }

    /**
     * The first four bytes, read as an unsigned 32-bit value, must equal this; save writes the low
     * four bytes from getBytes.
     */
    private static final long MAGIC_NUMBER = 2964713758L;

    /**
     * Parsing sets this from the header flag at offset 12; saving sets it from whether a password
     * was passed.
     */
    private boolean encrypted;
    private int version;
    private ProtectedContent content;
    /**
     * True when the key in use keeps only its first five bytes; parsing also sets it true for
     * unencrypted containers.
     */
    private boolean fallbackKey;

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    public ProtectedContent getContent() {
        return content;
    }

    public void setContent(ProtectedContent value) {
        content = value;
    }

    /**
     * Whether the key is shortened to its first 5 bytes; always true
     * when the container is not encrypted.
     */
    public boolean needsPassword() {
        return encrypted ? fallbackKey : true;
    }

    public void setFallbackKey(boolean value) {
        fallbackKey = value;
    }

    /**
     * SHA-1 hashes the IV followed by the password bytes in the default text encoding, and the key
     * is the first 16 of the 20 digest bytes. The same IV and password always give the same key,
     * so the stored IV is enough to rebuild it.
     */
    private byte[] deriveKey(byte[] iv, String password) {
        byte[] bytes = TextEncoding.getDefault().getBytes(password);

        SHA1 sha = SHA1.create();
        sha.transformBlock(iv, 0, iv.length, iv, 0);
        sha.transformFinalBlock(bytes, 0, bytes.length);

        byte[] key = new byte[16];
        ArrayHelper2.copy(Array2.wrap(sha.getHash()), 0, Array2.wrap(key), 0, 16);

        // The hash state and the password bytes are wiped before returning; only the key survives,
        // and callers wipe it after use.
        sha.clear();
        Array2.clearRange(Array2.wrap(bytes), 0, bytes.length);

        return key;
    }

    /**
     * Header fields by offset: 0 magic, 4 zero, 8 version, 12 encrypted flag, 16 IV length, 20
     * content length, then the IV at 24 and the content at 24 plus the IV length. An unencrypted
     * file with 100 content bytes is therefore 124 bytes long.
     */
    private boolean parseContainer(byte[] data, String password) {
        // verify magic number
        long magicNumber = BitConverter2.toUInt32(data, 0);
        if (magicNumber != TypeHelper.toLong(MAGIC_NUMBER, 10)) {
            return false;
        }

        // the second header field must be zero
        magicNumber = BitConverter2.toUInt32(data, 4);
        if (magicNumber != 0) {
            return false;
        }

        // read the header
        version = BitConverter2.toInt32Unsigned(data, 8);
        // This only records the header flag; whether decryption runs is decided by ivLength below.
        encrypted = BitConverter2.toUInt32(data, 12) == 1;
        int ivLength = BitConverter2.toInt32Unsigned(data, 16);
        int contentLength = BitConverter2.toInt32Unsigned(data, 20);

        // copy the content as stored
        byte[] contentData = new byte[contentLength];
        // data must hold at least 24 + ivLength + contentLength bytes for this copy to succeed.
        ArrayHelper2.copy(Array2.wrap(data), 24 + ivLength, Array2.wrap(contentData), 0, contentLength);

        // encrypted/password protected?
        if (ivLength > 0) {
            if (password == null) {
                // can't decrypt!
                return false;
            }

            byte[] iv = new byte[ivLength];
            ArrayHelper2.copy(Array2.wrap(data), 24, Array2.wrap(iv), 0, ivLength);

            // first, let's try to parse the document with a full key (normal)
            byte[] key = deriveKey(iv, password);
            // The first eight content bytes stay as stored, and decryption runs in place from
            // offset 8 to the end, the same range save encrypts.
            SymmetricCipher.getInstance().createDecryptor(key, null)
                    .transformBlock(contentData, 8, contentData.length - 8, contentData, 8);

            try {
                content = ProtectedDataParser.parse(contentData);
                fallbackKey = false;
            }
            catch (CryptographicException ex) {
                // second, let's try with a key that keeps only its first 5 bytes
                fallbackKey = true;

                // The first attempt decrypted contentData in place, so the stored bytes are copied
                // in again before the retry.
                ArrayHelper2.copy(Array2.wrap(data), 24 + ivLength, Array2.wrap(contentData), 0, contentLength);
                // Zeroes key bytes 5 through 15 so that only bytes 0 to 4 remain, the same
                // shortening save applies when needsPassword is true.
                Array2.clearRange(Array2.wrap(key), 5, 11);

                SymmetricCipher.getInstance().createDecryptor(key, null)
                        .transformBlock(contentData, 8, contentData.length - 8, contentData, 8);

                // (this one must parse correctly)
                content = ProtectedDataParser.parse(contentData);
            }

            Array2.clearRange(Array2.wrap(key), 0, key.length);
        }
        else {
            // With no IV the flag is set to true, and needsPassword returns true for unencrypted
            // containers whatever this value is.
            fallbackKey = true;

            // parse the contents
            content = ProtectedDataParser.parse(contentData);
            Array2.clearRange(Array2.wrap(contentData), 0, contentData.length);
        }

        // Zeroes the caller's array, including the one open read from disk; the early false
        // returns above leave it untouched.
        Array2.clearRange(Array2.wrap(data), 0, data.length);
        return content != null;
    }

    public void save(String filename) {
        save(filename, null);
    }

    /**
     * A null password writes flag 0, IV length 0 and the plain content. Otherwise it writes flag
     * 1, IV length 16, a fresh random IV and encrypted content. The stream is closed in finally
     * even when serialization or encryption throws.
     */
    public void save(String filename, String password) {
        if (filename == null) {
            throw new ArgumentNullException2("filename");
        }

        byte[] content = null;
        FileStream2 stream = FileAccess.open(filename, 2, 2);
        try {
            // write the public header and metadata
            byte[] b = new byte[4];
            stream.write(BitConverter2.getBytes(MAGIC_NUMBER), 0, 4);
            stream.write(b, 0, 4);
            stream.write(BitConverter2.getBytes2(version), 0, 4);
            // This assignment outlives the call, so isEncrypted reports the last save.
            encrypted = password != null;

            // actual contents
            content = ProtectedDataParser.serialize(this.content);
            if (!encrypted) {
                stream.write(b, 0, b.length);
                stream.write(b, 0, b.length);
                stream.write(BitConverter2.getBytes2(content.length), 0, 4);
            }
            else {
                // encrypt
                stream.write(BitConverter2.getBytes2(1), 0, 4);
                stream.write(BitConverter2.getBytes2(16), 0, 4);
                // The reader copies exactly this many content bytes; encryption works in place on
                // the same array, so the array length stays the same.
                stream.write(BitConverter2.getBytes2(content.length), 0, 4);

                SymmetricCipher cipher = SymmetricCipher.getInstance();
                byte[] key = null;
                byte[] iv = new byte[16];

                try {
                    // ----- encrypt the contents -----

                    // get a random iv
                    RandomNumberGenerator.getInstance().nextBytes(iv);

                    // write the iv
                    stream.write(iv, 0, iv.length);

                    // now derive the key using the iv + user password
                    key = deriveKey(iv, password);

                    // encrypted was just set true, so this returns fallbackKey: a container parsed
                    // with the shortened key is rewritten with a shortened key.
                    if (this.needsPassword()) {
                        Array2.clearRange(Array2.wrap(key), 5, 11);
                    }

                    // encrypt now!
                    cipher.createEncryptor(key, null).transformBlock(content, 8, content.length - 8, content, 8);
                } finally {

                    // clear sensitive material...
                    Array2.clearRange(Array2.wrap(iv), 0, iv.length);
                    Array2.clearRange(Array2.wrap(key), 0, key.length);
                    cipher.clear();
                }
            }

            // write contents
            stream.write(content, 0, content.length);
        } finally {
            // clear content
            Array2.clearRange(Array2.wrap(content), 0, content.length);
            stream.close();
        }
    }


    public static EncryptedContainer open(String filename) {
        return open(filename, null);
    }

    /**
     * Reads the whole file into one array sized from the stream length and parses it in the
     * constructor; a null password can open only a container whose IV length is zero.
     */
    public static EncryptedContainer open(String filename, String password) {
        if (filename == null) {
            throw new ArgumentNullException2("filename");
        }

        byte[] data = null;
        FileStream2 stream = null;

        // get the container
        stream = FileAccess.open(filename, 3, 1, 1);
        try {
            data = new byte[(int) stream.getLength()];
            stream.read(data, 0, data.length);
            stream.close();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return new EncryptedContainer(data, password);
    }
}
