/*
 * Holds the values of a standard security handler encryption dictionary and writes them as one PDF
 * dictionary. Two factories select the variant. createStandard40 stores permissions and owner and
 * user keys for the AESV2 form (V 4, R 4). createStandard256 also stores the encrypted owner and
 * user keys and the Perms value for the AESV3 form (V 5, R 6). writeEntries puts a single /StdCF
 * crypt filter under /CF and uses it for both streams and strings.
 */
package com.belvovio.editor.internal.cmap;

final class StandardEncryption extends EncryptionBase
{
    private boolean aes256;
    private int permissions;
    private byte[] perms;
    private byte[] ownerKey;
    private byte[] ownerKeyEncrypted;
    private byte[] userKey;
    private byte[] userKeyEncrypted;

    private StandardEncryption(WriterContext context)
    {
        super(context);
    }

    /**
     * perms and the encrypted keys stay null; writeEntries reads them only when aes256 is true.
     */
    public static StandardEncryption createStandard40(
        WriterContext context,
        int permissions,
        byte[] ownerKey,
        byte[] userKey)
    {
        StandardEncryption encryption = new StandardEncryption(context);
        encryption.aes256 = false;
        encryption.permissions = permissions;
        encryption.ownerKey = ownerKey;
        encryption.userKey = userKey;
        return encryption;
    }

    /**
     * Arrays are stored as given, not copied, so later changes by the caller appear in the written
     * dictionary.
     */
    public static StandardEncryption createStandard256(
        WriterContext context,
        int permissions,
        byte[] perms,
        byte[] ownerKey, byte[] ownerKeyEncrypted,
        byte[] userKey, byte[] userKeyEncrypted)
    {
        StandardEncryption encryption = new StandardEncryption(context);
        encryption.aes256 = true;
        encryption.permissions = permissions;
        encryption.perms = perms;
        encryption.ownerKey = ownerKey;
        encryption.ownerKeyEncrypted = ownerKeyEncrypted;
        encryption.userKey = userKey;
        encryption.userKeyEncrypted = userKeyEncrypted;
        return encryption;
    }

    @Override
    protected final void writeEntries(ObjectStream stream) throws Exception
    {
        stream.startObject(null);
        stream.startDictionary();

        stream.writeNameEntry("/Filter", "/Standard");
        stream.writeIntEntry("/V", this.aes256 ? 5 : 4);
        stream.writeIntEntry("/R", this.aes256 ? 6 : 4);
        // The dictionary /Length is in bits and the crypt filter /Length is in bytes, so 256 bits
        // matches 32 bytes and 128 bits matches 16.
        stream.writeIntEntry("/Length", this.aes256 ? 256 : 128);

        stream.writeKey("/CF");

        // /CF
        stream.startDictionary();

        // Each startDictionary must be paired with an endDictionary; the two nested closes below
        // end /StdCF, then /CF.
        stream.writeKey("/StdCF");

        // /StdCF
        stream.startDictionary();

        stream.writeNameEntry("/CFM", this.aes256 ? "/AESV3" : "/AESV2");
        stream.writeIntEntry("/Length", this.aes256 ? 32 : 16);

        // /StdCF
        stream.endDictionary();

        // /CF
        stream.endDictionary();

        stream.writeNameEntry("/StmF", "/StdCF");
        stream.writeNameEntry("/StrF", "/StdCF");

        // /OE and /UE follow /O and /U only in the AES-256 form.
        stream.writeBytesEntry("/O", this.ownerKey);
        if (this.aes256)
        {
            stream.writeBytesEntry("/OE", this.ownerKeyEncrypted);
        }

        stream.writeBytesEntry("/U", this.userKey);
        if (this.aes256)
        {
            stream.writeBytesEntry("/UE", this.userKeyEncrypted);
        }

        stream.writeIntEntry("/P", this.permissions);

        if (this.aes256)
        {
            stream.writeBytesEntry("/Perms", this.perms);
        }

        stream.endDictionary();
    }
}
