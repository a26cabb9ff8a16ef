/*
 * Builds documents and elements by choosing between an SVG factory and an HTML factory, both
 * created once in the constructor over the same browsing context that is given to the base class.
 * Document and element requests are routed by namespace. The SVG namespace goes to the SVG
 * factory. For documents, every other namespace goes to the HTML factory, while elements in
 * neither the SVG nor the HTML namespace are built directly as plain Element instances.
 * Title-based HTML document creation and both event listener overloads always go to the HTML
 * factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMImplementationBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HTMLDOMImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SvgDocumentFactory;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class DocumentFactory2 extends DOMImplementationBase {
    // Factories
    private final SvgDocumentFactory svgFactory;
    private final HTMLDOMImplementation htmlFactory;

    public DocumentFactory2(DocumentBrowsingContext context) {
        super(context);
        // Both factories receive the same context as the base class, so all three work over one
        // browsing context.
        this.svgFactory = new SvgDocumentFactory(context);
        this.htmlFactory = new HTMLDOMImplementation(context);
    }

    @Override
    public HtmlDocument createDocument(String namespaceURI, String qualifiedName, DocumentType doctype)
    {
        // Only the SVG namespace is special-cased here; any other namespace URI falls through to
        // the HTML factory.
        if (RuntimeTypes.referenceEquals(Namespaces.SVG, namespaceURI))
            return this.svgFactory.createDocument(namespaceURI, qualifiedName, doctype);

        return this.htmlFactory.createDocument(namespaceURI, qualifiedName, doctype);
    }

    @Override
    public HtmlDocument createHTMLDocument(String title)
    {
        return this.htmlFactory.createHTMLDocument(title);
    }

    @Override
    public IEventListener createEventListener(EventTarget obj, String eventName)
    {
        return this.htmlFactory.createEventListener(obj, eventName);
    }

    @Override
    public IEventListener createEventListener(EventTarget obj, CssValue code)
    {
        return this.htmlFactory.createEventListener(obj, code);
    }

    @Override
    public Element createElement(QualifiedName name, HtmlDocument document)
    {
        // Elements get a three-way dispatch rather than the two-way one used for documents. A name
        // in some other namespace, such as a custom XML one, bypasses both factories and becomes a
        // generic Element.
        if (RuntimeTypes.referenceEquals(Namespaces.SVG, name.getNamespaceURI()))
            return this.svgFactory.createElement(name, document);

        if (RuntimeTypes.referenceEquals(Namespaces.HTML, name.getNamespaceURI()))
            return this.htmlFactory.createElement(name, document);

        return new Element(name, document);
    }
}
