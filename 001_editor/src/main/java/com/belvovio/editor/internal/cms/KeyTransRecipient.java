/*
 * Holds one key-transport recipient as read by EnvelopedCms.decode: the encrypted content key, the
 * key encryption algorithm, the recipient identifier and the version. All are set once in the
 * constructor, and it passes 1 to the base constructor.
 */
package com.belvovio.editor.internal.cms;

public final class KeyTransRecipient extends RecipientInfo2 {

    private byte[] encryptedKey;
    private EncryptionAlgorithm keyEncryptionAlgorithm;
    private RecipientIdentifierInfo recipientIdentifier;
    private int version;

    public KeyTransRecipient(byte[] encryptedKey, EncryptionAlgorithm keyEncryptionAlgorithm, RecipientIdentifierInfo recipientIdentifier, int version) {
        super(1);
        this.encryptedKey = encryptedKey;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.recipientIdentifier = recipientIdentifier;
        // decode passes 2 for subject-key-identifier recipients and the encoded version otherwise.
        this.version = version;
    }

    @Override
    public byte[] getEncryptedKey() {
        // Returns the stored array itself, so changes to it are shared with the caller.
        return this.encryptedKey;
    }

    @Override
    public EncryptionAlgorithm getKeyEncryptionAlgorithm() {
        return this.keyEncryptionAlgorithm;
    }

    @Override
    public RecipientIdentifierInfo getRecipientIdentifier() {
        return this.recipientIdentifier;
    }

    @Override
    public int getVersion() {
        return this.version;
    }
}
