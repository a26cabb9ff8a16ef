/*
 * Lays out one character element as a single inline text node and produces the render items for
 * its first line and for each continuation. initialize must run first: it creates the measurer,
 * resolves the page's bullet style, measures the marker width and builds the text node.
 * createItems then builds the node, its segment and the item slot, and continueItems reuses that
 * slot for every later line. updateItem and isComplete share the trailing flag. A second
 * updateItem call on a line state already at 1 marks the slot trailing, and continueItems then
 * appends a space run as wide as the marker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.bullets.BulletStyle;
import com.belvovio.editor.internal.c.a.pd.internal.bullets.BulletStyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.CharacterUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Ellipse2;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ItemCollectionImpl;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.RunKind;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SegmentRun;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.LineBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;

public class BulletRenderer extends Enumerator {
    private BulletStyle bulletStyle;
    /**
     * Width returned by the element's font set for this measurer; continueItems uses it as the
     * width of the trailing space run.
     */
    private int markerWidth;
    private TextMeasurer2 font;
    private BorderInsets border = null;

    public BulletRenderer(Ellipse2 element) {
        super(element);
    }

    @Override
    public void initialize() {
        final Ellipse2 charElement = (Ellipse2) this.element;
        // The measurer has to exist before the marker width and the character width in
        // createTextNode are computed.
        font = LineBreaker.createMeasurer(charElement, this);
        bulletStyle = BulletStyleResolver.forPage(charElement.getPage()).getDimension();
        markerWidth = charElement.getFontSet().measureWidth(font);
        border = charElement.getBorder();
        applyBorder(border);
        ApsTextNode textNode = createTextNode(charElement);
        // The ascent comes from the same measurer that supplied the widths, matching the baseline
        // set in createItems.
        textNode.setAscent(font.getAscent());
        attachNode(textNode);
    }

    private ApsTextNode createTextNode(Ellipse2 element) {
        final ApsTextNode textNode = new ApsTextNode();
        final char ch = element.getChar();
        final int width = font.getCharWidth(ch);
        final int[][] indexes = null;
        final int offset = 0;
        final int position = element.getPosition();
        // Space characters take the single-char path, flagged when they are ordinary or
        // non-breaking spaces, and zero-width ones add nothing, which leaves the node empty. Other
        // characters become text, and a negative position passes null instead of a one-element
        // position array.
        if (CharacterUtil.isAnySpace(ch)) {
            // zero-width spaces produce no glyph at all
            if (!CharacterUtil.isZeroWidth(ch))
                textNode.buildChar(ch, width, CharacterUtil.isSpaceOrNbsp(ch), offset, position);
        }
        else
            textNode.buildText(CharHelper.getChars(ch), width, null, position >= 0 ? new int[]{position} : null, indexes, offset);
        // Visual attributes are copied from the element after the text is built, whichever branch
        // ran.
        BoxAdjuster.applyFillColor(textNode, element.getFillColor());
        BoxAdjuster.applyStrokeColor(textNode, element.getStrokeColor());
        BoxAdjuster.applyLineStyle(textNode, element.getLineStyle());
        BoxAdjuster.applyOpacity(textNode, element.getOpacity());
        BoxAdjuster.applyShadow(textNode, element.getShadow());
        return textNode;
    }

    @Override
    public GenericList<RenderItem> createItems(LayoutConstraints constraints, int baseline) {
        // A null node means there is nothing to lay out: the renderer is still marked active, and
        // null is returned rather than an empty list.
        currentNode = createNode(constraints);
        final LayoutItem layoutItem = new ItemCollectionImpl();
        if (currentNode == null) {
            setActive(true);
            return null;
        }
        final Ellipse2 charElement = (Ellipse2) this.element;
        final BulletStyle line = BulletStyle.fromValue(currentNode.getStyleValue());
        // The baseline is ascent minus line gap, so ascent 12 and gap 2 give 10.
        currentNode.setBaseline(font.getAscent() - font.getLineGap());
        BoxAdjuster.applyFontMetrics(currentNode, font);
        currentNode.setAttribute(ApsAttributeKeys.TOP_PADDING, charElement.getTopPadding().getValue());
        segment = new LayoutSegment(font, font.getRunStart(), charElement.getSpacing(), charElement.getOffset(), charElement
                .getBoundsY(), charElement.getBoundsWidth(), constraints.getLimit());
        prepareItems(layoutItem);
        // The slot starts with count 0 and trailing false, and continueItems reads both.
        itemSlot = new ItemSlot((short) 0, line, false, segment);
        // A simple style yields one text segment. Any other style follows it with a normal run, a
        // box visitor and an empty text segment, each on cursor offset -1.
        if (bulletStyle.isSimple()) {
            layoutItem.addItem(new TextSegment(itemSlot.metrics.getWidth(), itemSlot.style, createChildren(new FlowCursor(this, 0)), false));
        } else {
            layoutItem.addItem(new TextSegment(itemSlot.metrics.getWidth(), itemSlot.style, createChildren(new FlowCursor(this, 0)), false));
            layoutItem.addItem(new SegmentRun(0, RunKind.NORMAL, false, new FlowCursor(this, -1), true));
            layoutItem.addItem(new BoxVisitor(0, 0, 0, new FlowCursor(this, -1), true));
            layoutItem.addItem(new TextSegment(0, null, createChildren(new FlowCursor(this, -1)), true));
        }
        attachItems(layoutItem);
        GenericList<RenderItem> items = new GenericList<RenderItem>();
        items.addItem(layoutItem);
        setActive(true);
        return items;
    }

    @Override
    public String getText(LayoutNode node) {
        // The node argument is not used; the text always comes from currentNode, which
        // createTextNode built as an ApsTextNode.
        return ((ApsTextNode) currentNode).getText();
    }

    @Override
    public void updateItem(LayoutNode node, LineState state) {
        // State 1 means this node was already seen on the line, so the second visit marks the slot
        // trailing. Every call leaves the state at 1.
        if (state.getState() == 1) {
            itemSlot.trailing = true;
            trailingAdded = true;
        }
        state.setState(1);
    }

    @Override
    public boolean isComplete(GenericList<RenderItem> items) {
        // Deactivates the renderer and reports whether a trailing marker was recorded.
        setActive(false);
        return trailingAdded;
    }

    @Override
    public GenericList<RenderItem> continueItems(GenericList<RenderItem> itemsList, int baseline) {
        if (isFinished())
            return null;
        final GenericList<RenderItem> items = new GenericList<RenderItem>();
        prepareItems(items);
        // Non-simple styles with a nonzero count shrink the first segment by count steps and
        // indent the box visitor by getIndent(count). For example, width 40, count 2 and step 8
        // give a segment of 24.
        if (!bulletStyle.isSimple() && itemSlot.count != 0) {
            items.addItem(new TextSegment(itemSlot.metrics.getWidth() - itemSlot.count * bulletStyle.getStep(), itemSlot.style, createChildren(new FlowCursor(this, 0)), false));
            items.addItem(new SegmentRun(0, RunKind.NORMAL, false, new FlowCursor(this, -1), true));
            items.addItem(new BoxVisitor(bulletStyle.getIndent(itemSlot.count), new FlowCursor(this, -1), true));
            items.addItem(new TextSegment(0, null, createChildren(new FlowCursor(this, -1)), true));
            // A trailing slot adds a space run of markerWidth after the continuation items.
            if (itemSlot.trailing)
                items.addItem(new SegmentRun(markerWidth, SegmentRun.TYPE_SPACE, true, new FlowCursor(this, -1), false));
        } else {
            items.addItem(new TextSegment(itemSlot.metrics.getWidth(), itemSlot.style, createChildren(new FlowCursor(this, 0)), false));
            // Same trailing space run as in the non-simple branch.
            if (itemSlot.trailing)
                items.addItem(new SegmentRun(markerWidth, SegmentRun.TYPE_SPACE, true, new FlowCursor(this, -1), false));
        }
        attachItems(items);
        setActive(true);
        return items;
    }
}
