package com.belvovio.editor.options;

/**
 * Common document save options: the password that encrypts the output document.
 */
public interface IDocumentSaveOptions
{
    /**
     * Gets the password that encrypts the output document, or null.
     */
    String getPassword();

    /**
     * Sets the password that encrypts the output document; null or empty sets none.
     */
    void setPassword(String value);
}
