package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

/**
 * Encryption settings for PDF output; toEncryptionInfo converts them into the form that is passed
 * on.
 */
public class PdfEncryptionInfo
{
    
    private String userPassword;
    
    private String ownerPassword;
    
    /**
     * Stored as given; nothing in this class checks or masks the value.
     */
    private int permissions;
    
    private EncryptionAlgorithm algorithm;

    /***
     * C'tor
     *
     * @param userPassword  User password to open the document.
     * @param ownerPassword Owner password to change encryption settings.
     * @param permissions   Permissions allowed if the document is opened with user password.
     * @param algorithm     The algorithm to use for document encryption.
     */
    public PdfEncryptionInfo(String userPassword, String ownerPassword, int permissions,
                      EncryptionAlgorithm algorithm)
    {
        // The constructor does no validation, so null passwords or a null algorithm are stored as
        // they are.
        this.userPassword = userPassword;
        this.ownerPassword = ownerPassword;
        this.permissions = permissions;
        this.algorithm = algorithm;
    }

    /***
     * Gets user password to encrypt PDF document
     *
     * @return user password
     */
    public String getUserPassword()
    {
        return userPassword;
    }

    /***
     * Sets user password to encrypt PDF document
     *
     * @param userPassword user password to encrypt
     */
    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

    /***
     * Gets owner password to encrypt PDF document
     *
     * @return owner password
     */
    public String getOwnerPassword()
    {
        return ownerPassword;
    }

    /***
     * Sets owner password to encrypt PDF document
     *
     * @param ownerPassword owner password to encrypt
     */
    public void setOwnerPassword(String ownerPassword)
    {
        this.ownerPassword = ownerPassword;
    }

    /***
     * Gets permissions for PDF document encryption
     *
     * @return permissions for PDF document encryption
     */
    public int getPermissions()
    {
        return permissions;
    }

    /***
     * Sets permissions for PDF document encryption
     *
     * @param permissions permissions for PDF document encryption
     */
    public void setPermissions(int permissions)
    {
        this.permissions = permissions;
    }

    /***
     * Gets algorithm to encrypt PDF document
     *
     * @return algorithm to encrypt PDF document
     */
    public EncryptionAlgorithm getAlgorithm()
    {
        return algorithm;
    }

    /***
     * Sets algorithm to encrypt PDF document
     *
     * @param algorithm algorithm to encrypt PDF document
     */
    public void setAlgorithm(EncryptionAlgorithm algorithm)
    {
        this.algorithm = algorithm;
    }

    /**
     * Converts the algorithm on every call. A null or unsupported algorithm throws here, so the
     * error only shows up when the options are converted.
     */
    com.belvovio.editor.internal.c.a.pd.internal.security3.EntryInfo toEncryptionInfo()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.security3.EntryInfo(userPassword, ownerPassword, permissions, algorithmCode(algorithm));
    }

    /**
     * Only RC4_40 and RC4_128 have codes. Any other constant throws IllegalArgumentException, and
     * a null value throws NullPointerException from the switch.
     */
    private static int algorithmCode(EncryptionAlgorithm value)
    {
        switch (value)
        {
            case RC4_40:
                return 0;
            case RC4_128:
                return 1;
            default:
                throw new IllegalArgumentException("Invalid value: PdfEncryptionAlgorithm");
        }
    }
}
