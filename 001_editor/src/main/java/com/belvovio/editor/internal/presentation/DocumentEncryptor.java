/*
 * Encrypts and decrypts document streams with AES under a password-based key, and computes
 * checksums over at most the first 1024 bytes of a stream. The constructor stores the password
 * bytes. On the first encrypt or decrypt, deriveKey hashes them once into the cached key, and
 * transformWithKey then runs Pbkdf2 over that key with the per-call salt to get the AES key.
 * newSalt and newInitVector make the 16-byte random values that both directions require.
 * decryptStream needs the same salt and init vector that encryptStream used. Hash algorithm,
 * iteration count and key size should be set before the first call, because no code resets key
 * once it is set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.internal.crypto.AesAlgorithm;
import com.belvovio.editor.internal.crypto.algorithms.BufferReader;
import com.belvovio.editor.internal.presentation.internal.crypto.CryptoStream;
import com.belvovio.editor.internal.presentation.internal.crypto.CryptoTransform;
import com.belvovio.editor.internal.presentation.internal.crypto.HashAlgorithm;
import com.belvovio.editor.internal.presentation.internal.crypto.HashFactory;
import com.belvovio.editor.internal.presentation.internal.crypto.Pbkdf2;
import com.belvovio.editor.internal.presentation.internal.crypto.SecureRandomGenerator;
import com.belvovio.editor.internal.presentation.internal.crypto.Sha256;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DocumentEncryptor {
    /**
     * Holds the password bytes set by the constructor; deriveKey hashes this array, while the salt
     * passed to encryptStream or decryptStream is a separate parameter.
     */
    private byte[] salt;
    /**
     * Hash of the password bytes, computed by deriveKey on the first encrypt or decrypt and reused
     * afterwards; later changes to the hash algorithm do not recompute it.
     */
    private byte[] key;
    /**
     * Gets the number of hash iterations to be used when deriving the
     * cryptographic key.
     *
     * @return The number of hash iterations.
     */
    public final int getIterationCount() {
        return iterationCount;
    }

    /**
     * Sets the number of hash iterations to be used when deriving the
     * cryptographic key.
     *
     * @param value The number of hash iterations.
     */
    public final void setIterationCount(int value) {
        // Zero and negatives are rejected; the constructor goes through this setter, so the
        // default of 1024 passes the same check.
        if (value <= 0)
            throw new ArgumentOutOfRangeException("value", "The value of iteration count must be a positive number.");

        iterationCount = value;
    }

    private int iterationCount;
    /**
     * Gets the size of the derived cryptographic key.
     *
     * @return The derived cryptographic key size in bytes.
     */
    public final int getKeySize() {
        return keySize;
    }

    public final void setKeySize(int value) {
        // Only positivity is checked; the value becomes the byte count Pbkdf2 returns and, times
        // 8, the AES key size in bits.
        if (value <= 0)
            throw new ArgumentOutOfRangeException("value", "The value of derived key size must be a positive number.");

        keySize = value;
    }

    private int keySize;

    public final String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public final void setHashAlgorithm(String value) {
        if (value == null)
            throw new ArgumentNullException("value");
        // Only null and empty are refused here; whether the name is supported is checked later,
        // when deriveKey throws NotSupportedException for an unknown one.
        if (StringHelper.isEqual(value, StringHelper.EMPTY))
            throw new ArgumentOutOfRangeException("value");

        hashAlgorithm = value;
    }

    private String hashAlgorithm;

    public final int getKeyLength() {
        // Valid only after an encrypt or decrypt call has run deriveKey, since key is null until
        // then; this is the length of the password hash, not of the per-call AES key.
        return key.length;
    }

    /**
     * Shared lookup table for checksum types and key hash names: computeChecksum and
     * getChecksumLength handle indexOf cases 0 to 2, while deriveKey handles 3 to 5.
     */
    private static final NameIndex hashAlgorithms = new NameIndex(
        "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k", "SHA1/1K",
        "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha1-1k", "http://www.w3.org/2000/09/xmldsig#sha256",
        "SHA1", "http://www.w3.org/2000/09/xmldsig#sha1");

    /**
     * Initializes a new instance of the {@link DocumentEncryptor} class using the specified
     * {@link String} argument.
     *
     * @param password The password to initialize the data encryptor.
     */
    public DocumentEncryptor(String password) {
        if (StringHelper.isNullOrEmpty(password)) {
            throw new ArgumentException("The argument is null or empty.", "password");
        }

        // Defaults: 1024 iterations, the "SHA1" hash name and a 32-byte derived key.
        setIterationCount(1024);
        hashAlgorithm = "SHA1";
        keySize = 32; // 256 bits key

        // The password becomes bytes in the default text encoding; nothing is hashed until the
        // first encrypt or decrypt.
        salt = TextEncodings.getDefaultEncoding().getBytes(password);
    }

    public final byte[] newSalt() {
        // Sixteen random bytes, the only salt length the validate methods accept; a new generator
        // is made on each call.
        byte[] value = new byte[16];
        new SecureRandomGenerator().fillBytes(value);

        return value;
    }

    public final byte[] newInitVector() {
        // Sixteen random bytes, the only init vector length the validate methods accept.
        byte[] value = new byte[16];
        new SecureRandomGenerator().fillBytes(value);

        return value;
    }

    public final byte[] computeChecksum(SeekableStream stream, String checksumType) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (checksumType == null) {
            throw new ArgumentNullException("checksumType");
        }
        if (StringHelper.isEqual(checksumType, StringHelper.EMPTY)) {
            throw new ArgumentException("The argument is empty.", "checksumType");
        }

        // At most 1024 bytes are hashed: a 3000-byte stream gives a 1024-byte buffer and a
        // 500-byte stream gives 500. An unsupported type already fails inside getChecksumLength.
        int checksumLen = getChecksumLength(stream, checksumType);
        byte[] checksum = new byte[checksumLen];
        stream.read(checksum, 0, checksum.length);
        // Rewinds after reading so the caller can read the whole stream again.
        stream.seek(0L, 0);

        // Case 0 hashes with Sha256 and cases 1 and 2 with BufferReader; each hasher is disposed
        // in finally even when computeHash throws.
        switch (hashAlgorithms.indexOf(checksumType)) {
            case 0: {
                Sha256 hash = HashFactory.createSha256();
                try {
                    return hash.computeHash(checksum);
                } finally {
                    if (hash != null) {
                        hash.dispose();
                    }
                }
            }
            case 1:
            case 2: {
                BufferReader hash = new BufferReader();
                try {
                    return hash.computeHash(checksum);
                } finally {
                    if (hash != null) {
                        hash.dispose();
                    }
                }
            }
            default:
                throw new NotSupportedException(StringHelper.format("Checksum type '{0}' is not supported.", new Object[]{checksumType}));
        }
    }

    public final byte[] encryptStream(SeekableStream input, byte[] salt, byte[] initVector) {
        validateEncryptParams(input, salt, initVector);

        // A new AES key for each call: the cached password hash is stretched with this salt.
        byte[] key = transformWithKey(salt);

        MemoryStream2 output = new MemoryStream2();
        try {
            AesAlgorithm parameters = new AesAlgorithm();
            try {
                // AES with a 128-bit block; the key size in bits follows the derived key, so 32
                // bytes give 256. decryptStream uses the same mode and padding values.
                parameters.setMode(1);
                parameters.setPadding(5);
                parameters.setBlockSize(128);
                parameters.setKeySize(key.length * 8);
                parameters.setKey(key);
                parameters.setIV(initVector);

                CryptoTransform transform = parameters.createEncryptor();
                try {
                    CryptoStream cs = new CryptoStream(output, transform, 1);
                    try {
                        byte[] buffer = new byte[4096];
                        int count;
                        // Copies in 4096-byte chunks until read returns zero or less.
                        while ((count = input.read(buffer, 0, buffer.length)) > 0) {
                            cs.write(buffer, 0, count);
                        }

                        // Must run before toArray so that the last block reaches output.
                        cs.flushFinalBlock();
                        output.seek(0L, 0); // Reset seek to the beginning
                        // The bytes are taken before the finally blocks dispose cs, transform,
                        // parameters and output, innermost first.
                        return output.toArray();
                    } finally {
                        if (cs != null) {
                            cs.dispose();
                        }
                    }
                } finally {
                    if (transform != null) {
                        transform.dispose();
                    }
                }
            } finally {
                if (parameters != null) {
                    parameters.dispose();
                }
            }
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }

    /**
     * Reverses encryptStream: the salt and init vector used there rebuild the same key.
     */
    public final SeekableStream decryptStream(byte[] input, byte[] salt, byte[] initVector) {
        validateDecryptParams(input, salt, initVector);

        byte[] key = transformWithKey(salt);

        // output is not disposed because it is returned; temp only wraps the input array and is
        // disposed at the end.
        MemoryStream2 output = new MemoryStream2();
        MemoryStream2 temp = new MemoryStream2(input);
        try {
            AesAlgorithm parameters = new AesAlgorithm();
            try {
                parameters.setMode(1);
                parameters.setPadding(5);
                parameters.setBlockSize(128);
                parameters.setKeySize(key.length * 8);
                parameters.setKey(key);
                parameters.setIV(initVector);

                CryptoTransform transform = parameters.createDecryptor();
                try {
                    // Decryption happens while reading: cs pulls ciphertext from temp and yields
                    // plaintext into buffer.
                    CryptoStream cs = new CryptoStream(temp, transform, 0);
                    try {
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = cs.read(buffer, 0, buffer.length)) > 0) {
                            output.write(buffer, 0, count);
                        }
                    } finally {
                        if (cs != null) {
                            cs.dispose();
                        }
                    }
                } finally {
                    if (transform != null) {
                        transform.dispose();
                    }
                }
            } finally {
                if (parameters != null) {
                    parameters.dispose();
                }
            }
        } finally {
            if (temp != null) {
                temp.dispose();
            }
        }

        output.seek(0L, 0); // Reset seek to the beginning

        // The caller owns the returned stream and must dispose it.
        return output;
    }

    /**
     * Runs whenever key is null; an unsupported name throws before key is assigned, so a later
     * call tries again.
     */
    private void deriveKey() {
        HashAlgorithm hashAlgumpl = null;

        switch (hashAlgorithms.indexOf(getHashAlgorithm())) /* default algorithm is SHA1 */ {
            case 3: {
                hashAlgumpl = HashFactory.createSha256();
                break;
            }
            case 5:
            case 4: {
                hashAlgumpl = new BufferReader();
                break;
            }
            default:
                throw new NotSupportedException(StringHelper.format("The start key generation name '{0}' is not supported.", new Object[]{getHashAlgorithm()}));
        }
        key = hashAlgumpl.computeHash(salt);

        hashAlgumpl.dispose();
    }

    private byte[] transformWithKey(byte[] salt) {
        if (key == null) {
            deriveKey();
        }

        // Pbkdf2 combines the cached key with the caller's salt over getIterationCount rounds and
        // returns getKeySize bytes, 32 by default.
        Pbkdf2 pbkdfAlg = new Pbkdf2(key, salt, getIterationCount());
        return pbkdfAlg.getBytes(getKeySize());
    }

    private void validateEncryptParams(SeekableStream input, byte[] salt, byte[] initVector) {
        if (input == null) {
            throw new ArgumentNullException("stream");
        }
        if (salt == null) {
            throw new ArgumentNullException("salt");
        }
        if (initVector == null) {
            throw new ArgumentNullException("initVector");
        }

        // Only exactly 16 bytes are accepted, the length newSalt produces.
        if (salt.length != 16) {
            throw new InvalidDataException(StringHelper.format("Salt has invalid length ({0} bytes) for encryption algorithm.", new Object[]{salt.length}));
        }

        if (initVector.length != 16) {
            throw new InvalidDataException(StringHelper.format("Initialisation vector has invalid length ({0} bytes) for encryption algorithm.", new Object[]{initVector.length}));
        }
    }

    private void validateDecryptParams(byte[] input, byte[] salt, byte[] initVector) {
        if (input == null) {
            // Reports the argument as "data", whereas the encrypt check reports "stream".
            throw new ArgumentNullException("data");
        }
        if (salt == null) {
            throw new ArgumentNullException("salt");
        }
        if (initVector == null) {
            throw new ArgumentNullException("initVector");
        }

        if (salt.length != 16) {
            throw new InvalidDataException(StringHelper.format("Salt has invalid length ({0} bytes) for decryption algorithm.", new Object[]{salt.length}));
        }

        if (initVector.length != 16) {
            throw new InvalidDataException(StringHelper.format("Initialisation vector has invalid length ({0} bytes) for decryption algorithm.", new Object[]{initVector.length}));
        }
    }

    private static int getChecksumLength(SeekableStream stream, String checksumType) {
        int len = (int) stream.getLength();
        // Cases 0 to 2 match those computeChecksum handles, so an unsupported type fails here
        // before any buffer is allocated.
        switch (hashAlgorithms.indexOf(checksumType)) {
            case 0:
            case 1:
            case 2:
                if (len > 1024) {
                    len = 1024;
                }
                return len;
            default:
                throw new NotSupportedException(StringHelper.format("Checksum type '{0}' is not supported.", new Object[]{checksumType}));
        }
    }
}
