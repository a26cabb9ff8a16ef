/*
 * Builds documents, elements and event listeners for an HTML DOM, acting as the factory that the
 * rest of the DOM calls through the overridden base-class methods. Element creation upper-cases
 * the local name, looks it up in a fixed keyword table, and the resulting position selects the
 * concrete element class in a switch. The table and the switch are bound together only by
 * position, so the order of the table's strings and the case numbers must be changed together.
 * Documents are built from the browsing context that the constructor hands to the base class, and
 * listeners take their context from the target node's document or from a window.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.browser.DocumentWindow;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.dom.listeners.StringEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.dom.listeners.TargetEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAddressElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAppletElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAudioElement;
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
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLEmbedElement;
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
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTimeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTitleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUnknownElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLVideoElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Represents a DOM implementation for HTML documents.
 *
*/
@DOMObjectAttribute
@DOMNameAttribute(name = "DOMImplementationHTML")
public class HTMLDOMImplementation extends DOMImplementationBase {

    /**
     * The position of each name in this table is the case number used in createElement, so
     * inserting, removing or reordering an entry shifts every later index and silently maps names
     * to the wrong element class. For example, "H1" to "H6" are positions 20 to 25, "INS"/"DEL"
     * are 37/38, and "TBODY"/"THEAD"/"TFOOT" are 57 to 59. New names are safest appended at the
     * end, with a matching case added to the switch. Entries are upper case because lookups are
     * made with an upper-cased name.
     */
    private static final KeywordTable elementNames = new KeywordTable(
            "A", 
			"ADDRESS", 
			"APPLET", 
			"AREA", 
			"BASE", 
			"BASEFONT", 
			"BODY", 
			"BR", 
			"BUTTON", 
			"CANVAS", 
			"DATALIST", 
			"DIR", 
			"DIV", 
			"DL", 
			"FIELDSET", 
			"FONT", 
			"FORM", 
			"FRAME", 
			"FRAMESET", 
			"HEAD", 
			"H1", 
			"H2", 
			"H3", 
			"H4", 
			"H5", 
			"H6", 
			"HR", 
			"HTML", 
			"IFRAME", 
			"IMG", 
			"INPUT", 
			"LABEL", 
			"LEGEND", 
			"LI", 
			"LINK", 
			"MAP", 
			"META", 
			"INS", 
			"DEL", 
			"OBJECT", 
			"OL", 
			"OPTGROUP", 
			"OPTION", 
			"P", 
			"PARAM", 
			"PRE", 
			"Q", 
			"SCRIPT", 
			"NOSCRIPT", 
			"SELECT", 
			"STYLE", 
			"CAPTION", 
			"TH", 
			"TD", 
			"COL", 
			"TABLE", 
			"TR", 
			"TBODY", 
			"THEAD", 
			"TFOOT", 
			"TEXTAREA", 
			"UL", 
			"EMBED", 
			"TITLE", 
			"TEMPLATE", 
			"ARTICLE", 
			"SECTION", 
			"NAV", 
			"ASIDE", 
			"HEADER", 
			"FOOTER", 
			"EM", 
			"STRONG", 
			"DFN", 
			"CODE", 
			"SAMP", 
			"KBD", 
			"VAR", 
			"CITE", 
			"ABBR", 
			"ACRONYM", 
			"WBR", 
			"DD", 
			"DT", 
			"NOFRAMESET", 
			"SPAN", 
			"B", 
			"I", 
			"U", 
			"BLOCKQUOTE", 
			"TIME", 
			"AUDIO",
			"VIDEO");

    /**
     * Initializes a new instance of the HTMLDOMImplementation class.
     *
     * @param context The HTML context.
     */
    public HTMLDOMImplementation(DocumentBrowsingContext context) {
        // The browsing context goes to the base class; the document factory methods below read it
        // back through getContext() for every document they create.
        super(context);
    }

    /**
     * Creates a new document.
     *
     * @param namespaceUri  The namespace URI.
     * @param qualifiedName The qualified name.
     * @param doctype       The DOCTYPE declaration.
     * @return The newly created document.
     */
    @Override
    public HtmlDocument createDocument(String namespaceUri, String qualifiedName, DocumentType doctype) {
        // Each call builds a new document bound to the same browsing context this implementation
        // was constructed with.
        HtmlDocument document = new HTMLDocument(getContext());

        // A null doctype is allowed and simply produces a document with no children added here.
        if (doctype != null) {
            // When given, the doctype becomes the first child appended to the new, otherwise empty
            // document.
            document.appendChild(doctype);
        }

        // The document is returned with no root element; callers add one themselves if they need
        // it.
        return document;
    }

