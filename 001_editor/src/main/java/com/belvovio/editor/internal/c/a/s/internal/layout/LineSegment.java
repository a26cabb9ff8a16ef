/*
 * Turns the breakpoints chosen by the line-breaking base class into line runs stored on the owning
 * LineLayout3. checkBreak can abort a pass with RestartLayoutException when the owner has a float
 * conflict, measureSpan asks a LineBreaker for usable width, and findLongest prunes the active
 * nodes. For each chosen line, layoutSegment splits the spare width by alignment, adds the
 * first-line indent and calls createRun, which derives the line's ascent, descent and padding from
 * the styles of its items. Runs fill the owner's line buckets in order, and reset makes the next
 * run start again at the first bucket.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.engine.LayoutRunBase;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ElementContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LineBreaker;
import com.belvovio.editor.internal.c.a.s.internal.render5.Span;
import com.belvovio.editor.internal.c.a.s.internal.layout5.KnuthSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Layoutable;
import com.belvovio.editor.internal.c.a.s.internal.engine.LineSpacing;
import com.belvovio.editor.internal.c.a.s.internal.engine.RestartLayoutException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.rendering.ElementIterator;
import com.belvovio.editor.internal.c.a.s.internal.rendering.SequenceIterator;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class LineSegment extends LayoutRunBase
{
    private final LineLayout3 owner;
    private final int kind;
    /**
     * Index of the owner's line bucket being filled; -1 means no run has been placed since
     * construction or reset.
     */
    private int cursor;
    private int runCount;
    private final int indent;
    private final int width;
    private final int padding;
    private final int height;
    private final ElementContext elementList;
    private final LineBreaker measurer;
    public LayoutFlags lineBox;
    /**
     * Row at which the last restart was thrown, so rechecking that same row does not throw again.
     */
    private int lastRow = -1;
    
    public final int getWidth() {
        return this.width;
    }
    
    public final int getHeight() {
        return this.height;
    }
    
    public final ElementContext getElements() {
        return this.elementList;
    }
    
    public LineSegment(final int kind, final int alignment, final int min, final int indent, final int baseWidth, final int width, final int padding, final int height, final boolean allBreaks, final int threshold, final LineLayout3 owner, final ElementContext elementList) {
        super(alignment, min, allBreaks, false, threshold);
        this.kind = kind;
        this.indent = indent;
        this.width = width;
        this.padding = padding;
        this.height = height;
        this.owner = owner;
        this.cursor = -1;
        this.elementList = elementList;
        this.measurer = new LineBreaker(this);
    }
    
    @Override
    public void setValueAt(final int item, final double value) {
        this.owner.lines.setAdjustment(item, value);
    }
    
    @Override
    protected void checkBreak(final int prev, final boolean need_box1, final int force, final int row1) {
        // Acts only when the owner's wrap type is not 93, a box is needed, force is negative and
        // the row differs from the last restarted one.
        if (this.owner.wrapType != 93 && need_box1 && force < 0 && row1 != this.lastRow) {
            // The backward scan runs only for row 0 before any restart; on other rows an already
            // set floatConflict alone decides.
            if (this.lastRow == -1 && row1 == 0) {
                // look back for a container whose content forces the layout to restart
                for (int i = prev; i >= 0; --i) {
                    final ContainerNode box = TypeHelper.as(this.items.get_Item(i), ContainerNode.class);
                    if (box != null) {
                        final Layoutable item = box.getContent();
                        final FloatingContainer box2 = TypeHelper.as(item, FloatingContainer.class);
                        // The first container whose content is neither an InlineContainer nor a
                        // FloatingContainer, or is a FloatingContainer with wrap type 93, sets the
                        // conflict and ends the scan.
                        if (box2 == null && !TypeHelper.is(item, InlineContainer.class)
                                || box2 != null && box2.getWrapType() == 93) {
                            this.owner.floatConflict = true;
                            break;
                        }
                    }
                }
            }
            if (this.owner.floatConflict) {
                this.lastRow = row1;
                throw new RestartLayoutException();
            }
        }
    }
    
    @Override
    protected int measureSpan(final int first, final int next, final boolean[] flag) {
        final Span s = this.measurer.measure(first, next, this.lineWidth);
        // A span covering the whole line from 0 counts as the full line width and leaves the flag
        // unset; otherwise the flag is set and the span's length returned, so a span from 10 to
        // 250 gives 240.
        if (s.getEnd() == this.lineWidth && s.getStart() == 0) {
            return this.lineWidth;
        }
        flag[0] = true;
        return s.getEnd() - s.getStart();
    }
    
    @Override
    protected void notifyElements(final int freeSpace) {
        final List children = this.elementList.resolveChildren();
        if (children == null) {
            return;
        }
        final Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                final ChildLayout child = (ChildLayout) iterator.next();
                // Only active markers receive the free space, together with this segment's width,
                // lastRow and the element list.
                if (child.getMarker().isActive()) {
                    child.getMarker().updateLength(freeSpace, this.width, this.lastRow, this.elementList);
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    @Override
    public void layoutSegment(final RunInfo run, final KnuthSequence sequence, final int lineCount) {
        final int width = run.difference;
        // Lines numbered below lineCount use textAlign and the last line uses textAlignLast.
        final int alignment = (run.line < lineCount) ? this.textAlign : this.textAlignLast;
        int before;
        int after;
        // The spare width is split into space before and after: code 23 halves it, so 41 gives 20
        // each with the odd unit dropped; 39 puts it all before and 135 all after, clamped at zero
        // for an overflowing line; 70 and other codes add none.
        switch (alignment) {
            case 23: {
                before = width / 2;
                after = before;
                break;
            }
            case 39: {
                before = ((width > 0) ? width : 0);
                after = 0;
                break;
            }
            case 70: {
                before = 0;
                after = 0;
                break;
            }
            case 135: {
                before = 0;
                after = ((width > 0) ? width : 0);
                break;
            }
            default: {
                before = 0;
                after = 0;
                break;
            }
        }
        final int offset = before + ((run.line == 1 && this.applyIndent && this.owner.indentEnabled) ? this.indent : 0);
        // The adjust ratio is kept for code 70, or when the line overflows by no more than its
        // total width, such as a difference of -5 against a width of 100; otherwise it is 0.
        final double penalty = (alignment != 70 && (width >= 0 || -width > run.totalWidth)) ? 0.0 : run.adjustRatio;
        if (this.cursor == -1) {
            this.cursor = 0;
            this.runCount = 0;
        }
        // Once the current bucket holds as many runs as its capacity, filling moves to the next
        // bucket.
        if (this.runCount == this.owner.lines.getCapacity(this.cursor)) {
            ++this.cursor;
            this.runCount = 0;
        }
        // A line starts one past the previous break, or at 0 for the first line; only the first
        // run of a bucket has the sequence's lead length taken off its total width, and the cast
        // requires a LineLayout3.LineSequence.
        this.owner.lines.addRun(this.createRun(sequence, (run.line > 1) ? (run.previous.position + 1) : 0, run.position, run.totalWidth - ((this.runCount > 0) ? 0 : ((LineLayout3.LineSequence)sequence).lead.getLength()), run.totalStretch, width, penalty, offset, after), this.cursor);
        ++this.runCount;
    }
    
    public final void reset() {
        this.cursor = -1;
    }
    
    private LineLayout3.Run createRun(final KnuthSequence ya, final int start_box, final int end, final int last_offset, final int last_item, final int last_box, final double adjustment, final int offset, final int multiplier) {
        // The space left after padding and height is split with the odd unit at the top: 30 minus
        // 12 minus 7 leaves 11, giving 5 at the bottom and 6 at the top.
        final int bottomPadding = (this.width - this.padding - this.height) / 2;
        final int topPadding = this.width - this.padding - this.height - bottomPadding;
        int fs = this.padding;
        int ts = this.height;
        // Starts true when the spare width equals the owner's target width; a non-empty container
        // or a style with positive line height clears it.
        boolean na = last_box == this.owner.targetWidth;
        // While true, the first counted style replaces the starting ascent and descent, each only
        // if positive; later styles can only enlarge them.
        boolean wv = this.width >= fs && this.owner.settings.getLineSpacingRule() != 76;
        if (this.owner.settings.getLineSpacingRule() != 52) {
            // collect the largest ascent and descent of the styles in the run
            final ElementIterator list = new SequenceIterator<>(ya, start_box);
            BlockStyle fmt = null;
            int lead = 0;
            for (int i = start_box; i <= end; ++i) {
                final LineSpacing b = (LineSpacing) list.next();
                if (TypeHelper.is(b, ContainerNode.class)) {
                    final ContainerNode node = (ContainerNode)b;
                    final BlockStyle style = node.getStyle();
                    // A style identical to the one just handled is skipped, so consecutive items
                    // sharing a style count once.
                    if (style != null && fmt != style) {
                        // Fixed line heights under rules 14 or 4 only raise the lead; other styles
                        // add their baseline-shifted ascent and descent when alignment mode is 30
                        // or vertical align is 0.
                        if (style.hasFixedLineHeight() && (style.getLineHeightRule() == 14 || style.getLineHeightRule() == 4)) {
                            if (style.getLineHeight() > lead) {
                                lead = style.getLineHeight();
                            }
                        }
                        else if (this.owner.settings.getAlignmentMode() == 30 || style.getVerticalAlign() == 0) {
                            final int indent = style.getBaselineShift();
                            if (wv) {
                                if (indent + style.getAscent() > 0) {
                                    fs = indent + style.getAscent();
                                }
                                if (style.getDescent() - indent > 0) {
                                    ts = style.getDescent() - indent;
                                }
                                wv = false;
                            }
                            if (indent + style.getAscent() > fs) {
                                fs = indent + style.getAscent();
                            }
                            if (style.getDescent() - indent > ts) {
                                ts = style.getDescent() - indent;
                            }
                        }
                        fmt = style;
                    }
                    if (na && (!b.isEmpty() || (style != null && style.getLineHeight() > 0))) {
                        na = false;
                    }
                }
            }
            // The descent grows so the line reaches the lead: ascent 10, descent 3 and lead 18
            // give descent 8.
            if (ts < lead - fs) {
                ts = lead - fs;
            }
        }
        this.owner.lineHeight = fs + ts;
        // A run still marked empty gets zero height, padding and ascent, though lineHeight was
        // already set above.
        if (na) {
            return new LineLayout3.Run(this.owner, this.owner.sequences.indexOf(ya), start_box, end, last_offset, last_item, last_box, adjustment, 0.0, offset, multiplier, 0, this.owner.targetWidth, 0, 0, 0);
        }
        return new LineLayout3.Run(this.owner, this.owner.sequences.indexOf(ya), start_box, end, last_offset, last_item, last_box, adjustment, 0.0, offset, multiplier, fs + ts, this.owner.targetWidth, bottomPadding, topPadding, fs);
    }
    
    @Override
    protected int findLongest() {
        RunInfo max = null;
        // Kind 70 first finds the best node over all active nodes, then drops nodes on other lines
        // whose demerits exceed 1.0E7.
        if (this.kind == 70) {
            for (int i = this.getStartIndex(); i < this.endIndex; ++i) {
                for (RunInfo item = this.getActiveNode(i); item != null; item = item.next) {
                    max = this.selectBest(max, item);
                }
            }
            for (int i = this.getStartIndex(); i < this.endIndex; ++i) {
                for (RunInfo item = this.getActiveNode(i); item != null; item = item.next) {
                    if (item.line != max.line && item.demerits > 1.0E7) {
                        this.removeNode(i, item);
                    }
                }
            }
        }
        else {
            // Otherwise each node is removed unless it is the best so far when visited; a best
            // node overtaken later is not revisited.
            for (int i = this.getStartIndex(); i < this.endIndex; ++i) {
                for (RunInfo item = this.getActiveNode(i); item != null; item = item.next) {
                    max = this.selectBest(max, item);
                    if (item != max) {
                        this.removeNode(i, item);
                    }
                }
            }
        }
        // At least one active node must exist, since max stays null otherwise.
        return max.line;
    }
}
