/*
 * Builds the standard PDF security handler dictionary for RC4 encryption, with either a 40-bit key
 * at revision 2 or a 128-bit key at revision 3. The constructor fixes the mode and permissions,
 * then derives, in a required order, the owner hash (/O), then the file key, which hashes that
 * owner hash with the permissions, then the user hash (/U), which is encrypted with the file key.
 * writeTo emits these values, and computeObjectKey later turns the file key into a key for each
 * object from its object and generation numbers. All hashing uses MD5, and all scrambling uses RC4
 * through the cipher field, which every step reuses.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shared.runtime.net.internal.crypto.MD5;
import com.belvovio.editor.internal.shared.runtime.net.internal.crypto.Rc4Cipher;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.binary.StreamUtil2;

public class StandardEncryption extends PdfObject {

    /**
     * Holds the low three bytes of an object number and the low two bytes of a generation number;
     * every computeObjectKey call refills it.
     */
    private final byte[] keyBuffer = new byte[5];
    private final Rc4Cipher cipher = new Rc4Cipher();
    private int keyLength;
    private int revision;
    private int permissionsValue;
    private byte[] ownerHash;
    private byte[] fileKey;
    private byte[] userHash;

    /**
     * Standard padding appended to passwords shorter than 32 bytes.
     */
    private static final byte[] PASSWORD_PADDING = new byte[]{ 0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF, (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F, 0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A };
    private static final byte[] AES_SALT = new byte[] { (byte) 's', (byte) 'A', (byte) 'l', (byte) 'T' };

    public StandardEncryption(DocumentContext context, byte[] documentId) {
        super(context);

        EncryptionSettings settings = context.getSettings().getEncryption();
        this.setEncryptionMode(settings.getMode());

        this.permissionsValue = settings.getPermissions();
        // Example: permissions 4 under revision 3 becomes 4 | 0xFFFFF0C0 = 0xFFFFF0C4, which the
        // next line leaves unchanged, so /P is written as -3900. Revision 2 instead sets bits 6
        // through 31.
        this.permissionsValue |= (this.revision == 3 || this.revision == 4) ? 0xFFFFF0C0 : 0xFFFFFFC0;
        // Clears the two lowest bits, whatever value the caller supplied.
        this.permissionsValue &= 0xFFFFFFFC;

        // A missing owner password becomes an empty array, which padPassword turns into the bare
        // padding.
        byte[] ownerPassword = StreamUtil2.hasText(settings.getOwnerPassword())
                ? TextEncodings.getDefault().getBytes(settings.getOwnerPassword())
                : StreamUtil2.EMPTY_BYTES;

        // Without a user password, the document ID bytes are used as the user password.
        byte[] userPassword = StreamUtil2.hasText(settings.getUserPassword())
                ? TextEncodings.getDefault().getBytes(settings.getUserPassword())
                : documentId;

        // The order is required: computeFileKey hashes ownerHash, and computeUserKey encrypts with
        // fileKey.
        this.computeOwnerKey(ownerPassword, userPassword);
        this.computeFileKey(documentId, ownerPassword);
        this.computeUserKey(documentId);
    }

    @Override
    public void writeTo(PdfWriter2 writer) {
        writer.beginObject(this);

        writer.beginDictionary();

        writer.write("/Filter /Standard");
        writer.writeValue("/O", StringHelper.format("<{0}>", new Object[]{StreamUtil2.toHex(this.ownerHash)}));
        writer.writeValue("/U", StringHelper.format("<{0}>", new Object[]{StreamUtil2.toHex(this.userHash)}));
        writer.writeInt("/P", this.permissionsValue);
        writer.writeInt("/R", this.revision);

        // Revision 2 writes /V 1 and leaves /Length out; revision 3 writes /V 2 with /Length 128;
        // any other revision throws.
        switch (this.revision) {
            case 2:
                writer.writeInt("/V", 1);
                break;
            case 3:
                writer.writeInt("/V", 2);
                writer.writeInt("/Length", 128);
                break;
            default:
                throw new InvalidOperationException("Unexpected encryption method.");
        }

        writer.endDictionary();

        writer.endObject();
    }

    /**
     * Derives the key of one object from the file key, the object number and the generation number.
     */
    public ObjectKey computeObjectKey(int number, int generation) {
        // Bytes go in lowest first: object 0x012345 with generation 0 gives 45 23 01 00 00.
        this.keyBuffer[0] = (byte) number;
        this.keyBuffer[1] = (byte) (number >> 8);
        this.keyBuffer[2] = (byte) (number >> 16);
        this.keyBuffer[3] = (byte) generation;
        this.keyBuffer[4] = (byte) (generation >> 8);

        MD5 digest = new MD5();
        digest.update(this.fileKey, this.fileKey.length);
        digest.update(this.keyBuffer, this.keyBuffer.length);

        if (this.revision == 4) {
            digest.update(AES_SALT, this.keyBuffer.length);
        }

        digest.finish();

        byte[] data = digest.getHash();
        // The length is the file key plus five, capped at 16: 5 + 5 = 10 bytes in the 40-bit mode,
        // and 16 + 5 capped to 16 in the 128-bit mode.
        int length = this.fileKey.length + 5;

        if (length > 16) {
            length = 16;
        }
        return new ObjectKey(data, length);
    }

    private void setEncryptionMode(int mode) {
        // The mode sets both the key length in bits and the revision; a mode other than the two
        // EncryptionMode constants throws before any key is derived.
        switch (mode) {
            case EncryptionMode.RC4_40:
                this.keyLength = 40;
                this.revision = 2;
                break;
            case EncryptionMode.RC4_128:
                this.keyLength = 128;
                this.revision = 3;
                break;
            default:
                throw new ArgumentException("Invalid encryption mode.");
        }
    }

    private void computeOwnerKey(byte[] ownerPassword, byte[] userPassword) {
        this.ownerHash = new byte[32];
        byte[] userPadded = padPassword(userPassword);

        // An empty or null user password makes the padded owner password the source of the hash.
        if (userPassword == null || userPassword.length == 0) {
            userPadded = padPassword(ownerPassword);
        }

        byte[] hash = (new MD5()).computeHash(userPadded);
        byte[] ownerPadded = padPassword(ownerPassword);

        switch (this.revision) {
            case 2: {
                // Revision 2 uses the first 5 digest bytes as the RC4 key and encrypts the 32-byte
                // padded owner password straight into ownerHash.
                this.cipher.setKey(hash, 0, 5);
                this.cipher.encrypt(ownerPadded, this.ownerHash);
                break;
            }
            case 3:
            case 4: {
                // keyLength / 8 is 16 bytes for revision 3.
                byte[] buffer1 = new byte[this.keyLength / 8];

                MD5 md5 = new MD5();
                try {
                    // Fifty rounds, each hashing the first 16 bytes of hash and writing the result
                    // back over them.
                    for (int i = 0; i < 50; ++i) {
                        byte[] temp0 = md5.computeHash(hash, 0, buffer1.length);
                        System.arraycopy(temp0, 0, hash, 0, buffer1.length);
                    }
                }
                finally {
                    md5.dispose();
                }

                System.arraycopy(ownerPadded, 0, this.ownerHash, 0, 32);

                // Twenty RC4 passes over the 32-byte ownerHash; in pass i each key byte is the
                // hash byte XOR i, so a byte 0x5A becomes 0x5B in pass 1.
                for (int i = 0; i < 20; ++i) {
                    for (int j = 0; j < buffer1.length; ++j) {
                        buffer1[j] = (byte) ((hash[j] & 0xFF) ^ i);
                    }
                    this.cipher.setKey(buffer1);
                    this.cipher.encrypt(this.ownerHash);
                }
                break;
            }
        }
    }

    private void computeFileKey(byte[] documentId, byte[] ownerPassword) {
        // 5 bytes for revision 2 and 16 for revision 3.
        this.fileKey = new byte[this.keyLength / 8];

        MD5 digester = new MD5();

        byte[] padded = padPassword(ownerPassword);
        digester.update(padded, padded.length);
        digester.update(this.ownerHash, this.ownerHash.length);
        // Permissions go in as four bytes, lowest first: -3900 (0xFFFFF0C4) gives C4 F0 FF FF.
        digester.update(new byte[] { (byte) this.permissionsValue, (byte) (this.permissionsValue >> 8), (byte) (this.permissionsValue >> 16), (byte) (this.permissionsValue >> 24) }, 4);

        // A null document ID is skipped here, so the digest then covers only the padding, the
        // owner hash and the permissions.
        if (documentId != null) {
            digester.update(documentId, documentId.length);
        }
        digester.finish();

        byte[] temp = digester.getHash();
        byte[] padded2 = new byte[this.fileKey.length];

        // Only the first keyLength / 8 bytes of the 16-byte digest are kept.
        System.arraycopy(temp, 0, padded2, 0, this.fileKey.length);

        switch (this.revision) {
            case 2:
                break;
            case 3:
            case 4: {
                MD5 md5 = new MD5();
                try {
                    // Revision 3 rehashes 50 more times and keeps 16 bytes each time; revision 2
                    // uses the truncated digest as it is.
                    for (int i = 0; i < 50; ++i) {
                        byte[] temp2 = md5.computeHash(padded2);
                        System.arraycopy(temp2, 0, padded2, 0, this.fileKey.length);
                    }
                }
                finally {
                    md5.dispose();
                }
                break;
            }
        }

        System.arraycopy(padded2, 0, this.fileKey, 0, this.fileKey.length);
    }

    private void computeUserKey(byte[] documentId) {
        this.userHash = new byte[32];

        switch (this.revision) {
            case 2:
                // Revision 2 encrypts the 32-byte padding with the file key, which fills all of
                // /U.
                this.cipher.setKey(this.fileKey);
                this.cipher.encrypt(PASSWORD_PADDING, this.userHash);
                break;
            case 3:
            case 4:
                MD5 md5 = new MD5();
                md5.update(PASSWORD_PADDING, PASSWORD_PADDING.length);
                // Unlike computeFileKey, this path needs a non-null document ID.
                md5.update(documentId, documentId.length);
                md5.finish();

                byte[] temp = md5.getHash();
                System.arraycopy(temp, 0, this.userHash, 0, 16);

                // Bytes 16 to 31 stay zero; only the first 16 bytes are encrypted below.
                for (int i = 16; i < 32; ++i) {
                    this.userHash[i] = 0;
                }

                // Twenty passes, as for the owner hash, with key bytes fileKey XOR i; temp holds
                // 16 digest bytes, which is enough room for the 16-byte file key.
                for (int i = 0; i < 20; ++i) {
                    for (int j = 0; j < this.fileKey.length; ++j) {
                        temp[j] = (byte) ((this.fileKey[j] & 0xFF) ^ i);
                    }
                    this.cipher.setKey(temp, 0, this.fileKey.length);
                    this.cipher.encrypt(this.userHash, 0, 16);
                }
                break;
        }
    }

    private static byte[] padPassword(byte[] password) {
        // Example: a 5-byte password yields those 5 bytes followed by the first 27 padding bytes;
        // only the first 32 bytes of a longer password are used, and a null or empty password
        // yields the padding alone.
        byte[] padded = new byte[32];
        if (password == null || password.length == 0) {
            System.arraycopy(PASSWORD_PADDING, 0, padded, 0, 32);
            return padded;
        }

        System.arraycopy(password, 0, padded, 0, MathUtils.min(password.length, 32));

        if (password.length < 32) {
            System.arraycopy(PASSWORD_PADDING, 0, padded, password.length, 32 - password.length);
        }
        return padded;
    }
}
