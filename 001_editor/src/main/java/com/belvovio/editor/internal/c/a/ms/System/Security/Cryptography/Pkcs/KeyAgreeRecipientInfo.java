package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.CryptographicAttributeObject;

/**
 * Represents information about a Cryptographic Message Syntax (CMS) key agreement recipient.
 */
public final class KeyAgreeRecipientInfo extends RecipientInfo {
    /**
     * Initializes a new instance of the {@link KeyAgreeRecipientInfo} class.
     */
    public KeyAgreeRecipientInfo() {
        super(RecipientInfoType.KeyAgreement);
    }
    
    /**
     * Gets the date of the original key agreement operation.
     * 
     * @return The date of the original key agreement operation.
     */
    public DateTime getDate() {
        return DateTime.MinValue;
    }
    
    /**
     * Gets the encrypted key of the recipient.
     * 
     * @return The encrypted key of the recipient.
     */
    @Override
    public byte[] getEncryptedKey() {
        return null;
    }
    
    /**
     * Gets the algorithm used to identify the recipient's encryption key.
     * 
     * @return The algorithm used to identify the recipient's encryption key.
     */
    @Override
    public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
        return null;
    }
    
    /**
     * Gets the identifier of the key agreement originator.
     * 
     * @return The identifier of the key agreement originator.
     */
    public SubjectIdentifierOrKey getOriginatorIdentifierOrKey() {
        return null;
    }
    
    /**
     * Gets the other key attribute used in key agreement messages.
     * 
     * @return The other key attribute used in key agreement messages.
     */
    public CryptographicAttributeObject getOtherKeyAttribute() {
        return null;
    }
    
    /**
     * Gets the identifier of the recipient of a Cryptographic Message Syntax (CMS) key agreement message.
     * 
     * @return The identifier of the key agreement recipient.
     */
    @Override
    public SubjectIdentifier getRecipientIdentifier() {
        return null;
    }
    
    /**
     * Gets the version of a Cryptographic Message Syntax (CMS) key agreement message.
     * 
     * @return The version of the CMS key agreement message.
     */
    @Override
    public int getVersion() {
        return 0;
    }
}
