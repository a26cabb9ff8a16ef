/*
 * Lays out a block area as one box. prepareLayout reads spacing, border widths, an explicit height
 * and a line height from the owning block area. createMetrics turns the line height and borders
 * into a LayoutMetrics stored in the inherited layoutMetrics field. layoutChildren runs the
 * collected child nodes through each child's own layout, and attachFrame builds the attribute node
 * and painter settings while no painter state exists. prepareLayout must run before createMetrics
 * and attachFrame, since both read lineHeight3, lineMetrics and borderInfo, and attachFrame also
 * reads the layoutMetrics that createMetrics sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.fo.BlockArea;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAttributeNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsTextHolder;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderInfo;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.lengths.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BreakerNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreakerPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.html.rendering.ListCursor;

public class BlockLayoutBox extends BlockBox
{
    /**
     * Multiplier applied together with the block's property value when prepareLayout derives the
     * line height from font metrics.
     */
    private static final float LINE_HEIGHT_FACTOR = 1.2F;
    /**
     * Base line height added to the measurer's run start when no explicit line height is given.
     */
    private static final int DEFAULT_LINE_HEIGHT = 750;
    private static final int BASE_OFFSET = 0;
    /**
     * Added to the limit of an overflowing box and to the width and height that attachFrame gives
     * a floating box's attribute node.
     */
    private static final int BREAK_PENALTY = 12 * 1000;
    
    /**
     * Created in attachFrame; layoutChildren adds it to the tree when a painter is present.
     */
    private ApsAttributeNode styleContext = null;
    private BorderInsets lineMetrics;
    private BorderInfo borderInfo;
    /**
     * Line height set by prepareLayout; createMetrics derives halfLineHeight from it, and
     * attachFrame uses it for offsets and painter height.
     */
    private int lineHeight3 = BASE_OFFSET;
    /**
     * Explicit height from heightValue, or a percentage of the width worked out in attachFrame; 0
     * means no height has been resolved yet.
     */
    private int minHeight = 0;
    /**
     * Set when setLineIndex receives 0 and never cleared here; attachFrame skips the half-line
     * order shift for such a box.
     */
    private boolean firstLine = false;
    private int halfLineHeight = BASE_OFFSET;
    /**
     * Cached by getFontMetrics on first use.
     */
    private TextMeasurer2 fontMetrics;
    
    public BlockLayoutBox(BlockArea blockArea)
    {
        super(blockArea);
    }
    
    @Override
    public void prepareLayout()
    {
        super.prepareLayout();
        this.lineMetrics = super.getSpacing();
        this.borderInfo = super.getBorderSpacing();
        // A fixed height is taken only when the resolved height is not of type 9; otherwise
        // minHeight stays 0 and attachFrame may derive it from a percentage.
        if (heightValue.resolve(this).getType() != 9)
        {
            this.minHeight = heightValue.resolve(this).getLength().getPixels();
        }
        BlockArea blockArea = (BlockArea)this.owner;
        if (lineHeightValue.getType() == 9)
        {
            // Example: a run start of 200 gives 0 + 750 + 200 = 950.
            this.lineHeight3 = BASE_OFFSET + DEFAULT_LINE_HEIGHT + this.getFontMetrics().getRunStart();
            if (blockArea.getProperties() != null && blockArea.getProperties().getLength().getPixels() > 0)
            {
                // Scales by 1.2 and by the property's integer value; e.g. 950 * 1.2 * 2 = 2280
                // before TypeHelper.toInt converts it. getValue() must hold an Integer here, or
                // the cast throws ClassCastException.
                this.lineHeight3 =
                    (TypeHelper.toInt((lineHeight3 * LINE_HEIGHT_FACTOR * ((Integer)blockArea.getProperties().getValue()).intValue()), 13));
                
            }
        }
        else
        {
            // A given line height is used as is, with no font-based scaling.
            this.lineHeight3 = lineHeightValue.getPixels();
        }
    }
    
    private TextMeasurer2 getFontMetrics()
    {
        // The measurer for the block's getRowSpan() value is looked up only once; later calls
        // reuse the cached one.
        if (this.fontMetrics == null)
        {
            BlockArea blockArea = (BlockArea)this.owner;
            this.fontMetrics = blockArea.getDocument().getFontManager().getFontCache().getMeasurer(blockArea.getRowSpan());
        }
        return this.fontMetrics;
    }
    
    @Override
    protected LayoutMetrics createMetrics(LayoutConstraints constraints)
    {
        // Recomputed on every call; attachFrame uses it to shift a painter that does not fit one
        // line.
        this.halfLineHeight = lineHeight3 / 2;
        int minWidth = lineHeight3;
        // Auto-width boxes with borders grow by the bottom border size; e.g. line height 950 and a
        // bottom border of 20 give 970.
        if (this.isAutoWidth() && (borderInfo != null))
        {
            minWidth = minWidth + borderInfo.bottom.getSize();
        }
        // For line height mode 84 on a fixed-width box, heightHint is overwritten with that
        // minimum.
        if (this.getLineHeight() == 84 && !this.isAutoWidth())
        {
            heightHint = minWidth;
        }
        int overlapBefore = BASE_OFFSET;
        // The gap between contentHeight and the font run start; it is negative when the run start
        // exceeds contentHeight.
        int overlapAfter = contentHeight - getFontMetrics().getRunStart();
        if (borderInfo != null)
        {
            // With borders, the before-overlap becomes minus the top border plus overlapAfter;
            // e.g. a top border of 10 and overlapAfter 40 give -50.
            overlapBefore = overlapBefore - (borderInfo.top.getSize() + overlapAfter);
        }
        int lineHeight = lineHeight3 + (borderInfo == null ? BASE_OFFSET : borderInfo.bottom.getSize());
        // The extra overlap is added only outside mode 84 and only when the sum stays below
        // heightHint.
        if (this.getLineHeight() != 84 && (lineHeight + overlapAfter < heightHint))
        {
            lineHeight = lineHeight + overlapAfter;
        }

        // Both height arguments are lineHeight - overlapBefore, so a negative overlapBefore
        // enlarges them. The result stays in layoutMetrics for attachFrame's baseline lookup.
        layoutMetrics = new LayoutMetrics(lineHeight, overlapBefore, lineHeight - overlapBefore, lineHeight - overlapBefore, this.getBorderStyle(), this.getLineHeight(), getForeground(), getFontSize(), constraints.getAvailableWidth(), 0, 0);
        return layoutMetrics;
    }

    @Override
    public void setLineIndex(int value)
    {
        super.setLineIndex(value);
        // Only index 0 sets firstLine; other indexes leave it unchanged.
        if (value == 0)
        {
            firstLine = true;
        }
    }
    
    @Override
    public <T> void layoutChildren(NodeEnumerator<T> nodes, LayoutConstraints context)
    {
        GenericList items = new GenericList<>();
        Box lastBox = null;
        BreakerNode lastNode = null;
        SubBreakerPosition position = null;
        
        // First pass: drains the enumerator, replacing each LayoutContext with its parent, keeping
        // at most one SubBreakerPosition, and collecting every other non-marker node in order.
        while (nodes.hasMore())
        {
            BreakerNode node = nodes.next();
            BreakerNode current = node;
            if (TypeHelper.isInstance(node, LayoutContext.class))
            {
                current = node.getParent();
            }
            if (TypeHelper.isInstance(node, SubBreakerPosition.class))
            {
                // A second SubBreakerPosition in the same call is rejected.
                if (position != null)
                {
                    throw new SystemException2("Only one SubBreakerPosition allowed");
                }
                else
                {
                    position = (SubBreakerPosition)node;
                }
            }
            else if (current != null && !TypeHelper.isInstance(current, LineBreaker.Marker.class))
            {
                // lastBox and lastNode end up as the final collected item; they decide the break
                // flag and which child gets flag 128.
                items.addItem(current);
                lastBox = current.getBox();
                lastNode = current;
            }
        }
        
        // Old children are cleared before the new pass, and the two applyFlags calls bracket the
        // pass with a true and then a false first argument.
        resetChildren();
        applyFlags(true, true, (lastNode == null || isBreakPoint(lastNode)));
        
        Box lastLaidOut = null;
        // Without a SubBreakerPosition, each collected item is laid out in turn. A child receives
        // the shared enumerator, so it may consume further items before this loop resumes.
        if (position == null)
        {
            NodeEnumerator itemNodes = new NodeEnumerator<>(new ListCursor<>(items));
            Box child;
            while ((child = itemNodes.nextOrNull()) != null)
            {
                // Flag 128 is set only for the last collected box, and only while the context is
                // first in line.
                context.setFlag(128, context.isFirstInLine() && child == lastBox);
                child.layoutChildren(itemNodes, context);
                // The context state is written back after each child, so the next child continues
                // from it.
                context.setState(context.getLayoutState());
                context.setFlag(256, true);
                lastLaidOut = child;
            }
            
            // The attribute node is added only when a painter exists.
            if (this.getPainter() != null)
            {
                this.getPainter().setFrame(this.getPainterState());
                this.getTree().addNode(this.styleContext);
               
            }
            
        }
        else
        {
            ((SubBreaker)position.getBreaker()).complete();
        }
        applyFlags(false, true, (lastNode == null || isBreakPoint(lastNode)));
        // Afterwards, flag 128 stays set only if nothing was laid out here and the context is
        // still first in line.
        context.setFlag(128, context.isFirstInLine() && lastLaidOut == null);
    }
    
    @Override
    protected int computeLimit(LayoutConstraints context)
    {
        int limit = super.computeLimit(context);
        // Overflowing boxes get BREAK_PENALTY added; e.g. a limit of 5000 becomes 17000.
        if (this.isOverflowing())
        {
            limit = limit + BREAK_PENALTY;
        }
        return limit;
    }
    
    @Override
    public ApsFrameNode attachFrame(ApsFrameNode node)
    {
        // All setup runs only while no painter state exists; otherwise the existing state is
        // returned unchanged.
        if (this.getPainterState() == null)
        {
            BlockArea blockArea = (BlockArea)this.owner;
            attachAnnotation(new ApsAnnotationNode(node));
            styleContext = new ApsAttributeNode();
            styleContext.setFrame((ApsFrameNode)this.getPainter());
            styleContext.setOrder(BASE_OFFSET);
            
            BoxAdjuster.applyStyle(styleContext, this.owner.getStyleName());
            BoxAdjuster.applyClass(styleContext, this.owner.getStyleIndex());
            BoxAdjuster.applyStyle(styleContext, this.getFontMetrics());
            BoxAdjuster.applyStyle(styleContext, this.owner.getElement());
            
            if (blockArea.getPrimaryArea() != null)
            {
                // The primary area's type decides the boolean stored under key 239; with no
                // primary area the key is not set.
                boolean preserveWhiteSpaces = blockArea.getPrimaryArea().getType() == 149;
                styleContext.setValue(239, preserveWhiteSpaces);
            }
            
            // A floating box sizes the node from its width plus spacing, borders and
            // BREAK_PENALTY, and the painter copies that width.
            if (isFloating())
            {
                styleContext.setWidth(getWidth() + lineMetrics.getHorizontalSpace(false, this) + 
                    borderInfo.left.getSize() + borderInfo.right.getSize() + BREAK_PENALTY);
                styleContext.setValue(236, true);
                BoxAdjuster.applyHeight(styleContext, getWidth() + lineMetrics.getTopSpace(false, this) +
                    lineMetrics.getBottomSpace(false, this) + BREAK_PENALTY);
                this.getPainter().setWidth(styleContext.getWidth());
            }
            else
            {
                // A percentage height is resolved against the width only while minHeight is 0;
                // e.g. 50 percent of a width of 400 gives 200.
                if (minHeight == 0 && TypeHelper.isInstance(heightValue.resolve(this), BorderSpec.class))
                {
                    minHeight = TypeHelper.toInt(((BorderSpec)heightValue.resolve(this)).getPercent() * getWidth() / 100.0,
                        14);
                }
                // Box sizing 220 adds only the left and right borders to minHeight and leaves out
                // horizontal spacing.
                if (boxSizing == 220)
                {
                    styleContext.setWidth(minHeight + borderInfo.left.getSize() + borderInfo.right.getSize());
                }
                else
                {
                    styleContext.setWidth(minHeight + lineMetrics.getHorizontalSpace(false, this) + 
                        borderInfo.left.getSize() + borderInfo.right.getSize());
                }
                styleContext.setValue(236, false);
                if (boxSizing == 220)
                {
                    // Under 220 the height subtracts the top and bottom insets instead of adding
                    // the top and bottom spaces.
                    BoxAdjuster.applyHeight(styleContext, minHeight - lineMetrics.getTopInset(false) - lineMetrics.getBottomInset(false));
                }
                else 
                {
                    BoxAdjuster.applyHeight(styleContext, minHeight + lineMetrics.getTopSpace(false, this) + lineMetrics.getBottomSpace(false, this));
                }
                this.getPainter().setWidth(minHeight);
            }
            BoxAdjuster.applyClass(styleContext, 210);
            // Uses the same guard as prepareLayout before copying the property value under key
            // 238.
            if (blockArea.getProperties() != null && blockArea.getProperties().getLength().getPixels() > 0)
            {
                styleContext.setValue(238, blockArea.getProperties().getValue());
            }
            // Both branches apply the same offset; only auto-width sets the node height and copies
            // it to the painter.
            if (isAutoWidth())
            {
                BoxAdjuster.applyOffset(styleContext, lineHeight3 + lineMetrics.getLeftSpace(false, this) + lineMetrics.getRightSpace(false, this));
                styleContext.setHeight(lineHeight3 + lineMetrics.getLeftSpace(false, this) + lineMetrics.getRightSpace(false, this));
                this.getPainter().setHeight(styleContext.getHeight());
                styleContext.setValue(237, true);
            }
            else
            {
                BoxAdjuster.applyOffset(styleContext, lineHeight3 + lineMetrics.getLeftSpace(false, this) + lineMetrics.getRightSpace(false, this));
                this.getPainter().setHeight(lineHeight3);
                
                styleContext.setValue(237, false);
            }
            
            int baseline = 0;
            // The baseline is read from layoutMetrics, so createMetrics must already have run
            // whenever a border style other than type 14 is present.
            if (this.getBorderStyle() != null && this.getBorderStyle().getType() != 14)
            {
                baseline = layoutMetrics.getBaseline();
            }
            
            styleContext.setValue(ApsAttributeKeys.PADDING_TOP,
                lineMetrics.getTopInset(false) + (borderInfo.left.resolve(this)));
            styleContext.setValue(ApsAttributeKeys.PADDING_BOTTOM,
                lineMetrics.getRightInset(false) + (borderInfo.bottom.resolve(this)) + baseline);
            this.getPainter().setValue(ApsAttributeKeys.AUTO_SIZE, true);
            BoxAdjuster.applyStyle(this.getPainter(), this.owner.getStyleName());
            BoxAdjuster.applyClass(this.getPainter(), this.owner.getStyleIndex());
            BoxAdjuster.applyPadding(this.getPainter(), lineMetrics, false, false, false, false, this);
            BoxAdjuster.applyInsets(this.getPainter(), lineMetrics, this);
            // Replaces the painter height set above with getLayoutHeight().
            this.getPainter().setHeight(this.getLayoutHeight());
            this.getPainter().setRect(new Rectangle2(0.0f, 0.0f, getWidth(), getHeight()));
            
            // A box that is not first, is fixed-width and has less available height than one line
            // is shifted by half a line; e.g. a line height of 950 gives order 475.
            if (!firstLine && !isAutoWidth() && getAvailableHeight() < lineHeight3)
            {
                this.getPainter().setOrder(halfLineHeight);
            }
            
            // The text holder is attached before the painter state is set up and added as a tree
            // child; the content node and canvas context follow, and styleContext is added last.
            this.attachText(new ApsTextHolder());
            this.getPainterState().setOrder(lineMetrics.getRightSpace(false, this));
            this.getPainterState().setValue(ApsAttributeKeys.OVERFLOW, true);
            BoxAdjuster.applyStyle(this.getPainterState(), this.owner.getStyleName());
            BoxAdjuster.applyClass(this.getPainterState(), this.owner.getStyleIndex());
            this.getTree().addChild(this.getPainterState());
            this.attachContent(new ApsContentNode());
            this.getPainterState().setContext(this.getCanvasContext());
            this.addNode(this.styleContext);
            
        }
        return this.getPainterState();
    }
    
}
