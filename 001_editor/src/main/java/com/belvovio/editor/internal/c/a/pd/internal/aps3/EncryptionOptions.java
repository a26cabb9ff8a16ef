/*
 * Carries the user and owner passwords, a permissions value and an encryption algorithm for a
 * save. toInternal turns them into the EntryInfo that SaveOptions2.toInternal attaches when
 * encryption is set. Values are stored as given, and nothing is checked until that conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.security3.EntryInfo;

public class EncryptionOptions {
    private String userPassword;
    private String ownerPassword;
    private int permissions;
    private EncryptionAlgorithm algorithm;

    public EncryptionOptions(String userPassword, String ownerPassword, int permissions, EncryptionAlgorithm algorithm) {
        this.userPassword = userPassword;
        this.ownerPassword = ownerPassword;
        this.permissions = permissions;
        this.algorithm = algorithm;
    }

    
    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    
    public String getOwnerPassword() {
        return ownerPassword;
    }

    public void setOwnerPassword(String ownerPassword) {
        this.ownerPassword = ownerPassword;
    }

    
    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    
    public EncryptionAlgorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(EncryptionAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    EntryInfo toInternal() {
        return new EntryInfo(userPassword, ownerPassword, permissions, mapAlgorithm(algorithm));
    }

    /**
     * Maps RC4_40 to 0 and RC4_128 to 1. Any other constant throws IllegalArgumentException, and a
     * null algorithm throws NullPointerException at the switch, so toInternal fails in both cases.
     */
    private static int mapAlgorithm(EncryptionAlgorithm algorithm) {
        switch (algorithm) {
        case RC4_40:
            return 0;
        case RC4_128:
            return 1;
        default:
            throw new IllegalArgumentException("Invalid value: PdfEncryptionAlgorithm");
        }
    }
}
