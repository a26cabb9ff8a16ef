package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 *         Loads an input document.
 *         
 */
public final class DocumentLoader extends DocumentHolder {
    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param document The document.
     */
    public DocumentLoader(HTMLDocument document) {
        // The caller's document is held with the dispose flag false. Every other constructor
        // creates its own document and passes true.
        super(document);
    }

    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param url The URL.
     * @param configuration The configuration.
     */
    public DocumentLoader(Url url, Configuration configuration) {
        super(new HTMLDocument(url, configuration), true);
    }

    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param url The URL.
     */
    public DocumentLoader(Url url) {
        this(url, new Configuration());
    }

    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param url The URL.
     */
    public DocumentLoader(String url) {
        // Each call gets a fresh default Configuration, so no settings are shared between loaders.
        this(url, new Configuration());		
    }

    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param url The URL.
     * @param configuration The configuration.
     */
    public DocumentLoader(String url, Configuration configuration) {
        // The base is the current directory plus a trailing separator. For example, "page.html"
        // run from "/home/u" gets the base "/home/u/".
        this(new Url(url, StringUtil.concat(new Object[]{Directory.getCurrentDirectory(),
                                                    PathUtil.DIRECTORY_SEPARATOR_CHAR})), configuration);
    }

    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param source The source.
     * @param baseUrl The base URL.
     */
    public DocumentLoader(String source, String baseUrl) {
        // The created document is marked to be disposed, because nothing outside this loader holds
        // it.
        super(new HTMLDocument(source, baseUrl), true);
    }

    /**
     * Initializes a new instance of the "DocumentLoader" class.
     * 
     * @param source The source.
     * @param baseUrl The base URL.
     * @param configuration The configuration.
     */
    public DocumentLoader(String source, String baseUrl, Configuration configuration) {
        super(new HTMLDocument(source, baseUrl, configuration), true);
    }
}
