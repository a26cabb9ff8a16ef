/*
 * Holds PDF encryption choices: user and owner passwords, permissions and an algorithm. Each one
 * is mirrored into an EncryptionSettings object, which code in the package reads through
 * getEncryptionSettings. Every setter writes the field and then writes the same value into the
 * settings object, so the two stay in step.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.pdf.writer.EncryptionSettings;

public class PdfEncryptionDetails {
    private final EncryptionSettings encryptionSettings;
    private int encryptionAlgorithm;
    private String ownerPassword;
    private int permissions;
    private String userPassword;

    public PdfEncryptionDetails(String userPassword, String ownerPassword, int encryptionAlgorithm) {
        // The settings object is built before any field is set, so it first receives null
        // passwords and zero for permissions and the algorithm. It must exist first because the
        // setters below call into it.
        this.encryptionSettings = new EncryptionSettings(getOwnerPassword(), getUserPassword(), getPermissions(), getEncryptionAlgorithm());
        setUserPassword(userPassword);
        setOwnerPassword(ownerPassword);
        // Permissions is not a constructor argument, so it stays 0 in both places until
        // setPermissions is called.
        setEncryptionAlgorithm(encryptionAlgorithm);
    }

    final EncryptionSettings getEncryptionSettings() {
        return encryptionSettings;
    }

    public final int getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public final void setEncryptionAlgorithm(int value) {
        encryptionAlgorithm = value;
        encryptionSettings.setMode(value);
    }

    public final String getOwnerPassword() {
        return ownerPassword;
    }

    public final void setOwnerPassword(String value) {
        ownerPassword = value;
        encryptionSettings.setOwnerPassword(value);
    }

    public final int getPermissions() {
        return permissions;
    }

    public final void setPermissions(int value) {
        permissions = value;
        encryptionSettings.setPermissions(value);
    }

    public final String getUserPassword() {
        return userPassword;
    }

    public final void setUserPassword(String value) {
        userPassword = value;
        encryptionSettings.setUserPassword(value);
    }
}
