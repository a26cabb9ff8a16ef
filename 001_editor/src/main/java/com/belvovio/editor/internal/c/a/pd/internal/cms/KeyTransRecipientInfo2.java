package com.belvovio.editor.internal.c.a.pd.internal.cms;

/**
 Represents key transport recipient information.
 */
public final class KeyTransRecipientInfo2 extends RecipientInfo2 {
    /**
     * Holds the encrypted key as given, never the decrypted one. The array is stored without a
     * copy, so changes by the caller show through getContent.
     */
    private byte[] content;
    private EncryptionAlgorithm algorithm;
    private RecipientIdentifier recipientId;
    /**
     * Set to 2 by EnvelopedCms.decode for recipients identified by subject key identifier.
     */
    private int version;
    public KeyTransRecipientInfo2(byte[] encryptedKey, EncryptionAlgorithm keyEncryptionAlgorithm, RecipientIdentifier recipientIdentifier, int version) {
        super(1);
        this.content = encryptedKey;
        this.algorithm = keyEncryptionAlgorithm;
        this.recipientId = recipientIdentifier;
        this.version = version;
    }
    /**
     Gets the encrypted key of the key transport recipient.
     */
    @Override
    public byte[] getContent() {
        return this.content;
    }
    /**
     Gets the key encryption algorithm used by the key transport recipient.
     */
    @Override
    public EncryptionAlgorithm getAlgorithm() {
        return this.algorithm;
    }
    /**
     Gets the identifier of the key transport recipient.
     */
    @Override
    public RecipientIdentifier getRecipientId() {
        return this.recipientId;
    }
    /**
     Gets the version number of the key transport recipient.
     */
    @Override
    public int getVersion() {
        return this.version;
    }
}
