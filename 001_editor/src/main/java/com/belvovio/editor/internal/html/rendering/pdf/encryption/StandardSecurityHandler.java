/*
 * Builds a password-based security handler for a PDF being written. From the document's encryption
 * options it derives the owner entry, the file encryption key and the user entry, then writes them
 * out as the encryption dictionary. The constructor sets the mode first, because revision and key
 * length steer every later step. It must compute the owner key before the encryption key, which
 * hashes it, and the encryption key before the user key, which is encrypted with it. objectKey
 * then combines the stored key with an object and generation number into a per-object key, using
 * one shared buffer.
 */
package com.belvovio.editor.internal.html.rendering.pdf.encryption;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StandardSecurityHandler extends Annotation2
{
    /**
     * Fixed 32-byte filler used to extend short passwords. For revisions 3 and 4 it is also hashed
     * into the user entry, and for revision 2 it is the plaintext encrypted into that entry.
     */
    private static final byte[] padding = new byte[] { 40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122 };
    /**
     * Extra bytes fed into the per-object digest only when revision is 4.
     */
    private static final byte[] saltBytes = new byte[] { 115, 65, 108, 84 };
    /**
     * Scratch for the five object and generation bytes; each objectKey call overwrites it.
     */
    private final byte[] objectKeyBuffer = new byte[5];
    /**
     * One cipher instance, re-keyed before each use by the owner and user key steps.
     */
    private final StreamCipher rc4Cipher = new StreamCipher();
    /**
     * Either 40 or 128, set by setEncryptionMode; divided by 8 it sizes the encryption key at 5 or
     * 16 bytes.
     */
    private int keyLengthBits;
    private int revision;
    private int permissions;
    private byte[] ownerKey;
    private byte[] encryptionKey;
    private byte[] userKey;

    public StandardSecurityHandler(DocumentContext context, byte[] documentId)
    {
        super(context);
        PdfEncryptionInfo enc = context.getOptions().getEncryptionInfo();
        // This must run first, since the revision and key length it sets are read by the
        // permission mask and by every key computation below.
        this.setEncryptionMode(enc.getEncryptionAlgorithm());
        this.permissions = enc.getPermissions();
        // Set the reserved high bits and clear the two lowest bits
        this.permissions = (this.permissions | (this.revision == 3 | this.revision == 4 ? 0xFFFFF0C0 : 0xFFFFFFC0));
        // Example: revision 2 with option permissions 0 gives 0 | 0xFFFFFFC0 = 0xFFFFFFC0, and the
        // mask keeps it at -64.
        this.permissions = (this.permissions & 0xFFFFFFFC);
        // A missing user password becomes an empty array, which padPassword turns into the plain
        // filler.
        byte[] userPassword = HexUtil.hasValue(enc.getUserPassword()) ? TextEncoding.getEncoding().getBytes(enc.getUserPassword()) : ArrayUtil.EMPTY_BYTES;
        // Without an owner password, the document ID bytes are used as the owner secret.
        byte[] ownerPassword = HexUtil.hasValue(enc.getOwnerPassword()) ? TextEncoding.getEncoding().getBytes(enc.getOwnerPassword()) : documentId;
        this.computeOwnerKey(userPassword, ownerPassword);
        this.computeEncryptionKey(documentId, userPassword);
        this.computeUserKey(documentId);
    }

    // Truncates or pads the password to exactly 32 bytes
    private static byte[] padPassword(byte[] password)
    {
        byte[] result = new byte[32];
        if (password == null || password.length == 0)
        {
            Array2.copyElements(Array2.wrap(StandardSecurityHandler.padding), 0, Array2.wrap(result), 0, 32);
            return result;
        }

        // Example: a 5-byte password fills bytes 0 to 4, and the branch below copies the first 27
        // filler bytes into 5 to 31. A 40-byte password keeps only its first 32 bytes.
        Array2.copyElements(Array2.wrap(password), 0, Array2.wrap(result), 0, MathUtil.min(password.length, 32));
        if (password.length < 32)
        {
            Array2.copyElements(Array2.wrap(StandardSecurityHandler.padding), 0, Array2.wrap(result), password.length, 32 - password.length);
        }

        return result;
    }

    @Override
    public void writeDictionary(PdfWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeRaw("/Filter /Standard");
        writer.writeEntry("/O", StringUtil.format("<{0}>", new Object[] { HexUtil.toHexString(this.ownerKey) }));
        writer.writeEntry("/U", StringUtil.format("<{0}>", new Object[] { HexUtil.toHexString(this.userKey) }));
        writer.writeEntry("/P", this.permissions);
        writer.writeEntry("/R", this.revision);
        // Only revisions 2 and 3 are written: revision 2 pairs with version 1, and revision 3 with
        // version 2 and an explicit 128-bit length. Any other revision throws.
        switch (this.revision)
        {
            case 2:
                writer.writeEntry("/V", 1);
                break;

            case 3:
                writer.writeEntry("/V", 2);
                writer.writeEntry("/Length", 128);
                break;

            default:
                throw new InvalidOperationException2("Unexpected encryption method.");
        }

        writer.endDictionary();
        writer.endObject();
    }

    public ObjectKey objectKey(int objectNumber, int generation)
    {
        // Low three bytes of the object number followed by the low two bytes of the generation
        this.objectKeyBuffer[0] = (byte) objectNumber;
        this.objectKeyBuffer[1] = (byte) (objectNumber >> 8);
        this.objectKeyBuffer[2] = (byte) (objectNumber >> 16);
        this.objectKeyBuffer[3] = (byte) generation;
        this.objectKeyBuffer[4] = (byte) (generation >> 8);
        // The digest runs over the whole encryption key, then the five object bytes.
        LookupTable digest = new LookupTable();
        digest.update(this.encryptionKey, this.encryptionKey.length);
        digest.update(this.objectKeyBuffer, this.objectKeyBuffer.length);
        if (this.revision == 4)
        {
            digest.update(StandardSecurityHandler.saltBytes, this.objectKeyBuffer.length);
        }

        digest.finish();
        byte[] hash = digest.getHash();
        // The returned key is a digest prefix of key length plus five, capped at 16. A 5-byte key
        // gives 10 bytes, and a 16-byte key gives 21, cut to 16.
        int keyLen = this.encryptionKey.length + 5;
        if (keyLen > 16)
        {
            keyLen = 16;
        }

        return new ObjectKey(hash, keyLen);
    }

    private void setEncryptionMode(int encryptionAlgorithm)
    {
        // Algorithm 0 selects 40-bit keys with revision 2, and 1 selects 128-bit keys with
        // revision 3. Any other value fails construction.
        switch (encryptionAlgorithm)
        {
            case 0:
                this.keyLengthBits = 40;
                this.revision = 2;
                break;

            case 1:
                this.keyLengthBits = 128;
                this.revision = 3;
                break;

            default:
                throw new ArgumentException2("Invalid encryption mode.");
        }
    }

    private void computeOwnerKey(byte[] userPassword, byte[] ownerPassword)
    {
        this.ownerKey = new byte[32];
        byte[] ownerPadded = padPassword(ownerPassword);
        // An empty or null owner secret falls back to the padded user password.
        if (ownerPassword == null || ownerPassword.length == 0)
        {
            ownerPadded = padPassword(userPassword);
        }

        LookupTable hash = new LookupTable();
        byte[] ownerHash = hash.computeHash(ownerPadded);
        byte[] userPadded = padPassword(userPassword);
        if (this.revision == 3 || this.revision == 4)
        {
            byte[] tmpBtr = new byte[this.keyLengthBits / 8];
            hash = new LookupTable();
            try
            {
                // Rehashes the first keyLengthBits/8 bytes of the owner hash 50 times, each result
                // overwriting that prefix in place; for 128 bits that is 16 bytes per round.
                for (int i = 0; i < 50; i++)
                {
                    byte[] digestBtr = hash.computeHash(ownerHash, 0, tmpBtr.length);

                    Array2.copyElements(Array2.wrap(digestBtr), 0, Array2.wrap(ownerHash), 0, tmpBtr.length);
                }
            }
            finally
            {
                if (hash != null)
                {
                    hash.dispose();
                }
            }

            // The padded user password is the starting plaintext and is encrypted 20 times in
            // place. Round i uses the owner hash prefix with each byte XORed by i, so round 0 uses
            // the prefix unchanged.
            Array2.copyElements(Array2.wrap(userPadded), 0, Array2.wrap(this.ownerKey), 0, 32);
            for (int i = 0; i < 20; i++)
            {
                for (int j = 0; j < tmpBtr.length; j++)
                {
                    tmpBtr[j] = (byte) (ownerHash[j] & 0xFF ^ i);
                }

                this.rc4Cipher.setKey(tmpBtr);
                this.rc4Cipher.process(this.ownerKey);
            }
        }
        else
        {
            // Revision 2 keys the cipher with only the first 5 owner hash bytes and encrypts the
            // padded user password once into ownerKey.
            this.rc4Cipher.setKey(ownerHash, 0, 5);
            this.rc4Cipher.process(userPadded, this.ownerKey);
        }
    }

    private void computeEncryptionKey(byte[] documentId, byte[] userPassword)
    {
        this.encryptionKey = new byte[this.keyLengthBits / 8];
        LookupTable md5 = new LookupTable();
        byte[] userPadded = padPassword(userPassword);
        // The digest input order is the padded user password, the 32-byte owner entry, the
        // permissions in little-endian order, then the document ID when present.
        md5.update(userPadded, userPadded.length);
        md5.update(this.ownerKey, this.ownerKey.length);
        // Example: permissions -64 (0xFFFFFFC0) become the bytes 0xC0, 0xFF, 0xFF, 0xFF.
        byte[] temp = new byte[] { (byte) this.permissions, (byte) (this.permissions >> 8), (byte) (this.permissions >> 16), (byte) (this.permissions >> 24) };
        md5.update(temp, temp.length);
        if (documentId != null)
        {
            md5.update(documentId, documentId.length);
        }

        md5.finish();
        byte[] digestBtr = md5.getHash();
        byte[] tmpBtr = new byte[this.encryptionKey.length];
        // Only the first key-length bytes are kept: 5 for 40 bits, 16 for 128.
        Array2.copyElements(Array2.wrap(digestBtr), 0, Array2.wrap(tmpBtr), 0, this.encryptionKey.length);
        if (this.revision == 3 || this.revision == 4)
        {
            md5 = new LookupTable();
            try
            {
                // For revisions 3 and 4, the kept prefix is rehashed 50 more times, and each
                // result is cut back to key length.
                for (int i = 0; i < 50; i++)
                {
                    digestBtr = md5.computeHash(tmpBtr);

                    Array2.copyElements(Array2.wrap(digestBtr), 0, Array2.wrap(tmpBtr), 0, this.encryptionKey.length);
                }
            }
            finally
            {
                if (md5 != null)
                {
                    md5.dispose();
                }
            }
        }

        Array2.copyElements(Array2.wrap(tmpBtr), 0, Array2.wrap(this.encryptionKey), 0, this.encryptionKey.length);
    }

    private void computeUserKey(byte[] documentId)
    {
        this.userKey = new byte[32];
        if (this.revision == 3 || this.revision == 4)
        {
            // For revisions 3 and 4, the user entry starts as the digest of the filler followed by
            // the document ID. That digest fills the first 16 bytes, and the last 16 are zero.
            LookupTable md5 = new LookupTable();
            md5.update(StandardSecurityHandler.padding, StandardSecurityHandler.padding.length);
            md5.update(documentId, documentId.length);
            md5.finish();
            byte[] digestBtr = md5.getHash();
            Array2.copyElements(Array2.wrap(digestBtr), 0, Array2.wrap(this.userKey), 0, 16);
            for (int i = 16; i < 32; i++)
            {
                this.userKey[i] = 0;
            }

            // The first 16 bytes are then encrypted 20 times in place. Round i is keyed by the
            // encryption key with each byte XORed by i, and digestBtr is reused to hold that key.
            for (int i = 0; i < 20; i++)
            {
                for (int j = 0; j < this.encryptionKey.length; j++)
                {
                    digestBtr[j] = (byte) (this.encryptionKey[j] & 0xFF ^ i);
                }

                this.rc4Cipher.setKey(digestBtr, 0, this.encryptionKey.length);
                this.rc4Cipher.process(this.userKey, 0, 16);
            }
        }
        else
        {
            // Revision 2 encrypts the 32 filler bytes once with the whole encryption key to form
            // the user entry.
            this.rc4Cipher.setKey(this.encryptionKey);
            this.rc4Cipher.process(StandardSecurityHandler.padding, this.userKey);
        }
    }
}
