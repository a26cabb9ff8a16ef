package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.DOMImplementationAbstract;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * A light-wight implementation of the DOMImplementation.
 * It creates Markdown objects only.
 */
@DocReference(name = "T:Aspose.Html.Markdown.MarkdownDOMImplementation")
@ApiType
class MarkdownDOMImplementation extends DOMImplementationAbstract {

    /**
     * Initializes a new instance of the {@link MarkdownDOMImplementation} class.
     *
     * @param context the context.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDOMImplementation.#ctor(BrowsingContext)")
    public MarkdownDOMImplementation(BrowsingContext context) {
        super(context);
    }

    /**
     * Creates a DOM document object of the specified type with its document element.
     *
     * @param namespaceURI The namespace URI of the document element to create, or null.
     * @param qualifiedName The qualified name of the document element to be created.
     * @param docType The type of document to be created .
     * @return The created document.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDOMImplementation.CreateDocument(string,string,DocumentType)")
    public HtmlDocument createDocument(String namespaceURI, String qualifiedName, DocumentType docType) {
        // Each call builds a separate MarkdownDocument, and that document sets up its own
        // configuration and browsing context.
        return new MarkdownDocument();
    }

    /**
     * Creates an element of the given type.
     *
     * @param localName The tagName for the new element
     * @param document The reference owner document
     * @return The new Element object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDOMImplementation.CreateElement(DOMName,Document)")
    public Element createElement(DOMName localName, HtmlDocument document) {
        // The local name is uppercased before lookup, so "list_item" and "LIST_ITEM" both land on
        // index 5 and give a MarkdownListItemElement. Case numbers are positions in TAG_NAMES.
        // Inserting, removing or reordering a name there shifts every later case and maps names to
        // the wrong classes.
        switch (TAG_NAMES.indexOf(Strings.toUpper(localName.getLocalName()))) {
            case 0: {
                return new MarkdownCodeElement(localName, document);
            }
            case 1: {
                return new MarkdownParagraphElement(localName, document);
            }
            case 2: {
                return new MarkdownBreakElement(localName, document);
            }
            case 3: {
                return new MarkdownRuleElement(localName, document);
            }
            case 4: {
                return new MarkdownListElement(localName, document);
            }
            case 5: {
                return new MarkdownListItemElement(localName, document);
            }
            case 6: {
                return new MarkdownRootElement(localName, document);
            }
            case 7: {
                return new HeadingElement(localName, document);
            }
            case 8: {
                return new MarkdownInputElement(localName, document);
            }
            case 9: {
                return new MarkdownBlockQuoteElement(localName, document);
            }
            case 10: {
                return new MarkdownDelimiterRunElement(localName, document);
            }
            case 11: {
                return new MarkdownLinkElement(localName, document);
            }
            case 12: {
                return new MarkdownInlineElement(localName, document);
            }
            case 13: {
                return new MarkdownTokenElement(localName, document);
            }
            case 14: {
                return new MarkdownReferenceElement(localName, document);
            }
            case 15: {
                return new MarkdownHeadElement(localName, document);
            }
            case 16: {
                return new MarkdownBodyElement(localName, document);
            }
            case 17: {
                return new MarkdownHtmlElement(localName, document);
            }
            case 18: {
                return new MarkdownImageElement(localName, document);
            }
            case 19: {
                return new MarkdownEscapeElement(localName, document);
            }
            case 20: {
                return new MarkdownTableElement(localName, document);
            }
            // TBODY (21) and THEAD (22) share one section class. The local name passed to the
            // constructor keeps the two kinds apart.
            case 21:
            case 22: {
                return new MarkdownTableSectionElement(localName, document);
            }
            case 23: {
                return new MarkdownTableRowElement(localName, document);
            }
            // TH (24) and TD (25) both become table cells. The local name passed to the
            // constructor tells header cells from data cells.
            case 24:
            case 25: {
                return new MarkdownTableCellElement(localName, document);
            }
            // Names outside TAG_NAMES get a plain MarkdownElement. For example, "h1" lands here,
            // because the table holds HEADING, not h1.
            default: {
                return new MarkdownElement(localName, document);
            }
        }
    }

    /**
     * Not supported for Markdown.
     *
     * @param title The title.
     * @return Never returns normally.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDOMImplementation.CreateHTMLDocument(string)")
    public HtmlDocument createHTMLDocument(String title) {
        // This always throws. Markdown documents are obtained only through createDocument.
        throw new NotSupportedException2();
    }


    // upper-case tag names; the index selects the element class in createElement
    private static final StringSwitchMap TAG_NAMES = new StringSwitchMap("CODE",
            "P", "BREAK", "RULE", "LIST", "LIST_ITEM", "MARKDOWN", "HEADING", "INPUT", "BLOCK_QUOTE", "DELIMITER", "A",
            "INLINE", "TOKEN", "REF", "HEAD", "BODY", "HTML", "IMAGE", "ESCAPE", "TABLE", "TBODY", "THEAD", "TR", "TH",
            "TD");
}
