package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.loading.LoadOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A document factory.
 */
interface DocumentFactory2 {
    /**
     * Loads an HTML document from a stream.
     * 
     * @param stream The input stream.
     * @param baseUrl The base URL.
     * @param loadOptions Load options.
     * @return Returns a new {@link HTMLDocument} object.
     */
    HTMLDocument loadFromStream(Stream stream, String baseUrl,
            LoadOptions loadOptions);

    /**
     * Loads an HTML document from a string.
     * 
     * @param sourceHtml The source HTML string.
     * @param baseUrl The base URL.
     * @param loadOptions Load options.
     * @return Returns a new {@link HTMLDocument} object.
     */
    HTMLDocument loadFromString(String sourceHtml, String baseUrl,
            LoadOptions loadOptions);
}
