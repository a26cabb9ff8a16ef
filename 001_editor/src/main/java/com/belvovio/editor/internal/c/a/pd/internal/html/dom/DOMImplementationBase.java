/*
 * Builds DOM nodes and event listeners for one browsing context, and leaves creating documents to
 * subclasses. The context is fixed at construction and is read only when a doctype is created.
 * Elements and attributes are built directly from the qualified name and document that are passed
 * in. Both listener factories return a listener that ignores every event.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;

public abstract class DOMImplementationBase extends DOMObject implements IDOMImplementation, IDOMFactory {

    /**
     * Held for the lifetime of the implementation and not replaced.
     */
    private final DocumentBrowsingContext context;

    public DOMImplementationBase(DocumentBrowsingContext context) {
        this.context = context;
    }

    protected DocumentBrowsingContext getContext() {
        return context;
    }

    @Override
    public boolean hasFeature() {
        return true;
    }

    @Override
    public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) {
        // The doctype is attached to the context's active document at the time of the call, and
        // its internal subset is always null.
        return new DocumentType(qualifiedName, publicId, systemId, null, context.getActiveDocument());
    }

    @Override
    public abstract HtmlDocument createDocument(String namespaceURI, String qualifiedName, DocumentType doctype);

    @Override
    public abstract HtmlDocument createHTMLDocument(String title);

    @Override
    public Element createElement(QualifiedName qualifiedName, HtmlDocument document) {
        return new Element(qualifiedName, document);
    }

    @Override
    public Attr createAttr(QualifiedName qualifiedName, HtmlDocument document) {
        return new Attr(qualifiedName, document);
    }

    @Override
    public IEventListener createEventListener(EventTarget target, String message) {
        // The message is not used; handleEvent on the result does nothing.
        return new NoOpEventListener();
    }

    @Override
    public IEventListener createConditionalEventListener(EventTarget target, CssValue condition) {
        // The condition is not read, so no event is ever filtered or acted on.
        return new NoOpEventListener();
    }

    private static class NoOpEventListener implements IEventListener {

        @Override
        public void handleEvent(Event e) {
            // do nothing
        }
    }
}
