/*
 * Builds the standard password-based encryption dictionary for a PDF being written and derives the
 * per-object keys used to encrypt its content. The constructor reads the encryption options, picks
 * the key length and revision, fixes the permission bits, and then runs three derivations in a
 * fixed order. First it makes the owner hash from both passwords. Then it makes the file key from
 * the user password, owner hash, permissions and document id. Last it makes the user hash from the
 * file key. writeObject emits these values as /O, /U, /P, /R and /V entries, and getObjectKey
 * mixes the file key with an object's number and generation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security3;

import com.belvovio.editor.internal.c.a.pd.internal.crypto.DigestBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.Rc4Cipher;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.MD5;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public class StandardSecurityHandler
        extends PdfElement
{
    /**
     * Key length in bits, 40 or 128 as chosen by setEncryptionMode; divided by 8 it sizes the file
     * key and the RC4 key used for the owner hash.
     */
    private int keyLength;
    private int revision;
    /**
     * Permission flags as written to /P; they are also hashed into the file key, so they must be
     * final before computeEncryptionKey runs.
     */
    private int permissions;
    /**
     * 32-byte owner entry /O, produced by computeOwnerKey and then hashed into the file key.
     */
    private byte[] ownerHash;
    /**
     * File encryption key of keyLength/8 bytes (5 or 16), the base of the user hash and of every
     * object key.
     */
    private byte[] fileKey;
    /**
     * 32-byte user entry /U, produced by computeUserKey from the file key.
     */
    private byte[] userHash;

    /**
     * Fixed 32-byte block used to pad short passwords in padPassword and as input to the user
     * entry in computeUserKey.
     */
    private final static byte[] padding = {
            40, -65, 78, 94, 78, 117, -118, 65,
            100, 0, 78, 86, -1, -6, 1, 8,
            46, 46, 0, -74, -48, 104, 62, -128,
            47, 12, -87, -2, 100, 83, 105, 122
    };

    /**
     * AES salt for object key calculation.
     */
    private static final byte[] aesSalt =
    {
            0x73, 0x41, 0x6c, 0x54
    };

    /**
     * One RC4 instance shared by all derivation steps; every use starts with setKey, so no key
     * carries over from an earlier step.
     */
    private final Rc4Cipher rc4Cipher = new Rc4Cipher();

    /**
     * Five-byte scratch buffer that each getObjectKey call refills with the object number and
     * generation.
     */
    private byte[] objectKeyBuffer = new byte[5];

    /**
     * Order matters here: setEncryptionMode runs before the permission bits are set because the
     * revision picks the mask, computeOwnerKey runs before computeEncryptionKey because the owner
     * hash is hashed into the file key, and computeEncryptionKey runs before computeUserKey
     * because the user hash is derived from the file key.
     */
    public StandardSecurityHandler(PdfWriteContext context, byte[] documentId)
    {
        super(context);

        // Get encryption options
        EntryInfo options = context.getOptions().getEncryption();

        // Encryption level
        setEncryptionMode(options.getObjectNumber());

        // Permissions
        permissions = options.getGeneration();

        // Set the proper high order bits
        permissions |= revision == 3 || revision == 4 ? 0xfffff0c0 : 0xffffffc0;
        // After the high bits are forced on, the two lowest bits are cleared; requested flags 4 at
        // revision 3 become 0xfffff0c4, written as -3900, while at revision 2 they become
        // 0xffffffc4, or -60.
        permissions &= 0xfffffffc;

        // An empty user password becomes an empty array, which padPassword later turns into the
        // plain padding block.
        byte[] userPassword = !ConversionUtils.isNotEmpty(options.getKey())
                ? ArrayHelper.EMPTY_BYTES
                : TextEncoding.getInstance().getBytes(options.getKey());

        // Without an owner password the document id bytes serve as the owner password; if that id
        // is also null or empty, computeOwnerKey falls back to the user password.
        byte[] ownerPassword = !ConversionUtils.isNotEmpty(options.getValue())
                ? documentId
                : TextEncoding.getInstance().getBytes(options.getValue());

        // Section 3.5.2, Algorithm 3.3
        computeOwnerKey(userPassword, ownerPassword);

        // Section 3.5.2, Algorithm 3.2
        computeEncryptionKey(documentId, userPassword);

        // Section 3.5.2, Algorithm 3.4 or 3.5
        computeUserKey(documentId);
    }

    /**
     * Writes the security handler to the output stream.
     */
    @Override
    public void writeObject(PdfWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();

        // Standard filter
        writer.writeRaw("/Filter /Standard");

        // Write owner key
        writer.writeEntry("/O", StringUtil.format("<{0}>", ConversionUtils.toHexString(ownerHash)));

        // Write user key
        writer.writeEntry("/U", StringUtil.format("<{0}>", ConversionUtils.toHexString(userHash)));

        // Permissions
        writer.writeIntEntry("/P", permissions);

        // Encryption revision
        writer.writeIntEntry("/R", revision);

        // The /V value follows the revision: revision 2 writes /V 1 with no /Length, revision 3
        // writes /V 2 and /Length 128, and any other revision throws.
        switch (revision)
        {
            case 2:

                writer.writeIntEntry("/V", 1);
                break;

            case 3:

                writer.writeIntEntry("/V", 2);
                writer.writeIntEntry("/Length", 128);
                break;

            default:

                throw new InvalidOperationException("Unexpected encryption method.");
        }

        writer.endDictionary();
        writer.endObject();
    }

    /**
     * Computes the encryption key of an object within the PDF document.
     *
     * @param objectNumber The object number of the object within PDF document
     * @param objectGeneration The generation of the object within PDF document
     */
    public EncryptionKey getObjectKey(int objectNumber, int objectGeneration)
    {
        // The low three bytes of the object number and the low two bytes of the generation are
        // stored least significant first; object 0x012345 with generation 0 gives 45 23 01 00 00.
        objectKeyBuffer[0] = (byte) objectNumber;
        objectKeyBuffer[1] = (byte)(objectNumber >> 8);
        objectKeyBuffer[2] = (byte)(objectNumber >> 16);
        objectKeyBuffer[3] = (byte) objectGeneration;
        objectKeyBuffer[4] = (byte)(objectGeneration >> 8);

        DigestBuffer digest = new DigestBuffer();

        // Compute key
        digest.update(fileKey, fileKey.length);
        digest.update(objectKeyBuffer, objectKeyBuffer.length);

        if (revision == 4)
        {
            digest.update(aesSalt, aesSalt.length);
        }

        digest.finish();

        byte[] data = digest.getHash();
        // The key length is the file key length plus five, capped at 16: a 5-byte file key yields
        // 10, and a 16-byte file key yields 21, capped to 16. EncryptionKey then uses only that
        // many leading bytes of the hash.
        int length = fileKey.length + 5;

        if (length > 16)
        {
            length = 16;
        }
        return new EncryptionKey(data, length);
    }

    /**
     * Mode 0 selects 40-bit keys with revision 2 and mode 1 selects 128-bit keys with revision 3;
     * any other value throws ArgumentException before any key is derived.
     */
    private void setEncryptionMode(int encryptionMode)
    {
        switch (encryptionMode)
        {
            case 0:

                keyLength = 40;
                revision = 2;
                break;

            case 1:

                keyLength = 128;
                revision = 3;
                break;

            default:

                throw new ArgumentException("Invalid encryption mode.");
        }
    }

    /**
     * Derives the 32-byte owner entry. The padded owner password, or the padded user password when
     * the owner one is null or empty, is hashed with MD5, and that digest keys RC4 to encrypt the
     * padded user password.
     */
    private void computeOwnerKey(byte[] userPassword, byte[] ownerPassword)
    {
        ownerHash = new byte[32];

        byte[] paddedOwnerPassword = padPassword(ownerPassword);

        // If the owner password has zero length
        if (ownerPassword == null || ownerPassword.length == 0)
        {
            // Use the user password to generate the key
            paddedOwnerPassword = padPassword(userPassword);
        }

        // Get MD5 hash
        byte[] digest = MD5.getInstance().computeHash(paddedOwnerPassword);
        byte[] paddedUserPassword = padPassword(userPassword);

        // If revision is 3 or 4
        if (revision == 3 || revision == 4)
        {
            // Allocate a key
            byte[] data = new byte[keyLength / 8];

            // Get hasher
            MD5 md5 = MD5.getInstance();

            // 0 .. 50
            for (int i = 0; i < 50; i++)
            {
                // Hash the first key-length bytes of the digest back into the digest
                Array.arraycopy(
                        Array.wrap(md5.computeHash(digest, 0, data.length)),
                        0,
                        Array.wrap(digest),
                        0,
                        data.length
                );
            }

            // Copy in the output buffer
            Array.arraycopy(
                    Array.wrap(paddedUserPassword),
                    0,
                    Array.wrap(ownerHash),
                    0,
                    32
            );

            // 0 .. 20
            for(int i = 0; i < 20; i++)
            {
                // Each of the 20 passes re-keys RC4 with the first keyLength/8 digest bytes XORed
                // with the pass number and encrypts the owner hash in place; pass 0 uses the
                // digest bytes unchanged and pass 19 flips bits 0x13 in each key byte.
                for(int k = 0; k < data.length; k++)
                {
                    data[k] = (byte)((0xFF & digest[k]) ^ i);
                }

                rc4Cipher.setKey(data);
                rc4Cipher.transform(ownerHash);
            }
        }
        else
        {

            // Use RC4
            rc4Cipher.setKey(digest, 0, 5);
            // At revision 2 only the first five digest bytes key RC4, matching the 40-bit key
            // length, and the padded user password is encrypted straight into the owner hash.
            rc4Cipher.transform(paddedUserPassword, ownerHash);
        }
    }

    /**
     * Derives the file key by hashing, in this order, the padded user password, the 32-byte owner
     * hash, the permission flags as four bytes least significant first, and the document id when
     * present, then keeping the first keyLength/8 bytes of the hash.
     */
    private void computeEncryptionKey(byte[] documentId, byte[] password)
    {
        fileKey = new byte[keyLength / 8];

        // Get the hasher
        DigestBuffer digest = new DigestBuffer();

        // Write data
        byte[] paddedPassword = padPassword(password);
        digest.update(paddedPassword, paddedPassword.length);

        // Write owner hash
        digest.update(ownerHash, ownerHash.length);

        // Write permissions
        byte[] permissionsArray = new byte[] {
                (byte)permissions,
                (byte)(permissions >> 8),
                (byte)(permissions >> 16),
                (byte)(permissions >> 24)
        };
        // For permissions -3900 (0xfffff0c4) the four bytes hashed are C4 F0 FF FF.
        digest.update(permissionsArray, permissionsArray.length);

        // A null document id is simply left out of the hash.
        if (documentId != null)
        {
            digest.update(documentId, documentId.length);
        }

        digest.finish();

        byte[] data = digest.getHash();
        byte[] usedData = new byte[fileKey.length];

        Array.arraycopy(
                Array.wrap(data),
                0,
                Array.wrap(usedData),
                0,
                fileKey.length
        );

        // At revision 3 the 16 kept bytes are hashed 50 more times, and each time the new digest
        // replaces them.
        if (revision == 3 || revision == 4)
        {
            MD5 md5 = MD5.getInstance();
            for (int i = 0; i < 50; i++)
            {
                Array.arraycopy(
                        Array.wrap(md5.computeHash(usedData)),
                        0,
                        Array.wrap(usedData),
                        0,
                        fileKey.length
                );
            }
        }

        // fileKey was sized at the start, so at revision 2 it receives the first 5 hash bytes and
        // at revision 3 the 16 rehashed bytes.
        Array.arraycopy(
                Array.wrap(usedData),
                0,
                Array.wrap(fileKey),
                0,
                fileKey.length
        );
    }

    /**
     * Derives the 32-byte user entry from the file key, so it must run after computeEncryptionKey.
     */
    private void computeUserKey(byte[] documentId)
    {
        userHash = new byte[32];

        if (revision == 3 || revision == 4)
        {
            DigestBuffer digest = new DigestBuffer();

            // This branch hashes the padding block and then the document id, which is read here
            // without a null check, so it needs a document id.
            digest.update(padding, padding.length);
            digest.update(documentId, documentId.length);
            digest.finish();

            byte[] data = digest.getHash();

            Array.arraycopy(
                    Array.wrap(data),
                    0,
                    Array.wrap(userHash),
                    0,
                    16
            );

            // Only the first 16 bytes carry the digest; the remaining 16 stay zero and are never
            // encrypted by the passes below.
            for (int i = 16; i < 32; i++)
            {
                userHash[i] = 0;
            }

            // Twenty RC4 passes encrypt the first 16 bytes in place, each keyed with the file key
            // XORed with the pass number; the digest array is reused as the key buffer, which
            // overwrites its first fileKey.length bytes.
            for (int i = 0; i < 20; i++)
            {
                for (int k = 0; k < fileKey.length; k++)
                {
                    data[k] = (byte)((0xFF & fileKey[k]) ^ i);
                }

                rc4Cipher.setKey(data, 0, fileKey.length);
                rc4Cipher.transform(userHash, 0, 16);
            }
        }
        else
        {
            // At revision 2 the padding block is encrypted with the whole 5-byte file key straight
            // into the user entry.
            rc4Cipher.setKey(fileKey);
            rc4Cipher.transform(padding, userHash);
        }
    }

    /**
     * Returns a new 32-byte array. Passwords over 32 bytes are cut to their first 32, shorter ones
     * are followed by the start of the padding block, and null or empty gives the padding block
     * alone. A 5-byte password keeps its 5 bytes and takes padding bytes 0 to 26 in positions 5 to
     * 31.
     */
    private static byte[] padPassword(byte[] password)
    {
        byte[] result = new byte[32];

        if (password == null || password.length == 0)
        {
            Array.arraycopy(
                    Array.wrap(padding),
                    0,
                    Array.wrap(result),
                    0,
                    32
            );
        }
        else
        {
            // Copy array
            Array.arraycopy(
                    Array.wrap(password),
                    0,
                    Array.wrap(result),
                    0,
                    MathUtil.min(password.length, 32));

            if (password.length < 32)
            {
                Array.arraycopy(
                        Array.wrap(padding),
                        0,
                        Array.wrap(result),
                        password.length,
                        32 - password.length
                );
            }
        }

        return result;
    }
}
