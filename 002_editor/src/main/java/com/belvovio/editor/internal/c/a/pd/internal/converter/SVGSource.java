/*
 * Wraps an SVGDocument as a converter source; the document is either handed in or built from a
 * Url, a file path, or a resource string with a base URI. Constructors that build the document
 * themselves pass true to the base class. A caller's document goes through the one-argument base
 * constructor. SVGConverter.convert disposes the document after rendering whenever the source
 * reports isShouldBeDisposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IoEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathChars;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * SVG source.
 */
@Constructed
@DocReference(name = "T:Aspose.Html.Converters.SVGSource")
public final class SVGSource extends ConverterSource {
    /**
     * Ctor.
     *
     * @param doc SVGDocument document.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(SVGDocument)")
    public SVGSource(SVGDocument doc) {
        super(doc);
    }

    /**
     * Ctor.
     *
     * @param url Url.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(Url)")
    public SVGSource(Url url) {
        // Uses a freshly created default Configuration.
        this(url, new Configuration());
    }

    /**
     * Ctor.
     *
     * @param url    Url.
     * @param config Configuration object.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(Url,Configuration)")
    public SVGSource(Url url, Configuration config) {
        super(new SVGDocument(url, config), true);
    }

    /**
     * Ctor.
     *
     * @param fileLocation File location.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(string)")
    public SVGSource(String fileLocation) {
        // Uses a default Configuration and resolves the path as the two-argument form does.
        this(fileLocation, new Configuration());
    }

    /**
     * Ctor.
     *
     * @param fileLocation File location.
     * @param config       Configuration object.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(string,Configuration)")
    public SVGSource(String fileLocation, Configuration config) {
        // The base is the current working directory followed by a separator; the trailing
        // separator makes the directory itself the base under URL resolution rather than its
        // parent, so relative paths resolve inside the working directory.
        this(new Url(fileLocation, Strings.concat(new Object[]{IoEnvironment.currentDirectory(),
                Character.valueOf(PathChars.directorySeparatorChar)})), config);
    }

    /**
     * Ctor.
     *
     * @param resource Resource.
     * @param baseUri  Base URI.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(string,string)")
    public SVGSource(String resource, String baseUri) {
        // Builds the document from the resource text and base URI without a Configuration, passing
        // true like the Url constructors.
        super(new SVGDocument(resource, baseUri), true);
    }

    /**
     * Ctor.
     *
     * @param resource   Resource.
     * @param baseUri    Base URI.
     * @param configuration Configuration object.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGSource.#ctor(string,string,Configuration)")
    public SVGSource(String resource, String baseUri, Configuration configuration) {
        super(new SVGDocument(resource, baseUri, configuration), true);
    }
}
