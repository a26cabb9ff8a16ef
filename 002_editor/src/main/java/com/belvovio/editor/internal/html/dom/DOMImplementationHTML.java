/*
 * Builds HTML documents and elements, and creates script event listeners, all tied to a browsing
 * context that is given to the superclass at construction. createElement upper-cases the requested
 * local name, looks it up in a fixed name table, and uses the position it finds to pick a concrete
 * element class. Names not in the table fall back to an unknown-element type. createDocument and
 * createHTMLDocument both make an HTMLDocument with this instance's context, and the latter also
 * builds the html, head, optional title and body skeleton. Listener creation instead takes the
 * context from the target, through its document or window, and asks that context's event factory
 * service for the listener.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAddressElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAppletElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBaseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBaseFontElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBodyElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDataListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDirectoryElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDivElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFieldSetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFontElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFormElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFrameSetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHeadElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHeadingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHtmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLIFrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLIElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLabelElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLegendElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLinkElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLMapElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLMetaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLModElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLNoScriptElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptGroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLParagraphElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLParamElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLPreElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLQuoteElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLScriptElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCaptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableColElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableRowElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableSectionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTitleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUnknownElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLEmbedElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTimeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAudioElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.html.Html5Video;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.constants.KnownMimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IEventFactoryService;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * HTML flavour of the DOM implementation; its only field is the static name table, which all
 * instances share.
 */
@DOMNameAttribute(name = "DOMImplementationHTML")
@DOMObjectAttribute
@DocReference(id = "T:Aspose.Html.Dom.DOMImplementationHTML")
@ApiType
public class DOMImplementationHTML extends DOMImplementationAbstract {
    // Known tag names; the index found here selects the element class in createElement.
    private static final StringSwitchMap knownTagNames = new StringSwitchMap("A", "ADDRESS", "APPLET", "AREA", "BASE", "BASEFONT", "BODY", "BR", "BUTTON", "CANVAS", "DATALIST", "DIR", "DIV", "DL", "FIELDSET", "FONT", "FORM", "FRAME", "FRAMESET", "HEAD", "H1", "H2", "H3", "H4", "H5", "H6", "HR", "HTML", "IFRAME", "IMG", "INPUT", "LABEL", "LEGEND", "LI", "LINK", "MAP", "META", "INS", "DEL", "OBJECT", "OL", "OPTGROUP", "OPTION", "P", "PARAM", "PRE", "Q", "SCRIPT", "NOSCRIPT", "SELECT", "STYLE", "CAPTION", "TH", "TD", "COL", "COLGROUP", "TABLE", "TR", "TBODY", "THEAD", "TFOOT", "TEXTAREA", "UL", "EMBED", "TITLE", "TEMPLATE", "ARTICLE", "SECTION", "NAV", "ASIDE", "HEADER", "FOOTER", "EM", "STRONG", "DFN", "CODE", "SAMP", "KBD", "VAR", "CITE", "ABBR", "ACRONYM", "WBR", "DD", "DT", "NOFRAMESET", "SPAN", "B", "I", "U", "BLOCKQUOTE", "TIME", "AUDIO", "VIDEO");

