/*
 * Lays out a box as one block with its own content size, which starts at DEFAULT_SIZE in each
 * dimension until initialize replaces it from set width and height properties. createFragment
 * turns contentHeight and the margins into the box's LayoutResult, and computeBaseline records
 * contentWidth2 as the line width. layoutChildren collects the child positions and either lays
 * each one out in turn or hands off to a single SubBreakerPosition. buildLayout creates the
 * painter, the drawingContext attribute node and the painter state on its first call, while the
 * painter state is null. It reads cursorPosition, lineWidth, pendingOffset and offsetApplied,
 * which hold their field defaults unless a layout call has set them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAttributeNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsTextHolder;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderMargins;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Position;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreakerPosition;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Base class for boxes that are laid out as a single block with their own drawing context.
 */
public abstract class AbstractInlineBox extends BlockBox
{
    /**
     * Kept for contentWidth2 and contentHeight when initialize finds the matching size property
     * unset.
     */
    protected static final int DEFAULT_SIZE = 9750;

    /**
     * Null until buildLayout creates it; layoutChildren passes it to addAttributes whenever a
     * painter exists.
     */
    protected ApsAttributeNode drawingContext = null;

    /**
     * Taken from getSpacing in initialize; buildLayout derives the painter state's order from its
     * outline width.
     */
    protected BorderInsets outlineStyle;
    /**
     * Taken from getMargins in initialize; createFragment and both render-item methods count a
     * null value as zero margins.
     */
    protected BorderMargins margins;
    /**
     * Reset to 0 by computeBaseline; buildLayout uses it as the painter's left when the width is
     * not auto, and in the pendingOffset check.
     */
    protected int cursorPosition = 0;
    /**
     * Set to contentWidth2 by computeBaseline; buildLayout uses it as the painter's top for a box
     * that is not floating.
     */
    protected int lineWidth = 0;

    /**
     * Becomes true once setTop runs; while false, buildLayout may apply pendingOffset as the
     * painter's order.
     */
    protected boolean offsetApplied = false;
    protected int pendingOffset = 0;

    /**
     * Content size per axis, used by createFragment for height, by computeBaseline for width and
     * by buildLayout to size and center the drawing context.
     */
    protected int contentWidth2 = DEFAULT_SIZE;
    protected int contentHeight = DEFAULT_SIZE;

    /**
     * The same node given to the superclass, kept with its FoNode type so buildLayout can read its
     * indent value and default style.
     */
    protected FoNode owner;

    protected AbstractInlineBox(FoNode node)
    {
        super(node);
        this.owner = node;
    }

    @Override
    public void initialize()
    {
        // The superclass runs first, and only then are spacing, margins and the set sizes read.
        super.initialize();
        this.outlineStyle = this.getSpacing();
        this.margins = this.getMargins();

        // type 9 marks an unset size
        if (widthProperty.get(this).getType() != 9)
        {
            this.contentWidth2 = widthProperty.get(this).getValue().asInt();
        }

        if (heightProperty.getType() != 9)
        {
            this.contentHeight = heightProperty.asInt();
        }
    }

    @Override
    protected LayoutResult createFragment(LayoutConstraints constraints)
    {
        // Each new fragment clears the offset that buildLayout may later apply.
        this.pendingOffset = 0;
        int size = super.getContentHeight();
        if (this.isAutoWidth() && margins != null)
        {
            size += this.margins.left.getSize();
        }
        // size becomes verticalPosition only for line height 84 with a width that is not auto, so
        // the left margin added above never reaches it.
        if (getLineHeight() == 84 && !this.isAutoWidth())
        {
            verticalPosition = size;
        }
        // Example: contentHeight 9750, left margin 200, right margin 100 gives top -100, bottom
        // 9950 and an extent of 10050 in both extent arguments.
        int top = 0;
        if (this.margins != null)
        {
            top -= this.margins.right.getSize();
        }
        int bottom = this.contentHeight + (this.margins == null ? 0 : this.margins.left.getSize());
        int parentWidth = constraints.getLayoutResult().getWidth();
        // For padding top 144 a new parent result is built from the parent width and height;
        // otherwise the constraints' result is reused as is.
        LayoutResult parentResult = this.getPaddingTop() == 144 ? new LayoutResult(
                parentWidth, 0, parentWidth, parentWidth, this.getBorderStyle(), this.getLineHeight(), this.getForeground(),
                this.getFontSize(), constraints.getLayoutResult().getHeight(), 0, 0) :
                                                 constraints.getLayoutResult();
        // Stored in layoutResult, which the render-item methods pass on and buildLayout reads for
        // its baseline extra.
        layoutResult = new LayoutResult(bottom, top,
                (bottom - top), (bottom - top),
                this.getBorderStyle(), this.getLineHeight(), this.getForeground(), this.getFontSize(),
                parentResult, 0, 0);
        return this.layoutResult;
    }

    @Override
    public void setTop(int top)
    {
        // After the superclass places the box, verticalPosition moves past contentHeight and the
        // flag stops buildLayout from using pendingOffset.
        super.setTop(top);
        verticalPosition += this.contentHeight;
        offsetApplied = true;
    }

