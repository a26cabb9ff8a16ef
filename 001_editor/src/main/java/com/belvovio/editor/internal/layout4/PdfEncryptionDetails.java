package com.belvovio.editor.internal.layout4;

/**
 * Settings for user and owner passwords, and permissions for the encrypted output document.
 *
 */
public class PdfEncryptionDetails
{
    private String userPassword;
    private String ownerPassword;
    /**
     * Starts at 0, equal to PdfPermissions.DISALLOW_ALL, so the encrypted output grants no
     * permissions unless setPermissions is called.
     */
    private int permissions = 0;
    
    /**
     * Both passwords are stored as given, with no null or empty check here.
     */
    public PdfEncryptionDetails(String userPassword, String ownerPassword)
    {
    	this.userPassword = userPassword;
    	this.ownerPassword = ownerPassword;
    }

    /**
     * Get the user password.
     *
     * @return The user password.
     */
    public String getUserPassword()
    {
        return this.userPassword;
    }
    /**
     * Set the user password.
     *
     * @param value The user password.
     */
    public void setUserPassword(String value)
    {
        this.userPassword = value;
    }

    /**
     * Get the owner password.
     *
     * @return The owner password.
     */
    public String getOwnerPassword()
    {
        return this.ownerPassword;
    }
    /**
     * Set the owner password.
     *
     * @param value The owner password.
     */
    public void setOwnerPassword(String value)
    {
        this.ownerPassword = value;
    }

    /**
     * Get permissions for the encrypted document.
     *
     * @return The permissions for the encrypted document.
     */
    public int getPermissions()
    {
        return this.permissions;
    }
    /**
     * Set permissions for the encrypted document, see for {@link PdfPermissions}.
     *
     * @param value The permissions for the encrypted document.
     */
    public void setPermissions(int value)
    {
        // No validation: any int is accepted, typically an OR of PdfPermissions flags.
        this.permissions = value;
    }

    /**
     * Fields are read at call time, so set passwords and permissions before calling.
     */
    final com.belvovio.editor.internal.core.api.layout4.internal.EncryptionInfo toEncryptionInfo()
    {
        return new com.belvovio.editor.internal.core.api.layout4.internal.EncryptionInfo(
        	this.userPassword, this.ownerPassword, this.permissions);
    }
}
