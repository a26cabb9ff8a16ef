package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventNameSet;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.requests2.RequestFactory;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * An SVG document, loaded from an address or from markup, in a browsing context of its own (as
 * the HTML document is).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGDocument")
public class SVGDocument extends HtmlDocument {
    /**
     * Loads the document at the address, resolved against the current directory.
     */
    public SVGDocument(String url) {
        this(new Url(url, new java.io.File("").getAbsolutePath() + java.io.File.separatorChar), new Configuration());
    }

    public SVGDocument(Url url, Configuration configuration) {
        this(RequestFactory.createRequest(url), configuration);
    }

    /**
     * Loads the document from its markup; relative addresses in it are resolved against baseUri.
     */
    public SVGDocument(String content, String baseUri) {
        this(content, baseUri, new Configuration());
    }

    public SVGDocument(String content, String baseUri, Configuration configuration) {
        this(RequestFactory.createRequestFromUri(content, baseUri), configuration);
    }

    public SVGDocument(final RequestMessage request, Configuration configuration) {
        super(new DocumentBrowsingContext(configuration), new HtmlDocument.EventNavigationState() {
            {
                this.setEvent(EventNameSet.WINDOW);
                this.setRequest(request);
                this.setFlags((byte) 3);
            }
        });
    }

    /**
     * Gets the outermost 'svg' element, or null while the document has none.
     */
    @DOMNameAttribute(name = "rootElement")
    @DOMNullableAttribute
    public SVGSVGElement getRootElement() {
        Element root = getDocumentElement();
        return root instanceof SVGSVGElement ? (SVGSVGElement) root : null;
    }
}
