package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Wraps an SVG document.
 */
public final class SvgDocumentWrapper extends DocumentHolder {
    /**
     * Creates a new SvgDocumentWrapper from the specified URL and configuration.
     */
    public SvgDocumentWrapper(Url url, Configuration configuration)
    {
        // Passes true whenever the wrapper builds the document itself; a caller-supplied document
        // goes through the one-argument base constructor instead.
        super(new SVGDocument(url, configuration), true);
    }

    /**
     * Creates a new SvgDocumentWrapper.
     */
    public SvgDocumentWrapper(SVGDocument document)
    {
        super(document);
    }

    /**
     * Creates a new SvgDocumentWrapper.
     */
    public SvgDocumentWrapper(Url url)
    {
        this(url, new Configuration());
    }

    /**
     * Creates a new SvgDocumentWrapper.
     */
    public SvgDocumentWrapper(String html, String baseUri)
    {
        // With two strings, the first is markup and the second its base URI; with one string, it
        // is a path.
        super(new SVGDocument(html, baseUri), true);
    }

    /**
     * Creates a new SvgDocumentWrapper.
     */
    public SvgDocumentWrapper(String html, String baseUri, Configuration configuration)
    {
        super(new SVGDocument(html, baseUri, configuration), true);
    }

    /**
     * Creates a new SvgDocumentWrapper.
     */
    public SvgDocumentWrapper(String path)
    {
        this(path, new Configuration());
    }

    /**
     * Creates a new SvgDocumentWrapper; the path is resolved against the current directory.
     */
    public SvgDocumentWrapper(String path, Configuration configuration)
    {
        // The base ends with a separator so a relative path resolves inside the current directory,
        // e.g. base "/work/" with "a.svg" gives "/work/a.svg".
        this(new Url(path, StringUtil.concat(new Object[]{Directory.getCurrentDirectory(), PathUtil.DIRECTORY_SEPARATOR_CHAR})), configuration);
    }
}
