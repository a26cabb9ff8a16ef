/*
 * Walks a Markdown DOM tree depth-first by double dispatch. The final visit method picks a handler
 * from the node's DOM type and, for elements, from the element's tag. Most element handlers just
 * visit each child in order, while handlers for text, line breaks, input tags, rules and head
 * elements do nothing, and escape elements are not descended into. Subclasses override the
 * protected handlers to act on chosen node kinds, and must call visit on the children themselves
 * if the walk should go on below.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

public class MarkdownNodeVisitor {
    /**
     * Final, so every subclass shares this dispatch; recursion depth grows with tree depth because
     * container handlers call back into visit.
     */
    public final void visit(Node node) {
        // The numbers are the standard DOM node types: 1 element, 9 document, 3 text; any other
        // type, such as a comment, is ignored.
        switch (node.getNodeType()) {
            case 1: {
                Element element1 = (Element) node;
                // Tags are compared by reference against the shared tag objects in
                // MarkdownElement, and each cast assumes the element is the subclass paired with
                // that tag; a matching tag on a different class throws ClassCastException.
                if (element1._Tag == MarkdownElement.breakTag) {
                    visitLineBreak((LineBreak) element1);
                } else if (element1._Tag == MarkdownElement.codeTag) {
                    visitCode((CodeElement) element1);
                } else if (element1._Tag == MarkdownElement.inputTag) {
                    visitInputTag((InputTagElement) element1);
                } else if (element1._Tag == MarkdownElement.paragraphTag) {
                    visitParagraph((ParagraphElement) element1);
                } else if (element1._Tag == MarkdownElement.ruleTag) {
                    visitRule((RuleElement) element1);
                } else if (element1._Tag == MarkdownElement.listTag) {
                    visitList((ListElement) element1);
                } else if (element1._Tag == MarkdownElement.listItemTag) {
                    visitListItem((ListItemElement) element1);
                } else if (element1._Tag == MarkdownElement.headingTag) {
                    visitHeading((Heading2) element1);
                } else if (element1._Tag == MarkdownElement.blockQuoteTag) {
                    visitBlockQuote((BlockQuoteElement) element1);
                } else if (element1._Tag == MarkdownElement.linkTag) {
                    visitLink((Link) element1);
                } else if (element1._Tag == MarkdownElement.imageTag) {
                    visitImage((ImageElement) element1);
                } else if (element1._Tag == MarkdownElement.headTag) {
                    // The head tag is handled as Paragraph2, matching the factory's HEAD mapping;
                    // its default handler skips the whole subtree.
                    visitParagraph2((Paragraph2) element1);
                } else if (element1._Tag == MarkdownElement.bodyTag) {
                    visitSection((Section2) element1);
                } else if (element1._Tag == MarkdownElement.htmlTag) {
                    visitHtml((HtmlElement) element1);
                } else if (element1._Tag == MarkdownElement.tableTag) {
                    visitTable((TableElement) element1);
                } else if ((element1._Tag == MarkdownElement.tbodyTag) || (element1._Tag == MarkdownElement.theadTag)) {
                    visitTableSection((TableSectionElement) element1);
                } else if (element1._Tag == MarkdownElement.trTag) {
                    visitTableRow((TableRowElement) element1);
                } else if ((element1._Tag == MarkdownElement.thTag) || (element1._Tag == MarkdownElement.tdTag)) {
                    visitTableCell((TableCellElement) element1);
                } else if (element1._Tag == MarkdownElement.escapeTag) {
                    // Escape elements are skipped.
                } else {
                    // Every remaining element must be a MarkdownElement, or this cast throws.
                    visitMarkdownElement((MarkdownElement) node);
                }
                break;
            }

            case 9: {
                visitDocument((HtmlDocument) node);
                break;
            }

            case 3: {
                visitText((Text) node);
                break;
            }
        }
    }

    /**
     * Default container behaviour is to visit each child in document order; an override that drops
     * this loop stops the walk below that node.
     */
    protected void visitTable(TableElement element) {
        for (Node node : element.getChildNodes()) {
            visit(node);
        }
    }

    protected void visitTableSection(TableSectionElement element) {
        for (Node node : element.getChildNodes()) {
            visit(node);
        }
    }

    protected void visitTableRow(TableRowElement element) {
        for (Node node : element.getChildNodes()) {
            visit(node);
        }
    }

    protected void visitTableCell(TableCellElement element) {
        for (Node node : element.getChildNodes()) {
            visit(node);
        }
    }

    protected void visitMarkdownElement(MarkdownElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    /**
     * Entry point when the walk starts at the document; its children are visited like any
     * container's.
     */
    protected void visitDocument(HtmlDocument document) {
        for (Node child : document.getChildNodes()) {
            visit(child);
        }
    }

    /**
     * Leaf handlers are empty, so the base visitor produces no output by itself.
     */
    protected void visitText(Text text) {
    }

    protected void visitCode(CodeElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitParagraph(ParagraphElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    /**
     * Line breaks, input tags and rules are treated as leaves; any children they have are not
     * visited.
     */
    protected void visitLineBreak(LineBreak linebreak) {
    }

    protected void visitInputTag(InputTagElement element) {
    }

    protected void visitRule(RuleElement element) {
    }

    protected void visitList(ListElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitListItem(ListItemElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitHeading(Heading2 element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitBlockQuote(BlockQuoteElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitLink(Link element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitImage(ImageElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    /**
     * Unlike the other containers, the default handler skips this element's children entirely.
     */
    protected void visitParagraph2(Paragraph2 element) {
    }

    protected void visitSection(Section2 element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }

    protected void visitHtml(HtmlElement element) {
        for (Node child : element.getChildNodes()) {
            visit(child);
        }
    }
}