    @Override
    protected int computeBaseline(LayoutConstraints constraints)
    {
        // The constraints are ignored; the result is always contentWidth2, which is also stored as
        // lineWidth.
        this.cursorPosition = 0;
        this.lineWidth = this.contentWidth2;
        return this.lineWidth;
    }

    @Override
    protected void addRenderItems(GenericList<RenderItem> renderList)
    {
        // The spacing sums measureBefore from the element renderer and the bottom margin's offset,
        // each counting as zero when its source is null; the item goes at the end of the list.
        int korSpace = 0;
        if (this.elementRenderer != null)
            korSpace += this.elementRenderer.measureBefore(false, this);

        if (this.margins != null)
            korSpace += this.margins.bottom.getOffset(this);

        renderList.addItem(new BoxRenderItem(korSpace, this.layoutResult, new BlockFormatter(this,
                null), true));
    }

    @Override
    protected void insertRenderItems(GenericList<RenderItem> renderList)
    {
        // Mirrors addRenderItems with measureAfter and the top margin, but inserts at index 0 so
        // the item comes before all existing ones.
        int korSpace = 0;
        if (this.elementRenderer != null)
            korSpace += this.elementRenderer.measureAfter(false, this);

        if (this.margins != null)
            korSpace += this.margins.top.getOffset(this);

        renderList.insertItem(0,
                new BoxRenderItem(korSpace, this.layoutResult, new BlockFormatter(this, null),
                        true));
    }

    @Override
    public <T> void layoutChildren(NodeEnumerator<T> ksrc,
                                   LayoutConstraints constraints)
    {
        // First pass collects positions; a second SubBreakerPosition throws SystemException2, and
        // null children or LayoutSorter.Key children are dropped.
        GenericList list = new GenericList<>();
        Box lastBox = null;
        Position lastPosition = null;
        SubBreakerPosition subBreakerPosition = null;

        while (ksrc.hasNext())
        {
            Position node = ksrc.next();
            Position child = node;

            // A BlockFormatter position stands for its child, which is what gets collected.
            if (TypeHelper.isInstanceOf(node, BlockFormatter.class))
            {
                child = node.getChild();
            }
            // This test looks at the position itself, not the unwrapped child.
            if (TypeHelper.isInstanceOf(node, SubBreakerPosition.class))
            {
                if (subBreakerPosition != null)
                {
                    throw new SystemException2("Only one SubBreakerPosition allowed");
                }
                subBreakerPosition = (SubBreakerPosition)node;
            }
            else if (child != null && !TypeHelper.isInstanceOf(child, LayoutSorter.Key.class))
            {
                // lastBox and lastPosition end up as the last collected entry; lastBox decides
                // which box gets flag 128.
                list.addItem(child);
                lastBox = child.getBox();
                lastPosition = child;
            }
        }
        this.resetLayout();
        // The third argument is true when nothing was collected or the last collected position is
        // a block.
        this.updateFlags(true, true, lastPosition == null || this.lastIsBlock(lastPosition));
        Box lastLaidOut = null;

        // Collected boxes are laid out only without a sub-breaker; with one, the list is unused
        // and the sub-breaker does the layout.
        if (subBreakerPosition == null)
        {
            NodeEnumerator boxes = new NodeEnumerator<>(new ListCursor<>(list));
            Box box;
            while ((box = boxes.nextBox()) != null)
            {
                // Flag 128 is set for the last collected box when constraints are at inline start,
                // and cleared for every other box.
                constraints.setFlag(128,
                                    constraints.isInlineStart() &&
                                            box == lastBox);

                // Each box gets the shared enumerator, so it may consume further entries before
                // the loop asks for the next box.
                box.layoutChildren(boxes, constraints);
                constraints.setFlags(constraints.getFlags());
                // From the first box on, flag 256 stays set for the rest.
                constraints.setFlag(256, true);

                lastLaidOut = box;
            }

            // Once children are laid out, the painter state is attached to the painter and
            // drawingContext's attributes are added.
            if (this.getPainter() != null)
            {
                this.getPainter()
                .appendChild(this.getPainterState());
                this.getLayoutPainter().addAttributes(drawingContext);
            }
        }
        else
        {
            ((SubBreaker)subBreakerPosition.getValue())
            .layoutSubBreaker();
        }
        this.updateFlags(false, true, lastPosition == null || this.lastIsBlock(lastPosition));
        // Flag 128 ends up set only at inline start when no box was laid out, either because the
        // list was empty or because a sub-breaker ran.
        constraints
        .setFlag(128,
                 constraints.isInlineStart()
                 && lastLaidOut == null);
    }

    /**
     * Subclass value that buildLayout passes to setVertical on drawingContext after the top edge.
     */
    public abstract int getAlignmentMode();

