/*
 * Wraps groups of bordered paragraphs in an HTML div whose CSS carries the group's borders and
 * margins. A ParagraphState holds the paragraph that ends the group and a depth. Depth is 0 with
 * no open div, 1 right after writeParagraph opens one, and 2 or 3 after later paragraphs update
 * it. endParagraph closes the div when that ending paragraph finishes. closeBorderGroup and
 * writeTopBorder split an open group into two divs: the state is pushed onto a stack and later
 * popped, so the second div continues the first group.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.Iterator;

/**
 * Writes groups of bordered paragraphs as HTML div elements. This class cannot be inherited.
 */
final class ParagraphBorderHtmlWriter
{
    private FieldProcessor2 output;
    private HtmlListExporter layout;
    /**
     * Depth 0 in this state is the only signal that no border div is open; every public method
     * branches on it.
     */
    private ParagraphState state;

    ParagraphBorderHtmlWriter(FieldProcessor2 output, HtmlListExporter layout)
    {
        this.output = output;
        this.layout = layout;
        this.state = new ParagraphState();
    }

    final void writeParagraph(Paragraph paragraph, ParagraphFormat3 layout, boolean contextual)
            throws Exception
    {
        // With no open group and no visible border nothing happens; a bordered paragraph that is
        // its own group end opens no div unless it contains a horizontal rule.
        if (state.getDepth() == 0)
        {
            if (hasVisibleBorder(layout))
            {
                Paragraph root = getOutermostParagraph(paragraph);
                if (paragraph != root || containsHorizontalRule(paragraph))
                {
                    state.startParagraph(root);

                    // The list exporter is flushed before the div is opened.
                    this.layout.flushPending();

                    StyleTreeBuilder tree = output.getFieldInfo();
                    tree.openElement("div", 0);
                    output.getFieldInfo().getCurrent().setIndex(5);

                    // Top margin comes from this paragraph and bottom margin from the group's last
                    // paragraph, since the div spans both.
                    CssStyle style = buildBorderDiv(paragraph, state.getParagraph(), contextual);
                    output.getStyleWriter().applyStyle(style);
                }

                return;
            }
        }
        else
        {
            // Inside an open group, the depth becomes 3 when this paragraph is the group's last
            // one and 2 otherwise.
            paragraph.update();
            state.getParagraph().update();

            state.updateState(paragraph);
        }
    }

    final void endParagraph(Paragraph paragraph)
    {
        // The div is closed only when the paragraph that ended the group finishes, compared by
        // reference; endParagraph calls for other paragraphs are ignored.
        if (paragraph == state.getParagraph())
        {
            state.getDepth();

            output.getFieldInfo().closeNamedElement("div");

            state.resetState();
        }
    }

    final void closeBorderGroup()
    {
        if (state.getDepth() == 0)
            return;

        MarkupElement current = output.getFieldInfo().getCurrent();

        // The bottom border is stripped from the open div's style so the split point shows no
        // border. The style attribute is replaced, not edited in place.
        NamedStyleList style = new NamedStyleList(current.getLayout());
        style.remove("border-bottom-style");
        style.remove("border-bottom-color");
        style.remove("border-bottom-width");

        current.getAttributes().remove("style");
        current.getAttributes().add(new StyleAttribute(style.snapshot()));

        // Pushing resets the current entry to depth 0, so until writeTopBorder pops it,
        // writeParagraph treats paragraphs as outside any group.
        state.pushState();

        output.getFieldInfo().closeNamedElement("div");
    }

    final void writeTopBorder(Paragraph paragraph, boolean contextual)
            throws Exception
    {
        // With an empty stack the pop leaves the state as it is, and a depth of 0 then means there
        // is no group to reopen.
        state.popState();
        if (state.getDepth() == 0)
            return;

        StyleTreeBuilder tree = output.getFieldInfo();
        tree.openElement("div", 0);
        output.getFieldInfo().getCurrent().setIndex(5);

        CssStyle style;
        style = buildBorderDiv(paragraph, state.getParagraph(), contextual);
        // The reopened div drops its top border so it joins the div that closeBorderGroup closed.
        style.remove("border-top-style");
        style.remove("border-top-color");
        style.remove("border-top-width");

        output.getStyleWriter().applyStyle(style);
    }

