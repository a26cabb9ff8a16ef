/*
 * Lays out one block of a table context, either as a list of line contexts or as a pass over
 * position ranges that wraps the block's own content and its child contexts in a single Element2.
 * Border marks and spacings are filled in by the ListLayoutCallback methods during layout. They
 * are cleared at the start of layoutLines and at the end of layoutParagraphs. The element is
 * created lazily by ensureContext, which reads the border marks only at that moment, while the
 * before and after spacings are read when layoutParagraphs finishes. After a pass the element
 * reference is dropped, so the next pass builds a new element.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ListLayoutCallback;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LineFit;
import com.belvovio.editor.internal.c.a.s.internal.layout5.RelativeSide;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext;

public class ParagraphLayouter extends ParagraphLayout implements ListLayoutCallback {
    /**
     * The element of the current pass; null until ensureContext creates it and again after
     * layoutParagraphs ends.
     */
    private Element2 context;
    /**
     * Border marks raised by markFirstBorderAbsent and markLastBorderAbsent and read by
     * ensureContext when it builds the element.
     */
    private boolean hasTopBorder;
    private boolean hasBottomBorder;
    private boolean hasLeftBorder;
    private boolean hasRightBorder;
    /**
     * Spacings set through setSpacing for the BEFORE side and for any other side, applied to the
     * element at the end of layoutParagraphs.
     */
    private LayoutInset firstSpacing;
    private LayoutInset lastSpacing;

    public ParagraphLayouter(TableContext c) {
        super(c);
    }

    /**
     * The inherited tableContext is cast to TableContext; every style, border, spacing and
     * box-model value this layouter uses comes through here.
     */
    protected final TableContext getWidth() {
        return (TableContext) tableContext;
    }

    @Override
    public void attach() {
        contentWidth = getWidth().getBoxModel().contentRule.resolve(this);
        paddingWidth = getWidth().getBoxModel().paddingRule.resolve(this);
    }

    /**
     * Clears every per-pass mark and spacing so values from one pass cannot reach the borders or
     * spacing of the next.
     */
    private void newEmptyBreak() {
        hasTopBorder = false;
        hasBottomBorder = false;
        hasLeftBorder = false;
        hasRightBorder = false;
        firstSpacing = null;
        lastSpacing = null;
    }

    @Override
    public List<RenderContext2> layoutLines(LayoutFlags flags, int pageWidth) {
        this.newEmptyBreak();
        List lines = super.layoutLines(flags, pageWidth);
        // A zero space before or after leaves the lines untouched; a space before of 12 calls
        // LineFit.fitsWidth with 12, and the space after goes to the reversed variant.
        int initialValue = this.getWidth().getSpaceBefore().getValue();
        if (initialValue != 0) {
            LineFit.fitsWidth(lines, initialValue);
        }
        int finalValue = this.getWidth().getSpaceAfter().getValue();
        if (finalValue != 0) {
            LineFit.fitsWidthReversed(lines, finalValue);
        }
        return lines;
    }

    @Override
    public void layoutParagraphs(RemovableCursor<Position2> ranges, LayoutFlags flags) {
        // The element is created before any range or child is laid out, so border marks raised
        // during this pass do not change its borders.
        this.ensureContext(null);
        // A positive offset is checked as a length starting at 0.0; a zero or negative offset
        // skips the check.
        if (flags.getOffset() > 0) {
            this.validateLength(0.0, LayoutInset.fromValue(flags.getOffset()));
        }
        this.startLayout();
        // One flags object is reused for every child; each iteration sets bounds, both child flags
        // and options again before the call.
        LayoutFlags childFlags = new LayoutFlags(0);
        ItemTransform first = null;
        ItemTransform last = null;
        Position2 firstPosition = null;
        Position2 lastPosition = null;
        List contexts = new List<>();
        // collect the indexed range and the child contexts that belong to other nodes
        while (ranges.hasNext()) {
            Position2 range = ranges.next();
            // firstPosition is the first range with a non-negative index and lastPosition the last
            // such range; both stay null if no range has one.
            if (range.getIndex() >= 0) {
                if (firstPosition == null) {
                    firstPosition = range;
                }
                lastPosition = range;
            }
            // first and last are the nodes of the first and last collected parent contexts;
            // contexts whose parent node is this layouter are not collected.
            if (TypeHelper.isInstance2(range, ChildContext.class) && range.getParent() != null
                    && range.getParent().getNode() != this) {
                contexts.addItem(range.getParent());
                last = range.getParent().getNode();
                if (first == null) {
                    first = last;
                }
            }
        }
        // layout before the children:
        this.layoutRange(true, this.startOf(firstPosition), this.endOf(lastPosition));
        LayoutCursor<ItemTransform> children = new LayoutCursor<ItemTransform>(new ListCursor<ItemTransform>(contexts));
        ItemTransform child = null;
        // Flag 32 is set only for the first collected child and flag 128 only for the last; a
        // single child gets both.
        while ((child = children.nextChild()) != null) {
            childFlags.setBounds(flags.getBounds());
            childFlags.setFlag(32, child == first);
            childFlags.setFlag(128, child == last);
            childFlags.setOptions(flags.getOptions());
            child.layout(children, childFlags);
        }
        // layout after the children:
        this.layoutRange(false, this.startOf(firstPosition), this.endOf(lastPosition));
        // Contour and spacing are added after all content so they wrap the finished element;
        // firstSpacing and lastSpacing are read here, so setSpacing calls made during this pass
        // still apply.
        LayoutHelper.addContour(context, this.getWidth().getBorders(), this);
        LayoutHelper.addSpacing(context, flags.getBounds(), firstSpacing, lastSpacing);
        this.finishLayout();
        // Dropping the element makes the next pass create a new one, and appendLayoutItem ignores
        // items until then.
        context = null;
        newEmptyBreak();
        // Records the last indexed range of this pass, which is null when no range had an index.
        this.setLastPosition(lastPosition);
    }

    /**
     * The outer argument is ignored; the element is created once per pass, appended to elementList
     * and styled from the context. Its width is the available width minus the inset width, e.g.
     * 500 minus 20 gives 480.
     */
    @Override
    public LayoutItem ensureContext(LayoutItem outer) {
        // the paragraph's element is created on first use
        if (context == null) {
            context = new Element2();
            elementList.append(context);
            LayoutHelper.applyStyle(context, this.getWidth().getStyle());
            LayoutHelper.applyVerticalBorders(context, this.getWidth().getBorders(), hasTopBorder, hasBottomBorder, false, false, this);
            LayoutHelper.applyHorizontalBorders(context, this.getWidth().getBorders(), hasLeftBorder, hasRightBorder, false, false, this);
            LayoutHelper.applyBoxModel(context, this.getWidth().getBorders(), this.getWidth().getBoxModel(), this);
            LayoutHelper.applyFill(context, this.getWidth().getFill(), this.getWidth().getFillColor());
            int aw = availableWidth - getInsetWidth();
            context.setWidth(aw);
            this.registerContext(context);
        }
        return context;
    }

    @Override
    public void appendLayoutItem(LayoutItem wrapped) {
        // Items arriving while no element exists are dropped; any other item is cast to Element2.
        if (context != null) {
            context.addChild((Element2) wrapped);
        }
    }

    @Override
    public LayoutSpacing getPaddingStart() {
        return getWidth().getStartSpacing();
    }

    @Override
    public LayoutSpacing getPaddingEnd() {
        return getWidth().getEndSpacing();
    }

    @Override
    public LayoutSpacing getPaddingTotal() {
        return getWidth().getTotalSpacing();
    }

    @Override
    public final void setSpacing(RelativeSide relative, LayoutInset value) {
        // BEFORE stores the first spacing; every other side stores the last spacing.
        if (RelativeSide.BEFORE == relative) {
            this.firstSpacing = value;
        } else {
            lastSpacing = value;
        }
    }

    /**
     * Marks are only raised here: BEFORE raises the top mark and any other side the bottom mark,
     * and only newEmptyBreak lowers them.
     */
    @Override
    public final void markFirstBorderAbsent(RelativeSide relative, LayoutInset spacing) {
        // only a missing inset marks the side
        if (spacing == null) {
            if (RelativeSide.BEFORE == relative) {
                hasTopBorder = true;
            } else {
                hasBottomBorder = true;
            }
        }
    }

    /**
     * Same rule as markFirstBorderAbsent, but BEFORE raises the left mark and any other side the
     * right mark.
     */
    @Override
    public final void markLastBorderAbsent(RelativeSide relative, LayoutInset spacing) {
        if (spacing == null) {
            if (RelativeSide.BEFORE == relative) {
                hasLeftBorder = true;
            } else {
                hasRightBorder = true;
            }
        }
    }

}
