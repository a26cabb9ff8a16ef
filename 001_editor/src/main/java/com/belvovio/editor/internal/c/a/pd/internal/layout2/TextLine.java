/*
 * Holds a block of text lines taken from a FrameElement and can absorb following blocks that
 * continue the same paragraph. tryMerge compares this block's first and last runs with the next
 * block's runs, using the width of the next block's first word as tolerance. On success it adjusts
 * the margin and spacing attributes, extends lastRun and lineCount, and absorb copies the next
 * block's children here. The absorbed block is flagged as merged, so render emits nothing for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textgeometry.LineGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemListView;

public class TextLine extends LayoutNode {
    /**
     * Line spacing of the block; tryMerge compares baseline gaps against it within 1 unit.
     */
    float lineHeight;
    int lineCount;
    ItemListView firstRun;
    ItemListView lastRun;
    private boolean merged = false;

    public TextLine(AttributeMap attributes, FrameElement firstLine) {
        super(attributes);

        // With no FrameElement the runs stay null and lineCount stays 0, so tryMerge returns false
        // for this block from either side.
        if (firstLine == null) {
            return;
        }

        lineHeight = firstLine.getLineHeight();
        lineCount = firstLine.getLineCount();
        firstRun = firstLine.getLine(0);
        lastRun = firstLine.getLine(firstLine.getLineCount() - 1);
    }

    // Joins the next line into this one when it continues the same paragraph.
    public boolean tryMerge(TextLine nextLine) {
        if (firstRun == null || lastRun == null || nextLine.firstRun == null || nextLine.lastRun == null) {
            return false;
        }

        boolean canMerge = false;

        // Tolerance for comparing right edges: the width of the next block's first word, measured
        // with a leading space, less one. A word measuring 21 gives 20; with no measurable text
        // the tolerance is -1.
        float lengthOfFirst = nextLine.getFirstWordSpace() - 1;

        float commonLineHeight = 0;

        // A single-line block can only take a next block whose first run starts at or left of its
        // own last run's left edge.
        if (lineCount == 1) {
            if (lastRun.getBounds().getLeft() >= nextLine.firstRun.getBounds().getLeft()) {
                if (nextLine.lineCount == 1) {
                    // Single line followed by single line: the next line must end no further right
                    // than this line's end plus that word, and the two first runs must lie within
                    // the configured maximum line distance. The spacing is the larger of the
                    // baseline gap and the next run's height.
                    if (lastRun.getBounds().getRight() + lengthOfFirst >= nextLine.firstRun.getBounds().getRight()) {
                        if (EditorContext.getInstance().getSettings().getMaxLineDistance()
                                >= LineGeometry.distance(firstRun, nextLine.firstRun)) {
                            commonLineHeight = Math.max(nextLine.firstRun.getOrigin().getY() - lastRun.getOrigin().getY(),
                                    nextLine.firstRun.getBounds().getHeight());
                            canMerge = true;
                        }
                    }
                } else {
                    // Single line followed by a multi-line block: the right edges must match
                    // within the tolerance, and the baseline gap must be positive and within 1 of
                    // the next block's spacing.
                    if (Math.abs(lastRun.getBounds().getRight() - nextLine.firstRun.getBounds().getRight()) <= lengthOfFirst) {
                        commonLineHeight = nextLine.firstRun.getOrigin().getY() - lastRun.getOrigin().getY();

                        if (commonLineHeight > 0 && Math.abs(nextLine.lineHeight - commonLineHeight) <= 1) {
                            canMerge = true;
                        }
                    }
                }

                if (canMerge) {
                    float commonIndent = (getAttributes().containsKey(AttributeKey.LineInterval)
                            ? (Float) getAttributes().getValue(AttributeKey.LineInterval) : 0) +
                            (getAttributes().containsKey(AttributeKey.TopMargin) ? (Float) getAttributes()
                                    .getValue(AttributeKey.TopMargin) : 0);

                    // The merge is rejected before any attribute changes when interval plus top
                    // margin falls more than 2 below the new spacing: LineInterval 12 with no
                    // TopMargin against 15 gives -3 and returns false, while 14 gives -2 and
                    // passes.
                    if (!(commonIndent - commonLineHeight >= -2)) {
                        return false;
                    }

                    lineHeight = commonLineHeight;
                    getAttributes().putValue(AttributeKey.LineInterval, lineHeight);
                    // Excess spacing moves into the top margin only if that lowers it:
                    // LineInterval 10, TopMargin 8, spacing 14 and FirstLineHeight 2 give 18 - 14
                    // + 2 = 6, which replaces 8.
                    if (commonIndent > commonLineHeight && getAttributes().containsKey(AttributeKey.FirstLineHeight)) {
                        float lastIndent = (Float) getAttributes().getValue(AttributeKey.TopMargin);
                        float newFirst = commonIndent - commonLineHeight +
                                (Float) getAttributes().getValue(AttributeKey.FirstLineHeight);

                        if (newFirst < lastIndent) {
                            getAttributes().putValue(AttributeKey.TopMargin, newFirst);
                        }
                    }

                    // The right margin becomes the furthest right edge of both blocks. For a
                    // multi-line next block, its own RightMargin is used when set.
                    getAttributes().putValue(AttributeKey.RightMargin,
                            Math.max(lastRun.getBounds().getRight(),
                                    (nextLine.lineCount > 1) ?
                                            (nextLine.getAttributes().containsKey(AttributeKey.RightMargin)
                                                    ? (Float) nextLine.getAttributes().getValue(AttributeKey.RightMargin)
                                                    : Math.max(nextLine.firstRun.getBounds().getRight(),
                                                    nextLine.lastRun.getBounds().getRight())) : nextLine.firstRun.getBounds().getRight()));

                    // If the next block has no LeftMargin, this block's value becomes
                    // FirstLineLeftMargin and LeftMargin is removed. Otherwise LeftMargin 30 here
                    // and 20 there give FirstLineLeftMargin 10 and LeftMargin 20.
                    if (getAttributes().containsKey(AttributeKey.LeftMargin)) {
                        if (!nextLine.getAttributes().containsKey(AttributeKey.LeftMargin)) {
                            getAttributes()
                                    .putValue(AttributeKey.FirstLineLeftMargin, getAttributes().getValue(
                                            AttributeKey.LeftMargin));
                            getAttributes().removeValue(AttributeKey.LeftMargin);
                        } else {
                            getAttributes()
                                    .putValue(AttributeKey.FirstLineLeftMargin,
                                            (Float) getAttributes().getValue(AttributeKey.LeftMargin) -
                                                    (Float) nextLine.getAttributes()
                                                            .getValue(AttributeKey.LeftMargin));
                            getAttributes()
                                    .putValue(AttributeKey.LeftMargin,
                                            nextLine.getAttributes().getValue(AttributeKey.LeftMargin));
                        }
                    }
                }
            }
        } else {
            // A multi-line block needs its first run no more than 2 left of its last run, and the
            // next block's first run within 2 of that last run's left edge.
            if (firstRun.getBounds().getLeft() - lastRun.getBounds().getLeft() >= -2
                    && Math.abs(lastRun.getBounds().getLeft() - nextLine.firstRun.getBounds().getLeft()) <= 2) {
                if (nextLine.lineCount == 1) {
                    boolean lastContainsFirst = Math.abs(firstRun.getBounds().getRight() - lastRun.getBounds().getRight()) <= lengthOfFirst;

                    if ((lastContainsFirst && Math.max(lastRun.getBounds().getRight(), firstRun.getBounds()
                            .getRight()) + lengthOfFirst >= nextLine.firstRun.getBounds().getRight())
                            || (!lastContainsFirst && Math.abs(lastRun.getBounds().getRight() - nextLine.firstRun.getBounds()
                            .getRight()) <= lengthOfFirst)) {
                        commonLineHeight = nextLine.firstRun.getOrigin().getY() - lastRun.getOrigin().getY();

                        // Here lineHeight and LineInterval stay unchanged: the gap must match this
                        // block's spacing within 1, and only RightMargin widens.
                        if (commonLineHeight > 0 && Math.abs(lineHeight - commonLineHeight) <= 1) {
                            if (getAttributes().containsKey(AttributeKey.RightMargin)) {
                                getAttributes().putValue(AttributeKey.RightMargin,
                                        Math.max((Float) getAttributes().getValue(AttributeKey.RightMargin),
                                                nextLine.firstRun.getBounds().getRight()));
                            } else {
                                getAttributes().putValue(AttributeKey.RightMargin,
                                        Math.max(Math.max(firstRun.getBounds().getRight(), lastRun.getBounds().getRight()),
                                                nextLine.firstRun
                                                        .getBounds().getRight()));
                            }

                            canMerge = true;
                        }
                    }
                } else {
                    // Two multi-line blocks match when the nearer right edge here and the further
                    // one there lie within the tolerance, and all three spacings agree within 1.
                    if (Math.abs(
                            Math.min(lastRun.getBounds().getRight(), firstRun.getBounds().getRight()) - Math.max(nextLine.lastRun.getBounds().getRight(),
                                    nextLine.firstRun.getBounds().getRight())) <= lengthOfFirst) {
                        commonLineHeight = nextLine.firstRun.getOrigin().getY() - lastRun.getOrigin().getY();

                        if (commonLineHeight > 0 && Math.abs(lineHeight - commonLineHeight) <= 1
                                && Math.abs(lineHeight - nextLine.lineHeight) <= 1) {
                            float lastRight = getAttributes()
                                    .containsKey(AttributeKey.RightMargin) ? (Float) getAttributes()
                                    .getValue(AttributeKey.RightMargin) : Math.max(firstRun.getBounds().getRight(), lastRun.getBounds()
                                    .getRight());

                            float newRight =
                                    nextLine.getAttributes().containsKey(AttributeKey.RightMargin) ? (Float) nextLine
                                            .getAttributes().getValue(AttributeKey.RightMargin)
                                            : Math.max(nextLine.firstRun.getBounds().getRight(), nextLine.lastRun.getBounds().getRight());

                            getAttributes().putValue(AttributeKey.RightMargin, Math.max(lastRight, newRight));

                            canMerge = true;
                        }
                    }
                }
            }
        }

        // lastRun and lineCount take in the next block before absorb copies its children; firstRun
        // keeps this block's start.
        if (canMerge) {
            lastRun = nextLine.lastRun;
            lineCount += nextLine.lineCount;
            absorb(nextLine);
        }

        return canMerge;
    }

    // Width of the first word of this line, measured with a leading space.
    private float getFirstWordSpace() {
        // Only the first child is measured, and only when it is a TextElement; any other case, or
        // text with no words, gives 0.
        TextElement child = getChild(0) instanceof TextElement ? (TextElement) getChild(0) : null;

        if (child == null) {
            return 0;
        }

        // Words end at spaces and at , . - ; :, so "Hello, world" measures " Hello" with the
        // metrics in the child's Font style attribute.
        String[] words =
                StringUtil.split(child.getText(), ' ', ',', '.', '-', ';', ':');

        if (words.length == 0) {
            return 0;
        }

        FontMetrics2 metrics = ((FontMetrics2) child.getStyleAttributes()
                .getValue(AttributeKey.Font));

        return metrics.measureText(" " + words[0]).getWidth();
    }

    /**
     * Appends a space to this block's last TextElement when it lacks one, so "end" followed by
     * "next" renders as "end next". Each child of nextLine is then added here, and nextLine is
     * flagged so its render does nothing.
     */
    void absorb(TextLine nextLine) {
        TextElement lastElement =
                (getChild(getChildCount() - 1) instanceof TextElement)
                        ? (TextElement) getChild(getChildCount() - 1) : null;

        if (lastElement != null && !lastElement.getText().endsWith(" ")) {
            lastElement.setText(lastElement.getText() + " ");
        }

        for (LayoutNode child : nextLine) {
            addChild(child);
        }

        nextLine.merged = true;
    }

    @Override
    public void render(RenderListener listener) {
        if (merged) {
            return;
        }

        listener.beginParagraphWithAttributes(getAttributes());

        for (LayoutNode child : this) {
            child.render(listener);
        }

        listener.endParagraph();
    }

    @Override
    public void collectResources(
            DestinationValue[] destinationObject,
            AttributeMap[] parametersObject) {
        for (LayoutNode child : this) {
            child.collectResources(destinationObject, parametersObject);
        }

        // Slot 0 of both arrays is cleared after the children run, so callers see null there after
        // a TextLine, whatever the children stored.
        destinationObject[0] = null;
        parametersObject[0] = null;
    }
}
