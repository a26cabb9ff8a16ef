/*
 * Holds the cipher, hash and size settings given to the constructor and builds from them a pair of
 * cipher engines, their transforms and two keyed digest streams. After construction, setKeyInfo
 * must be called and then initialize, because initEncryptor and initDecryptor both read keyInfo
 * and between them fill the two transforms and the two stream fields. encryptWithPadding appends a
 * hash to the data, pads it to the block size and encrypts it in place; splitCiphertext decrypts
 * in place and separates the body from the hash again. computeKeyStream expands a secret by
 * XOR-ing an MD5-based stream with a SHA-256-based stream, both built by deriveKeyBlocks.
 */
package com.belvovio.editor.internal.c.a.s.internal.cipher;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.crypto.algorithms.AesAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.CipherEngine;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.CryptoTransform;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.DesAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.HashAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.Md5Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.RC2Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.Sha256Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.TransformStream;
import com.belvovio.editor.internal.c.a.s.internal.algorithms.TripleDesAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.crypto.DerivedKeyStream;
import com.belvovio.editor.internal.c.a.s.internal.crypto.RC4Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

public abstract class BlockCipher {
    public static byte[] EMPTY = new byte[0];
    private short version;
    private String algorithmName;
    /**
     * Selects the cipher engine in initEncryptor and initDecryptor: 0, 2, 3, 4 and 6 map to the
     * RC2, DES, RC4, AES and triple-DES classes.
     */
    private int mode;
    /**
     * Selects the digest: 0 gives MD5 and 2 gives SHA-256 in createEngine, with sizes 16 and 20 in
     * getHashSize; any other value gives null and 0.
     */
    private int type;
    private int length;
    private boolean enabled;
    /**
     * Set to 1 only when the constructor's ivEnabled is true, otherwise left at 0; it turns on
     * block padding and explicit key and block sizes.
     */
    private int ivFlag;
    private byte versionMajor;
    private int headerLength;
    private byte keyBytes;
    private short flags;
    private byte ivLength;
    private byte blockBytes;
    private KeyInfo keyInfo;
    private CipherEngine encryptor;
    private CryptoTransform encryptTransform;
    private CipherEngine decryptor;
    private CryptoTransform decryptTransform;
    private TransformStream encryptStream;
    private TransformStream decryptStream;

    protected CryptoTransform getEncryptTransform() {
        return encryptTransform;
    }

    protected CryptoTransform getDecryptTransform() {
        return decryptTransform;
    }

    protected TransformStream getEncryptStream() {
        return encryptStream;
    }

    protected TransformStream getDecryptStream() {
        return decryptStream;
    }

    HashAlgorithm createEngine() {
        switch (type) {
            case 0:
                return Md5Algorithm.getInstance();
            case 2:
                return Sha256Algorithm.getInstance();
            default:
                return null;
        }
    }

    /**
     * Hash length in bytes, used in headerLength, in splitCiphertext's minimum-size check and as
     * the split point between body and hash.
     */
    public int getHashSize() {
        switch (type) {
            case 0:
                return 16;
            case 2:
                return 20;
            default:
                return 0;
        }
    }

    public int getLength() {
        return length;
    }

    public int getIvFlag() {
        return ivFlag;
    }