    /**
     * The context given here becomes the context of every document this instance creates, while
     * the listener methods ignore it and look up the target's own context.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.#ctor(BrowsingContext)")
    public DOMImplementationHTML(BrowsingContext browsingContext) {
        // Stored by the superclass and read back through the no-argument getBrowsingContext() in
        // both document factories.
        super(browsingContext);
    }

    /*
        Creates an HTML document and appends the given document type to it.
        @param namespaceURI     The namespace URI of the document element; not used.
        @param qualifiedName    The qualified name of the document element; not used.
        @param doctype          The type of document to be created or null.
        @return A new Document object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.CreateDocument(string,string,DocumentType)")
    public Document2 createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) {
        // The document starts empty and is bound to this implementation's context, not to any
        // context the doctype may belong to.
        Document2 doc = new HTMLDocument(getBrowsingContext());

        // With a null doctype the result has no children at all; otherwise the doctype is its
        // first and only child.
        if (doctype != null) {
            doc.appendChild(doctype);
        }

        // No document element is created here, so callers that need a root element must append one
        // themselves or use createHTMLDocument.
        return doc;
    }

    /*
        Create an element of a specific type.
        @param domName Name of the element to be created.
        @return Element The new element; an HTMLUnknownElement for unknown names.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.CreateElement(DOMName,Document)")
    public Element createElement(final DOMName domName, Document2 doc) {
        // Upper-casing with the invariant culture makes the lookup case-insensitive and
        // independent of the default locale, so "div", "Div" and "DIV" all become "DIV". Only the
        // lookup key changes: domName itself is passed on unchanged, so the element keeps the
        // caller's spelling.
        final String localName = Strings.toUpperInvariant(domName.getLocalName());

        // Each case number must equal the position of its name in knownTagNames, counting from 0.
        // Adding or removing a name anywhere but the end shifts every later index and maps tags to
        // the wrong class. For example, "TIME" sits at position 91, so "time" reaches case 91 and
        // builds an HTMLTimeElement. A name absent from the table goes to the default branch.
        switch (knownTagNames.indexOf(localName)) {
            case 0: // "A"
                return new HTMLAnchorElement(domName, doc);
            case 1: // "ADDRESS"
                return new HTMLAddressElement(domName, doc);
            case 2: // "APPLET"
                return new HTMLAppletElement(domName, doc);
            case 3: // "AREA"
                return new HTMLAreaElement(domName, doc);
            case 4: // "BASE"
                return new HTMLBaseElement(domName, doc);
            case 5: // "BASEFONT"
                return new HTMLBaseFontElement(domName, doc);
            case 6: // "BODY"
                return new HTMLBodyElement(domName, doc);
            case 7: // "BR"
                return new HTMLBRElement(domName, doc);
            case 8: // "BUTTON"
                return new HTMLButtonElement(domName, doc);
            case 9: // "CANVAS"
                return new HTMLCanvasElement(domName, doc);
            case 10: // "DATALIST"
                return new HTMLDataListElement(domName, doc);
            case 11: // "DIR"
                return new HTMLDirectoryElement(domName, doc);
            case 12: // "DIV"
                return new HTMLDivElement(domName, doc);
            case 13: // "DL"
                return new HTMLDListElement(domName, doc);
            case 14: // "FIELDSET"
                return new HTMLFieldSetElement(domName, doc);
            case 15: // "FONT"
                return new HTMLFontElement(domName, doc);
            case 16: // "FORM"
                return new HTMLFormElement(domName, doc);
            case 17: // "FRAME"
                return new HTMLFrameElement(domName, doc);
            case 18: // "FRAMESET"
                return new HTMLFrameSetElement(domName, doc);
            case 19: // "HEAD"
                return new HTMLHeadElement(domName, doc);
            // The six heading levels share one class, and the level stays in domName: "h3" arrives
            // at case 22 and the element still carries its own name.
            case 20: // "H1"
            case 21: // "H2"
            case 22: // "H3"
            case 23: // "H4"
            case 24: // "H5"
            case 25: // "H6"
                return new HTMLHeadingElement(domName, doc);
            case 26: // "HR"
                return new HTMLHRElement(domName, doc);
            case 27: // "HTML"
                return new HTMLHtmlElement(domName, doc);
            case 28: // "IFRAME"
                return new HTMLIFrameElement(domName, doc);
            case 29: // "IMG"
                return new HTMLImageElement(domName, doc);
            case 30: // "INPUT"
                return new HTMLInputElement(domName, doc);
            case 31: // "LABEL"
                return new HTMLLabelElement(domName, doc);
            case 32: // "LEGEND"
                return new HTMLLegendElement(domName, doc);
            case 33: // "LI"
                return new HTMLLIElement(domName, doc);
            case 34: // "LINK"
                return new HTMLLinkElement(domName, doc);
            case 35: // "MAP"
                return new HTMLMapElement(domName, doc);
            case 36: // "META"
                return new HTMLMetaElement(domName, doc);
            // Insert and delete both map to the one modification element class.
            case 37: // "INS"
            case 38: // "DEL"
                return new HTMLModElement(domName, doc);
            case 39: // "OBJECT"
                return new HTMLObjectElement(domName, doc);
            case 40: // "OL"
                return new HTMLOListElement(domName, doc);
            case 41: // "OPTGROUP"
                return new HTMLOptGroupElement(domName, doc);
            case 42: // "OPTION"
                return new HTMLOptionElement(domName, doc);
            case 43: // "P"
                return new HTMLParagraphElement(domName, doc);
            case 44: // "PARAM"
                return new HTMLParamElement(domName, doc);
            case 45: // "PRE"
                return new HTMLPreElement(domName, doc);
            case 46: // "Q"
                return new HTMLQuoteElement(domName, doc);
            case 47: // "SCRIPT"
                return new HTMLScriptElement(domName, doc);
            case 48: // "NOSCRIPT"
                return new HTMLNoScriptElement(domName, doc);
            case 49: // "SELECT"
                return new HTMLSelectElement(domName, doc);
            case 50: // "STYLE"
                return new HTMLStyleElement(domName, doc);
            case 51: // "CAPTION"
                return new HTMLTableCaptionElement(domName, doc);
            // Header and data cells share the table cell class, just as column and column group
            // share the column class below.
            case 52: // "TH"
            case 53: // "TD"
                return new HTMLTableCellElement(domName, doc);
            case 54: // "COL"
            case 55: // "COLGROUP"
                return new HTMLTableColElement(domName, doc);
            case 56: // "TABLE"
                return new HTMLTableElement(domName, doc);
            case 57: // "TR"
                return new HTMLTableRowElement(domName, doc);
            // All three row groups use the table section class.
            case 58: // "TBODY"
            case 59: // "THEAD"
            case 60: // "TFOOT"
                return new HTMLTableSectionElement(domName, doc);
            case 61: // "TEXTAREA"
                return new HTMLTextAreaElement(domName, doc);
            case 62: // "UL"
                return new HTMLUListElement(domName, doc);
            case 63: // "EMBED"
                return new HTMLEmbedElement(domName, doc);
            case 64: // "TITLE"
                return new HTMLTitleElement(domName, doc);
            case 65: // "TEMPLATE"
                return new HTMLTemplateElement(domName, doc);
            // These sectioning and phrase names, plus a few older ones, have no dedicated class
            // and are built as a plain HTMLElement. They count as known names, so they never
            // become an HTMLUnknownElement, but they carry only the base element behaviour.
            case 66: // "ARTICLE"
            case 67: // "SECTION"
            case 68: // "NAV"
            case 69: // "ASIDE"
            case 70: // "HEADER"
            case 71: // "FOOTER"
            case 72: // "EM"
            case 73: // "STRONG"
            case 74: // "DFN"
            case 75: // "CODE"
            case 76: // "SAMP"
            case 77: // "KBD"
            case 78: // "VAR"
            case 79: // "CITE"
            case 80: // "ABBR"
            case 81: // "ACRONYM"
            case 82: // "WBR"
            case 83: // "DD"
            case 84: // "DT"
            case 85: // "NOFRAMESET"
            case 86: // "SPAN"
            case 87: // "B"
            case 88: // "I"
            case 89: // "U"
            case 90: // "BLOCKQUOTE"
                return new HTMLElement(domName, doc);
            case 91: // "TIME"
                return new HTMLTimeElement(domName, doc);
            case 92: // "AUDIO"
                return new HTMLAudioElement(domName, doc);
            // Video is the one known name whose class does not follow the HTML...Element naming.
            case 93: // "VIDEO"
                return new Html5Video(domName, doc);
            // Every name missing from the table, including custom element names, becomes an
            // HTMLUnknownElement rather than an error. So every call that gets past the lookup
            // returns a new element object.
            default:
                return new HTMLUnknownElement(domName, doc);
        }
    }

    /*
        Creates a new event listener.
        @param target   The EventTarget object to bind the event listener to.
        @param observer The object the event listener is created from.
        @return A new IEventListener instance.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.CreateEventListener(EventTarget,object)")
    public IEventListener createEventListener(EventTarget target, Object observer) {
        // The context comes from the target, not from this instance, so a listener for a node in
        // another context's document is created by that context's own service.
        BrowsingContext ctx = getBrowsingContext(target);

        // The observer is handed unchanged to the factory's function-listener method, whereas the
        // string overload below goes to the raw-code method. Both need the context to provide an
        // IEventFactoryService.
        return ctx.<IEventFactoryService>getService(IEventFactoryService.class).createJsFunctionEventListener(ctx, target, observer);
    }

    /*
        Creates a new event listener object.
        @param target       The EventTarget object to bind the event listener to.
        @param javaScript   The JavaScript code.
        @return A new IEventListener instance.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.CreateEventListener(EventTarget,string)")
    public IEventListener createEventListener(EventTarget target, String javaScript) {
        // Gets the browsing context of the target.
        BrowsingContext ctx = getBrowsingContext(target);

        // Creates the event listener instance.
        return ctx.<IEventFactoryService>getService(IEventFactoryService.class).createJsRawCodeEventListener(ctx, target, javaScript);
    }

    /*
        Creates an HTMLDocument object with the basic hierarchy of nodes for html, head, body and optionally title.
        @param title The document title, or null for none.
        @return A new Document object. The return value will always be an HTMLDocument object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.CreateHTMLDocument(string)")
    public Document2 createHTMLDocument(String title) {
        // Like createDocument, the new document uses this instance's context.
        HTMLDocument document = new HTMLDocument(getBrowsingContext());

        // Records the text/html MIME type as the new document's content type before any element is
        // added.
        Document2.ContentTypes.setContentType(document, MimeType.to_String(KnownMimeTypes.TEXT_HTML));

        // The html element is appended directly to the document, and head and body then go under
        // it, giving html > head, body.
        Element html = document.createElement(HtmlTag.nameOf(ElementTags.HTML));
        document.appendChild(html);

        // Head is appended before the optional title is created, so the title lands inside an
        // element that is already in the tree.
        Element head = document.createElement(HtmlTag.nameOf(ElementTags.HEAD));
        html.appendChild(head);

        // Only null skips the title; an empty string still produces a title element holding an
        // empty text node.
        if (title != null) {
            Element appTitle = document.createElement(HtmlTag.nameOf(ElementTags.TITLE));

            head.appendChild(appTitle);
            // The title text becomes a single text node under the title element. For the title
            // "Report", the head ends up as head > title > "Report".
            appTitle.appendChild(document.createTextNode(title));
        }

        // Body is appended last, so it always follows head among html's children, whether or not a
        // title was added.
        html.appendChild(document.createElement(HtmlTag.nameOf(ElementTags.BODY)));

        // Return the document object.
        return document;
    }

    // A node's context comes from its document (or itself, if it is one); any other target is taken as a window.
    @ApiField
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Dom.DOMImplementationHTML.GetBrowsingContext(EventTarget)")
    private static BrowsingContext getBrowsingContext(EventTarget target) {
        // tryCast gives null when the target is not a Node, and the code then treats the target as
        // an IWindow and takes that window's document; a target that is neither makes that cast
        // throw ClassCastException. A document node supplies its own context, while any other node
        // uses its owner document.
        Node node = TypeHelper.tryCast(target, Node.class);

        // node type 9 is a document node
        return (BrowsingContext) (node == null ? ((IWindow) target).getDocument() : (node.getNodeType() == 9 ? ((Document2) node) : node.getOwnerDocument())).getContext();
    }
}
