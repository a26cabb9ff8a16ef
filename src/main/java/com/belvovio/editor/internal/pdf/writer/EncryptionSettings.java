/*
 * Mutable holder for the owner and user passwords, the permission bits and the encryption mode,
 * which StandardEncryption reads in its constructor. No value is checked here. An unknown mode is
 * rejected, and empty passwords are replaced, only when StandardEncryption derives its keys, and
 * that is also where the permission bits are adjusted.
 */
package com.belvovio.editor.internal.pdf.writer;

public class EncryptionSettings {

    private int mode;
    private int permissions;
    private String ownerPassword;
    private String userPassword;

    public EncryptionSettings(String ownerPassword, String userPassword, int permissions, int mode) {
        this.ownerPassword = ownerPassword;
        this.userPassword = userPassword;
        this.permissions = permissions;
        this.mode = mode;
    }

    public String getOwnerPassword() {
        return this.ownerPassword;
    }

    public void setOwnerPassword(String ownerPassword) {
        this.ownerPassword = ownerPassword;
    }

    public String getUserPassword() {
        return this.userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public int getPermissions() {
        return this.permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    /**
     * Gets the encryption mode. <br>
     * Must be one of the {@link EncryptionMode} constants
     */
    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
