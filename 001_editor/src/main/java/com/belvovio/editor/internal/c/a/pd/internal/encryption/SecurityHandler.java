/*
 * Base class of the document encryption handlers. createHandler picks a subclass from the Filter
 * name in the trailer's encrypt dictionary, or the standard handler when there is no such
 * dictionary, and calls prepare before returning it. State worked out during preparation lives in
 * protected fields that subclasses fill through setters: revision, owner and user keys and hashes,
 * the file key, the key length and the hash algorithm. For every algorithm except AESx256, encrypt
 * and decrypt first derive a per-object key with computeKey from the file key and the object and
 * generation numbers, then apply the RC4 or AES cipher. AESx256 uses the file key directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.AesCipher;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Rc4Cipher;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;

public abstract class SecurityHandler {
    /**
     * Shared with the caller. Subclasses read the trailer from it and write the chosen algorithm
     * back into it.
     */
    private final EncryptionParameters parameters;

    private boolean encryptMetadata = true;
    /**
     * Must be set before computeKey runs. It is reinitialized on each call, so one instance serves
     * every object key.
     */
    private HashAlgorithm hashAlgorithm;

    private byte revision;
    private byte[] ownerKey;
    private byte[] userKey;

    private byte[] ownerHash;
    private byte[] userHash;
    private byte[] ownerEncryptionKey;
    private byte[] encryptionKey;

    private byte[] userEncryptionKey;
    /**
     * Zero means unset. getKeyLength and computeKey then use 16 bytes for RC4x128.
     */
    private int keyLengthBits;

    /**
     * Gets a value indicating whether encrypt metadata.
     */
    protected boolean getEncryptMetadata() {
        return encryptMetadata;
    }

    /**
     * Sets a value indicating whether encrypt metadata.
     */
    protected void setEncryptMetadata(boolean encryptMetadata) {
        this.encryptMetadata = encryptMetadata;
    }

    /**
     * Gets the hash algorithm.
     */
    protected HashAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    /**
     * Sets the hash algorithm.
     */
    protected void setHashAlgorithm(HashAlgorithm value) {
        hashAlgorithm = value;
    }

    /**
     * Gets the Revision.
     */
    protected byte getRevision() {
        return revision;
    }

    /**
     * Sets the Revision.
     */
    protected void setRevision(byte value) {
        revision = value;
    }

    /**
     * Gets the owner key.
     */
    protected byte[] getOwnerKey() {
        return ownerKey;
    }

    /**
     * Sets the owner key.
     */
    protected void setOwnerKey(byte[] value) {
        ownerKey = value;
    }

    /**
     * Gets the user key.
     */
    protected byte[] getUserKey() {
        return userKey;
    }

    /**
     * Sets the user key.
     */
    protected void setUserKey(byte[] value) {
        userKey = value;
    }

    /**
     * Gets the owner hash.
     */
    protected byte[] getOwnerHash() {
        return ownerHash;
    }

    /**
     * Sets the owner hash.
     */
    protected void setOwnerHash(byte[] value) {
        ownerHash = value;
    }

    /**
     * Gets the user hash.
     */
    protected byte[] getUserHash() {
        return userHash;
    }

    /**
     * Sets the user hash.
     */
    protected void setUserHash(byte[] value) {
        userHash = value;
    }

    /**
     * Sets the owner encryption key.
     */
    protected void setOwnerEncryptionKey(byte[] value) {
        ownerEncryptionKey = value;
    }

    /**
     * Gets the owner encryption key.
     */
    protected byte[] getOwnerEncryptionKey() {
        return ownerEncryptionKey;
    }

    /**
     * Gets the encryption key.
     */
    protected byte[] getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Sets the encryption key.
     */
    protected void setEncryptionKey(byte[] value) {
        encryptionKey = value;
    }

    /**
     * Gets the user encryption key.
     */
    protected byte[] getUserEncryptionKey() {
        return userEncryptionKey;
    }

    /**
     * Sets the user encryption key.
     */
    protected void setUserEncryptionKey(byte[] value) {
        userEncryptionKey = value;
    }

    /**
     * Gets the parameters.
     */
    public EncryptionParameters getParameters() {
        return parameters;
    }

    /**
     * Gets the key length in bits.
     */
    public int getKeyLengthBits() {
        return keyLengthBits;
    }

    /**
     * Sets the key length in bits.
     */
    public void setKeyLengthBits(int keyLengthBits) {
        this.keyLengthBits = keyLengthBits;
    }

    /**
     * Byte length of the file key for the current algorithm. For RC4x128 it is keyLengthBits / 8
     * when set, so 128 bits gives 16 and 40 bits gives 5. Integer division drops any remainder, so
     * 60 bits gives 7.
     */
    protected int getKeyLength() {
        switch (getParameters().getAlgorithm()) {
            case RC4x40:
                return 5;
            case RC4x128:
                return keyLengthBits > 0 ? keyLengthBits / 8 : 16;
            case AESx128:
                return 16;
            case AESx256:
                return 32;
            default:
                throw new IllegalStateException("Unsupported crypto key length.");
        }
    }

    /**
     * Initializes a new instance of the {@link SecurityHandler} class.
     *
     * @param parameters The security handler parameters.
     */
    protected SecurityHandler(EncryptionParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Creates a security handler for the specified parameters.
     *
     * @param parameters The parameters for security handler.
     * @return Returns a security handler.
     */
    public static SecurityHandler createHandler(EncryptionParameters parameters) {
        if (parameters == null) {
            throw new ArgumentNullException2("parameters");
        }

        // The encrypt dictionary is read from the trailer, so a null trailer is rejected before
        // any lookup.
        if (parameters.getTrailer() == null) {
            throw new ArgumentNullException2("trailerable");
        }

        SecurityHandler handler;
        PdfDictionary trailerDict = parameters.getTrailer().getEncryptDictionary();

        // When there is no encrypt dictionary, the standard handler is used.
        if (trailerDict != null) {
            String filter = trailerDict.get("Filter").toString();
            // The Filter name's position in FILTER_NAMES picks the class: 0 is the offline key
            // handler, 1 the standard handler and 2 the public-key handler. Any other result
            // throws.
            switch (FILTER_NAMES.indexOf(filter)) {
                case 0:
                    handler = new OfflineKeyHandler(parameters);
                    break;
                case 1:
                    handler = new StandardSecurityHandler(parameters);
                    break;
                case 2:
                    handler = new PublicKeySecurityHandler(parameters);
                    break;
                default:
                    throw new UnsupportedOperationException(StringUtil.concat(new String[]{"Filter type ", filter}));
            }
        } else {
            handler = new StandardSecurityHandler(parameters);
        }

        // prepare runs here, so each returned handler has already parsed the encrypt dictionary.
        // Unsupported settings surface as exceptions from this call.
        handler.prepare();
        return handler;
    }

    /**
     * Prepares this instance for encryption or decryption.
     */
    public abstract void prepare();

    /**
     * Decrypts a data.
     */
    public byte[] decrypt(byte[] data, int objNumber, int generation) {
        byte[] key = null;
        // AESx256 skips per-object key derivation and uses the file key as is, so objNumber and
        // generation have no effect for it.
        if (getParameters().getAlgorithm() != CryptoAlgorithm.AESx256) {
            key = getObjectKey(objNumber, generation);
        }

        // The same RC4 transform appears in both encrypt and decrypt, because RC4 applies the same
        // keystream in either direction.
        switch (getParameters().getAlgorithm()) {
            case RC4x40:
            case RC4x128:
                return Rc4Cipher.transform(data, key);
            case AESx128:
                return AesCipher.encrypt(data, key);
            case AESx256:
                return AesCipher.encrypt(data, encryptionKey);
            default:
                throw new NotSupportedException3("Unknown security algorithm");
        }
    }

    /**
     * Encrypts a data.
     */
    public byte[] encrypt(byte[] data, int objNumber, int generation) {
        byte[] key = null;
        if (getParameters().getAlgorithm() != CryptoAlgorithm.AESx256) {
            key = getObjectKey(objNumber, generation);
        }

        switch (getParameters().getAlgorithm()) {
            case RC4x40:
            case RC4x128:
                return Rc4Cipher.transform(data, key);
            case AESx128:
                return AesCipher.decrypt(data, key);
            case AESx256:
                return AesCipher.decrypt(data, encryptionKey);
            default:
                throw new NotSupportedException3("Unknown security algorithm");
        }
    }

    /**
     * Reads crypt mode from a crypt filter dictionary.
     */
    protected void readCryptMode(PdfDictionary cryptFilterDict) {
        // Maps the crypt filter method name: V2 becomes RC4x128 and AESV2 becomes AESx128. Any
        // other value throws.
        if ("V2".equals(cryptFilterDict.get("CFM").toString())) {
            getParameters().setAlgorithm(CryptoAlgorithm.RC4x128);
        } else if ("AESV2".equals(cryptFilterDict.get("CFM").toString())) {
            getParameters().setAlgorithm(CryptoAlgorithm.AESx128);
        } else {
            throw new UnsupportedOperationException("Incorrect CryptoMode");
        }
    }

    /**
     * Gets the encryption dictionary.
     */
    public abstract PdfDictionary getEncryptionDictionary();

    /**
     * Tells whether strings are encrypted; this base implementation always returns false.
     */
    public boolean isStringEncrypted(String name) {
        return false;
    }

    /**
     * Tells whether streams are encrypted; this base implementation always returns false.
     */
    public boolean isStreamEncrypted(String name) {
        return false;
    }

    /**
     * Derives a per-object key. The first n bytes of the file key are hashed, then the object
     * bytes, and for AESx128 a fixed salt after them, and the digest is cut to min(n + 5, 16)
     * bytes. n is 5 for RC4x40, 16 for AESx128, and keyLengthBits / 8 or 16 for RC4x128.
     */
    protected byte[] computeKey(byte[] encrKey, int objNumber, int generation, CryptoAlgorithm algorithm) {
        int keyLength = 0;

        switch (algorithm) {
            case RC4x40:
                keyLength = 5;
                break;
            case RC4x128:
                keyLength = keyLengthBits > 0 ? keyLengthBits / 8 : 16;
                break;
            case AESx128:
                keyLength = 16;
                break;
        }

        byte[] key = new byte[keyLength];
        Array2.copy(Array2.wrap(encrKey), Array2.wrap(key), keyLength);
        // Takes the low three bytes of the object number and the low two bytes of the generation,
        // low byte first. For example, object 0x012345 with generation 2 gives 45 23 01 02 00.
        byte[] longKey = new byte[] {
                (byte) (objNumber),
                (byte) (objNumber >> 8),
                (byte) (objNumber >> 16),
                (byte) (generation),
                (byte) (generation >> 8)
        };

        // Resets the hash so that state from the previous object key does not carry into this one.
        hashAlgorithm.initialize();
        hashAlgorithm.transformBlock(key, 0, Array2.wrap(key).getLength(), key, 0);
        switch (algorithm) {
            case AESx128:
                hashAlgorithm.transformBlock(longKey, 0, Array2.wrap(longKey).getLength(), longKey, 0);
                // AESx128 ends the hash with this fixed four-byte salt, while RC4 ends it on the
                // object bytes.
                byte[] salt = new byte[] { (byte) 0x73, (byte) 0x41, (byte) 0x6c, (byte) 0x54 };
                hashAlgorithm.transformFinalBlock(salt, 0, Array2.wrap(salt).getLength());
                break;
            case RC4x40:
            case RC4x128:
                hashAlgorithm.transformFinalBlock(longKey, 0, Array2.wrap(longKey).getLength());
                break;
        }

        // The result length is n + 5, capped at 16. RC4x40 gives 5 + 5 = 10 bytes, and a 16-byte
        // key gives min(21, 16) = 16.
        int keyLen = MathUtil.min(Array2.wrap(key).getLength() + 5, 16);
        byte[] resultKey = new byte[keyLen];
        // Keeps only the leading keyLen bytes of the digest.
        Array2.copy(Array2.wrap(hashAlgorithm.getHash()), Array2.wrap(resultKey), Array2.wrap(resultKey).getLength());
        return resultKey;
    }

    /**
     * Uses the stored file key and the algorithm from the parameters, so both must be set before
     * encrypt or decrypt is called.
     */
    protected byte[] getObjectKey(int objNumber, int generation) {
        return computeKey(encryptionKey, objNumber, generation, getParameters().getAlgorithm());
    }

    /**
     * Order matters: createHandler switches on each name's position in this table.
     */
    private static final KeywordTable FILTER_NAMES = new KeywordTable(
            "Adobe.APS",
            "Standard",
            "Adobe.PubSec");
}
