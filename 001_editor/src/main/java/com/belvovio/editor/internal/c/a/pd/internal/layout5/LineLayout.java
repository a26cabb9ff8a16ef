/*
 * Lays out one line box of text, shifting it to centre it and building its render nodes from a
 * border and a spacing style. initialize must run first, because it creates the border and spacing
 * style that createMetrics, measureHeight and createRenderNode read. measureHeight stores the
 * available width and the content height. createMetrics then uses them to offset the line, and
 * createRenderNode uses them to size the layout element on its single lazy run. layoutChildren
 * collects the child positions, unwrapping container anchors and dropping breaks, and then either
 * lays them out in order or, when a sub-breaker position is present, only initializes that
 * sub-breaker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.SubBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.SubBreakerPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BreakMarkers;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.model.LayerBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.PlainRenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.RenderNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.SpacingStyle;

public class LineLayout extends TextElement {
    /**
     * Set by createRenderNode and handed to the parent element at the end of layoutChildren; it
     * stays null until createRenderNode has run.
     */
    private RenderNodeBase renderBase = null;
    private Border2 border;
    private SpacingStyle spacingStyle;
    /**
     * Width minus the border measure, clamped at zero by measureHeight; it is zero until that
     * method runs, so createMetrics then computes no positive centering shift.
     */
    private int availableWidth = 0;
    private int contentHeight = 0;
    /**
     * Becomes true once setIndex receives 0 and is not cleared again anywhere in this class.
     */
    private boolean atParagraphStart = false;
    /**
     * Half of the unused width, kept so createRenderNode can apply the same shift that
     * createMetrics added to the position.
     */
    private int centerOffset = 0;

    /// Prepares the border and the spacing style after the base initialization.
    @Override
    public void initialize() {
        super.initialize();
        border = createBorder();
        spacingStyle = createSpacingStyle();
    }

    public LineLayout(LayerBase layer) {
        super(layer);
    }

    @Override
    protected LineMetrics2 createMetrics(LayoutState state) {
        // calculate the offset of the line
        centerOffset = (availableWidth - getLineWidth()) / 2;
        // With available width 200 and line width 120 the offset is 40. A line at least as wide as
        // the space gives zero or a negative value and is not shifted, and a paragraph's first
        // line is never shifted.
        if (!atParagraphStart && centerOffset > 0) position += centerOffset;

        int contentWidth = super.getWidth();
        // Only the last line has its reported width widened by the border measure and both
        // spacings; other lines keep the base width.
        if (isLastLine()) {
            if (border != null) contentWidth += border.measure(false, this);
            if (spacingStyle != null) {
                contentWidth += spacingStyle.leadingSpacing.getSize() + spacingStyle.trailingSpacing.getSize();
            }
        } else {
            if (atParagraphStart) {
                // A first line that is not the last moves its position by the whole available
                // width instead of being centred.
                position += availableWidth;
            }
        }

        // For element type 84 on a line that is not the last, the position is reset to the content
        // width, so the start computed below comes out as zero.
        if (getType() == 84 && !isLastLine()) {
            position = contentWidth;
        }
        // The start is derived as position minus content width; for position 300 and width 120 the
        // line spans 180 to 300.
        metrics = new LineMetrics2(position, position - contentWidth, contentWidth,
                contentWidth, getRef(), getType(),
                getSpace(), getAscent(), state.getLevel(), 0, 0);
        return metrics;
    }

    @Override
    public void setIndex(int i) {
        super.setIndex(i);
        if (i == 0) {
            atParagraphStart = true;
        }
    }

    @Override
    protected int measureHeight(LayoutState state) {
        // Clamping stops a border wider than the box from producing negative space; for example,
        // width 10 with a border of 14 gives 0.
        availableWidth = getWidth() - border.measure(false, this);
        if (availableWidth < 0) {
            availableWidth = 0;
        }
        contentHeight = getHeight();
        if (contentHeight < 0) contentHeight = 0;

        return contentHeight;
    }

    /**
     * The first pass gathers the positions to lay out; the second pass lays them out through a
     * fresh iterator over that list.
     */
    @Override
    public <T> void layoutChildren(LayoutIterator<T> elementIterator, LayoutState state) {
        GenericList elements = new GenericList();
        LayoutElement lastElement = null;
        Position2 lastPosition = null;

        SubBreakerPosition subBreaker = null;
        while (elementIterator.hasNext()) {
            Position2 position = elementIterator.next();

            // if we have an anchor claim its node as our element
            Position2 subPosition = position;
            // An anchor stands in for the node after it, so the next position is what gets
            // collected.
            if (TypeHelper.isInstance(position, ContainerAnchor.class))
                subPosition = position.getNext();
            // a sub-breaker position is remembered, not laid out
            if (TypeHelper.isInstance(position, SubBreakerPosition.class)) {
                // A second sub-breaker position throws SystemException instead of replacing the
                // first.
                if (subBreaker != null)
                    throw new SystemException("Only one SubBreakerPosition allowed");
                subBreaker = (SubBreakerPosition) position;
                continue;
            }
            // Null successors and break markers are dropped. lastPosition is the last kept
            // position, or null when none remain, and null counts as a line end in setPhase.
            if (subPosition == null || TypeHelper.isInstance(subPosition, BreakMarkers.Break.class)) {
                continue;
            }
            elements.addItem(subPosition);
            lastElement = subPosition.getNode();
            lastPosition = subPosition;
        }

        resetLayout();
        setPhase(true, true, lastPosition == null || isLineEnd(lastPosition));

        LayoutElement lastLaid = null;
        // When a sub-breaker was found, none of the collected elements are laid out and lastLaid
        // stays null, so flag 128 ends up equal to the wrapping state.
        if (subBreaker == null) {
            elementIterator = new LayoutIterator(new ListCursor(elements));
            LayoutElement element;
            while ((element = elementIterator.nextElement()) != null) {
                // Flag 128 is raised only while wrapping and only for the last collected element;
                // flag 256 is set after each element, including the first.
                state.setFlag(128, state.isWrapping() && element == lastElement);
                element.layout(elementIterator, state);
                state.setState(state.getState());
                state.setFlag(256, true);
                lastLaid = element;
            }
            // The line element and the stored render base are attached to the parent only when a
            // layout element exists.
            if (getLayoutElement() != null) {
                getLayoutElement().addChild(getLineElement());
                getParentElement().setRenderBase(renderBase);
            }
        } else {
            // only the sub-breaker is initialized
            ((SubBreaker) subBreaker.getValue()).initialize();
        }
        // The closing phase call repeats the line-end test made before layout.
        setPhase(false, true, lastPosition == null || isLineEnd(lastPosition));
        state.setFlag(128, state.isWrapping() && lastLaid == null);
    }

    @Override
    public Element2 createRenderNode(Element2 parent) {
        // The line element guards this block, so the node tree is built once and later calls
        // return the existing line element.
        if (getLineElement() == null) {
            // Render nodes are created lazily.
            attachRenderWrapper(new RenderWrapper(parent));
            renderBase = new RenderNodeBase();
            renderBase.setElement((Element2) getLayoutElement());
            renderBase.setOffset(0);
            ContentWriter.writeFontSpec(renderBase, source.getFontName());
            ContentWriter.writeFlagCode(renderBase, source.getFlags());

            // Vertical lines take their size from getHeight and horizontal ones from the
            // contentHeight stored by measureHeight; both add the top border space and both
            // margins.
            if (isVertical()) {
                renderBase.setHeight(getHeight()
                        + border.getTopSpace(false, this) + spacingStyle.trailingMargin.getSize()
                        + spacingStyle.leadingMargin.getSize());
            } else {
                renderBase.setHeight(contentHeight
                        + border.getTopSpace(false, this) + spacingStyle.trailingMargin.getSize()
                        + spacingStyle.leadingMargin.getSize());
            }
            ContentWriter.writeFlagCode(renderBase, 212);

            if (isVertical()) {
                ContentWriter.writeCodeTwo(renderBase, getHeight()
                        + border.getLeftWidth(false, this) + border.getRightWidth(false, this));
                getLayoutElement().setHeight(getHeight());
            } else {
                ContentWriter.writeCodeTwo(renderBase, contentHeight
                        + border.getLeftWidth(false, this) + border.getRightWidth(false, this));
                getLayoutElement().setHeight(contentHeight);
            }
            // The last line uses its full width; other lines use the available width left after
            // the border.
            if (isLastLine()) {
                ContentWriter.writeCodeThree(renderBase, getWidth()
                        + border.getLeadingSpace(false, this) +
                        border.getBottomSpace(false, this));
                getLayoutElement().setWidth(getWidth());
            } else {
                ContentWriter.writeCodeThree(renderBase, availableWidth
                        + border.getLeadingSpace(false, this) +
                        border.getBottomSpace(false, this));
                getLayoutElement().setWidth(availableWidth);
            }
            int layoutRightExtent = 0;
            // The line height is added to the right margin unless there is no reference or its
            // kind is 14.
            if (getRef() != null && getRef().getKind() != 14)
                layoutRightExtent = metrics.getLineHeight();
            renderBase.setAttribute(Attributes.MARGIN_LEFT,
                    TypeHelper.box(border.getLeftExtent(false) + spacingStyle.trailingMargin.measure(this)));
            renderBase.setAttribute(Attributes.MARGIN_RIGHT,
                    TypeHelper.box(border.getRightExtent(false) +
                            spacingStyle.leadingSpacing.measure(this) + layoutRightExtent));

            getLayoutElement().setAttribute(Attributes.CLIP_CONTENT, TypeHelper.box(true));

            ContentWriter.writeFontSpec(getLayoutElement(), source.getFontName());
            ContentWriter.writeFlagCode(getLayoutElement(), source.getFlags());
            ContentWriter.writeCountsWithFlags(getLayoutElement(), border, false, false, false, false, this);
            ContentWriter.writeLayoutBox(getLayoutElement(), border, this);

            getLayoutElement().setLevel(getOrder());
            getLayoutElement()
                    .setBounds(new Rectangle2(0, 0, getHeight(), getWidth()));

            // Mirrors the shift from createMetrics, but only for lines that are neither first nor
            // last and are narrower than the available width.
            if (!atParagraphStart && !isLastLine() && getLineWidth() < availableWidth) {
                getLayoutElement().setOffset(centerOffset);
            }
            // add the plain render node for the text element
            attachChild(new PlainRenderNode());
            // The plain render node attached just before becomes the line element, which is offset
            // by the bottom border space, appended to the parent element and given the box
            // attributes.
            getLineElement().setOffset(border.getBottomSpace(false, this));
            getLineElement().setAttribute(Attributes.SHOW_BORDER, TypeHelper.box(true));
            ContentWriter.writeFontSpec(getLineElement(), source.getFontName());
            ContentWriter.writeFlagCode(getLineElement(), source.getFlags());

            // Add to parent
            getParentElement().appendChild(getLineElement());
            attachParent(new Parent());
            getLineElement().setAttributes(getBoxAttributes());

            // The render base is attached as a node last, after the line element is in place.
            attachNode(renderBase);
        }
        return getLineElement();
    }
}
