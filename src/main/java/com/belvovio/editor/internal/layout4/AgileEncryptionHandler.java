package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SignatureUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads and writes a package protected with the standard encryption of an encrypted package
 * (encryption info versions 3.2 and 4.2): AES in ECB mode with a key derived from the password by
 * 50,000 rounds of SHA-1. The EncryptionInfo stream holds the version, the flags, the encryption
 * header and the password verifier; the EncryptedPackage stream holds the original size as 8 bytes
 * followed by the encrypted data, padded to whole AES blocks.
 */
final class AgileEncryptionHandler implements BorderSerializer {
    private static final int VERSION = 0x00020004;
    private static final int FLAGS = 0x24;
    private static final int ALG_AES_128 = 0x660E;
    private static final int ALG_AES_192 = 0x660F;
    private static final int ALG_AES_256 = 0x6610;
    private static final int ALG_SHA1 = 0x8004;
    private static final int PROVIDER_AES = 0x18;
    private static final String PROVIDER_NAME = "Microsoft Enhanced RSA and AES Cryptographic Provider";
    private static final int SPIN_COUNT = 50000;

    /**
     * Decrypts encrypted into decrypted. A wrong password raises IncorrectPasswordException before
     * anything is written.
     */
    @Override
    public final void readBorder(DataStream header, DataStream encrypted, DataStream decrypted, String password)
            throws Exception {
        header.seek(0L);
        BinaryReader2 reader = new BinaryReader2(header);
        reader.readInt32(); // version
        reader.readInt32(); // flags
        MetafileHeader encryptionHeader = new MetafileHeader(reader);
        // Only AES with SHA-1 is defined for this kind of encryption.
        if ((encryptionHeader.top != ALG_AES_128 && encryptionHeader.top != ALG_AES_192
                && encryptionHeader.top != ALG_AES_256) || encryptionHeader.right != ALG_SHA1)
            throw new IllegalStateException("Unsupported encryption parameters.");
        EncryptionVerifier verifier = new EncryptionVerifier(reader, true);

        byte[] key = deriveKey(password, verifier.salt, encryptionHeader.bottom / 8);
        byte[] plainVerifier = crypt(Cipher.DECRYPT_MODE, key, verifier.encryptedVerifier);
        byte[] plainHash = crypt(Cipher.DECRYPT_MODE, key, verifier.encryptedVerifierHash);
        byte[] expectedHash = sha1(plainVerifier);
        if (!Arrays.equals(expectedHash, 0, expectedHash.length, plainHash, 0, expectedHash.length))
            throw new com.belvovio.editor.IncorrectPasswordException("The document password is incorrect.");

        encrypted.seek(0L);
        BinaryReader2 contentReader = new BinaryReader2(encrypted);
        long size = contentReader.readInt64();
        byte[] data = MapUtil.readAllBytes(encrypted);
        // Only whole blocks are deciphered; the size read first cuts off the padding.
        byte[] plain = crypt(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, data.length - data.length % 16));
        int length = (int) Math.min(size, plain.length);
        decrypted.seek(0L);
        decrypted.write(plain, 0, length);
        decrypted.setLength(length);
        decrypted.seek(0L);
    }

    /**
     * Writes the encryption info for a new random salt and verifier into header, and source,
     * encrypted with the key of password, into target.
     */
    @Override
    public final void writeBorder(DataStream header, DataStream source, DataStream target, String password)
            throws Exception {
        SecureRandom random = SignatureUtils.createRandom(3);
        EncryptionVerifier verifier = new EncryptionVerifier();
        verifier.saltSize = 16;
        verifier.salt = new byte[16];
        random.nextBytes(verifier.salt);
        byte[] plainVerifier = new byte[16];
        random.nextBytes(plainVerifier);

        byte[] key = deriveKey(password, verifier.salt, 16);
        verifier.encryptedVerifier = crypt(Cipher.ENCRYPT_MODE, key, plainVerifier);
        // The 20-byte hash is padded with zeros to two AES blocks before it is enciphered.
        verifier.encryptedVerifierHash = crypt(Cipher.ENCRYPT_MODE, key, Arrays.copyOf(sha1(plainVerifier), 32));

        byte[] providerName = (PROVIDER_NAME + '\0').getBytes(StandardCharsets.UTF_16LE);
        BinaryWriter writer = new BinaryWriter(header);
        writer.writeInt32(VERSION);
        writer.writeInt32(FLAGS);
        writer.writeInt32(32 + providerName.length);
        writer.writeInt32(FLAGS);
        writer.writeInt32(0); // size of extra data
        writer.writeInt32(ALG_AES_128);
        writer.writeInt32(ALG_SHA1);
        writer.writeInt32(128);
        writer.writeInt32(PROVIDER_AES);
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeBytes(providerName);
        verifier.write(writer);
        writer.flush();

        source.seek(0L);
        byte[] data = MapUtil.readAllBytes(source);
        byte[] padded = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
        BinaryWriter contentWriter = new BinaryWriter(target);
        contentWriter.writeInt64(data.length);
        contentWriter.writeBytes(crypt(Cipher.ENCRYPT_MODE, key, padded));
        contentWriter.flush();
    }

    /**
     * The password key: the salted password hashed, rehashed SPIN_COUNT times with the round
     * number, hashed with block number 0, then widened through the 0x36 and 0x5C pads and cut to
     * keyLength bytes.
     */
    private static byte[] deriveKey(String password, byte[] salt, int keyLength) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(salt);
        byte[] hash = digest.digest((password == null ? "" : password).getBytes(StandardCharsets.UTF_16LE));
        byte[] round = new byte[4];
        for (int i = 0; i < SPIN_COUNT; i++) {
            com.belvovio.editor.internal.support.internal.ArrayUtil.writeInt(i, round, 0);
            digest.update(round);
            hash = digest.digest(hash);
        }
        digest.update(hash);
        byte[] finalHash = digest.digest(new byte[4]);

        byte[] inner = new byte[64];
        byte[] outer = new byte[64];
        Arrays.fill(inner, (byte) 0x36);
        Arrays.fill(outer, (byte) 0x5C);
        for (int i = 0; i < finalHash.length; i++) {
            inner[i] ^= finalHash[i];
            outer[i] ^= finalHash[i];
        }
        byte[] widened = new byte[40];
        System.arraycopy(digest.digest(inner), 0, widened, 0, 20);
        System.arraycopy(digest.digest(outer), 0, widened, 20, 20);
        return Arrays.copyOf(widened, keyLength);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] sha1(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-1").digest(data);
    }
}
