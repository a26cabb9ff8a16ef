package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

/**
 * Provides access to the document information.
 */
public interface DocumentInfo2 {
    /**
     * Returns the catalog as a PdfDictionary rather than a typed wrapper.
     */
    PdfDictionary getCatalog();

    /**
     * Gets the document title.
     * 
     * @return The title.
     */
    String getTitle();

    /**
     * Sets the catalog name. This interface gives no rule for null or empty values.
     */
    void setCatalogName(String value);

    /**
     * Gets the document author.
     * 
     * @return The author.
     */
    String getAuthor();

    /**
     * Sets the document title.
     * 
     * @param value The title.
     */
    void setTitle(String value);

    /**
     * Gets the subject of the document.
     * 
     * @return The subject of the document.
     */
    String getSubject();

    /**
     * Sets the document author.
     * 
     * @param value The author.
     */
    void setAuthor(String value);

    /**
     * Gets the keywords for the document.
     * 
     * @return The pdf keywords.
     */
    String getKeywords();

    /**
     * Sets the subject of the document.
     * 
     * @param value The subject of the document.
     */
    void setSubject(String value);

    /**
     * Gets the application responsible for creating the document.
     * 
     * @return The application responsible for creating the document.
     */
    String getCreatorApp();

    /**
     * Sets the keywords for the document.
     * 
     * @param value The pdf keywords.
     */
    void setKeywords(String value);

    /**
     * Gets the language for the document.
     * 
     * @return The pdf language.
     */
    String getLanguage();

    /**
     * Gets the creation date of the document.
     * 
     * @return The creation date of the document.
     */
    DateTime2 getCreationDate();

    /**
     * Sets the creation date of the document.
     * 
     * @param value The creation date of the document.
     */
    void setCreationDate(DateTime2 value);

    /**
     * Gets the pdf page size.
     * 
     * @return The pdf page size.
     */
    TimeSpan2 getPageSize();

    /**
     * Setter for getPageSize. It takes the same TimeSpan2 type that the getter returns.
     */
    void setPageSize(TimeSpan2 value);

    /**
     * Gets the most recent modification date of the document.
     * 
     * @return The most recent modification date of the document.
     */
    DateTime2 getModificationDate();

    /**
     * Sets the most recent modification date of the document.
     * 
     * @param value The most recent modification date of the document.
     */
    void setModificationDate(DateTime2 value);

    /**
     * Gets the pdf version.
     * 
     * @return The pdf version.
     */
    TimeSpan2 getVersion();

    /**
     * Sets the pdf version.
     * 
     * @param value The pdf version.
     */
    void setVersion(TimeSpan2 value);

    /**
     * Gets a value indicating whether the document is encrypted.
     * 
     * @return The encrypted.
     */
    boolean isEncrypted();

    /**
     * Sets a value indicating whether the document is encrypted.
     * 
     * @param value The encrypted.
     */
    void setEncrypted(boolean value);

    /**
     * Gets the description of the document.
     * 
     * @return The description of the document.
     */
    String getDescription();

    /**
     * Sets the application responsible for creating the document.
     * 
     * @param value The application responsible for creating the document.
     */
    void setCreatorApp(String value);
}
