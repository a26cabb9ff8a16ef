package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * Provides information about a recipient of a Cryptographic Message Syntax (CMS) key transport message.
 */
public final class KeyTransRecipientInfo extends RecipientInfo {
    private byte[] _encryptedKey;
    private AlgorithmIdentifier _keyEncryptionAlgorithm;
    private SubjectIdentifier _recipientIdentifier;
    private int _version;
    
    /**
     * Initializes a new instance of the {@link KeyTransRecipientInfo} class.
     * 
     * @param encryptedKey The encrypted key of the recipient.
     * @param alg The algorithm used to identify the recipient's encryption key.
     * @param id The identifier of a Cryptographic Message Syntax (CMS) Recipient's Information.
     * @param version The version of the key transport.
     */
    public KeyTransRecipientInfo(byte[] encryptedKey, AlgorithmIdentifier alg, SubjectIdentifier id, int version) {
        super(RecipientInfoType.KeyTransport);
        
        this._encryptedKey = encryptedKey;
        this._keyEncryptionAlgorithm = alg;
        this._recipientIdentifier = id;
        this._version = version;
    }
    
    /**
     * Gets the encrypted key of the recipient.
     * 
     * @return The encrypted key of the recipient.
     */
    @Override
    public byte[] getEncryptedKey() {
        return this._encryptedKey;
    }
    
    /**
     * Gets the algorithm used to identify the recipient's encryption key.
     * 
     * @return The algorithm used to identify the recipient's encryption key.
     */
    @Override
    public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
        return this._keyEncryptionAlgorithm;
    }
    
    /**
     * Gets the identifier of a Cryptographic Message Syntax (CMS) Recipient's Information.
     * 
     * @return The identifier of the CMS Recipient's Information.
     */
    @Override
    public SubjectIdentifier getRecipientIdentifier() {
        return this._recipientIdentifier;
    }
    
    /**
     * Gets the version of the key transport.
     * 
     * @return The version of the key transport.
     */
    @Override
    public int getVersion() {
        return this._version;
    }
}
