package com.belvovio.editor.options;

/**
 * Represents options for loading a word-processing document (DOC, DOCX, ODT, RTF...) into the Editor.
 */
public final class WordProcessingLoadOptions implements ILoadOptions {
    /**
     * Defaults to null: the document is opened as not encrypted.
     */
    private String password;

    /**
     * Gets the password for opening an encrypted word-processing document.
     */
    @Override
    public final String getPassword() {
        return password;
    }

    /**
     * Sets the password for opening an encrypted word-processing document.
     */
    @Override
    public final void setPassword(String value) {
        password = value;
    }
}
