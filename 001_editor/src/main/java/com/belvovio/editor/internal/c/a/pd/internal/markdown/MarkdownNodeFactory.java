/*
 * Builds the element objects for a Markdown document tree. createElement uppercases the element's
 * local name, finds its position in a fixed keyword table and returns the element subclass bound
 * to that position. Names not in the table become a plain MarkdownElement. createDocument always
 * returns a MarkdownDocument, and HTML documents are not supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMImplementationBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class MarkdownNodeFactory extends DOMImplementationBase {
    /**
     * Positions in this table are what createElement's case labels match, so reordering, inserting
     * or removing a keyword changes which class every later name produces.
     */
    private static final KeywordTable tagLookup;

    @Override
    public HtmlDocument createDocument(String namespaceUri, String qualifiedName, DocumentType doctype) {
        return new MarkdownDocument();
    }

    @Override
    public HtmlDocument createHTMLDocument(String title) {
        throw new NotSupportedException3();
    }

    @Override
    public Element createElement(QualifiedName qualifiedName, HtmlDocument owner) {
        // Uppercasing lets lower-case names match the upper-case keywords: "block_quote" becomes
        // "BLOCK_QUOTE", index 9, giving BlockQuoteElement.
        String tagName = qualifiedName.getLocalName().toUpperCase();
        switch (tagLookup.indexOf(tagName)) {
            case 0:
                return new CodeElement(qualifiedName, owner);
            case 1:
                return new ParagraphElement(qualifiedName, owner);

            case 2:
                return new LineBreak(qualifiedName, owner);

            case 3:
                return new RuleElement(qualifiedName, owner);

            case 4:
                return new ListElement(qualifiedName, owner);

            case 5:
                return new ListItemElement(qualifiedName, owner);

            case 6:
                return new RootElement(qualifiedName, owner);

            case 7:
                return new Heading2(qualifiedName, owner);
            case 9:
                return new BlockQuoteElement(qualifiedName, owner);

            case 11:
                return new Link(qualifiedName, owner);

            case 13:
                return new ContainerNode(qualifiedName, owner);

            case 14:
                return new Image2(qualifiedName, owner);

            case 15:
                return new Paragraph2(qualifiedName, owner);

            case 16:
                return new Section2(qualifiedName, owner);
            case 17:
                return new HtmlElement(qualifiedName, owner);

            case 18:
                return new ImageElement(qualifiedName, owner);

            // Case labels are not in table order; "INPUT" at index 8 gives InputTagElement, while
            // "DELIMITER" at index 10 gives InputElement.
            case 8:
                return new InputTagElement(qualifiedName, owner);

            case 10:
                return new InputElement(qualifiedName, owner);

            case 12:
                return new InlineElement(qualifiedName, owner);

            case 19:
                return new EscapeElement(qualifiedName, owner);

            case 20:
                return new TableElement(qualifiedName, owner);

            // "TBODY" and "THEAD" share one class, as do "TH" and "TD" below.
            case 21:
            case 22:
                return new TableSectionElement(qualifiedName, owner);

            case 23:
                return new TableRowElement(qualifiedName, owner);

            case 24:
            case 25:
                return new TableCellElement(qualifiedName, owner);
        }
        // Any index without a case, including that of a name absent from the table, falls through
        // to the generic element.
        return new MarkdownElement(qualifiedName, owner);
    }

    public MarkdownNodeFactory(DocumentBrowsingContext context) {
        super(context);
    }

    static {
        // 26 keywords, at indexes 0 to 25.
        tagLookup = new KeywordTable("CODE", "P", "BREAK", "RULE", "LIST", "LIST_ITEM", "MARKDOWN", "HEADING", "INPUT",
                "BLOCK_QUOTE", "DELIMITER", "A", "INLINE", "TOKEN", "REF", "HEAD", "BODY", "HTML", "IMAGE", "ESCAPE", "TABLE", "TBODY", "THEAD", "TR", "TH", "TD");
    }
}
