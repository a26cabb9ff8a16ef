package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**

Works by visiting all the elements, the text elements and calling the specific visit* methods with the current
DOM element being processed.

*/
@DocReference(value="T:Aspose.Html.Markdown.MarkdownDOMVisitor")
@ApiType
public class MarkdownDOMVisitor
{
    /**

    Process the appropriate parameter based off its runtime type.

    @param node     The object to be processed.
    */
    @ApiMember
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.Visit(Node)")
    public final void visit(Node node)
    {
        // get the type of the node passed in and call the most specific visit method
        switch (node.getNodeType())
        {
            // Node type 1 is an element in the standard DOM numbering. Elements are dispatched by
            // their resolved tag rather than by Java class, so the first branch whose tag matches
            // wins, and the order of the checks matters if tags ever overlap.
            case 1:
                Element element = (Element)node;
                // Each branch casts the element to the Markdown subclass for its tag. If an
                // element's tag and its class disagree, that cast throws ClassCastException before
                // any handler runs.
                HtmlTag tag = Element.TagResolver.fromElement(element);
                if (HtmlTag.op_Equality(tag, MarkdownElement.BREAK))
                {
                    // The default break handler does nothing, so children of a break element are
                    // never visited unless an override walks them.
                    this.visitBreakElement((MarkdownBreakElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.CODE))
                {
                    this.visitCodeElement((MarkdownCodeElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.INPUT))
                {
                    this.visitInputElement((MarkdownInputElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.PARAGRAPH))
                {
                    this.visitParagraphElement((MarkdownParagraphElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.RULE))
                {
                    this.visitRuleElement((MarkdownRuleElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.LIST))
                {
                    this.visitListElement((MarkdownListElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.LIST_ITEM))
                {
                    this.visitListItemElement((MarkdownListItemElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.HEADING))
                {
                    // Headings are cast to HeadingElement, the class that holds the clamped level.
                    this.visitHeadingElement((HeadingElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.BLOCK_QUOTE))
                {
                    this.visitBlockQuoteElement((MarkdownBlockQuoteElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.ANCHOR))
                {
                    this.visitLinkElement((MarkdownLinkElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.IMAGE))
                {
                    this.visitImageElement((MarkdownImageElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.HEAD))
                {
                    // The default head handler does nothing, so no node under the head reaches
                    // visitText unless an override descends into it.
                    this.visitHeadElement((MarkdownHeadElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.BODY))
                {
                    this.visitBodyElement((MarkdownBodyElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.HTML))
                {
                    this.visitHtmlElement((MarkdownHtmlElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.TABLE))
                {
                    this.visitTableElement((MarkdownTableElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.TABLE_BODY) || HtmlTag.op_Equality(tag, MarkdownElement.TABLE_HEAD))
                {
                    // Body and head table sections share one handler. An override that needs to
                    // tell them apart must inspect the element itself.
                    this.visitTableSectionElement((MarkdownTableSectionElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.TABLE_ROW))
                {
                    this.visitTableRowElement((MarkdownTableRowElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.TABLE_HEADER) || HtmlTag.op_Equality(tag, MarkdownElement.TABLE_DATA))
                {
                    // Header and data cells also share one handler.
                    this.visitTableCellElement((MarkdownTableCellElement)element);
                }
                else if (HtmlTag.op_Equality(tag, MarkdownElement.ESCAPE))
                {
                    // Simply skip escape elements.
                }
                else
                {
                    // Any other tag falls back to the generic handler, which still descends into
                    // the children. The cast assumes every unmatched element is a MarkdownElement.
                    // Escape elements are matched before this point and are dropped together with
                    // their whole subtree.
                    this.visitElement((MarkdownElement)node);
                }

                // Without this break, an element would fall into the text case and fail the Text
                // cast.
                break;
            case 3:
                // A text node ends this branch of the walk; its handler receives no children to
                // iterate.
                this.visitText((Text)node);
                break;
            // Type 9 is the document node. Any other node type matches no case and is ignored,
            // along with anything beneath it.
            case 9:
                this.visitDocument((HtmlDocument)node);

                break;
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param blockQuote The current block quote element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitBlockQuoteElement(MarkdownBlockQuoteElement)")
    protected void visitBlockQuoteElement(MarkdownBlockQuoteElement blockQuote)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(blockQuote).iterator();
        // The walk is recursive and depth-first: each child's whole subtree is finished before the
        // next sibling starts, so call depth grows with tree depth. An override that does not run
        // this loop prunes the subtree.
        try
        {
            while (iterator.hasNext())
            {
                // Children are visited in the order the child list's iterator yields them.
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            // The finally block runs even when a nested visit throws, so a disposable iterator is
            // released on every exit path. An iterator that does not implement Disposable is left
            // as it is.
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param body The current body element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitBodyElement(MarkdownBodyElement)")
    protected void visitBodyElement(MarkdownBodyElement body)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(body).iterator();
        // An empty body runs the loop zero times and returns without calling any handler.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     * Visits a break element. The default implementation does nothing.
     *
     * @param breakElement The current break element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitBreakElement(MarkdownBreakElement)")
    protected void visitBreakElement(MarkdownBreakElement breakElement)
    {
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param code The current code element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitCodeElement(MarkdownCodeElement)")
    protected void visitCodeElement(MarkdownCodeElement code)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(code).iterator();
        // Text inside code reaches visitText, whose default does nothing, so by default nothing is
        // done with code content.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param document The current document element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitDocument(Document)")
    protected void visitDocument(HtmlDocument document)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(document).iterator();
        // A document passed to visit() lands here, so the whole tree is walked from the root
        // through its children.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param element The current element element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitElement(MarkdownElement)")
    protected void visitElement(MarkdownElement element)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(element).iterator();
        // This generic handler is the fallback for unrecognised tags, so their contents are still
        // walked and known elements nested inside them still reach their own handlers.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     Visits a head element. The default implementation does nothing.

     @param head The current head element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitHeadElement(MarkdownHeadElement)")
    protected void visitHeadElement(MarkdownHeadElement head)
    {
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param heading The current heading element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitHeadingElement(MarkdownHeadingElement)")
    protected void visitHeadingElement(HeadingElement heading)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(heading).iterator();
        // The level is not consulted here. An override can read it through getLevel(), which
        // always returns a value from 1 to 6.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param html The current HTML element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitHtmlElement(MarkdownHtmlElement)")
    protected void visitHtmlElement(MarkdownHtmlElement html)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(html).iterator();
        // The head child is routed to visitHeadElement, which stops there by default, while the
        // body child is walked in full.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param image The current image element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitImageElement(MarkdownImageElement)")
    protected void visitImageElement(MarkdownImageElement image)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(image).iterator();
        // An image without children runs the loop zero times and returns.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     Visits an input element. The default implementation does nothing.

     @param input The current input element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitInputElement(MarkdownInputElement)")
    protected void visitInputElement(MarkdownInputElement input)
    {
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param link The current link element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitLinkElement(MarkdownLinkElement)")
    protected void visitLinkElement(MarkdownLinkElement link)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(link).iterator();
        // Text and inline elements inside the link are handled by their own visit methods, not
        // here.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param list The current list element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitListElement(MarkdownListElement)")
    protected void visitListElement(MarkdownListElement list)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(list).iterator();
        // Each child goes through visit(), so items reach visitListItemElement only when their tag
        // resolves to a list item.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param listItem The current list item element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitListItemElement(MarkdownListItemElement)")
    protected void visitListItemElement(MarkdownListItemElement listItem)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(listItem).iterator();
        // A nested list inside an item is reached through this loop, so recursion depth grows by
        // at least two calls per nesting level.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param paragraph The current paragraph element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitParagraphElement(MarkdownParagraphElement)")
    protected void visitParagraphElement(MarkdownParagraphElement paragraph)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(paragraph).iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     Visits a rule element. The default implementation does nothing.

     @param rule The current rule element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitRuleElement(MarkdownRuleElement)")
    protected void visitRuleElement(MarkdownRuleElement rule)
    {
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param tableCell The current table cell element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitTableCellElement(MarkdownTableCellElement)")
    protected void visitTableCellElement(MarkdownTableCellElement tableCell)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(tableCell).iterator();
        // This handler is reached for both header and data cells.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param table The current table element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitTableElement(MarkdownTableElement)")
    protected void visitTableElement(MarkdownTableElement table)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(table).iterator();
        // Rows and sections are visited in child order, so head and body sections are seen in the
        // order they sit in the tree.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     The default implementation simply iterates through the children of the parent node,
     calling visit() on each one.

     @param tableRow The current table row element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitTableRowElement(MarkdownTableRowElement)")
    protected void visitTableRowElement(MarkdownTableRowElement tableRow)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(tableRow).iterator();
        // Cells reach visitTableCellElement through visit(), one per child, in child order.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     * The default implementation simply iterates through the children of the table section,
     * calling visit() on each one.
     *
     * @param tableSection The current table section element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitTableSectionElement(MarkdownTableSectionElement)")
    protected void visitTableSectionElement(MarkdownTableSectionElement tableSection)
    {
        // default implementation: process all children
        Iterator iterator = Node.ChildHelper.getChildNodes(tableSection).iterator();
        // This handler is called for both body and head sections.
        try
        {
            while (iterator.hasNext())
            {
                this.visit((Node)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**

     Visits a text node. The default implementation does nothing.

     @param text The current text element being processed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownDOMVisitor.VisitText(Text)")
    protected void visitText(Text text)
    {
    }
}
