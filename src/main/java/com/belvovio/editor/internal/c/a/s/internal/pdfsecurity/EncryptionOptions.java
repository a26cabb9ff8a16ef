package com.belvovio.editor.internal.c.a.s.internal.pdfsecurity;

/**
 * Provides options for PDF file encryption.
 */
public class EncryptionOptions {
    private int permissions;
    private int mode;
    private String userPassword;
    private String ownerPassword;

    /**
     * Initializes a new instance of the {@link EncryptionOptions} class.
     *
     * @param user        User password. Pass an empty string if document can be opened without password.
     * @param owner       Owner password. Pass null to use the document identifier instead.
     * @param permissions File permissions.
     * @param mode        Encryption mode.
     */
    public EncryptionOptions(String user, String owner, int permissions, int mode) {
        this.userPassword = user;
        this.ownerPassword = owner;
        this.permissions = permissions;
        this.mode = mode;
    }

    /**
     * Gets the user password.
     */
    public final String getUserPassword() {
        return userPassword;
    }

    /**
     * Gets the owner password.
     */
    public final String getOwnerPassword() {
        return ownerPassword;
    }

    /**
     * Gets the security permissions.
     */
    public final int getPermissions() {
        return permissions;
    }

    /**
     * Gets the encryption mode.
     */
    public final int getMode() {
        return mode;
    }
}
