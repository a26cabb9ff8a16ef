package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Wraps an HTML document.
 */
public final class HtmlDocumentWrapper extends DocumentHolder {
    /**
     * Creates a new instance of the class with the specified document instance.
     */
    public HtmlDocumentWrapper(HtmlDocument document)
    {
        // The caller's document goes to the one-argument base constructor; every other constructor
        // creates the document itself and passes true.
        super(document);
    }

    /**
     * Creates a new HtmlDocumentWrapper.
     */
    public HtmlDocumentWrapper(String html, String baseUri)
    {
        // Two strings mean markup plus base URI, not a path.
        super(new HtmlDocument(html, baseUri), true);
    }

    /**
     * Creates a new HtmlDocumentWrapper.
     */
    public HtmlDocumentWrapper(String html, String baseUri, Configuration configuration)
    {
        super(new HtmlDocument(html, baseUri, configuration), true);
    }

    /**
     * Creates a new HtmlDocumentWrapper.
     */
    public HtmlDocumentWrapper(Url url, Configuration configuration)
    {
        super(new HtmlDocument(url, configuration), true);
    }

    /**
     * Creates a new HtmlDocumentWrapper.
     */
    public HtmlDocumentWrapper(Url url)
    {
        this(url, new Configuration());
    }

    /**
     * Creates a new HtmlDocumentWrapper.
     */
    public HtmlDocumentWrapper(String path)
    {
        // A single string is taken as a file path, not markup.
        this(path, new Configuration());
    }

    /**
     * Creates a new HtmlDocumentWrapper; the path is resolved against the current directory.
     */
    public HtmlDocumentWrapper(String path, Configuration configuration)
    {
        // The trailing separator keeps the current directory in the resolved URL, e.g. base
        // "/work/" with "page.html" gives "/work/page.html".
        this(new Url(path, StringUtil.concat(new Object[]{Directory.getCurrentDirectory(), PathUtil.DIRECTORY_SEPARATOR_CHAR})), configuration);
    }
}
