/*
 * A base factory for DOM objects, bound to one BrowsingContext that is fixed at construction.
 * Attributes and document types are built directly. Elements are built through the DOM init
 * factory of the owner document's own context. The two document-creating methods are left abstract
 * for subclasses. Either event-listener request, by object or by string key, returns a listener
 * whose handleEvent does nothing, and hasFeature reports true without taking a feature name.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;

@AbstractMarker
@ApiMember
@DocReference(name = "T:Aspose.Html.Dom.DOMImplementationAbstract")
public abstract class DOMImplementationAbstract extends DOMObject implements IDOMImplementation, com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMImplementationService {

    /**
     * Final and set only by the constructor; createDocumentType reads it to find the active
     * document that will own each new document type.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Dom.DOMImplementationAbstract.context")
    private final BrowsingContext context;

    @ConstructorMarker
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Dom.DOMImplementationAbstract.Context")
    protected final BrowsingContext getContext() {
        return this.context;
    }

    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.#ctor(BrowsingContext)")
    @ApiMember
    public DOMImplementationAbstract(BrowsingContext context) {
        this.context = context;
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateAttribute(DOMName,Document)")
    @ApiExposed
    @ApiMember
    public Attr createAttribute(DOMName name, Document2 ownerDocument) {
        // The Attr is built straight from the name and owner document; neither argument is checked
        // here.
        return new Attr(name, ownerDocument);
    }

    @Override
    @AbstractMarker
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateDocument(string,string,DocumentType)")
    @ApiMember
    public abstract Document2 createDocument(String namespaceURI, String qualifiedName, DocumentType documentType);

    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateDocumentType(string,string,string)")
    @ApiExposed
    @ApiMember
    public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) {
        // The owner of the new document type is the context's active document at the moment of the
        // call, not a document supplied by the caller. The fourth constructor argument is passed
        // as null.
        return new DocumentType(qualifiedName, publicId, systemId, null, getContext().getActiveDocument());
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateElement(DOMName,Document)")
    @ApiExposed
    @ApiMember
    public Element createElement(DOMName name, Document2 ownerDocument) {
        // Uses the owner document's context rather than this implementation's own context field,
        // so the element comes from the factory of the context the document belongs to. The
        // factory result is then wrapped in a new Element. If getContext returns something other
        // than a BrowsingContext, the cast throws ClassCastException.
        return new Element(((BrowsingContext) ownerDocument.getContext()).getDomInitFactory().createElement(name, ownerDocument));
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateEventListener(EventTarget,object)")
    @ApiExposed
    @ApiMember
    public IEventListener createEventListener(EventTarget eventTarget, Object listener) {
        // Both arguments are ignored, and each call returns a fresh stub that drops every event it
        // receives.
        return new EventListenerStub();
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateEventListener(EventTarget,string)")
    @ApiExposed
    @ApiMember
    public IEventListener createEventListener(EventTarget eventTarget, String listenerKey) {
        // As with the object overload, the target and the key are ignored and a new no-op stub is
        // returned.
        return new EventListenerStub();
    }

    @Override
    @AbstractMarker
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.CreateHTMLDocument(string)")
    @ApiMember
    public abstract Document2 createHTMLDocument(String title);

    @ApiMethod
    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.GetPlatformType()")
    @ApiMember
    public Element2 getPlatformType() {
        // Reports the IDOMImplementation interface type rather than the concrete subclass, so
        // every subclass answers the same.
        return TypeHelper.typeOf(IDOMImplementation.class);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.HasFeature()")
    @ApiExposed
    @ApiMember
    public boolean hasFeature() {
        // There is no feature argument to inspect, so the answer is true for every caller.
        return true;
    }

    @ApiField
            @DocReference(name = "T:Aspose.Html.Dom.DOMImplementationAbstract.EventListenerStub")
            private static class EventListenerStub extends DOMObject implements IEventListener {

        @ApiMethod
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.EventListenerStub.GetPlatformType()")
        @Override
        public Element2 getPlatformType() {
            return TypeHelper.typeOf(IEventListener.class);
        }

        @Override
        @DocReference(name = "M:Aspose.Html.Dom.DOMImplementationAbstract.EventListenerStub.HandleEvent(Event)")
        @ApiMember
        public final void handleEvent(Event value) {
            //empty
        }
    }
}
