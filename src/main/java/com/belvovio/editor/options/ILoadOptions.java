package com.belvovio.editor.options;

/**
 * Represents options for opening a document of a given family, such as the password of an
 * encrypted document.
 */
public interface ILoadOptions
{
    /**
     * Gets the password for opening an encrypted document, or null when it is not encrypted.
     */
    String getPassword();

    /**
     * Sets the password for opening an encrypted document.
     */
    void setPassword(String value);
}
