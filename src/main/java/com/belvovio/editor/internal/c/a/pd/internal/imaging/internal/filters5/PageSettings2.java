package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// 
/// <summary> 
/// Internal implementation of the web page job card.
/// </summary> 
public interface PageSettings2 extends Disposable
{
    /**
     * When overridden in a derived class, defines the page size.
     * @return Text reader.
     */
    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2 getPageSize();

    /**
     * When overridden in a derived class, defines the stream associated with the page.
     * @return Stream object.
     */
    com.belvovio.editor.internal.io.streams.Stream2 getStream();

    /**
     * When overridden in a derived class, defines the stream associated with the page.
     * @param value Stream object.
     */
    void setStream(com.belvovio.editor.internal.io.streams.Stream2 value);

    /**
     * When overridden in a derived class, defines the document title.
     * @return Document title.
     */
    String getTitle();

    /**
     * When overridden in a derived class, defines the document title.
     * @param value Document title property.
     */
    void setTitle(String value);

    /**
     * When overridden in a derived class, defines the document author.
     * @return Author property.
     */
    String getAuthor();

    /**
     * When overridden in a derived class, defines the document author.
     * @param value Author property.
     */
    void setAuthor(String value);

    /**
     * When overridden in a derived class, defines the subject.
     * @return Subject property.
     */
    String getSubject();

    /**
     * When overridden in a derived class, defines the subject.
     * @param value Subject property.
     */
    void setSubject(String value);

    /**
     * When overridden in a derived class, defines the keywords.
     * @return Keywords property.
     */
    String getKeywords();

    /**
     * When overridden in a derived class, defines the keywords.
     * @param value Keywords property.
     */
    void setKeywords(String value);

    /**
     * When overridden in a derived class, defines the creator.
     * @return Creator property.
     */
    String getCreator();

    /**
     * When overridden in a derived class, defines the creator.
     * @param value Creator property.
     */
    void setCreator(String value);

    /**
     * Gets a value indicating whether this instance is enabled.
     * @return true if this instance is enabled; false if disabled.
     */
    boolean isEnabled();

    /**
     * Sets a value indicating whether this instance is enabled.
     * @param value true if this instance is enabled; false if disabled.
     */
    void setEnabled(boolean value);
}
