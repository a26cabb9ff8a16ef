/*
 * Shifts and spreads the nodes of a LayoutRow by the chosen alignment, taking leftIndent and hsize
 * from a PageLayout as the line box. alignRow dispatches on the mode, which starts as
 * FullyJustified; left, right and centered modes all call alignToLeftMargin first, while full
 * justification divides the row's spare height (getHeight minus getNetHeight) among the gaps
 * between nodes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;

class RowAligner {
    private PageLayout style;
    private DocumentBuilder2.Alignment alignment = DocumentBuilder2.Alignment.FullyJustified;

    RowAligner(PageLayout style) {
        LatexUtils.checkNotNull(style, "style");
        this.style = style;
    }

    void alignRow(LayoutRow pageRow) {
        LatexUtils.checkNotNull(pageRow, "pageRow");
        switch (this.alignment) {
            case Center: {
                this.alignCenter(pageRow);
                break;
            }
            case FullyJustified: {
                this.justifyFully(pageRow);
                break;
            }
            case LeftJustified: {
                this.alignLeft(pageRow);
                break;
            }
            case RightJustified: {
                this.alignRight(pageRow);
                break;
            }
            default: {
                throw new IllegalArgumentException("Specified parameter can't be processed: " + this.alignment.name());
            }
        }
    }

    private void alignRight(LayoutRow row) {
        this.alignToLeftMargin(row);
        // The argument is the room left on the right: with leftIndent 0, hsize 345 and a right
        // bound of 300 it is 45.
        row.collectTextNodes(this.style.getLeftIndent() + this.style.getHSize() - row.measureBound(TextHelper.Measure.Right));
    }

    private void alignLeft(LayoutRow row) {
        this.alignToLeftMargin(row);
    }

    private void alignCenter(LayoutRow row) {
        this.alignToLeftMargin(row);
        // Half the spare room, clamped at 0: hsize 345 and a total height of 245 give 50.
        List textNodes = row.collectTextNodes(Math.max((this.style.getHSize() - row.getTotalHeight()) / 2.0f, 0.0f));
        if (textNodes.size() > 0) {
            // The returned nodes are then moved by the room between their own right edge and
            // leftIndent + hsize.
            TextHelper.translateXAll(textNodes, this.style.getLeftIndent() + this.style.getHSize() - TextHelper.measure(textNodes, TextHelper.Measure.Right));
        }
    }

    private void alignToLeftMargin(LayoutRow row) {
        // Because of Math.abs the distance has no sign, and the call below always receives it
        // negated; a row already at the indent skips the call.
        float shift = Math.abs(row.measureBound(TextHelper.Measure.Left) - this.style.getLeftIndent());
        if (shift > 0.0f) {
            row.collectTextNodes(-shift);
        }
    }

    private static boolean isGlue(SceneNode node) {
        return node instanceof EmptyNode || node.getParent() instanceof EmptyNode;
    }

    private void justifyFully(LayoutRow row) {
        int count = row.getNodeCount();
        // A row of zero or one node has no gap to fill.
        if (count <= 1) {
            return;
        }
        float nodeHeight = row.getNetHeight();
        // Spare room per gap: height 345, net height 300 and 4 nodes give 45 / 3 = 15.
        float glueHeight = (row.getHeight() - nodeHeight) / (float)(count - 1);
        if (glueHeight <= 0.0f) {
            return;
        }
        // Leading glue nodes keep their place; only the nodes after them are spread.
        int leftGlues = 0;
        if (RowAligner.isGlue((SceneNode)row.getNodes().get(0))) {
            ++leftGlues;
        }
        while (leftGlues < row.getNodes().size() && RowAligner.isGlue((SceneNode)row.getNodes().get(leftGlues))) {
            ++leftGlues;
        }
        // The first node after the leading glue gets no offset; each later node at index i is
        // offset by glueHeight * (i - leftGlues), e.g. 15, 30, 45 with no leading glue.
        int currentGlue = 1 + leftGlues;
        while (currentGlue < row.getElementCount()) {
            row.setNodeOffset(currentGlue, glueHeight * (float)(currentGlue - leftGlues));
            ++currentGlue;
        }
    }

    DocumentBuilder2.Alignment getAlignment() {
        return this.alignment;
    }

    void setAlignment(DocumentBuilder2.Alignment mode) {
        LatexUtils.checkNotNull(mode, "mode");
        this.alignment = mode;
    }

    boolean isFullyJustified() {
        return this.getAlignment() == DocumentBuilder2.Alignment.FullyJustified;
    }
}
