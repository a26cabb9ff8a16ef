/*
 * Wraps the HTML document that a template conversion merges data into, built from a caller's
 * document, a Url, a path string or an HTML string. The Url and path forms funnel into the
 * Url-plus-Configuration constructor, and the string forms build an HTMLDocument directly; each of
 * these hands the new document to ConverterSource together with true, which only the document
 * constructor leaves out. TemplateConverter2 reads the document back through getDocumentHtml and
 * disposes it after merging only when isShouldBeDisposed reports true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Object that store source of template. Used as argument of {@link TemplateConverter2#convertTemplate}
 *
 * @see com.belvovio.editor.internal.c.a.pd.internal.converter.ConverterSource
 */
@DocReference(reference = "T:Aspose.Html.Converters.TemplateSource")
@Constructed
public final class TemplateSource extends ConverterSource
{
    /**
     * Template from document.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(HTMLDocument)")
    public TemplateSource(HTMLDocument document)
    {
        // The caller's document goes through the one-argument ConverterSource constructor, so this
        // is the one form that does not pass the true flag.
        super(document);
    }

    /**
     * Template from URL.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(Url)")
    public TemplateSource(Url url)
    {
        // Supplies a fresh default Configuration and lets the two-argument Url constructor build
        // the document.
        this(url, new Configuration());
    }

    /**
     * Template from URL.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(Url,Configuration)")
    public TemplateSource(Url url, Configuration configuration)
    {
        // The document is created here rather than by the caller, and true goes with it to
        // ConverterSource.
        super(new HTMLDocument(url, configuration), true);
    }

    /**
     * Template from URL path.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(string)")
    public TemplateSource(String url)
    {
        this(url, new Configuration());
    }

    /**
     * Template from URL path, resolved against the current directory.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(string,Configuration)")
    public TemplateSource(String url, Configuration configuration)
    {
        // The string becomes a Url whose base is the current directory plus a trailing separator;
        // for example, directory /srv/app gives the base /srv/app/, so a relative path such as
        // t.html is taken against that directory.
        this(new Url(url, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DIRECTORY_SEPARATOR_CHAR})),
                configuration);
    }

    /**
     * Template from string.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(string,string)")
    public TemplateSource(String baseUrl, String html)
    {
        // Parses the HTML text with baseUrl as its base and passes no Configuration, whereas the
        // Url forms always create one.
        super(new HTMLDocument(baseUrl, html), true);
    }

    /**
     * Template from string.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateSource.#ctor(string,string,Configuration)")
    public TemplateSource(String baseUrl, String html, Configuration configuration)
    {
        super(new HTMLDocument(baseUrl, html, configuration), true);
    }
}