    /**
     * Example for the left margin: left indent 36, border distance 4, border width 1 and
     * first-line indent -18 give 36 - 4 - 1 - 18 = 13. A positive first-line indent is ignored,
     * and right-to-left paragraphs swap the two side margins.
     */
    private static CssStyle buildBorderDiv(Paragraph paragraph, Paragraph root, boolean contextual)
            throws Exception
    {
        ParagraphFormat pf = paragraph.getParagraphFormat();

        CssStyle style = new CssStyle();
        style.putString("clear", "both");
        BorderWriter.writeBorders(style, pf.getBorders(), false, false, contextual);

        double left = pf.getLeftIndent();
        left -= pf.getBorders().getLeft().getDistanceFromText();
        left -= BorderWriter.getWidth(pf.getBorders().getLeft());

        if (pf.getFirstLineIndent() < 0)
            left += pf.getFirstLineIndent();

        double right = pf.getRightIndent();
        right -= pf.getBorders().getRight().getDistanceFromText();
        right -= BorderWriter.getWidth(pf.getBorders().getRight());

        double swap;
        if (pf.getBidi())
        {
            swap = right;
            right = left;
            left = swap;
        }

        // Margins are passed in top, right, bottom, left order.
        style.putMargins(pf.getSpaceBefore(), right, root.getParagraphFormat().getSpaceAfter(), left);
        return style;
    }

    /**
     * Walks forward through following nodes while each paragraph continues the border group, and
     * returns the last paragraph of the group; a paragraph that does not continue it is returned
     * as is.
     */
    private static Paragraph getOutermostParagraph(Paragraph paragraph) throws Exception
    {
        while (paragraph.continuesBorderGroup())
            paragraph = (Paragraph) paragraph.getFollowingNode();

        return paragraph;
    }

    private static boolean hasVisibleBorder(ParagraphFormat3 layout)
    {
        return layout.getTopBorder().isVisible() || layout.getLeftBorder().isVisible()
                || layout.getBottomBorder().isVisible() || layout.getRightBorder().isVisible()
                || layout.getBarBorder().isVisible();
    }

    /**
     * Scans all descendants of node type 18 and casts each one to Shape.
     */
    private static boolean containsHorizontalRule(Paragraph paragraph)
    {
        Iterator iterator = paragraph.getChildNodes(18, true).iterator();
        while (iterator.hasNext())
        {
            Shape shape = (Shape) iterator.next();
            if (shape.isHorizontalRule())
                return true;
        }

        return false;
    }

    final int getDepth()
    {
        return state.getDepth();
    }

    static final class ParagraphState
    {
        private ParagraphStateEntry current = new ParagraphStateEntry();
        private ObjectStack<ParagraphStateEntry> stack = new ObjectStack<ParagraphStateEntry>();

        final void updateState(Paragraph paragraph)
        {
            // Depth 3 marks an update by the group's last paragraph, and 2 marks any other
            // paragraph.
            current.setDepth(paragraph == current.getParagraph() ? 3 : 2);
        }

        final void startParagraph(Paragraph paragraph)
        {
            current.setParagraph(paragraph);
            current.setDepth(1);
        }

        /**
         * The saved entry is the same object, not a copy; resetState then gives current a new
         * entry rather than changing the saved one.
         */
        final void pushState()
        {
            stack.push(current);
            resetState();
        }

        final void popState()
        {
            if (stack.size() > 0)
                current = stack.pop();
        }

        final void resetState()
        {
            current = new ParagraphStateEntry();
        }

        final int getDepth()
        {
            return current.getDepth();
        }

        final Paragraph getParagraph()
        {
            return current.getParagraph();
        }

        /**
         * A new entry starts at depth 0 with no paragraph, which is the "no open group" state.
         */
        static final class ParagraphStateEntry
        {
            private int depth;
            private Paragraph paragraph;

            final int getDepth()
            {
                return depth;
            }

            final void setDepth(int depth)
            {
                this.depth = depth;
            }

            final Paragraph getParagraph()
            {
                return paragraph;
            }

            final void setParagraph(Paragraph value)
            {
                paragraph = value;
            }
        }
    }
}
