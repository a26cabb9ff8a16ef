/*
 * Lays out one block-level box in two passes and builds its output nodes. initialize copies style
 * values from the owning LayoutDocument. layoutLines then measures the box, runs the nested
 * ChildrenLayout over the children and returns one BoxList: fragment markers, edge spacing items
 * and a single LayoutLine for the content. layoutFragments walks the fragment stream, lays out
 * each child and then any pending boxes, and ensureNode builds the annotation and block nodes on
 * its first call. The fields baseline, layoutWidth, overflowing and autoWidth are written in
 * layoutLines and read later by getSize, getHeight, createPainter and ensureNode, so initialize
 * must run first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.html.dom.canvas.CanvasContext2D;
import com.belvovio.editor.internal.html.dom.canvas.CanvasImage;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockLayoutBase;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxList;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxListImpl;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitorImpl;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxWrap;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FloatContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FragmentEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreakerPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout16.LineLayout;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.LayoutDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsBlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.style.BorderEdge;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.style.BorderSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.style.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.values.Length;
import com.belvovio.editor.internal.c.a.pd.internal.values.MeasureSpec;
import com.belvovio.editor.internal.c.a.pd.internal.units.LayoutSize;
import com.belvovio.editor.internal.c.a.pd.internal.units.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;

import java.util.Iterator;

public class BlockBox extends AbstractBox implements FloatContext {
    /**
     * Border and padding insets from the document; setTop, setBottom and the edge items skip them
     * while null, but layoutLines and ensureNode call them without a check.
     */
    protected BorderInsets spacing=null;
    protected int zoomLevel;
    protected Measure widthSource;
    protected MeasureSpec widthSpec;
    /**
     * Display code; the value 220 makes layoutLines take the horizontal insets off the width
     * limits and the baseline.
     */
    protected int displayType;
    private Measure fillColor;
    /**
     * Keeps 12 only until initialize replaces it with the document's line height value.
     */
    private int lineHeight = 12;
    private Measure foreground;
    private int fontSize;
    /**
     * Boxes returned by getPendingItems; layoutFragments copies and clears them after the ordinary
     * children, then lays them out.
     */
    private GenericList<BoxWrap> _opening = new GenericList<BoxWrap>();
    private ElementStyle elementStyle;
    private BorderSpacing borderSpacing=null;
    private Measure minWidth;
    /**
     * Set in layoutLines when widthSource gives no usable size; the box then takes its layoutWidth
     * from the laid-out content.
     */
    private boolean autoWidth;
    /**
     * Set in layoutLines when the size spec is relative; isOverflowing, isFloating, isStretched
     * and computeBaseline all read this one flag.
     */
    private boolean overflowing;
    /**
     * The horizontal extent: ensureNode uses it as the painter width and getSize puts it first,
     * with layoutWidth second.
     */
    private int baseline;
    /**
     * Despite its name, createPainter passes this to the painter as the height, and getHeight
     * returns it when widthSource has type 9.
     */
    private int layoutWidth;
    private int availableWidth;
    private boolean keepTogether = false;
    private ApsAnnotationNode painter;
    private ApsNodeBase _acroForm;
    private ApsContentNode canvasContext;
    private int paddingTop;
    private int paddingRight;
    private int leftOffset;
    /**
     * Compared with the last child at the end of layoutFragments to decide the end flag.
     */
    private Box lastItem = null;
    private int indent;
    private int rightIndent;

    public BlockBox(LayoutDocument formatter) {
        super(
              formatter);
    }

    protected boolean isOverflowing ( )
    {
        return this.overflowing;
    }

    public boolean isKeepTogether()
    {
        return keepTogether;
    }

    public void setKeepTogether(boolean value)
    {
        keepTogether = value;
    }

    protected boolean isAutoWidth ( )
    {
        return this.autoWidth;
    }

    /**
     * Returns the same flag as isOverflowing and isStretched.
     */
    protected boolean isFloating ( )
    {
        return this.overflowing;
    }

    protected ApsAnnotationNode getPainter ( )
    {
        return this.painter;
    }

    protected void setPainter(ApsAnnotationNode value)
    {
        painter = value;
    }

    protected ApsNodeBase getPainterState ( )
    {
        return this._acroForm;
    }

    protected void setPainterState(ApsNodeBase value)
    {
        _acroForm = value;
    }

    protected ApsContentNode getCanvasContext ( )
    {
        return this.canvasContext;
    }

    protected void setCanvasContext(ApsContentNode value)
    {
        canvasContext = value;
    }

    protected int getPaddingTop ( )
    {
        return this.paddingTop;
    }

    protected void setPaddingTop(int value)
    {
        paddingTop = value;
    }

    protected int getPaddingRight ( )
    {
        return this.paddingRight;
    }

    protected void setPaddingRight(int value)
    {
        paddingRight = value;
    }

    protected int getLeftOffset ( )
    {
        return this.leftOffset;
    }

    protected void setLeftOffset(int value)
    {
        leftOffset = value;
    }

    /**
     * Returns the fill colour value read in initialize, not a separate border style.
     */
    protected Measure getBorderStyle ( )
    {
        return this.fillColor;
    }

    protected Measure getForeground ( )
    {
        return this.foreground;
    }

    protected int getLineHeight ( )
    {
        return this.lineHeight;
    }

    @Override
    public boolean isBlock()
    {
        return true;
    }

    protected int getFontSize ( )
    {
        return this.fontSize;
    }

    public int getIndent ( )
    {
        return this.indent;
    }

    public void setIndent(int value)
    {
        indent = value;
    }

    public int getRightIndent ( )
    {
        return this.rightIndent;
    }

    public void setRightIndent(int value)
    {
        rightIndent = value;
    }

    /**
     * Must run before layoutLines, because widthSource, minWidth, widthSpec and spacing are first
     * set here.
     */
    @Override
    public void initialize()
    {
        LayoutDocument owner =
            (LayoutDocument)document;
        this.elementStyle = owner.getElementStyle();
        this.spacing = owner.getSpacing();
        fillColor = owner.getFillColor();
        lineHeight = owner.getLineHeightValue();
        foreground = owner.getForegroundValue();
        fontSize = owner.getFontSizeValue();
        borderSpacing = owner.getBorderSpacingValue();
        displayType = owner.getDisplayType();
        this.setLeftOffset(owner.getLeftOffsetValue());
        if (false)
        {
            this.widthSource = owner.getHorizontalSpec().getSize(this).toMeasure();
            this.minWidth = owner.getHorizontalSpec().getProperty(3072)
                                 .toMeasure();
            this.widthSpec = owner.getVerticalSpec();
        }
        else
        {
            // The block-direction size comes from property 3584 of the vertical spec, and the
            // minimum from property 3072.
            this.widthSource = owner.getVerticalSpec().getProperty(3584)
                                                                .toMeasure();
            this.minWidth = owner.getVerticalSpec().getProperty(3072)
                                                            .toMeasure();
            Measure maxWidth = owner.getVerticalSpec().getMax(
                                                                      this)
                                                              .toMeasure();
            // a set maximum smaller than the given value replaces it
            if (maxWidth.getType() != 9 &&
                maxWidth.compute(this) < this.widthSource.compute(
                                                                                                   this))
            {
                this.widthSource = maxWidth;
            }
            this.widthSpec = owner.getHorizontalSpec();
        }
        // A canvas element as first child can supply default sizes when no size attributes are
        // present.
        HTMLCanvasElement canvas = TypeHelper.cast(this.getFirstChildNode().getElement(), HTMLCanvasElement.class);
        if (canvas != null)
        {
            // canvas defaults when no size attributes are present
            if (this.widthSource.getType() == 9 && canvas.getAttribute(
                                                                                              "height") == null)
                this.widthSource = createPxLength(150.0F);
            if (this.widthSpec.getSize(this).getType() ==
                9 && canvas.getAttribute(
                                                                                         "width") == null)
            {
                this.widthSpec.setProperty(3584,
                                                                    createPxLength(300.0F), true);
            }
        }
        // The zoom level is stored for later use and is not read again in this class.
        zoomLevel = owner.getZoomValue().getLevel();
    }

    /**
     * Builds a pixel Length scaled by 72 over the first child's DPI; at 96 DPI the factor is 0.75.
     */
    private Length createPxLength(float size)
    {
        return Length.create(size, "px", 72.0F /
                                                          this.getFirstChildNode().getZoom().
                                                          getDpi());
    }

    /**
     * The offset is left spacing plus left inset plus the computed left border spacing; 2, 3 and 1
     * give one LayoutLine at offset 6.
     */
    @Override
    protected void addStartItems(GenericList<RenderItem> spaceEntries)
    {
        int offset = 0;
        if (spacing != null)
        {
            offset += spacing.getLeft(false) +
                      spacing.getLeftInset(false, this);
        }
        if (borderSpacing != null)
        {
            offset += borderSpacing.left.compute(this);
        }
        spaceEntries.addItem(new LayoutLine(offset,
                                          this.boxPainter,
                                          new BoxVisitorImpl(this, null), true));
    }

    /**
     * Mirrors addStartItems on the right side; layoutLines adds these items before the content
     * line and the start items after it.
     */
    @Override
    protected void addEndItems(GenericList<RenderItem> opening)
    {
        int offset = 0;
        if (spacing != null)
        {
            offset += spacing.getRight(false) +
                      spacing.getRightInset(false, this);
        }
        if (borderSpacing != null)
        {
            offset += borderSpacing.right.compute(this);
        }
        opening.addItem(new LayoutLine(offset,
                                          this.boxPainter,
                                          new BoxVisitorImpl(this, null), true));
    }

    protected BorderSpacing getBorderSpacing ( )
    {
        return this.borderSpacing;
    }

    /**
     * The stored top includes the box's own edges: only positive spacing and inset values are
     * added, but the border spacing top is added whatever its sign. A value of 10 with top spacing
     * 4, inset 0 and border 2 gives 16.
     */
    @Override
    public void setTop(int value)
    {
        this.top = value;
        if (this.spacing != null)
        {
            if (this.spacing.getTop(false) > 0)
                this.top +=
                    this.spacing.getTop(false);
            if (this.spacing.getTopInset(false, this) > 0)
                this.top +=
                    this.spacing.getTopInset(false, this);
        }
        if (this.borderSpacing != null)
        {
            this.top +=
                this.borderSpacing.top.compute(this);
        }
    }

    /**
     * Same rule as setTop for the bottom edge, so ChildrenLayout's values from the child lines end
     * up offset by this box's own edges.
     */
    @Override
    public void setBottom(int value)
    {
        this.bottom = value;
        if (this.spacing != null)
        {
            if (this.spacing.getBottom(false) > 0)
                this.bottom += this.spacing.getBottom(false);
            if (this.spacing.getBottomInset(false, this) > 0)
                this.bottom +=
                    this.spacing.getBottomInset(false, this);
        }
        if (this.borderSpacing != null)
        {
            this.bottom +=
                this.borderSpacing.bottom.compute(this);
        }
    }

    /**
     * Returns a one-element list holding a BoxList. In order it holds a leading FragmentEntry
     * (left out on continuations), the end items, the content LayoutLine (added only when the
     * children are not the last part), the start items and a trailing FragmentEntry.
     */
    @Override
    public GenericList<RenderItem> layoutLines(
            LayoutConstraints context, int mode)
    {
        LineLayout lineLayout =
            LayoutHelper.findLayoutOwner(this).
            getLineLayout();
        // Suppression is pushed on the owner's line layout here and popped only just before the
        // return.
        lineLayout.pushSuppression();
        LayoutDocument owner =
            (LayoutDocument)document;
        boolean explicitWidth = false;
        this.autoWidth = false;
        // Float state is reset so floats from an earlier pass do not carry into this one.
        context.getFloatState().reset();
        this.availableWidth = context.getAvailableWidth();
        int maxWidth;
        // widthSource is used as a fixed size if it has a type other than 9 and is either absolute
        // or the box is nested (depth above 0). Otherwise maxWidth is 0 and the box sizes itself
        // from its content.
        if (this.widthSource.getType() != 9 &&
            (this.widthSource.isAbsolute() ||
             this.getDepth() > 0))
        {
            // Insets are added here and taken off again for layoutWidth: a widthSource of 80 with
            // insets of 12 gives maxWidth 92 and layoutWidth 80.
            maxWidth = this.widthSource.compute(this) +
                                          this.spacing.getVerticalInsets(false,
                  this);
        }
        else
        {
            maxWidth = 0;
            this.autoWidth = true;
        }
        // When any part of the size spec is relative, the baseline starts either from an absolute
        // size or from the whole available width. The second case also marks the box as
        // overflowing, so computeBaseline later reports the used size instead.
        if (this.widthSpec.getMax(this).isRelative() ||
            this.widthSpec.getSize(this).isRelative() ||
            this.widthSpec.getMin(this).isRelative())
        {
            if (!this.widthSpec.getSize(this).isRelative())
            {
                this.setBaseline(this.widthSpec.
                                          getSize(this).toMeasure().
                                          compute(this));
            }
            else
            {
                this.setBaseline(this.availableWidth);
                this.overflowing = true;
            }
        }
        // In auto mode maxWidth is 0 here; the real value comes after the children are laid out.
        this.layoutWidth = this.autoWidth
                               ? maxWidth
                               : maxWidth -
                                 this.spacing.getVerticalInsets(false, this);
        GenericList result = new GenericList<>();
        BoxList leadEntries = new BoxListImpl();
        if (!context.isContinuation())
        {
            leadEntries.addItem(new FragmentEntry(0, 0,
                    0, new BoxVisitorImpl(this, null), false));
        }
        this.addEndItems(leadEntries);
        Dimension2 sizeLimit;
        // Chooses the range handed to ChildrenLayout: the spec's range if a maximum exists, else 0
        // to the given size, else the available width. For display 220 the insets are taken off
        // and the minimum is kept at 0 or more.
        if (displayType == 220)
        {
            if (this.widthSpec.getMax(this).getType() !=
                9)
            {
                sizeLimit = this.widthSpec.getRange(
                        this).shrink(
                        spacing.getHorizontalInsets(false, this));
            }
            else if (this.widthSpec.getSize(this).
                                getType() != 9)
            {
                sizeLimit = Dimension2.of(0, 0,
                        this.widthSpec.
                               getSize(this).toMeasure().
                               compute(this)).shrink(
                        spacing.getHorizontalInsets(false, this));
            }
            else
                sizeLimit = Dimension2.of(0,
                        0, this.availableWidth);
            if (sizeLimit.getMinimum() < 0)
                sizeLimit = sizeLimit.withMinimum(0);
        }
        else
        {
            if (this.widthSpec.getMax(this).getType() !=
                9)
            {
                sizeLimit = this.widthSpec.getRange(this);
            }
            else if (this.widthSpec.getSize(this).
                                getType() != 9)
            {
                sizeLimit = Dimension2.of(0, 0,
                        this.widthSpec.
                               getSize(this).toMeasure().
                               compute(this));
            }
            else
            {
                // With no maximum and no size, the limit is the available width less both insets;
                // 300 with insets of 5 and 5 gives 290, and a negative result becomes 0.
                int width = this.availableWidth -
                                                   this.spacing.getRightInset(false,
                        this) -
                                                   this.spacing.getLeftInset(false,
                        this);
                if (width < 0)
                    width = 0;
                sizeLimit = Dimension2.of(0, 0, width);
            }
        }
        // Children are laid out here, before any size is read back: content width, float bottoms
        // and used size all come from this pass.
        BlockBox.ChildrenLayout children =
            new BlockBox.ChildrenLayout(this,
                    sizeLimit, context);
        children.layout(this.widthSource.compute(this), this.autoWidth,
                     context);
        // The rest of the sizing and the content line happen only if ChildrenLayout did not report
        // itself as the last part.
        if (!children.isLast())
        {
            // With explicitWidth false as set above, the right padding takes the children's
            // content width.
            this.setPaddingRight(explicitWidth
                                          ? MathUtil.
                                                min(context.
                                                getUsedSize().
                                                getValue(),
                                                context.
                                                getAvailableWidth())
                                          : children.
                                                getContentWidth());
            if (this.autoWidth)
            {
                // In auto mode the block size is the largest of the content width, both float
                // bottoms and the line layout bottom, and never below minWidth. For example, 40,
                // 55, 30 and 50 with a minimum of 60 give 60.
                int lineBoxWidth = MathUtil.max(MathUtil.
                                                 max(MathUtil.
                                                     max(children.
                                                         getContentWidth(),
                                                         lineLayout.
                                                         getFloatBottom(this)),
                                                     this.
                                                     getLineLayout().
                                                     getFloatBottom(this)),
                                                 this.getLineLayout().getBottom());
                if (lineBoxWidth < this.minWidth.compute(this))
                {
                    lineBoxWidth = this.minWidth.compute(this);
                }
                if (explicitWidth)
                {
                    this.setBaseline(lineBoxWidth);
                }
                else
                {
                    this.layoutWidth = lineBoxWidth;
                }
            }
            // A relative size takes the smaller of the used size and the room left: the available
            // width less insets when there is no maximum, or the range maximum when there is one.
            if (this.widthSpec.getSize(this).isRelative())
            {
                if (this.widthSpec.getMax(this).getType() ==
                    9)
                {
                    this.setBaseline(MathUtil.min(
                                                         context.
                                                         getUsedSize().
                                                         getValue(),
                                                         context.
                                                         getAvailableWidth() -
                                                         this.
                                                         spacing.getRightInset(
                                                         false,
                                                         this) -
                                                         this.
                                                         spacing.getLeftInset(
                                                         false,
                                                         this)));
                }
                else
                {
                    this.setBaseline(MathUtil.min(
                                                         context.
                                                         getUsedSize().
                                                         getValue(),
                                                         this.
                                                         widthSpec.
                                                         getRange(this).
                                                         getMaximum()));
                }
            }
            else
            {
                // An absolute size sets the baseline directly, less horizontal insets for display
                // 220 and kept at 0 or more. It then reports baseline plus insets plus left and
                // right border spacing to the parent as used size and clears overflowing.
                if (displayType == 220)
                {
                    int baseline =
                        this.widthSpec.getSize(this).
                            toMeasure().compute(this) -
                        spacing.getHorizontalInsets(false, this);
                    if (baseline < 0)
                        baseline = 0;
                    this.setBaseline(baseline);
                }
                else
                {
                    this.setBaseline(this.widthSpec.
                                              getSize(this).
                                              toMeasure().
                                              compute(this));
                }
                context.updateUsedSize(Dimension2.
                                       of(this.getBaseline() +
                        spacing.getHorizontalInsets(false, this) +
                        borderSpacing.left.compute(this) +
                        borderSpacing.right.compute(this)));
                this.overflowing = false;
            }
            // The content line carries a SubBreakerPosition over the children layout;
            // layoutFragments finds it and calls finish on that layout in place of laying out
            // children one by one.
            SubBreakerPosition fragments =
                new SubBreakerPosition(this, children);
            // A zero result falls back to the line layout's width for this box.
            int percentage =
                this.computeBaseline(context);
            if (percentage == 0)
            {
                percentage = this.getLineLayout().getLineWidth(this);
            }
            // createPainter stores the painter in boxPainter, which the end items and ensureNode
            // also read.
            BoxPainter title =
                this.createPainter(context);
            title.setHeight(this.layoutWidth);
            LayoutLine inlineEntry = new LayoutLine(percentage,
                                                                     title,
                                                                     this.
                                                                     createChildContext(fragments), false);
            leadEntries.addItem(inlineEntry);
        }
        this.addStartItems(leadEntries);
        leadEntries.addItem(new FragmentEntry(0, 0,
                0, new BoxVisitorImpl(this, null), false));
        result.addItem(leadEntries);
        // The first-line flag is set again after the children have run and set it on this box.
        this.setFirstLine(true);
        lineLayout.popSuppression();
        return result;
    }

    /**
     * Overflowing boxes report the context's used size; others report the baseline set during
     * layoutLines.
     */
    protected int computeBaseline(LayoutConstraints context)
    {
        if (this.overflowing)
            return context.getUsedSize().getValue();
        else
            return this.baseline;
    }

    /**
     * Needs ensureNode to have created the canvas context first; the frame node must be an
     * ApsContentNode or the cast fails.
     */
    @Override
    public void setStyle(ApsFrameNode style)
    {
        this.getCanvasContext().appendContent((ApsContentNode)style);
    }

    /**
     * Raises the painter's height value to at least the given number and never lowers it; without
     * a painter it does nothing.
     */
    public void adjustPainterWidth(int width)
    {
        if (this.getPainter() != null)
        {
            this.getPainter().setHeightValue(MathUtil.
                                              max(this.getPainter().
                    getHeightValue(), width));
        }
    }

    /**
     * Lays out the fragment stream for this box; the line layout width is raised by one for the
     * duration and restored in the finally block, even when the stream holds a second
     * SubBreakerPosition and the method throws.
     */
    @Override
    public <T> void layoutFragments(
            NodeEnumerator<T> fragments,
            LayoutConstraints context)
    {
        LineLayout lineLayout =
            LayoutHelper.findLayoutOwner(this).
            getLineLayout();
        lineLayout.setWidth(lineLayout.getWidth() + 1);
        try
        {
            GenericList list =
                new GenericList<>();
            Box first = null;
            BoxWrap firstEntry = null;
            SubBreakerPosition breaker = null;
            while (fragments.hasNext())
            {
                BoxWrap current = fragments.next();
                BoxWrap box = current;
                // Visitor wrappers stand for their parent, so the parent is what gets laid out.
                if (TypeHelper.isInstance(current, BoxVisitorImpl.class))
                    box = current.getParent();
                if (TypeHelper.isInstance(current, SubBreakerPosition.class))
                {
                    if (breaker != null)
                    {
                        throw new SystemException(
                                "Only one SubBreakerPosition allowed");
                    }
                    breaker = (SubBreakerPosition)current;
                    continue;
                }
                // Null parents and skipped markers are dropped; first and firstEntry end up on the
                // last item kept, not the first.
                if (box != null &&
                    !TypeHelper.isInstance(box, LayoutSorter.SkippedMarker.class))
                {
                    list.addItem(box);
                    first = box.getBox();
                    firstEntry = box;
                }
            }
            this.clearPending();
            // Opens this box's owned layout; the matching call with false after the loop closes
            // it, and both treat the box as skippable when nothing was kept.
            this.appendOwnedLayout(true, true,
                                       firstEntry == null ||
                                       this.isSkippable(firstEntry));
            Box lastEntry = null;
            // Children are limited to this box's baseline as computed in layoutLines.
            context.setWidthLimit(this.baseline);
            if (breaker == null)
            {
                NodeEnumerator
                        nodeIter =
                        new NodeEnumerator<>(
                                new ListCursor<>(list));
                Box child;
                while ((child = nodeIter.
                                      nextBox()) !=
                       null)
                {
                    // Flag 128 is set only at the end of the context for the child matching first;
                    // flag 256 is set after each child.
                    context.setFlag(128,
                                                context.isAtEnd() &&
                                                child ==
                                                first);
                    child.layoutFragments(nodeIter,
                                        context);
                    context.setFloatState(context.getNextFloatState());
                    context.setFlag(256, true);
                    lastEntry = child;
                }
                // The painter exists only once ensureNode has run; its block node becomes the
                // annotation's content before the annotation joins the root.
                if (this.getPainter() != null)
                {
                    this.getPainter().setContentNode(this.getPainterState());
                    this.getRoot().addAnnotation(this.getPainter());
                }
                // Pending boxes are copied and the list cleared before layout, so boxes queued
                // during this loop wait for a later pass instead of changing the list being read.
                if (this._opening.size() > 0)
                {
                    GenericList copy =
                        new GenericList<>();
                    Iterator iter = this._opening.iterator();
                    try
                    {
                        while (iter.hasNext())
                        {
                            copy.addItem((BoxWrap)iter.next());
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(iter, Disposable.class))
                            ((Disposable)iter).dispose();
                    }
                    this._opening.clear();
                    NodeEnumerator pendIter =
                        new NodeEnumerator<>(
                                                                new ListCursor<>(
                                                                                            copy));
                    Box pending;
                    while ((pending = pendIter.
                                          nextBox()) !=
                           null)
                    {
                        // Each pending box is adopted by this box before its own layout runs.
                        pending.setContainer(this);
                        context.setFlag(128, context.isAtEnd() &&
                                                            pending == first);
                        pending.layoutFragments(pendIter,
                                            context);
                    }
                }
            }
            else
            {
                ((BlockLayoutBase)breaker.getLayout()).
                    finish();
            }
            this.appendOwnedLayout(false, true,
                                       firstEntry == null ||
                                       this.isSkippable(firstEntry));
            // The end flag holds only while the context is at its end and the last child laid out
            // is lastItem.
            context.setFlag(128, context.isAtEnd() &&
                                        lastEntry == this.lastItem);
        }
        finally
        {
            lineLayout.setWidth(lineLayout.getWidth() - 1);
        }
    }

    @Override
    public int getBaseline()
    {
        return this.baseline;
    }

    protected void setBaseline(int baseline)
    {
        this.baseline = baseline;
    }

    protected BorderInsets getElementSpacing ( )
    {
        return this.spacing;
    }

    /**
     * Uses the computed widthSource when it has a type other than 9, else the layoutWidth found in
     * layoutLines.
     */
    @Override
    public int getHeight()
    {
        if (this.widthSource.getType() ==
            9)
        {
            return this.layoutWidth;
        }
        return this.widthSource.compute(this);
    }

    /**
     * Runs its body only while no painter state exists, so repeat calls return the same
     * ApsBlockNode. The boxPainter from createPainter must already exist when fillColor is set
     * with a type other than 14, because its size becomes the painter offset.
     */
    @Override
    public ApsFrameNode ensureNode(ApsFrameNode context)
    {
        if (this.getPainterState() == null)
        {
            this.setPainter(new ApsAnnotationNode(context));
            HTMLCanvasElement canvas =
                TypeHelper.cast(this.getFirstChildNode().getElement(), HTMLCanvasElement.class);
            // A canvas child is copied into the annotation as an encoded bitmap of its full width
            // and height; the image is disposed even if encoding fails.
            if (canvas != null)
            {
                CanvasContext2D t =
                                        TypeHelper.cast(canvas.getContext("2d"), CanvasContext2D.class);
                CanvasImage image =
                    new CanvasImage(t.getImageData(0.0, 0.0,
                                                     TypeHelper.toDouble(Long.valueOf(canvas.getWidth()), 12),
                                                     TypeHelper.toDouble(Long.valueOf(canvas.getHeight()), 12)));
                try
                {
                    this.getPainter().setBitmap(image.encode(null));
                }
                finally
                {
                    if (image != null)
                        image.dispose();
                }
            }
            // For position 110 the annotation becomes opaque and is shifted by left, else by minus
            // right, and placed at top, else at minus bottom; each side is skipped when its type
            // is 9.
            if (this.elementStyle.position == 110)
            {
                this.getPainter().setOpaque(true);
                if (this.elementStyle.left.getType() !=
                    9)
                    this.getPainter().
                            adjustX(this.elementStyle.left.
                                            compute(this));
                else if (this.elementStyle.right.getType() !=
                         9)
                    this.getPainter().
                            adjustX(-this.elementStyle.right.
                                              compute(this));
                if (this.elementStyle.top.getType() !=
                    9)
                    this.getPainter().setY(this.elementStyle.
                                                         top.compute(this));
                else if (this.elementStyle.bottom.getType() !=
                         9)
                    this.getPainter().setY(-this.elementStyle.
                                                          bottom.compute(this));
            }
            this.getPainter().setAttribute(ApsAttributeKeys.AUTO,
                                                      Boolean.valueOf(true));
            // Width is the baseline and height is getHeight, the same pair used for the rectangle
            // below.
            this.getPainter().setWidth(this.getBaseline());
            this.getPainter().setHeight(this.getHeight());
            // Style, state and attributes are applied before spacing, borders and the font size
            // limit; later calls can overwrite values set by earlier ones.
            BoxAdjuster.apply(this.getPainter(),
                                                 document.getNodeStyle());
            BoxAdjuster.apply(this.getPainter(),
                                                 document.getNodeState());
            BoxAdjuster.applySecondary(this.getPainter(),
                                                  document.getNodeAttributes());
            BoxAdjuster.apply(this.getPainter(),
                                                 this.spacing, false, false,
                                                 false, false, this);
            BoxAdjuster.applySecondary(this.getPainter(), this.spacing,
                                                  false, false, false, false,
                                                  this);
            BoxAdjuster.apply(this.getPainter(), this.spacing,
                                                 this);
            BoxAdjuster.apply(this.getPainter(), this.spacing,
                                                 this.borderSpacing.right.compute(this),
                                                 this.borderSpacing.left.compute(this),
                                                 this);
            BoxAdjuster.apply(this.getPainter(), 0.0,
                                                 Dimension2.of(this.
                                                         borderSpacing.top.compute(this)),
                                                 Dimension2.of(this.
                                                         borderSpacing.bottom.compute(this)));
            BoxAdjuster.applyLimit(this.getPainter(),
                                                  ((LayoutDocument)this.
                                                                          document).
                                                  getFontSizeLimit());
            this.getPainter().setLeft(this.hasFixedLayout());
            this.getPainter().setRect(new Rectangle2(0.0F, 0.0F,
                                                               this.getBaseline(),
                                                               this.getHeight()));
            if (this.fillColor != null &&
                this.fillColor.getType() != 14)
            {
                this.getPainter().setOffset(this.boxPainter.
                                                  getSize());
            }
            // The block node starts below the top inset and uses the available width stored by
            // layoutLines.
            this.setPainterState(new ApsBlockNode());
            this.getPainterState().setOffset(this.spacing.getTopInset(false, this));
            this.getPainterState().setAttribute(ApsAttributeKeys.ROLE,
                                                     Boolean.valueOf(true));
            BoxAdjuster.apply(this.getPainterState(),
                                                 document.getNodeStyle());
            BoxAdjuster.apply(this.getPainterState(),
                                                 document.getNodeState());
            BoxAdjuster.applySecondary(this.getPainterState(),
                                                  document.getNodeAttributes());
            this.getRoot().addChild(this.getPainterState());
            this.getPainterState().setWidth(this.availableWidth);
            // The canvas context must exist before setStyle, which appends the painter to it.
            this.setCanvasContext(new ApsContentNode());
            this.getPainterState().appendChild(this.getCanvasContext());
            this.setStyle(this.getPainter());
        }
        return this.getPainterState();
    }

    /**
     * True when either the left or right flag of the document has the value 57; createPainter uses
     * the same test.
     */
    protected boolean hasFixedLayout()
    {
        int leftValue = ((LayoutDocument)this.document).
                                getLeftFlag();
        int rightValue = ((LayoutDocument)this.document).
                                getRightFlag();
        return leftValue == 57 ||
               rightValue == 57;
    }

    /**
     * standardWidth is layoutWidth plus vertical insets plus top and bottom border spacing. For a
     * box that ends with a break and has no 57 flag, the bottom is taken off the first value and
     * given negated as the second. For example, 100 plus 10 plus 2 and 2 gives 114; with bottom 8
     * that gives 106 and minus 8.
     */
    @Override
    protected BoxPainter createPainter(LayoutConstraints context)
    {
        int standardWidth = this.layoutWidth;
        if (this.spacing != null)
        {
            standardWidth +=
                this.spacing.getVerticalInsets(false, this);
        }
        if (this.borderSpacing != null)
        {
            standardWidth +=
                this.borderSpacing.top.compute(this) +
                this.borderSpacing.bottom.compute(this);
        }
        if (this.endsWithBreak &&
            ((LayoutDocument)this.document).
                    getLeftFlag() !=
            57 &&
            ((LayoutDocument)this.document).
                    getRightFlag() !=
            57)
        {
            this.boxPainter = new BoxPainter(standardWidth - this.bottom,
                                                          -this.bottom,
                                                          standardWidth,
                                                          standardWidth,
                                                          this.fillColor,
                                                          this.lineHeight,
                                                          this.foreground,
                                                          this.fontSize,
                                                          context.getLayoutMode(), 0,
                                                          0);
        }
        else
        {
            this.boxPainter = new BoxPainter(standardWidth, 0,
                                                          standardWidth,
                                                          standardWidth,
                                                          this.fillColor,
                                                          this.lineHeight,
                                                          this.foreground,
                                                          this.fontSize,
                                                          context.getLayoutMode(), 0,
                                                          0);
        }
        return this.boxPainter;
    }

    /**
     * Ignores the size argument and returns the content size.
     */
    @Override
    protected Dimension2 measureWidth(int size)
    {
        return Dimension2.of(this.contentSize.getValue());
    }

    private void collectEntries(GenericList<RenderItem> list,
                                GenericList<RenderItem> target)
    {
        this.collectEntries(list, target, false);
    }

    /**
     * Flattens nested render lists depth first into target; list items are searched recursively,
     * entries are appended, and items that are neither are dropped.
     */
    private void collectEntries(
            GenericList<RenderItem> list,
            GenericList<RenderItem> target,
            boolean dynamicElem)
    {
        Iterator iter = list.iterator();
        try
        {
            while (iter.hasNext())
            {
                RenderItem entry = (RenderItem)iter.next();
                if (entry.isList())
                {
                    this.collectEntries(entry.getList(),
                                           target,
                                           dynamicElem);
                    continue;
                }
                if (entry.isEntry())
                {
                    this.appendItem(entry.getEntry(),
                                           target,
                                           dynamicElem);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iter, Disposable.class))
                ((Disposable)iter).dispose();
        }
    }

    /**
     * Entries from another owner, or all entries when tagEarly is set, get a new child context
     * whose visitor points back to this box and the entry's source.
     */
    private void appendItem(BoxEntry floatEntry,
                                        GenericList<RenderItem> target,
                                        boolean tagEarly)
    {
        if (tagEarly || floatEntry.getOwner() != this)
            floatEntry.setContext(this.createChildContext(
                                                 new BoxVisitorImpl(this,
                                                  floatEntry.
                                                          getSource())));
        target.addItem(floatEntry);
    }

    @Override
    public boolean isStretched()
    {
        return this.overflowing;
    }

    public boolean isInline()
    {
        return false;
    }

    @Override
    public ElementStyle getElementStyle()
    {
        return this.elementStyle;
    }

    @Override
    public LayoutSize getSize()
    {
        return new LayoutSize(this.baseline, this.layoutWidth);
    }

    @Override
    public GenericList<BoxWrap> getPendingItems()
    {
        return this._opening;
    }

    @Override
    public BorderInsets getBorderInsets()
    {
        return this.spacing;
    }

    @Override
    public BorderEdge getBorderEdge()
    {
        return null;
    }

    /**
     * Returns only the top border spacing, not a sum of all sides.
     */
    @Override
    public int getBorderSpacingTotal()
    {
        return this.borderSpacing.
                top.compute(this);
    }

    /**
     * Lays out the children of one BlockBox inside a width range; owner is both the layout's base
     * box and the source of children through nextChild.
     */
    private static class ChildrenLayout extends BlockLayoutBase
    {
        private Dimension2 limits;
        private BlockBox owner;
        private LayoutConstraints layoutContext;

        public ChildrenLayout(
                BlockBox owner, Dimension2 bounds, LayoutConstraints layoutContext)
        {
            super(
                    owner, bounds);
            this.limits = bounds;
            this.owner = owner;
            this.layoutContext = layoutContext;
        }

        /**
         * A break is needed only when this is not the last part and more than one line was
         * produced.
         */
        @Override
        public boolean needsBreak()
        {
            return !this.isLast() &&
                   this.lines.getItems().size() >
                   1;
        }

        @Override
        public int getBreakPriority()
        {
            return 0;
        }

        @Override
        protected LayoutConstraints createChildConstraints(
                LayoutConstraints parent)
        {
            LayoutConstraints result =
                super.createChildConstraints(
                        parent);
            result.setFontFlags(((LayoutDocument)this.owner.
                    document).getFontFlags());
            return result;
        }

        /**
         * Each child gets fresh constraints that share the parent's float state, capped at the
         * range maximum and carrying the document font flags. Flag 512 is added for
         * ExtendedBlockBox owners. Skipped children add no entries, but their used size is still
         * merged into the outer context.
         */
        @Override
        protected GenericList<RenderItem> layoutLines(
                LayoutConstraints context, int mode)
        {
            GenericList result =
                new GenericList<>();
            Box child;
            while ((child = this.owner.
                                    nextChild()) !=
                   null)
            {
                LayoutConstraints childContext =
                    new LayoutConstraints(0, context);
                childContext.setFloatState(context.getFloatState());
                childContext.setWidthLimit(this.limits.getMaximum());
                childContext.setFontFlags(((LayoutDocument)this.owner.
                                        document).getFontFlags());
                if (TypeHelper.isInstance(this.owner, ExtendedBlockBox.class))
                    childContext.addFlag(512);
                GenericList
                        fragments = null;
                if (!child.isSkipped())
                    fragments = child.layoutLines(childContext, mode);
                if (fragments != null)
                    this.owner.collectEntries(fragments, result);
                this.layoutContext.
                        updateUsedSize(childContext.getUsedSize());
            }
            // The owner's start position, break flag, top and bottom come from its first and last
            // lines; with no lines both become 0 before setTop and setBottom add the owner's
            // edges.
            GenericList lines = this.owner.
                    getLines();
            if (lines.size() != 0)
            {
                this.owner.startingPosition =
                    ((Box)lines.get_Item(0)).getStartPosition();
                this.owner.endsWithBreak =
                    ((Box)lines.get_Item(lines.size() - 1)).
                            isEndsWithBreak();
                this.owner.setTop(((Box)lines.get_Item(0)).getTop());
                this.owner.setBottom(
                        ((Box)lines.get_Item(lines.size() - 1)).getBottom());
            }
            else
            {
                this.owner.setTop(0);
                this.owner.setBottom(0);
            }
            // Entries are sorted after all children have been collected.
            LayoutSorter.sort(result);
            this.owner.setFirstLine(true);
            return result;
        }

        /**
         * Passes fragment layout to the owning box.
         */
        @Override
        protected <T> void layoutFragments(
                NodeEnumerator<T> fragments,
                LayoutConstraints context)
        {
            this.getOwnerBox().
                    layoutFragments(fragments, context);
        }

        @Override
        protected int getMaxWidth()
        {
            return ((LayoutDocument)this.owner.document).
                    getMaxWidthValue();
        }
    }
}
