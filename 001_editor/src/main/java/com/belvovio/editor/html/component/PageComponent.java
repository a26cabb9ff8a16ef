package com.belvovio.editor.html.component;

import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.layout4.Document;

/**
 * Node of the page tree. Each component owns a Document, shares a style sheet collection, and can
 * be processed or written against a requested level.
 */
public interface PageComponent {
    /**
     * Gets the style sheets.
     * 
     * @return The style sheets.
     */
    CssStylesheetCollection getStyleSheets();

    /**
     * Gets the document.
     * 
     * @return The document.
     */
    Document getDocument();

    void setDocument(Document value);

    HtmlElement withParent(HtmlElement parent);

    /**
     * Writes to.
     * 
     * @param writer The writer.
     * @param containerNumber The level the content is checked against.
     */
    void writeTo(msStringBuilder writer, byte containerNumber);

    /**
     * Processes the component.
     * 
     * @param containerNumber The level the content is checked against.
     */
    void process(byte containerNumber);
}