    /**
     * Creates a HTML document.
     *
     * @param title The document title; it is not used.
     * @return The newly created document.
     */
    @Override
    public HtmlDocument createHTMLDocument(String title) {
        // The result is built exactly as in createDocument with no doctype, so no head, body or
        // title element is added here.
        return new HTMLDocument(getContext());
    }

    /**
     * Create a new event listener from a string.
     *
     * @param target The target that should receive the listener.
     * @param code   The listener source.
     * @return The newly created event listener.
     */
    @Override
    public IEventListener createEventListener(EventTarget target, String code) {
        // The target must be a Node, since it is cast unconditionally; a target of any other type
        // makes this cast throw ClassCastException. The browsing context comes from the node's
        // owning document, so the listener code is tied to that document's context rather than to
        // this implementation's.
        return new StringEventListener(((Node) target).nodeDocument.getBrowsingContext(), target, code);
    }

    /**
     * Create a new event listener from a CssValue object.
     *
     * @param target    The target that should receive the listener.
     * @param cssObject The CssValue object containing the information.
     * @return The newly created event listener.
     */
    @Override
    public IEventListener createEventListener(EventTarget target, CssValue cssObject) {
        // Nodes take the context from their owning document; any other target is assumed to be a
        // DocumentWindow and uses its own context. A target that is neither a Node nor a
        // DocumentWindow fails the cast with ClassCastException.
        DocumentBrowsingContext browsingContext = 
				TypeHelper.isInstance(target, Node.class) ? ((Node)target).nodeDocument.getBrowsingContext() :
                ((DocumentWindow)target).getContext();

        // Unlike the string overload, the listener is built from a CssValue, and the target is
        // handed on unchanged together with the context chosen above.
        return new TargetEventListener(browsingContext, target, cssObject);
    }

