// Stand-in for the spreadsheet engine core (workbook settings), handing on to Apache POI.
package com.belvovio.editor.internal.c.a.c;

/**
 * The settings of one Workbook that its callers use: whether the loaded file was encrypted, and
 * the password that encrypts the file on save.
 */
public class WorkbookSettings
{
    boolean encrypted;
    private String password;

    WorkbookSettings()
    {
    }

    /**
     * Tells whether the workbook was loaded from an encrypted file, or will be saved encrypted.
     */
    public boolean isEncrypted()
    {
        return encrypted || (password != null && !password.isEmpty());
    }

    String getPassword()
    {
        return password;
    }

    /**
     * Sets the password that encrypts the file on save; null or empty saves it unencrypted.
     */
    public void setPassword(String value)
    {
        password = value;
        if (value == null || value.isEmpty())
            encrypted = false;
    }
}
