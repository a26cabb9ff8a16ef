package com.belvovio.editor.internal.c.a.s.internal.pdfsecurity;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.crypto.HashComputer;
import com.belvovio.editor.internal.c.a.s.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents PDF file level encryption.
 */
public class PdfStandardSecurity extends PdfObject {
    /**
     * Key buffer, that stores data for object key computing.
     */
    private final byte[] objectKeyBuffer = new byte[5];

    /**
     * Cipher used for encryption.
     */
    private final StreamCipher cipher = new StreamCipher();

    /**
     * Key length in bits.
     */
    private int keyBits;

    /**
     * Document encryption version.
     */
    private int revision;

    /**
     * Document access permissions.
     */
    private int permissions;

    /**
     * O key computed on user and owner passwords.
     */
    private byte[] ownerKey;

    /**
     * Encryption key for encryption or decryption.
     */
    private byte[] encryptionKey;

    /**
     * Key computed on user password.
     */
    private byte[] userKey;

    /**
     * Padding, used to deal with passwords less than 32 bytes long.
     */
    private static final byte[] PADDING = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A,
            0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF, (byte) 0xFA,
            0x01, 0x08, 0x2E, 0x2E, 0, (byte) 0xB6, (byte) 0xD0, 0x68,
            0x3E, (byte) 0x80, 0x2F, 0x0C, (byte) 0xA9, (byte) 0xFE,
            0x64, 0x53, 0x69, 0x7A
    };

    /**
     * Salt added to the object key hash for revision 4.
     */
    private static final byte[] SALT = {0x00, 0x00, 0x00, 0x00};

    /**
     * Initializes a new instance of the {@link PdfStandardSecurity} class.
     *
     * @param writerConstext PDF document encryption context.
     * @param documentIdentifier    File identifier value.
     */
    public PdfStandardSecurity(PdfWriterContext writerConstext, byte[] documentIdentifier) {
        super(writerConstext);

        EncryptionOptions encryptionOptions = writerConstext.getOptions().getEncryption();
        setEncryptionMode(encryptionOptions.getMode());

        // Setting compatibility bits in access permisions.
        this.permissions = encryptionOptions.getPermissions();
        this.permissions |= (this.revision == 3 || this.revision == 4) ? -3904 : -64;
        this.permissions &= ~3;

        byte[] userPassword = ArgumentGuard.hasValue(encryptionOptions.getUserPassword()) ?
                TextEncodings.getDefault().encode(encryptionOptions.getUserPassword()) :
                ArrayUtils.EMPTY;
        byte[] ownerPassword = ArgumentGuard.hasValue(encryptionOptions.getOwnerPassword()) ?
                TextEncodings.getDefault().encode(encryptionOptions.getOwnerPassword()) :
                documentIdentifier;
        this.computeOwnerKey(userPassword, ownerPassword);
        this.computeEncryptionKey(documentIdentifier, userPassword);
        this.computeUserKey(documentIdentifier);
    }

    /**
     * Writes PDF object to the stream.
     *
     * @param writer Dictionary writer to write to.
     */
    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeLine("/Filter /Standard");
        writer.writeEntry("/O", StringHelper.format("<{0}>", new Object[]{ArgumentGuard.toHexString(this.ownerKey)}));
        writer.writeEntry("/U", StringHelper.format("<{0}>", new Object[]{ArgumentGuard.toHexString(this.userKey)}));
        writer.writeEntry("/P", this.permissions);
        writer.writeEntry("/R", this.revision);

        // Specifying algorithm version; revision 3 uses a 128 bit key.
        switch (this.revision) {
            case 2:
                writer.writeEntry("/V", 1);
                break;
            case 3:
                writer.writeEntry("/V", 2);
                writer.writeEntry("/Length", 128);
                break;
            default:
                throw new InvalidOperationException("Unexpected encryption method.");
        }

        writer.endDictionary();
        writer.endObject();
    }

    /**
     * Computes the object key, than conatins object contents encryption fingerprint.
     *
     * @param objectNumber Number of current object in document.
     * @param generation   Generation of current object in document.
     */
    public final EncryptedData computeObjectKey(int objectNumber, int generation) {
        // Saving object number in low 3 bytes of key buffer.
        this.objectKeyBuffer[0] = (byte) objectNumber;
        this.objectKeyBuffer[1] = (byte) (objectNumber >> 8);
        this.objectKeyBuffer[2] = (byte) (objectNumber >> 16);

        // Saving object generation in last 2 bytes of key buffer.
        this.objectKeyBuffer[3] = (byte) generation;
        this.objectKeyBuffer[4] = (byte) (generation >> 8);

        // Creating the key by hashing the encryption key and the object key buffer.
        HashComputer hash = new HashComputer();

        // Computed hash value is the key for object data encryption. The input consists of
        // the encryption key, 3 bytes of object number and 2 bytes of object generation.
        hash.update(this.encryptionKey, this.encryptionKey.length);
        hash.update(this.objectKeyBuffer, this.objectKeyBuffer.length);

        if (this.revision == 4) {
            // Using salt, if encryption document version is 4.
            hash.update(SALT, this.objectKeyBuffer.length);
        }

        hash.finish();

        // Taking first several bytes of 16, others are unused.
        byte[] token = hash.getHash();
        int encryptionData = this.encryptionKey.length + 5;
        if (encryptionData > 16) {
            encryptionData = 16;
        }

        // Creating the wrapper over encryption token.
        return new EncryptedData(token, encryptionData);
    }

    /**
     * Sets encryption mode and key length.
     *
     * @param encryptionMode Encryption mode.
     */
    private void setEncryptionMode(int encryptionMode) {
        switch (encryptionMode) {
            case 0:
                this.keyBits = 40;
                this.revision = 2;
                break;
            case 1:
                this.keyBits = 128;
                this.revision = 3;
                break;
            default:
                throw new ArgumentException("Invalid encryption mode.");
        }
    }

    /**
     * Computes user O key for standard PDF file encryption filter.
     *
     * @param userPassword  User password binary representation.
     * @param ownerPassword Owner password binary representation.
     */
    private void computeOwnerKey(byte[] userPassword, byte[] ownerPassword) {
        this.ownerKey = new byte[32];

        // User and owner password are paddded, if their length is less than 32 bytes.
        byte[] paddedOwnerPassword = pad(ownerPassword);
        if ((ownerPassword == null) || (ownerPassword.length == 0)) {
            paddedOwnerPassword = pad(userPassword);
        }

        // Computing owner password hash value.
        byte[] hash = new HashComputer().computeHash(paddedOwnerPassword);

        // Padding user password.
        userPassword = pad(userPassword);

        if ((this.revision == 3) || (this.revision == 4)) {
            byte[] tempKey = new byte[this.keyBits / 8];

            HashComputer hasher = new HashComputer();
            try {
                // Obfuscating 50 times.
                for (int i = 0; i < 50; i++) {
                    ArrayHelper2.copy(
                            ArrayHelper2.toPointer(hasher.transformBlock(hash, 0, tempKey.length)),
                            0,
                            ArrayHelper2.toPointer(hash),
                            0,
                            tempKey.length);
                }
            } finally {
                if (hasher != null) {
                    hasher.dispose();
                }
            }

            ArrayHelper2.copy(
                    ArrayHelper2.toPointer(userPassword),
                    0,
                    ArrayHelper2.toPointer(this.ownerKey),
                    0,
                    32);
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < tempKey.length; j++) {
                    tempKey[j] = (byte) ((hash[j] & 0xFF) ^ i);
                }

                // Encrypting the O key again with the modified key.
                this.cipher.setKey(tempKey);
                this.cipher.process(this.ownerKey);
            }
        } else {
            this.cipher.setKey(hash, 0, 5);
            this.cipher.process(userPassword, this.ownerKey);
        }
    }

    /**
     * Computes encryption key for standard PDF file encryption filter.
     *
     * @param id           Document identifier.
     * @param userPassword User password.
     */
    private void computeEncryptionKey(byte[] id, byte[] userPassword) {
        // Key is obtained from padded password.
        this.encryptionKey = new byte[this.keyBits / 8];
        HashComputer hash = new HashComputer();

        // Updating hash with input password value.
        userPassword = pad(userPassword);
        hash.update(userPassword, userPassword.length);

        // Updating it with value computed based on O key and access permission of the document.
        hash.update(this.ownerKey, this.ownerKey.length);
        hash.update(
                new byte[]{
                        (byte) this.permissions,
                        (byte) (this.permissions >> 8),
                        (byte) (this.permissions >> 16),
                        (byte) (this.permissions >> 24)
                }, 4);

        // Updating hash with file ID identifier.
        if (id != null) {
            hash.update(id, id.length);
        }

        // Computing encryption key.
        hash.finish();

        byte[] keyBuffer = hash.getHash();

        // Cutting the buffer to the necessary length.
        byte[] encryptionKeyBuffer = new byte[this.encryptionKey.length];
        ArrayHelper2.copy(
                ArrayHelper2.toPointer(keyBuffer),
                0,
                ArrayHelper2.toPointer(encryptionKeyBuffer),
                0,
                this.encryptionKey.length);

        if ((this.revision == 3) || (this.revision == 4)) {
            // Obfuscating 50 more times.
            HashComputer hasher = new HashComputer();
            try {
                for (int i = 0; i < 50; i++) {
                    ArrayHelper2.copy(
                            ArrayHelper2.toPointer(hasher.computeHash(encryptionKeyBuffer)),
                            0,
                            ArrayHelper2.toPointer(encryptionKeyBuffer),
                            0,
                            this.encryptionKey.length);
                }
            } finally {
                if (hasher != null) {
                    hasher.dispose();
                }
            }
        }

        // Copying obfuscated encryption key into the encryption key field.
        ArrayHelper2.copy(
                ArrayHelper2.toPointer(encryptionKeyBuffer),
                0,
                ArrayHelper2.toPointer(this.encryptionKey),
                0,
                this.encryptionKey.length);
    }

    /**
     * Computes user U password for standard PDF file encryption filter.
     *
     * @param id Document identifier.
     */
    private void computeUserKey(byte[] id) {
        this.userKey = new byte[32];
        if ((this.revision == 3) || (this.revision == 4)) {
            // Creating the hasher.
            HashComputer hasher = new HashComputer();

            // Updating hash value.
            hasher.update(PADDING, PADDING.length);
            hasher.update(id, id.length);

            // Computing hash.
            hasher.finish();
            byte[] buffer = hasher.getHash();

            // Copy 16 bytes of the calculated hash value.
            ArrayHelper2.copy(
                    ArrayHelper2.toPointer(buffer),
                    0,
                    ArrayHelper2.toPointer(this.userKey),
                    0,
                    16);

            // The remaining bytes are zero.
            for (int i = 16; i < 32; i++) {
                this.userKey[i] = 0;
            }

            // Obfuscating 20 times, with the key XORed by the iteration number.
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < this.encryptionKey.length; j++) {
                    buffer[j] = (byte) ((this.encryptionKey[j] & 0xFF) ^ i);
                }

                this.cipher.setKey(buffer, 0, this.encryptionKey.length);
                this.cipher.process(this.userKey, 0, 16);
            }
        } else {
            this.cipher.setKey(this.encryptionKey);
            this.cipher.process(PADDING, this.userKey);
        }
    }

    /**
     * Pads password to 32 bytes long.
     *
     * @param password Source password.
     * @return Password array of 32 bytes length.
     */
    private static byte[] pad(byte[] password) {
        // Initializing 0x00 filled array for the padded password.
        byte[] paddedPassword = new byte[32];

        if ((password == null) || (password.length == 0)) {
            // If source password is not specified, returning padded one.
            ArrayHelper2.copy(
                    ArrayHelper2.toPointer(PADDING),
                    0,
                    ArrayHelper2.toPointer(paddedPassword),
                    0,
                    32);
        } else {
            // Copying contents of the source password to its padded option.
            ArrayHelper2.copy(
                    ArrayHelper2.toPointer(password),
                    0,
                    ArrayHelper2.toPointer(paddedPassword),
                    0,
                    MathHelper.min(password.length, 32));
            if (password.length < 32) {
                // When source password length is less than 32 bytes, adding padding from the padding array.
                ArrayHelper2.copy(
                        ArrayHelper2.toPointer(PADDING),
                        0,
                        ArrayHelper2.toPointer(paddedPassword),
                        password.length,
                        32 - password.length);
            }
        }

        return paddedPassword;
    }
}