    public short getVersion() {
        return version;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public byte getMajorVersion() {
        return versionMajor;
    }

    public int getHeaderLength() {
        return headerLength;
    }

    public byte getKeyBytes() {
        return keyBytes;
    }

    public byte getIvLength() {
        return ivLength;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(KeyInfo value) {
        keyInfo = value;
    }

    public BlockCipher(short version, String algorithmName, int mode, int type, int length, boolean enabled, boolean ivEnabled, byte versionMajor, byte keyBytes, short flags, byte ivLength, byte blockBytes) {
        this.version = version;
        this.algorithmName = algorithmName;
        this.mode = mode;
        this.type = type;
        this.length = length;
        this.enabled = enabled;
        if (ivEnabled) {
            ivFlag = 1;
        }
        this.versionMajor = versionMajor;
        this.keyBytes = keyBytes;
        this.flags = flags;
        this.ivLength = ivLength;
        this.blockBytes = blockBytes;
        // getHashSize reads type, so type has to be assigned before this line. The shift applies
        // to the whole sum because + binds tighter than <<: versionMajor 3, a 16-byte hash and
        // ivLength 16 give (3 + 16 + 16) << 1 = 70.
        headerLength = TypeHelper.toInt(Byte.valueOf(this.versionMajor), 6) + getHashSize() + TypeHelper.toInt(Byte.valueOf(this.ivLength), 6) << 1;
    }

    /**
     * Stores value most significant byte first, so 0x1234 at index 4 puts 0x12 in bytes[4] and
     * 0x34 in bytes[5]; an index leaving fewer than two bytes throws ArgumentException.
     */
    void writeShort(byte[] bytes, int index, short value) {
        if (index > bytes.length - 2) {
            throw new ArgumentException("offset");
        }
        bytes[index] = TypeHelper.toByte(Integer.valueOf(value >> 8), 9);
        bytes[index + 1] = TypeHelper.toByte(Short.valueOf(value), 7);
    }

    /**
     * Uses the same most-significant-first layout over eight bytes, so the index must leave room
     * for all eight or ArgumentException is thrown.
     */
    void writeLong(byte[] bytes, int index, long value) {
        if (index > bytes.length - 8) {
            throw new ArgumentException("offset");
        }
        bytes[index] = TypeHelper.toByte(Long.valueOf(value >> 56), 12);
        bytes[index + 1] = TypeHelper.toByte(Long.valueOf(value >> 48), 12);
        bytes[index + 2] = TypeHelper.toByte(Long.valueOf(value >> 40), 12);
        bytes[index + 3] = TypeHelper.toByte(Long.valueOf(value >> 32), 12);
        bytes[index + 4] = TypeHelper.toByte(Long.valueOf(value >> 24), 12);
        bytes[index + 5] = TypeHelper.toByte(Long.valueOf(value >> 16), 12);
        bytes[index + 6] = TypeHelper.toByte(Long.valueOf(value >> 8), 12);
        bytes[index + 7] = TypeHelper.toByte(Long.valueOf(value), 12);
    }

    /**
     * keyInfo must be set first. Both calls are needed: for a keyInfo that is not an
     * ExtendedKeyInfo, initEncryptor fills decryptStream and initDecryptor fills encryptStream.
     */
    public void initialize() {
        initEncryptor();
        initDecryptor();
    }

    /**
     * Without ivFlag the result is simply src followed by hash, encrypted as it stands.
     */
    public byte[] encryptWithPadding(byte[] src, byte[] hash) {
        byte[] dst;
        int pad = 0;
        int len = src.length + hash.length;
        // With ivFlag, one byte is reserved and pad brings the total to a multiple of blockBytes.
        // For example, src 10, hash 16 and block 16 give len 27, pad 5 and len 32, and indices 26
        // to 31 are all set to 5, the last one serving as the pad count. If len is already a
        // multiple of the block size, pad becomes 0 and the final byte stays 0.
        if (getIvFlag() == 1) {
            len++;
            pad = TypeHelper.toInt(Byte.valueOf(blockBytes), 6) - len % TypeHelper.toInt(Byte.valueOf(blockBytes), 6);
            if (pad == TypeHelper.toInt(Byte.valueOf(blockBytes), 6)) {
                pad = 0;
            }
            len += pad;
        }
        dst = new byte[len];
        BufferCopy.copyBytes(src, 0, dst, 0, src.length);
        BufferCopy.copyBytes(hash, 0, dst, src.length, hash.length);
        if (pad > 0) {
            int index = src.length + hash.length;
            for (int i = index; i < index + pad + 1; i++) {
                dst[i] = TypeHelper.toByte(Integer.valueOf(pad), 9);
            }
        }
        // Encrypts dst in place with the transform built by initialize, so initialize must have
        // run before this method is called.
        getEncryptTransform().transformBlock(dst, 0, dst.length, dst, 0);
        return dst;
    }

    /**
     * Decrypts data in place, overwriting the caller's array, then hands back the body and the
     * trailing hash through element 0 of the two one-element arrays.
     */
    public void splitCiphertext(byte[] data, byte[][] ciphertext, byte[][] checksum) {
        int pad;
        // Data too short to hold the hash plus the pad byte is rejected before anything is
        // decrypted.
        if (data.length < getHashSize() + getIvFlag()) {
            throw new ArgumentException("data");
        }
        getDecryptTransform().transformBlock(data, 0, data.length, data, 0);
        if (getIvFlag() == 1) {
            // The last byte is the pad count written by encryptWithPadding; a negative count, or
            // one that would reach into the hash, is treated as 0. For example, 32 bytes ending in
            // 5 with a 16-byte hash leave a 10-byte body, and the hash is taken from indices 10 to
            // 25.
            pad = TypeHelper.toInt(Byte.valueOf(data[data.length - 1]), 6);
            if (pad < 0 || pad + 1 + getHashSize() > data.length) {
                pad = 0;
            }
            ciphertext[0] = new byte[data.length - (pad + 1) - getHashSize()];
        } else {
            ciphertext[0] = new byte[data.length - getHashSize()];
        }
        checksum[0] = new byte[getHashSize()];
        BufferCopy.copyBytes(data, 0, ciphertext[0], 0, ciphertext[0].length);
        BufferCopy.copyBytes(data, ciphertext[0].length, checksum[0], 0, checksum[0].length);
    }

    public abstract byte[] transformBlock(byte value, byte[] data);

    public abstract byte[] deriveKey(byte value, byte[] data);

    public abstract void initKey(byte[] data);

    public abstract void reset();

    /**
     * keyInfo must be an ExtendedKeyInfo or the cast throws ClassCastException. The header type
     * goes most significant byte first into the first two bytes of the array that
     * allocateHeader(48) returns.
     */
    public byte[] buildHeader() {
        ExtendedKeyInfo extendedKeyInfo = (ExtendedKeyInfo) keyInfo;
        byte[] header = keyInfo.allocateHeader(48);
        header[0] = TypeHelper.toByte(Integer.valueOf(extendedKeyInfo.getHeaderType() >> 8), 9);
        header[1] = TypeHelper.toByte(Short.valueOf(extendedKeyInfo.getHeaderType()), 7);
        return header;
    }

    /**
     * Splits key into two halves of size ceil(length / 2); with an odd length they share the
     * middle byte, so a 5-byte key gives left as bytes 0 to 2 and right as bytes 2 to 4. The salt
     * is replaced by the algorithmName bytes in the default text encoding followed by the original
     * salt. MD5 derives keyLength bytes from left and SHA-256 derives keyLength bytes from right,
     * and the result is their byte-wise XOR.
     */
    public byte[] computeKeyStream(byte[] key, String algorithmName, byte[] salt, int keyLength) {
        byte[] left;
        byte[] right;
        int vsize = key.length >> 1;
        if ((key.length & 1) == 1) {
            vsize++;
        }
        ByteAccumulator accum = new ByteAccumulator();
        accum.append(TextEncodings.getDefault().getBytes(algorithmName));
        accum.append(salt);
        salt = accum.toArray();
        accum.clear();
        left = new byte[vsize];
        BufferCopy.copyBytes(key, 0, left, 0, left.length);
        right = new byte[vsize];
        BufferCopy.copyBytes(key, key.length - right.length, right, 0, right.length);
        byte[] md5Out = deriveKeyBlocks(Md5Algorithm.getInstance(), left, salt, keyLength);
        byte[] sha256Out = deriveKeyBlocks(Sha256Algorithm.getInstance(), right, salt, keyLength);
        byte[] keyStream = new byte[keyLength];
        for (int i = 0; i < keyStream.length; i++) {
            keyStream[i] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(md5Out[i]), 6) ^ TypeHelper.toInt(Byte.valueOf(sha256Out[i]), 6)), 9);
        }
        return keyStream;
    }

    /**
     * blocksNeeded is keyLength divided by the digest size, rounded up: keyLength 48 gives 2
     * blocks with SHA-256's 32-byte output and 3 with MD5's 16 bytes. blocks[0] is the nonce. Each
     * round feeds the previous block to prf to get the next block, then feeds that block followed
     * by the nonce and appends the output. The concatenated output is cut down to keyLength bytes.
     */
    public byte[] deriveKeyBlocks(HashAlgorithm algorithm, byte[] key, byte[] nonce, int keyLength) {
        int i;
        int digestSizeInBytes = algorithm.getOutputBits() / 8;
        int blocksNeeded = keyLength / digestSizeInBytes;
        if (keyLength % digestSizeInBytes > 0) {
            blocksNeeded++;
        }
        DerivedKeyStream prf = new DerivedKeyStream(algorithm, key);
        ByteAccumulator derived = new ByteAccumulator();
        byte[][] blocks = new byte[(blocksNeeded + 1)][];
        blocks[0] = nonce;
        for (i = 1; i <= blocksNeeded; i++) {
            ByteAccumulator sourceBytes = new ByteAccumulator();
            prf.update(blocks[i - 1], 0, blocks[i - 1].length);
            blocks[i] = prf.getOutput();
            sourceBytes.append(blocks[i]);
            sourceBytes.append(nonce);
            prf.update(sourceBytes.toArray(), 0, TypeHelper.toInt(Long.valueOf(sourceBytes.getLength()), 11));
            derived.append(prf.getOutput());
            sourceBytes.clear();
        }
        byte[] result = new byte[keyLength];
        BufferCopy.copyBytes(derived.toArray(), 0, result, 0, result.length);
        derived.clear();
        return result;
    }

    /**
     * mode must be one of 0, 2, 3, 4 or 6 for an engine to be created; any other value leaves the
     * field as it was, which is null on a first call.
     */
    private void initEncryptor() {
        switch (mode) {
            case 0:
                encryptor = RC2Algorithm.createDefault();
                break;
            case 2:
                encryptor = DesAlgorithm.createDefault();
                break;
            case 3:
                encryptor = new RC4Algorithm();
                break;
            case 4:
                encryptor = AesAlgorithm.createDefault();
                break;
            case 6:
                encryptor = TripleDesAlgorithm.createDefault();
                break;
        }
        // Sizes are given in bits, so keyBytes 16 becomes a 128-bit key; the IV mode and cipher
        // mode set here are replaced just below by keyInfo's values.
        if (ivFlag == 1) {
            encryptor.setIvMode(ivFlag);
            encryptor.setCipherMode(1);
            encryptor.setKeySize(TypeHelper.toInt(Byte.valueOf(keyBytes), 6) * 8);
            encryptor.setBlockSize(TypeHelper.toInt(Byte.valueOf(blockBytes), 6) * 8);
        }
        // An ExtendedKeyInfo gives the encryptor its primary modes; any other keyInfo gives it the
        // secondary modes. keyInfo is dereferenced on both branches, so it must not be null.
        if (TypeHelper.isInstanceOf(keyInfo, ExtendedKeyInfo.class)) {
            encryptor.setIvMode(keyInfo.getPrimaryIvMode());
            encryptor.setCipherMode(keyInfo.getPrimaryCipherMode());
        } else {
            encryptor.setIvMode(keyInfo.getSecondaryIvMode());
            encryptor.setCipherMode(keyInfo.getSecondaryCipherMode());
        }
        encryptTransform = encryptor.createEncryptor();
        // On the else branch this method fills decryptStream instead, and initDecryptor fills
        // encryptStream. Either way, encryptStream ends up keyed with the primary key and
        // decryptStream with the secondary key.
        if (TypeHelper.isInstanceOf(keyInfo, ExtendedKeyInfo.class)) {
            encryptStream = new DerivedKeyStream(createEngine(), keyInfo.getKeyMaterial().getPrimaryKey());
        } else {
            decryptStream = new DerivedKeyStream(createEngine(), keyInfo.getKeyMaterial().getSecondaryKey());
        }
    }

    /**
     * Mirrors initEncryptor, with the same rule on mode but with the primary and secondary roles
     * swapped.
     */
    private void initDecryptor() {
        switch (mode) {
            case 0:
                decryptor = RC2Algorithm.createDefault();
                break;
            case 2:
                decryptor = DesAlgorithm.createDefault();
                break;
            case 3:
                decryptor = new RC4Algorithm();
                break;
            case 4:
                decryptor = AesAlgorithm.createDefault();
                break;
            case 6:
                decryptor = TripleDesAlgorithm.createDefault();
                break;
        }
        if (ivFlag == 1) {
            decryptor.setIvMode(ivFlag);
            decryptor.setCipherMode(1);
            decryptor.setKeySize(TypeHelper.toInt(Byte.valueOf(keyBytes), 6) * 8);
            decryptor.setBlockSize(TypeHelper.toInt(Byte.valueOf(blockBytes), 6) * 8);
        }
        // The reverse of initEncryptor: an ExtendedKeyInfo gives the decryptor its secondary
        // modes, and any other keyInfo gives it the primary modes.
        if (TypeHelper.isInstanceOf(keyInfo, ExtendedKeyInfo.class)) {
            decryptor.setIvMode(keyInfo.getSecondaryIvMode());
            decryptor.setCipherMode(keyInfo.getSecondaryCipherMode());
        } else {
            decryptor.setIvMode(keyInfo.getPrimaryIvMode());
            decryptor.setCipherMode(keyInfo.getPrimaryCipherMode());
        }
        decryptTransform = decryptor.createDecryptor();
        if (TypeHelper.isInstanceOf(keyInfo, ExtendedKeyInfo.class)) {
            decryptStream = new DerivedKeyStream(createEngine(), keyInfo.getKeyMaterial().getSecondaryKey());
        } else {
            encryptStream = new DerivedKeyStream(createEngine(), keyInfo.getKeyMaterial().getPrimaryKey());
        }
    }
}
