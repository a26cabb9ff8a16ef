/*
 * Justifies a single line. When the width is non-zero, the next sibling is taken as the
 * LineLayoutBox and sized to that width. If the box after it is a ParagraphLayouter, each of its
 * boxes is laid out and measured into a TextSegment2, and justifyLines then lets a
 * LineDistribution move the segments' base positions pass by pass until every segment is fixed.
 * Afterwards the largest break-priority-plus-margin sum among the segments is written back into
 * each segment's spacing. The inherited BlockContainerBox layout runs last on every path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linelayout;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.context.BoxContext;
import com.belvovio.editor.internal.c.a.pd.internal.units.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineLayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.ParagraphLayouter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.rendering.RenderItem;

import java.util.Iterator;

/**
 Lays out a line by stretching or shrinking its segments so that
 together they fill the given width.
*/
public class JustifyLayout extends BlockContainerBox {

    public JustifyLayout(BoxContext context) {
        super(context);
    }

    /**
     * Justification only changes widths, positions and spacing on the segment boxes; the render
     * items returned always come from the inherited layoutLines call.
     */
    @Override
    public GenericList<RenderItem> layoutLines(LayoutConstraints constraints, int compression) {
        // With no width there is nothing to fill, so the inherited layout is used unchanged.
        if (constraints.getWidth() == 0) {
            return super.layoutLines(constraints, compression);
        }

        // position the line itself
        LineLayoutBox line = (LineLayoutBox) getNextSibling();
        // A next sibling of any other type makes this cast throw ClassCastException before any
        // width is set.
        line.setWidth(constraints.getWidth());

        // Segments come only from a following ParagraphLayouter; without one the line is sized but
        // nothing is justified.
        if (line.getNextSibling() instanceof ParagraphLayouter) {
            ParagraphLayouter paragraphLayout = (ParagraphLayouter) line.getNextSibling();
            // nextBox is called until it returns null, so each box the paragraph yields becomes
            // one segment, in paragraph order.
            Box box = paragraphLayout.nextBox();
            GenericList<TextSegment2> textSegments = new GenericList<TextSegment2>();

            // measure all the segments which define the line
            while (box != null) {
                TextSegment2 segment = new TextSegment2(box);
                textSegments.addItem(segment);
                // Each box is laid out with its own LayoutConstraints, built from the incoming
                // ones and set to the full line width.
                LayoutConstraints c = new LayoutConstraints(constraints);
                c.setWidth(constraints.getWidth());
                GenericList<RenderItem> layout = box.layoutLines(c, compression);
                GenericList<Box> boxes = new GenericList<Box>();
                // Only the box of the first render item is measured, so the layout must return at
                // least one item.
                boxes.addItem(layout.get_Item(0).getBox());
                // FlowHelper.measure gets the paragraph container's outer width and float flag;
                // its first result is read as a Dimension2 whose width is used below.
                Pair size = FlowHelper.measure(c.getFloatContext(), paragraphLayout.getContainer().getOuterWidth(), paragraphLayout.getContainer().hasFloatChild(), boxes);
                int relative;

                // Content width is the measured width less the left and right padding; unless the
                // secondary margin rule is 220, the render-flag width is taken off too. For
                // example, a measured 120 with paddings 5 and 5 and a flag width of 10 gives 100,
                // or 110 under rule 220.
                if (segment.getContext().getLayout().getSecondaryMarginRule() == 220) {
                    relative = ((Dimension2) size.getFirst()).width - segment.getContext().getLayout().getLayoutPosition().leftPadding.resolve(segment.getContext()) -
                            segment.getContext().getLayout().getLayoutPosition().rightPadding.resolve(segment.getContext());
                } else {
                    relative = ((Dimension2) size.getFirst()).width - segment.getContext().getLayout().getLayoutPosition().leftPadding.resolve(segment.getContext()) -
                            segment.getContext().getLayout().getLayoutPosition().rightPadding.resolve(segment.getContext()) - segment.getContext().getLayout().getRenderFlags().calcFlagWidth(false, segment.getContext());
                }

                // Base width and end start equal at the content width;
                // ProportionalDistribution.hasRoom later compares the two.
                segment.setBaseWidth(relative);
                segment.setEnd(relative);
                box = paragraphLayout.nextBox();
            }
            // justifyLines accepts many lines, but here all segments form one line.
            GenericList<GenericList<TextSegment2>> lines = new GenericList<GenericList<TextSegment2>>();
            lines.addItem(textSegments);
            justifyLines(lines, constraints.getWidth());
            // maxPriority starts at 0, so negative sums never lower it; each sum is break priority
            // plus both resolved margins plus flag space.
            int maxPriority = 0;
            {
                Iterator<TextSegment2> iterator = textSegments.iterator();
                try {
                    while (iterator.hasNext()) {
                        Box t = iterator.next().getContext();
                        maxPriority = MathUtil.max(maxPriority, t.getBreakPriority() + t.getLayout().getLayoutPosition().leftMargin.resolve(t) + t.getLayout().getLayoutPosition().rightMargin.resolve(t) +
                                t.getLayout().getRenderFlags().calcFlagSpace(false, t));
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            {
                // Each segment's spacing gets maxPriority minus its own margins and, except under
                // rule 220, its flag space. For A (priority 10, margins 4, flag 2, sum 16) and B
                // (priority 5, no margins or flag, sum 5), maxPriority is 16, so A gets 10 and B
                // gets 16.
                Iterator<TextSegment2> iterator = textSegments.iterator();
                try {
                    while (iterator.hasNext()) {
                        TextSegment2 segment = iterator.next();
                        int priority;

                        if (segment.getContext().getLayout().getSecondaryMarginRule() == 220) {
                            priority = maxPriority - segment.getContext().getLayout().getLayoutPosition().leftMargin.resolve(segment.getContext()) -
                                    segment.getContext().getLayout().getLayoutPosition().rightMargin.resolve(segment.getContext());
                        } else {
                            priority = maxPriority - segment.getContext().getLayout().getLayoutPosition().leftMargin.resolve(segment.getContext()) -
                                    segment.getContext().getLayout().getLayoutPosition().rightMargin.resolve(segment.getContext()) -
                                    segment.getContext().getLayout().getRenderFlags().calcFlagSpace(false, segment.getContext());
                        }

                        segment.getContext().getLayout().getSpacing().setProperty(3584, Measure.of((double) priority), false);
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            // finishLayout runs only on the paragraph path, after every segment has its spacing
            // set.
            finishLayout();
        }
        return super.layoutLines(constraints, compression);
    }

    /**
     * For each line, picks a distribution from the segments' total adjusted end, then loops. Each
     * pass spreads the remaining width over the non-fixed segments, clamps their base positions to
     * any left or right float bound and fixes some of them. Once all are fixed, their base
     * positions are written to float property 3584.
     */
    private void justifyLines(GenericList<GenericList<TextSegment2>> lines, int lineWidth) {
        Iterator<GenericList<TextSegment2>> lineIterator;
        {
            lineIterator = lines.iterator();
            try {
                while (lineIterator.hasNext()) {
                    GenericList<TextSegment2> line = lineIterator.next();
                    // contentWidth sums getAdjustedEnd over all segments, fixed or not.
                    int contentWidth = 0;
                    {
                        Iterator<TextSegment2> iterator = line.iterator();
                        try {
                            while (iterator.hasNext()) {
                                contentWidth += iterator.next().getAdjustedEnd();
                            }
                        } finally {
                            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                    LineDistribution distribution;

                    // Content narrower than the line goes to SpaceDistributor; equal or wider
                    // content goes to ProportionalDistribution.
                    if (contentWidth < lineWidth) {
                        distribution = new SpaceDistributor();
                    } else {
                        distribution = new ProportionalDistribution();
                    }
                    {
                        Iterator<TextSegment2> iterator = line.iterator();
                        try {
                            while (iterator.hasNext()) {
                                TextSegment2 segment = iterator.next();
                                // Every segment is added to the distribution before the loop,
                                // including any already fixed.
                                distribution.add(segment);
                            }
                        } finally {
                            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                    // rem is taken once before the loop and is only used in the totalWidth check
                    // below.
                    int rem = remainingWidth(line, lineWidth);

                    // spacing algorithm
                    while (true) {
                        // allFixed stays 1 only when no segment has fixedWidth false, so an empty
                        // line leaves on the first pass.
                        int allFixed = 1;
                        {
                            Iterator<TextSegment2> iterator = line.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    if (!iterator.next().fixedWidth) {
                                        allFixed = 0;
                                        break;
                                    }
                                }
                            } finally {
                                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                    ((Disposable) iterator).dispose();
                                }
                            }
                        }
                        // Exit path: each segment's getBaseLeft is stored as a Measure under
                        // property 3584 of its floats, once the positions have stopped changing.
                        if (allFixed != 0) {
                            {
                                Iterator<TextSegment2> iterator = line.iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        TextSegment2 run = iterator.next();
                                        Measure result = Measure.of((double) run.getBaseLeft());
                                        run.getContext().getLayout().getFloats().setProperty(3584, result, false);
                                    }
                                } finally {
                                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }
                            }
                            break;
                        }
                        // remaining is recomputed each pass because fixing a segment changes which
                        // of its widths remainingWidth subtracts.
                        int remaining = remainingWidth(line, lineWidth);
                        int totalWidth = 0;
                        {
                            Iterator<TextSegment2> iterator = line.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    TextSegment2 segment = iterator.next();
                                    if (!segment.fixedWidth) {
                                        // totalWidth sums the distribution's natural widths of the
                                        // non-fixed segments only.
                                        totalWidth += distribution.naturalWidth(segment);
                                    }
                                }
                            } finally {
                                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                    ((Disposable) iterator).dispose();
                                }
                            }
                        }
                        // When totalWidth is 0 or less, remaining is replaced by rem times
                        // totalWidth if that has the smaller magnitude; with totalWidth 0 this
                        // sets remaining to 0.
                        if (totalWidth < 1) {
                            int rem2 = rem * totalWidth;
                            if (MathUtil.abs(rem2) < MathUtil.abs(remaining)) {
                                remaining = rem2;
                            }
                        }
                        // distribute sets new base positions on the non-fixed segments to take up
                        // remaining.
                        distribution.distribute(line, remaining);
                        int delta = 0;
                        {
                            Iterator<TextSegment2> iterator = line.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    TextSegment2 run = iterator.next();
                                    if (!run.fixedWidth) {
                                        // The field baseLeft is reset to 0, then gets added how
                                        // far getBaseLeft exceeds a non-empty left float bound, or
                                        // gets subtracted how far it falls short of a non-empty
                                        // right float bound; setBaseLeft then moves the position
                                        // to that bound.
                                        run.baseLeft = 0;
                                        // For example, with a left bound of 40 and getBaseLeft 55,
                                        // baseLeft gains 15 and the position is set to 40.
                                        if (!run.getContext().getLayout().getFloats().getLeftFloat(run.getContext()).isEmpty() && run.getBaseLeft() >
                                                run.getContext().getLayout().getFloats().getLeftFloat(run.getContext()).getBounds().resolve(run.getContext())) {
                                            run.baseLeft += run.getBaseLeft() - run.getContext().getLayout().getFloats().getLeftFloat(run.getContext()).getBounds().resolve(run.getContext());
                                            run.setBaseLeft(run.getContext().getLayout().getFloats().getLeftFloat(run.getContext()).getBounds().resolve(run.getContext()));
                                        }
                                        if (!run.getContext().getLayout().getFloats().getRightFloat(run.getContext()).isEmpty() && run.getBaseLeft() <
                                                run.getContext().getLayout().getFloats().getRightFloat(run.getContext()).getBounds().resolve(run.getContext())) {
                                            run.baseLeft -= run.getContext().getLayout().getFloats().getRightFloat(run.getContext()).getBounds().resolve(run.getContext()) -
                                                    run.getBaseLeft();
                                            run.setBaseLeft(run.getContext().getLayout().getFloats().getRightFloat(run.getContext()).getBounds().resolve(run.getContext()));
                                        }
                                        // delta sums baseLeft over the non-fixed segments, so
                                        // clamps in opposite directions can cancel out.
                                        delta += run.baseLeft;
                                    }
                                }
                            } finally {
                                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                    ((Disposable) iterator).dispose();
                                }
                            }
                        }
                        // A delta of 0 fixes every segment, so the next pass takes the exit path.
                        if (delta == 0) {
                            {
                                Iterator<TextSegment2> iterator = line.iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        iterator.next().fixedWidth = true;
                                    }
                                } finally {
                                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }
                            }
                        } else if (delta > 0) {
                            {
                                // A positive delta fixes the segments whose baseLeft is negative;
                                // a negative delta, below, fixes those whose baseLeft is positive.
                                Iterator<TextSegment2> iterator = line.iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        TextSegment2 segment = iterator.next();
                                        if (segment.baseLeft < 0) {
                                            segment.fixedWidth = true;
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }
                            }
                        } else {
                            {
                                Iterator<TextSegment2> iterator = line.iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        TextSegment2 segment = iterator.next();
                                        if (segment.baseLeft > 0) {
                                            segment.fixedWidth = true;
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstance(lineIterator, Disposable.class)) {
                    ((Disposable) lineIterator).dispose();
                }
            }
        }
    }

    /**
     Calculates the width left on the line after subtracting its segments.
    */
    private int remainingWidth(GenericList<TextSegment2> line, int lineWidth) {
        // Fixed segments subtract their adjusted width and the others only their adjusted left; a
        // width of 100 with a fixed segment of width 30 and a non-fixed one with adjusted left 20
        // leaves 50, and the result can go negative.
        int rem = lineWidth;
        {
            Iterator<TextSegment2> iterator = line.iterator();
            try {
                while (iterator.hasNext()) {
                    TextSegment2 segment = iterator.next();
                    if (segment.fixedWidth) {
                        rem -= segment.getAdjustedWidth();
                    } else {
                        rem -= segment.getAdjustedLeft();
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return rem;
    }
}
