/*
 * Visitor that builds plain text in a TextBuffer while TreeWalker moves through the tree. Text
 * nodes with content are added as text. Elements add a line-break item depending on their computed
 * display, and list items also add a marker: a formatted number for ordered lists or a bullet for
 * unordered ones. The walker visits a node before its children, so each marker lands ahead of the
 * item's text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.plaintext;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLIElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLUListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyle;

import java.util.Iterator;

class TextVisitor implements Visitor {

    /**
     * The document's window, cast to IViewCSS so computed styles can be read; it is taken once, at
     * construction.
     */
    private IViewCSS window;
    private TextBuffer builder = new TextBuffer();

    public TextVisitor(HtmlDocument document) {
        this.window = (IViewCSS)document.getBrowsingContext().getWindow();
    }

    public String getText() {
        return builder.getText();
    }

    @Override
    public void visitText(Text text) {
        String value = text.getTextContent();
        // Empty strings are skipped, so they add no item and no trailing space.
        if (value.length() > 0)
            builder.addText(value);
    }

    @Override
    public void visitElement(Element element) {
        String display = window.getComputedStyle(element).getPropertyValue("display");

        if (display != "inline" && display != "inline-block" && display != "inline-table" && display != "inline-flex")
            builder.addNewline();

        if (element != null && element instanceof HTMLLIElement) {
            visitListItem((HTMLLIElement)element);
        }
    }

    private void visitListItem(HTMLLIElement element) {

        if (element.getParentElement() instanceof HTMLOListElement) {
            HTMLOListElement list = (HTMLOListElement)element.getParentElement();
            NumberingStyle ns = element.getOwnerDocument().getBrowsingContext().getServiceProvider()
                                   .getListStyleProvider().getListStyle(list.getType());
            // The number begins at the list's start value and gains one for each child before this
            // item; with a start of 1 and this item third, it comes out as 3.
            int startIndex = list.getStart();
            // count the items that precede this one
            Iterator iterator = list.getChildren().iterator();
            // next() is called inside the condition, so the loop stops on reaching this item
            // without counting it.
            while (iterator.hasNext() && (Element) iterator.next() != element) {
                startIndex++;
            }

            String text = ns.createFormatter().format(startIndex);
            builder.addListPoint(text);
            if (list.getType() == "1") {
                builder.addDot();
            }
        }
        else if (element.getParentElement() instanceof HTMLUListElement) {
            HTMLUListElement list = (HTMLUListElement)element.getParentElement();
            NumberingStyle ns = element.getOwnerDocument().getBrowsingContext().getServiceProvider()
                                   .getListStyleProvider().getListStyle(list.getType());
            // The item's position is not used here; the style's formatter is given 0 and its
            // output becomes the marker.
            String bullet = ns.createFormatter()
                             .format(0);
            builder.addListPoint(bullet);
        }
    }
}