    @Override
    public ApsFrameNode buildLayout(ApsFrameNode parent)
    {
        // The whole tree is built only on the first call; later calls skip this block and return
        // the existing painter state.
        if (this.getPainterState() == null)
        {
            this.setPainter(new ApsAnnotationNode(parent));
            this.drawingContext = new ApsAttributeNode();
            this.drawingContext.setFrame((ApsFrameNode)this
                    .getPainter());
            this.drawingContext.setOrder(0);

            BoxAdjuster
            .setHorizontal(drawingContext, this.edgeStyle.getLeftEdge());
            BoxAdjuster
            .setHorizontal(drawingContext, this.edgeStyle.getRightEdge());
            BoxAdjuster.setVertical(drawingContext, this.edgeStyle
                    .getTopEdge());
            // Example: contentWidth2 9750 with top and bottom margins of 100 each gives 9950;
            // margins is read here without a null check.
            this.drawingContext.setSize(this.contentWidth2 + this.margins.top.getSize() + this.margins.bottom.getSize());
            BoxAdjuster.setVertical(drawingContext, this
                    .getAlignmentMode());
            BoxAdjuster.setWidth(drawingContext, this.contentWidth2);
            BoxAdjuster.setHeight(drawingContext, this.contentHeight);

            // A floating box uses getContentWidth as its top; otherwise lineWidth from
            // computeBaseline is used.
            if (this.isFloating())
                this.getPainter().setTop(this.getContentWidth());
            else
                this.getPainter().setTop(this.lineWidth);

            // An auto-width box takes getContentHeight as its left; otherwise cursorPosition from
            // computeBaseline.
            if (this.isAutoWidth())
            {
                this.getPainter().setLeft(this.getContentHeight());
            }
            else
            {
                this.getPainter().setLeft(this.cursorPosition);
            }
            // The width is set again, from the owner's indent value, after the size-based call
            // above.
            BoxAdjuster.setWidth(drawingContext, this.owner.getIndentValue());
            drawingContext.put(ApsAttributeKeys.STYLE_KEY, this.owner.getDefaultStyle().getStyleValue());
            int extra = 0;

            // Extra baseline space from createFragment's layoutResult counts only with a border
            // style whose type is not 14.
            if (this.getBorderStyle() != null && this.getBorderStyle().getType() != 14)
            {
                extra = layoutResult.getBaselineExtra();
            }
            // These center the square of the smaller side inside the content area: 9750 by 6000
            // gives halfDiffX 1875 and halfDiffY 0.
            int halfDiffX = (this.contentWidth2 - MathUtil.min(this.contentWidth2, this.contentHeight)) / 2;
            int halfDiffY = (this.contentHeight - MathUtil.min(this.contentWidth2, this.contentHeight)) / 2;
            drawingContext.put(ApsAttributeKeys.OFFSET_X_KEY, this.margins.top.getOffset(this) + halfDiffX);
            drawingContext.put(ApsAttributeKeys.OFFSET_Y_KEY, halfDiffY + this.margins.left.getOffset(this) + extra);
            this.getPainter().put(ApsAttributeKeys.VISIBLE_KEY, true);

            BoxAdjuster
            .setHorizontal(this.getPainter(), this.edgeStyle
                           .getLeftEdge());
            BoxAdjuster
            .setHorizontal(this.getPainter(), this.edgeStyle
                           .getRightEdge());
            BoxAdjuster
            .setVertical(this.getPainter(), this.edgeStyle
                         .getTopEdge());

            // The painter's left is set again here from getLayoutFlags, after the position-based
            // value above.
            this.getPainter().setLeft(this.getLayoutFlags());
            this.getPainter().setBounds(
                    new Rectangle2(0.0f, 0.0f, this.getContentWidth(), this
                                  .getContentHeight()));
            // pendingOffset becomes the painter's order only if setTop has not run, the width is
            // not auto and the position is before cursorPosition.
            if (!this.offsetApplied && !this.isAutoWidth()
                    && this.getPosition() < this.cursorPosition)
            {
                this.getPainter().setOrder(this.pendingOffset);
            }

            // The painter state is a new text holder whose order is the outline width from
            // outlineStyle.
            this.setPainterState(new ApsTextHolder());
            this.getPainterState().setOrder(
                    this.outlineStyle.getOutlineWidth(false, this));
            this.getPainterState().put(ApsAttributeKeys.FLAG_KEY, true);

            BoxAdjuster
            .setHorizontal(this.getPainterState(), this
                           .edgeStyle.getLeftEdge());
            BoxAdjuster
            .setHorizontal(this.getPainterState(), this.edgeStyle
                           .getRightEdge());
            BoxAdjuster
            .setVertical(this.getPainterState(), this.edgeStyle
                         .getTopEdge());

            // The painter state becomes the layout painter's content and gets a new canvas
            // context; drawingContext is registered as the attribute node last.
            this.getLayoutPainter().setContent(this.getPainterState());
            this.setCanvasContext(new ApsContentNode());
            this.getPainterState().setContext(this.getCanvasContext());
            this.setAttributeNode(this.drawingContext);
        }
        return this.getPainterState();
    }
}