    /**
     * Creates a new element.
     *
     * @param qualifiedName The qualified name.
     * @param document      The owning document.
     * @return The element that was created.
     */
    @Override
    public Element createElement(QualifiedName qualifiedName, HtmlDocument document) {
        // Only the local name is looked at, so the prefix and namespace never change which class
        // is chosen, though the full qualified name is still passed to the new element.
        // Upper-casing makes the match case-insensitive: "div", "Div" and "DIV" all become "DIV".
        String upperName = StringUtil.toUpperCase(qualifiedName.getLocalName());

        // Each case number is the position of a name in elementNames. For example "td" becomes
        // "TD" at position 53 and shares the table-cell branch with "TH" at 52. Any index with no
        // case, including whatever indexOf returns for a name missing from the table, reaches the
        // default branch.
        switch (elementNames.indexOf(upperName)) {
            case 0:
                return new HTMLAnchorElement(qualifiedName, document);
            case 1:
                return new HTMLAddressElement(qualifiedName, document);
            case 2:
                return new HTMLAppletElement(qualifiedName, document);
            case 3:
                return new HTMLAreaElement(qualifiedName, document);
            case 4:
                return new HTMLBaseElement(qualifiedName, document);
            case 5:
                return new HTMLBaseFontElement(qualifiedName, document);
            case 6:
                return new HTMLBodyElement(qualifiedName, document);
            case 7:
                return new HTMLBRElement(qualifiedName, document);
            case 8:
                return new HTMLButtonElement(qualifiedName, document);
            case 9:
                return new HTMLCanvasElement(qualifiedName, document);
            case 10:
                return new HTMLDataListElement(qualifiedName, document);
            case 11:
                return new HTMLDirectoryElement(qualifiedName, document);
            case 12:
                return new HTMLDivElement(qualifiedName, document);
            case 13:
                return new HTMLDListElement(qualifiedName, document);
            case 14:
                return new HTMLFieldSetElement(qualifiedName, document);
            case 15:
                return new HTMLFontElement(qualifiedName, document);
            case 16:
                return new HTMLFormElement(qualifiedName, document);
            case 17:
                return new HTMLFrameElement(qualifiedName, document);
            case 18:
                return new HTMLFrameSetElement(qualifiedName, document);
            case 19:
                return new HTMLHeadElement(qualifiedName, document);
            case 20:
            // Positions 20 to 25 are "H1" to "H6", so all six heading levels share one element
            // class.
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return new HTMLHeadingElement(qualifiedName, document);
            case 26:
                return new HTMLHRElement(qualifiedName, document);
            case 27:
                return new HTMLHtmlElement(qualifiedName, document);
            case 28:
                return new HTMLIFrameElement(qualifiedName, document);
            case 29:
                return new HTMLImageElement(qualifiedName, document);
            case 30:
                return new HTMLInputElement(qualifiedName, document);
            case 31:
                return new HTMLLabelElement(qualifiedName, document);
            case 32:
                return new HTMLLegendElement(qualifiedName, document);
            case 33:
                return new HTMLLIElement(qualifiedName, document);
            case 34:
                return new HTMLLinkElement(qualifiedName, document);
            case 35:
                return new HTMLMapElement(qualifiedName, document);
            case 36:
                return new HTMLMetaElement(qualifiedName, document);
            // Position 37 is "INS" and 38 is "DEL"; both are built as the same modification
            // element class.
            case 37:
            case 38:
                return new HTMLModElement(qualifiedName, document);
            case 39:
                return new HTMLObjectElement(qualifiedName, document);
            case 40:
                return new HTMLOListElement(qualifiedName, document);
            case 41:
                return new HTMLOptGroupElement(qualifiedName, document);
            case 42:
                return new HTMLOptionElement(qualifiedName, document);
            case 43:
                return new HTMLParagraphElement(qualifiedName, document);
            case 44:
                return new HTMLParamElement(qualifiedName, document);
            case 45:
                return new HTMLPreElement(qualifiedName, document);
            // Only "Q" reaches this branch; "BLOCKQUOTE" sits at position 89 and is handled by the
            // generic branch further down.
            case 46:
                return new HTMLQuoteElement(qualifiedName, document);
            case 47:
                return new HTMLScriptElement(qualifiedName, document);
            case 48:
                return new HTMLNoScriptElement(qualifiedName, document);
            case 49:
                return new HTMLSelectElement(qualifiedName, document);
            case 50:
                return new HTMLStyleElement(qualifiedName, document);
            case 51:
                return new HTMLTableCaptionElement(qualifiedName, document);
            // Position 52 is "TH" and 53 is "TD", so header and data cells share one class.
            case 52:
            case 53:
                return new HTMLTableCellElement(qualifiedName, document);
            case 54:
                return new HTMLTableColElement(qualifiedName, document);
            case 55:
                return new HTMLTableElement(qualifiedName, document);
            case 56:
                return new HTMLTableRowElement(qualifiedName, document);
            // Positions 57 to 59 are "TBODY", "THEAD" and "TFOOT", which all become table section
            // elements.
            case 57:
            case 58:
            case 59:
                return new HTMLTableSectionElement(qualifiedName, document);
            case 60:
                return new HTMLTextAreaElement(qualifiedName, document);
            case 61:
                return new HTMLUListElement(qualifiedName, document);
            case 62:
                return new HTMLEmbedElement(qualifiedName, document);
            case 63:
                return new HTMLTitleElement(qualifiedName, document);
            case 64:
                return new HTMLTemplateElement(qualifiedName, document);
            // Positions 65 to 89 cover names from "ARTICLE" to "BLOCKQUOTE", including "SPAN",
            // "B", "I", "U", "DD" and "DT". They are recognised names without a dedicated class,
            // so they get the plain HTMLElement instead of the unknown-element class used for
            // names missing from the table.
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
                return new HTMLElement(qualifiedName, document);
            // "TIME", "AUDIO" and "VIDEO" come after the generic group at positions 90 to 92, so
            // their cases follow it in the switch.
            case 90:
                return new HTMLTimeElement(qualifiedName, document);
            case 91:
                return new HTMLAudioElement(qualifiedName, document);
            case 92:
                return new HTMLVideoElement(qualifiedName, document);
            // Names absent from the table, such as "custom-widget" upper-cased to "CUSTOM-WIDGET",
            // end up here as unknown elements, and the original qualified name is kept unchanged
            // on the element.
            default:
                return new HTMLUnknownElement(qualifiedName, document);
        }
    }
}
