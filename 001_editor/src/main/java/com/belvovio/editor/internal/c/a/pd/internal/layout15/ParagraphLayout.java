/*
 * Lays out a section element as a block box. initialize caches the section, spacing and border
 * spacing. computeBaseline fixes width and height, createSegment turns them into the layout
 * segment and horizontal position, layoutChildren lays out the collected child boxes, and
 * buildNode assembles the attribute, frame and content nodes once. The width and height fields
 * written in computeBaseline are read later by createSegment and buildNode, so computeBaseline has
 * to run first, and buildNode expects leftPadding and edgeInsets to be non-null. Font metrics are
 * looked up lazily and cached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsAttributeNode;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextHolder;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.InlineContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.SectionElement;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreakerPosition;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;

public class ParagraphLayout extends BlockBox {
    /**
     * Sample text whose measured width, divided by its 53 characters, gives an average glyph
     * width.
     */
    private static final String ALPHABET = "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ";
    private ApsAttributeNode box;
    private BorderInsets leftPadding;
    private BorderSpacing edgeInsets;
    /**
     * Content width set in computeBaseline; createSegment and buildNode read it.
     */
    private int width;
    /**
     * Content height set in computeBaseline; buildNode adds insets to it.
     */
    private int height;
    /**
     * Half of the width minus the right padding; it shifts in-flow x positions in createSegment
     * and the frame node in buildNode.
     */
    private int centerOffset;
    private TextMeasurer2 font;
    private SectionElement section;

    public ParagraphLayout(SectionElement element) {
        super(element);
    }

    @Override
    public void initialize() {
        super.initialize();
        section = (SectionElement) element;
        leftPadding = getSpacing();
        edgeInsets = getBorderSpacing();
    }

    @Override
    protected LayoutSegment createSegment(LayoutConstraints constraints) {
        // The local width shadows the field. For auto width it starts from the left inset plus the
        // left and right edge insets, and this.width is added afterwards: inset 4, edges 2 and 2,
        // and width 100 give 108.
        int width = 0;
        if (isAutoWidth()) {
            if (leftPadding != null)
                width += leftPadding.getLeftInset(false, this);
            if (edgeInsets != null)
                width += edgeInsets.left.getValue() + edgeInsets.right.getValue();
        }
        // For example, width 100 and right padding 20 give 40; only a positive offset moves an
        // in-flow box.
        centerOffset = (this.width - getPaddingRight()) / 2;
        if ((inFlow) && (centerOffset > 0))
            xPosition += centerOffset;
        width += this.width;
        // Fixed-width boxes that are out of flow move right by the full width.
        if (!isAutoWidth() && !inFlow)
            xPosition += this.width;
        // The segment starts at xPosition, its other edge is xPosition minus the total width, and
        // that width serves as both the width and the extent.
        segment = new LayoutSegment(xPosition, xPosition - width, width, width, getBorderStyle(), getLineHeight(), getForeground(), getFontSize(), constraints.getLimit(), 0, 0);
        // Line height code 14 takes the spacing's top offset, 84 offsets by half the width, and
        // any other code leaves the segment as constructed.
        switch (getLineHeight()) {
            case 14:
                if (leftPadding != null)
                    segment.setOffset(leftPadding.getTopOffset(false));
                break;
            case 84:
                segment.setOffset(width / 2);
                break;
            default:
                break;
        }
        return segment;
    }

    @Override
    public void setPosition(int position) {
        // Out of flow, the position is (available width - ascent + line gap) / 2 + ascent;
        // available 200, ascent 12 and gap 2 give 95 + 12 = 107.
        if (inFlow)
            super.setPosition(position);
        else
            super.setPosition((section.getLayoutEngine().getAvailableWidth(this) - getMetrics().getAscent() + getMetrics().getLineGap()) / 2 + getMetrics().getAscent());
    }

    @Override
    protected int computeBaseline(LayoutConstraints constraints) {
        if (isAutoWidth())
            width = section.getLayoutEngine().getAvailableWidth(this);
        else {
            width = getLayoutWidth();
            // Type 220 removes the left inset from a fixed width and clamps the result at zero.
            if (getType() == 220) {
                width -= leftPadding.getLeftInset(false, this);
                if (width < 0)
                    width = 0;
            }
        }
        // Height comes from the content unless the box floats, or sits directly in an
        // InlineContainer with no constraint flags. For type 220 the vertical inset is removed and
        // the result is clamped at zero.
        if (!isFloating() && (!Operators.is(LayoutTree.getParent(this), InlineContainer.class) || constraints.getFlags() != 0)) {
            height = getContentHeight();
            if (getType() == 220) {
                height -= leftPadding.getVerticalInset(false, this);
                if (height < 0)
                    height = 0;
            }
        } else
            // average glyph width of the sample text
            height = getMetrics().measureString(ALPHABET) / ALPHABET.length();
        return height;
    }

    private TextMeasurer2 getMetrics() {
        // Looked up once from the section's font cache by its bounds, then reused.
        if (font == null)
            font = section.getStyleSheet().getFontCache().getCatalog().lookup(section.getBounds());
        return font;
    }

    @Override
    public <T> void layoutChildren(NodeEnumerator<T> enumerator, LayoutConstraints constraints) {
        final GenericList<LayoutNode> children = new GenericList<LayoutNode>();
        Box lastBox = null;
        LayoutNode lastNode = null;
        SubBreakerPosition subBreaker = null;
        // LayoutContext entries are replaced by their parent, and null or separator entries are
        // dropped. At most one SubBreakerPosition is kept aside, and a second one throws.
        while (enumerator.hasNext()) {
            final LayoutNode node = enumerator.next();
            LayoutNode contentNode = node;
            if (Operators.is(node, LayoutContext.class))
                contentNode = node.getParent();
            if (Operators.is(node, SubBreakerPosition.class)) {
                if (subBreaker != null)
                    throw new SystemException2("Only one SubBreakerPosition allowed");
                subBreaker = (SubBreakerPosition) node;
                continue;
            }
            if ((contentNode == null) || (Operators.is(contentNode, LayoutSorter.Separator.class)))
                continue;
            children.addItem(contentNode);
            lastBox = contentNode.getBox();
            lastNode = contentNode;
        }
        resetState();
        // "No children" counts the same as a last child that is a break, both before and after
        // layout.
        updateFlags(true, true, (lastNode == null) || (isBreak(lastNode)));
        Box mainBox = null;
        // With a sub-breaker the children are not laid out here; its target breaker is finished
        // instead.
        if (subBreaker == null) {
            NodeEnumerator childEnumerator = new NodeEnumerator<>(new ListCursor<>(children));
            Box b;
            while ((b = childEnumerator.nextBox()) != null) {
                // Flag 128 is set only for the last box under a root constraint. After each box
                // the saved flags are restored and flag 256 is set for the boxes that follow.
                constraints.setFlag(128, (constraints.isRoot()) && (b == lastBox));
                b.layout(childEnumerator, constraints);
                constraints.setFlags(constraints.getSavedFlags());
                constraints.setFlag(256, true);
                mainBox = b;
            }
            // Links the frame node to the content node and adds the attribute node made in
            // buildNode to the container.
            if (this.getFrameNode() != null) {
                this.getFrameNode().setChild(this.getNode());
                getContainer().addNode(box);
            }
        } else
            ((LayoutBreaker) subBreaker.getTarget()).finish();
        updateFlags(false, true, lastNode == null || isBreak(lastNode));
        // Flag 128 ends up set only for a root where no box was laid out.
        constraints.setFlag(128, (constraints.isRoot()) && (mainBox == null));
    }

    @Override
    public ApsFrameNode buildNode(ApsFrameNode prevNode) {
        // The nodes are built once; later calls return the existing node.
        if (this.getNode() == null) {
            attachAnnotation(new ApsAnnotationNode(prevNode));
            box = new ApsAttributeNode();
            box.setParent((ApsFrameNode) this.getFrameNode());
            box.setOffset(0);
            BoxAdjuster.applyFillColor(box, this.element.getFillColor());
            BoxAdjuster.applyStrokeColor(box, this.element.getStrokeColor());
            BoxAdjuster.applyLineStyle(box, this.element.getLineStyle());
            BoxAdjuster.applyFontMetrics(box, getMetrics());
            // Height is the content height plus the vertical inset and the top and bottom edge
            // insets, e.g. 50 + 8 + 1 + 1 = 60; the frame node receives the same value.
            box.setHeight(height + leftPadding.getVerticalInset(false, this) + edgeInsets.top.getValue() + edgeInsets.bottom.getValue());
            BoxAdjuster.applyLineStyle(box, 207);
            BoxAdjuster.applyBottom(box, height + leftPadding.getTopInset(false, this) + leftPadding.getBottomInset(false, this));
            // The left extent is the plain width, except for type 220 or auto width, which add the
            // left and right margins.
            if (getType() != 220 && !isAutoWidth())
                BoxAdjuster.applyLeft(box, width);
            else
                BoxAdjuster.applyLeft(box, width + leftPadding.getMarginLeft(false, this) + leftPadding.getMarginRight(false, this));
            int offset = 0;
            // A border style of any kind other than 14 pushes the top margin down by the segment
            // width.
            if ((getBorderStyle() != null) && (getBorderStyle().getKind() != 14))
                offset = segment.getWidth();
            box.setAttribute(ApsAttributeKeys.MARGIN_LEFT, leftPadding.getLeftOffset(false) + edgeInsets.top.resolve(this));
            box.setAttribute(ApsAttributeKeys.MARGIN_TOP, leftPadding.getTopOffset(false) + edgeInsets.left.resolve(this) + offset);
            this.getFrameNode().setAttribute(ApsAttributeKeys.FIRST_IN_LINE, true);
            BoxAdjuster.applyFillColor(this.getFrameNode(), this.element.getFillColor());
            BoxAdjuster.applyStrokeColor(this.getFrameNode(), this.element.getStrokeColor());
            BoxAdjuster.applyLineStyle(this.getFrameNode(), this.element.getLineStyle());
            BoxAdjuster.applyInsets(this.getFrameNode(), leftPadding, false, false, false, false, this);
            this.getFrameNode().setHeight(height + leftPadding.getVerticalInset(false, this) + edgeInsets.top.getValue() + edgeInsets.bottom.getValue());
            this.getFrameNode().setTransform(getTransform());
            this.getFrameNode().setBounds(new Rectangle2(0.0F, 0.0F, getContentHeight(), getLayoutWidth()));
            // The center offset applies only to fixed-width boxes wider than their right padding.
            if (!isAutoWidth() && (getPaddingRight() < width))
                this.getFrameNode().setOffset(centerOffset);
            attachContent(new ApsTextHolder());
            this.getNode().setOffset(leftPadding.getMarginRight(false, this));
            this.getNode().setAttribute(ApsAttributeKeys.VISIBLE, true);
            BoxAdjuster.applyFillColor(this.getNode(), this.element.getFillColor());
            BoxAdjuster.applyStrokeColor(this.getNode(), this.element.getStrokeColor());
            BoxAdjuster.applyLineStyle(this.getNode(), this.element.getLineStyle());
            getContainer().attachNode(this.getNode());
            attachContent(new ApsContentNode());
            this.getNode().setFill(getFill());
            // The attribute node becomes the frame node for later calls.
            setFrameNode(box);
        }
        return this.getNode();
    }
}
