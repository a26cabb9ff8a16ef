/*
 * Derives a stream-cipher key from a document password and uses it to decrypt a compound file's
 * streams in place, or to encrypt them again. decrypt reads the version, salt and encrypted
 * verifier from the main stream, checks the password against them, and only then transforms the
 * streams. For writing, writeHeader emits a fresh salt and verifier and, through createCipher,
 * sets the key state that encrypt needs, so writeHeader must run first. Both directions use the
 * same cryptStreams routine, which rekeys the cipher every 512 bytes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.Digest;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class EncryptionReader {
    /**
     * Selects the key derivation in createCipher. It starts as (1 << 16) | 1, the only layout
     * writeHeader produces, and decrypt overwrites it.
     */
    private int version;
    /**
     * keySize, prefixLength, digest and key are set by createCipher and read by setBlockKey for
     * every block, so no stream can be processed until a cipher has been created.
     */
    private int keySize;
    private int prefixLength;
    private Digest digest;
    private java.security.SecureRandom random;
    private byte[] key;
    /**
     * Set only for the header-based versions, from a value that isSupported limits to 128 or 40;
     * only 40 changes how block keys are built.
     */
    private int keyBits;

    EncryptionReader() {
        random = SignatureUtils.createRandom(3);
        version = (1 << 16) | 1;
    }

    final void decrypt(CompoundFile compoundFile, String mainStream, String password) throws Exception {
        // read encryption header
        byte[] salt, encryptedVerifier, encryptedVerifierHash;
        // Despite its name, this is the main stream, which begins with the version.
        ByteStream2 key = compoundFile.getRoot().openStream(mainStream);
        BinaryReader2 reader = new BinaryReader2(key);
        version = reader.readInt32();
        switch (version) {
            case (2 << 16) | 2:
            case (2 << 16) | 3:
            case (2 << 16) | 4:
                // read properties
                reader.readInt32();
                MetafileHeader metafileHeader = new MetafileHeader(reader);
                // check encryption parameters
                if (!isSupported(metafileHeader))
                    throw new IllegalStateException("Unsupported encryption parameters.");
                EncryptionVerifier encryptionVerifier = new EncryptionVerifier(reader, false);
                salt = encryptionVerifier.salt;
                encryptedVerifier = encryptionVerifier.encryptedVerifier;
                encryptedVerifierHash = encryptionVerifier.encryptedVerifierHash;
                keyBits = metafileHeader.bottom;
                break;
            case (1 << 16) | 1:
                salt = reader.readBytes(16);
                encryptedVerifier = reader.readBytes(16);
                encryptedVerifierHash = reader.readBytes(16);
                break;
            default:
                throw new IllegalStateException("Unexpected encryption version.");
        }
        // check password
        if (!verifyPassword(salt, encryptedVerifier, encryptedVerifierHash, password))
            throw new IncorrectPasswordException("The document password is incorrect.");
        // decrypt the streams in place
        cryptStreams(compoundFile, mainStream);
    }

    final void writeHeader(BinaryWriter writer, String password) throws Exception {
        StringUtils.hasChars(password);
        writer.writeInt((1 << 16) | 1);
        writeVerifier(writer, password);
    }

    final void encrypt(CompoundFile compoundFile, String mainStream) throws Exception {
        cryptStreams(compoundFile, mainStream);
    }

    // only the one supported combination of algorithm, hash, key sizes and flags is accepted
    private static boolean isSupported(MetafileHeader header) {
        if (header.top != 26625) return false;
        if (header.right != 32772) return false;
        if (header.bottom != 128 && header.bottom != 40) return false;
        if ((header.left & (1 << 2)) == 0) return false;
        return true;
    }

    private void cryptStreams(CompoundFile compoundFile, String mainStream) throws Exception {
        // One cipher serves all three streams; cryptData rekeys it to block 0 at the start of each
        // stream.
        StreamCipher crypto = new StreamCipher();
        // Each offset is the number of leading bytes left unchanged: 52 for the main stream, 68
        // for WordDocument and none for Data. A stream that is absent is skipped.
        cryptStream(crypto, compoundFile, mainStream, 52);
        cryptStream(crypto, compoundFile, "WordDocument", 68);
        cryptStream(crypto, compoundFile, "Data", 0);
    }

    // the first bytes of the stream are kept unchanged
    private void cryptStream(StreamCipher crypto, CompoundFile compoundFile, String mainStream, int offset) throws Exception {
        DataStream stream;
        if ((stream = compoundFile.getRoot().findStream(mainStream)) == null) return;
        byte[] bytes = new byte[offset];
        stream.setPosition(0L);
        stream.read(bytes, 0, offset);
        cryptData(crypto, stream);
        stream.setPosition(0L);
        stream.write(bytes, 0, offset);
    }

    private void cryptData(StreamCipher crypto, DataStream dataStream) throws Exception {
        if (dataStream == null) return;
        dataStream.setPosition(0L);
        int i = 0;
        setBlockKey(crypto, i);
        byte[] blockCipher = new byte[16];
        int num = 0;
        // Each chunk of up to 16 bytes is transformed and then written back over the place it was
        // read from, by stepping the position back by the number of bytes read.
        while (num < dataStream.getLength()) {
            int readBytes = dataStream.read(blockCipher, 0, 16);
            crypto.process(blockCipher, 0, readBytes);
            dataStream.setPosition(dataStream.getPosition() - readBytes);
            dataStream.write(blockCipher, 0, readBytes);
            // num counts the bytes processed. With full 16-byte reads it reaches exactly 512 after
            // 32 chunks, so the modulo test below fires once per block.
            num += readBytes;

            // a new key is derived for every 512-byte block
            if (num % 512 == 0) setBlockKey(crypto, ++i);
        }
        dataStream.setPosition(0L);
    }

    private void setBlockKey(StreamCipher crypto, int blockID) {
        // The block key is the hash of the first prefixLength bytes of key followed by the four
        // bytes of blockID. For the (1 << 16) | 1 layout that is 5 + 4 = 9 bytes of a 16-byte
        // buffer; otherwise it is 20 + 4 = 24 bytes, which fills the buffer.
        byte[] buffer = new byte[keySize];
        ArrayUtil2.copy(key, 0, buffer, 0, prefixLength);
        ArrayUtil2.copy(MapUtil.toBytes(blockID), 0, buffer, prefixLength, 4);
        byte[] hash = SignatureUtils.hash(digest, buffer, 0, prefixLength + 4);
        // With 40-bit keys, hash bytes from index 40 / 8 = 5 onward are zeroed, so only five
        // derived bytes vary in the 16-byte key passed to the cipher.
        if (keyBits == 40)
            for (int i = keyBits / 8; i < hash.length; i++) hash[i] = 0;
        // Requires the hash to be at least 16 bytes long.
        crypto.setKey(hash, 0, 16);
    }

    private StreamCipher createCipher(String password, byte[] salt) {
        byte[] buffer;
        // A null password is treated as an empty one.
        byte[] passwordBytes = CodePage.getUnicode().getBytes(password == null ? "" : password);
        if (version == ((1 << 16) | 1)) {
            keySize = 16;
            prefixLength = 5;
            // setup crypto
            digest = SignatureUtils.createDigest(8);
            // calculate key
            key = SignatureUtils.hash(digest, passwordBytes);
            // Builds 16 copies of the first 5 key bytes followed by the 16-byte salt, 21 bytes
            // each and 336 bytes in all, and hashes them into the final key.
            buffer = new byte[(prefixLength + 16) * 16];
            for (int i = 0; i < 16; i++) {
                ArrayUtil2.copy(key, 0, buffer, i * (prefixLength + 16), prefixLength);
                ArrayUtil2.copy(salt, 0, buffer, i * (prefixLength + 16) + prefixLength, 16);
            }
            key = SignatureUtils.hash(digest, buffer);
        } else {
            keySize = 24;
            prefixLength = 20;
            // setup crypto
            digest = SignatureUtils.createDigest(1);
            // calculate key
            buffer = new byte[salt.length + passwordBytes.length];
            System.arraycopy(salt, 0, buffer, 0, salt.length);
            ArrayUtil2.copy(passwordBytes, 0, buffer, salt.length, passwordBytes.length);
            key = SignatureUtils.hash(digest, buffer);
        }
        StreamCipher crypto = new StreamCipher();
        // Keyed for block 0, which is the key the verifier fields are processed with.
        setBlockKey(crypto, 0);
        return crypto;
    }

    private boolean verifyPassword(byte[] salt, byte[] encryptedVerifier, byte[] encryptedVerifierHash, String password) {
        StreamCipher crypto;
        crypto = createCipher(password, salt);
        // The verifier and then its hash are transformed in place by one continuing cipher, with
        // no rekeying between them. The password is correct when hashing the decrypted verifier
        // gives bytes whose first 16 match the decrypted hash.
        crypto.process(encryptedVerifier, 0, 16);
        crypto.process(encryptedVerifierHash, 0, digest.getDigestSize());
        return ArrayUtil.areEqual(SignatureUtils.hash(digest, encryptedVerifier), encryptedVerifierHash, 16);
    }

    private void writeVerifier(BinaryWriter writer, String password) throws Exception {
        byte[] salt, verifier;
        // Mirrors verifyPassword: a random verifier and its hash are encrypted with one continuing
        // cipher. Salt, encrypted verifier and encrypted hash are then written as three 16-byte
        // fields, the layout decrypt reads for version (1 << 16) | 1.
        salt = generateRandomBytes(16);
        verifier = generateRandomBytes(16);
        StreamCipher crypto = createCipher(password, salt);
        byte[] encryptedVerifier = new byte[16];
        byte[] encryptedVerifierHash = new byte[16];
        crypto.process(verifier, encryptedVerifier);
        crypto.process(SignatureUtils.hash(digest, verifier), encryptedVerifierHash);
        writer.writeBytes(salt);
        writer.writeBytes(encryptedVerifier);
        writer.writeBytes(encryptedVerifierHash);
    }

    private byte[] generateRandomBytes(int size) {
        byte[] buffer = new byte[16];
        random.nextBytes(buffer);
        return buffer;
    }
}
