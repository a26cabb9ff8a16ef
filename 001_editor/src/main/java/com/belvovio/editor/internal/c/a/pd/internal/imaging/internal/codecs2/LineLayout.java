/*
 * Wraps a sequence of text runs into lines and assigns each run its position. splitRuns cuts the
 * runs into TextLine segments where breakTable allows a break, looking entries up at offset plus
 * the run's index. fitRuns packs those segments greedily into lines no wider than the bounds,
 * splitting a segment that cannot fit. justify then aligns each line, writing every run's x and y
 * through setMargins and stacking lines by spacing times the line's largest ascent; measure
 * repeats the wrapping to report the block size without moving runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;
import java.util.List;

public class LineLayout
{

    /**
     * The runs being laid out; the align methods change their margins in place.
     */
    private final ObjectList<TextRun> items;

    /**
     * Queried by absolute position, that is offset plus a run's index in items.
     */
    private final RunIndexMap breakTable;

    /**
     * Position of the first run of items within breakTable; the List constructor uses 0.
     */
    private final int offset;

    public LineLayout(List<TextRun> items, RunIndexMap breakTable)
    {
        this(ObjectList.fromJava(items), breakTable, 0);
    }

    public LineLayout(
        ObjectList<TextRun> items,
        RunIndexMap breakTable,
        int offset)
    {
        this.items = items;
        this.breakTable = breakTable;
        this.offset = offset;
    }


    /**
     * Returns without positioning anything when the width is zero or negative. Alignment 0, 1 and
     * 2 select left, center and right; any other value throws ArgumentOutOfRangeException, but
     * only once at least one line exists.
     */
    public final void justify(Size2 bounds, int alignment, double spacing)
    {
        if (bounds.getWidth() <= 0)
        {
            return;
        }

        ObjectList<ObjectList<TextRun>> lines = wrapLines(bounds.Clone());

        int top = 0;

        double linePos = 0;
        Iterator<ObjectList<TextRun>> iterator = lines.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ObjectList<TextRun> line = iterator.next();
                // The stacking height of a line is its largest ascent, rounded, not the height of
                // its bounds.
                int lineHeight = totalAdvance(line);
                switch (alignment)
                {
                    case 0:
                        alignLeft(bounds.Clone(), line, linePos, top);
                        break;
                    case 1:
                        alignCenter(bounds.Clone(), line, linePos, top);
                        break;
                    case 2:
                        alignRight(bounds.Clone(), line, linePos, top);
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("alignment", alignment, "Incorrect alignment value.");
                }

                // top is rounded from the running double total rather than built from rounded
                // steps, so rounding does not add up: with spacing 1.25 and lines of height 10,
                // linePos goes 12.5 then 25, and the third line sits at exactly 25.
                linePos += spacing * lineHeight;
                top = NumberConverter2.toInt32(linePos);
            }
        }
        finally
        {
            // Disposes the iterator when it implements Disposable; every iterator loop in this
            // class ends this way.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    public final ObjectList<ObjectList<TextRun>> wrapLines(Size2 bounds)
    {
        return wrapLinesFrom(bounds, 0);
    }


    /**
     * left is the x at which the first line starts; later lines start at 0.
     */
    public final ObjectList<ObjectList<TextRun>> wrapLinesFrom(Size2 bounds,
        int left)
    {

        // With no usable width nothing is wrapped: all runs come back as a single line in a new
        // list.
        if (bounds.getWidth() <= 0)
        {
            ObjectList<ObjectList<TextRun>> res = new ObjectList<ObjectList<TextRun>>();

            ObjectList<TextRun> list = new ObjectList<TextRun>();
            list.addAll(items);

            res.addItem(list);
            return res;
        }

        ObjectList<TextLine> lines = splitRuns(items);
        return fitRuns(lines, bounds.Clone(), left);
    }

    
    /**
     * Sums bounds widths only; the per-run offsets that totalSpacing counts are left out. An empty
     * line gives 0.
     */
    public static int totalWidth(ObjectList<TextRun> line)
    {
        int res = 0;
        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                res += run.getBounds().getWidth();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return res;
    }

    /**
     * Lowest bottom edge among the runs after the baseline shift, rounded. Example: a run with top
     * 0, height 12 and line height 10, in a line whose largest line height is 14, gets topOffset 4
     * and bottom 16. The result never drops below 0, since the maximum starts there.
     */
    public static int totalHeight(ObjectList<TextRun> line)
    {
        double top = 0;

        double maxAcent = maxAscent(line);

        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                top = ExtendedMath.max(top, run.getBounds().getTop() + run.getBounds().getHeight()
                                                + topOffset(run, maxAcent));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return NumberConverter2.toInt32(top);
    }


    /**
     * Returns the largest getAscent in the line, rounded, or 0 when the line is empty; justify and
     * measure use it as the line height.
     */
    public static int totalAdvance(ObjectList<TextRun> line)
    {
        double maxAscent = 0;
        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                maxAscent = ExtendedMath.max(maxAscent, run.getAscent());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        return NumberConverter2.toInt32(maxAscent);
    }


    /**
     * Sums offsetX plus offsetY over the runs; measure adds this to totalWidth.
     */
    public static double totalSpacing(ObjectList<TextRun> line)
    {
        double result = 0;
        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                result += run.getOffsetX() + run.getOffsetY();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return result;
    }

    public final Rectangle2 measure(Size2 bounds, double spacing)
    {
        int maxWidth = 0;
        double top = 0;

        ObjectList<ObjectList<TextRun>> lines = wrapLines(bounds.Clone());
        for (int i = 0; i < lines.size(); i++)
        {
            ObjectList<TextRun> line = lines.get_Item(i);
            double width = totalWidth(line);
            double lineHeight = totalAdvance(line);
            double spaceSize = totalSpacing(line);
            // Only a positive total is added, so negative offsets never narrow a line below its
            // summed widths.
            if (spaceSize > 0)
            {
                width += spaceSize;
            }

            // Every line except the last is scaled by spacing. Example: two lines with advances 10
            // and 12 and spacing 1.5 give 10 × 1.5 + 12 = 27.
            double margin = i < lines.size() - 1 ? spacing : 1;
            top += lineHeight * margin;
            // Width is the widest line; the rectangle always starts at 0, 0.
            maxWidth = TypeHelper.castToInt32(ExtendedMath.max(maxWidth, width), 14);
        }

        return new Rectangle2(0, 0, maxWidth, NumberConverter2.toInt32(top));
    }


    /**
     * Returns the smallest run top. Because the minimum is seeded with the first run's height
     * rather than its top, the result never exceeds that height. Gives 0 for an empty line. The
     * align methods subtract it from each run's y.
     */
    private static int maxTop(ObjectList<TextRun> line)
    {
        if (line.size() <= 0)
        {
            return 0;
        }

        int result = line.get_Item(0).getBounds().getHeight();
        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                result = ExtendedMath.min(result, run.getBounds().getTop());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        return result;
    }


    /**
     * Horizontal span used by the align methods: each run's bounds width plus its offsetX and
     * offsetY.
     */
    private static double totalExtent(ObjectList<TextRun> line)
    {
        double result = 0;

        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                result += run.getOffsetX() + run.getOffsetY() + run.getBounds().getWidth();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Largest getLineHeight, not getAscent, in the line; 0 when the line is empty.
     */
    private static double maxAscent(ObjectList<TextRun> line)
    {
        double result = 0;

        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                double lineHeight = run.getLineHeight();
                result = ExtendedMath.max(result, lineHeight);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Adds to the run's top how much shorter its line height is than the line's largest, with that
     * difference rounded first.
     */
    private static int topOffset(TextRun run, double maxAscent)
    {
       return run.getBounds().getTop() + NumberConverter2.toInt32(maxAscent - run.getLineHeight());
    }

    /**
     * Cuts the runs into ordered segments and drops none of them. A break-allowed whitespace run
     * ends a segment that also takes the whitespace after it, marked true. Otherwise a change of
     * breakTable.getIndex ends a segment marked false, unless breaks are allowed at both
     * positions. Example: runs a, space, space, b with breaks allowed at the spaces: at i = 1
     * countRun finds one more space, giving segment [a, space, space] and lastBreak 3, so i = 2 is
     * skipped and b goes into a later segment.
     */
    private ObjectList<TextLine> splitRuns(ObjectList<TextRun> runs)
    {
        ObjectList<TextRun> list = new ObjectList<TextRun>();

        list.addAll(runs);

        ObjectList<TextLine> result = new ObjectList<TextLine>();
        int lastBreak = 0;

        for (int i = 0; i < list.size(); i++)
        {
            // Skips positions already taken into the previous segment as trailing whitespace.
            if (i < lastBreak)
            {
                continue;
            }

            int index = offset + i;
            if (TextHelper.isWhitespace(list.get_Item(i)) && isBreakAt(index))
            {
                int spaces = countRun(list, i + 1); // count spaces
                ObjectList<TextRun> line = new ObjectList<TextRun>(list.getRange(lastBreak, i - lastBreak + spaces + 1));
                result.addItem(new TextLine(line, lastBreak, true));

                lastBreak = i + spaces + 1;
                continue;
            }

            // Where breaks are allowed at this position and the next, no boundary cut is made
            // here.
            if (isBreakAt(index) && isBreakAt(index + 1))
            {
                continue;
            }

            if (isBoundary(index))
            {
                ObjectList<TextRun> line = new ObjectList<TextRun>(list.getRange(lastBreak, i - lastBreak + 1));
                result.addItem(new TextLine(line, lastBreak, false));

                lastBreak = i + 1;
                continue;
            }
        }

        if (list.size() - lastBreak > 0)
        {
            ObjectList<TextRun> line = new ObjectList<TextRun>(list.getRange(lastBreak, list.size() - lastBreak));
            // The tail segment is marked true when a break is allowed at its last position.
            result.addItem(new TextLine(line, lastBreak, isBreakAt(offset + list.size() - 1)));
        }

        return result;
    }


    /**
     * Fits segments built by the caller, with the first line starting at x 0.
     */
    protected final ObjectList<ObjectList<TextRun>> wrapRuns(List<TextLine> items, Size2 bounds)
    {
        ObjectList<TextLine> list = ObjectList.fromJava(items);
        return fitRuns(list, bounds, 0);
    }

    private ObjectList<ObjectList<TextRun>> fitRuns(ObjectList<TextLine> lines,
        Size2 bounds, int left)
    {
        ObjectList<ObjectList<TextRun>> wrapLines = new ObjectList<ObjectList<TextRun>>();

        int linePos = left;

        ObjectList<TextLine> target = new ObjectList<TextLine>();

        Iterator<TextLine> iterator = lines.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextLine run = iterator.next();
                // The fit test uses the trimmed width, so trailing whitespace may hang past the
                // edge, but linePos advances by the full width. Example: width 100 and left 20; a
                // segment with trimmed width 50 and full width 55 fits and linePos becomes 75; a
                // next segment with trimmed width 40 reaches 115 and does not fit.
                if (linePos + run.getTrimmedWidth() <= bounds.getWidth())
                {
                    linePos += run.getWidth();
                    target.addItem(run);
                    continue;
                }

                // The pending line is emitted and the segment starts a new line at x 0, so the
                // left indent only affects the first line. If the segment's full width fits, the
                // loop moves on.
                if (target.size() > 0)
                {
                    wrapLines.addItem(TextLine.mergeRuns(target));

                    linePos = 0;
                    target.clear();
                    linePos += run.getWidth();

                    target.addItem(run);
                    if (linePos <= bounds.getWidth())
                    {
                        continue;
                    }
                }

                // Reached when nothing was pending and the segment does not fit from linePos, or
                // when its full width alone exceeds the bounds. TextLine.split breaks it up and
                // each piece becomes its own line.
                Iterator<TextLine> itarator2 = TextLine.split(run, new Size(bounds.getWidth(), bounds.getHeight())).iterator();
                try
                {
                    while (itarator2.hasNext())
                    {
                        TextLine next = itarator2.next();
                        // When there is a left indent and nothing was pending, an empty line is
                        // added before each piece.
                        if (left > 0 && target.size() == 0)
                        {
                            wrapLines.addItem(new ObjectList<TextRun>());
                        }
                        ObjectList<TextLine> list = new ObjectList<TextLine>();
                        list.addItem(next);
                        wrapLines.addItem(TextLine.mergeRuns(list));
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(itarator2, Disposable.class))
                    {
                        ((Disposable)itarator2).dispose();
                    }
                }

                // Clearing target here keeps the segment added to it above from being emitted a
                // second time.
                target.clear();
                linePos = 0;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        if (target.size() > 0)
        {
            wrapLines.addItem(TextLine.mergeRuns(target));
            target.clear();
        }

        return wrapLines;
    }

    /**
     * Counts consecutive whitespace runs from index; gives 0 when index is at or past the end, or
     * when the run there is not whitespace.
     */
    private static int countRun(ObjectList<TextRun> list, int index)
    {
        for (int i = index; i < list.size(); i++)
        {
            if (!TextHelper.isWhitespace(list.get_Item(i)))
            {
                return i - index;
            }
        }
        return list.size() - index;
    }

    /**
     * A missing table entry counts as break-allowed; only an entry flagged isNoBreak forbids a
     * break.
     */
    private boolean isBreakAt(int index)
    {
        if (breakTable.getItem(index) == null)
        {
            return true;
        }
        return !breakTable.getItem(index).isNoBreak();
    }

    /**
     * True where getIndex differs between a position and the next one.
     */
    private boolean isBoundary(int index)
    {
        return breakTable.getIndex(index) != breakTable.getIndex(index + 1);
    }

    /**
     * Cuts runs into lines recursively by summed getWidthPx. Once the running width passes the
     * bounds at position p, a break-allowed entry cuts just before p. A no-break entry instead
     * cuts after the last recorded boundary, if there is one. A missing entry lets the scan
     * continue. Each remainder is cut again with its new absolute offset.
     */
    private ObjectList<ObjectList<TextRun>> breakLine(ObjectList<TextRun> runs,
        int offset, Size2 bounds)
    {
        ObjectList<TextRun> line = TextHelper.trimTrailing(runs);

        ObjectList<ObjectList<TextRun>> newLine = new ObjectList<ObjectList<TextRun>>();
        // Zero or one run is returned unchanged; the size check is on the untrimmed list.
        if (runs.size() <= 1)
        {
            newLine.addItem(runs);
            return newLine;
        }

        int lastBreak = offset;
        int last = offset;

        int left = 0;
        for (int i = 0; i < line.size(); i++)
        {
            int position = offset + i;
            left += line.get_Item(i).getWidthPx();
            if (left > bounds.getWidth())
            {
                if (breakTable.getItem(position) == null)
                {
                    continue; // no break info for this position
                }

                if (!breakTable.getItem(position).isNoBreak())
                {
                    // break right at this position
                    ObjectList<TextRun> current = new ObjectList<TextRun>(line.getRange(0, i));
                    // removeRange shrinks line in place, so the recursive call receives only the
                    // runs from p on.
                    line.removeRange(0, i);
                    ObjectList<ObjectList<TextRun>> sublist = breakLine(line, position, bounds.Clone());
                    newLine.addItem(current);
                    newLine.addRange(sublist);
                    return newLine;
                }
                else
                {
                    // check if we already got something before
                    if (lastBreak != offset)
                    {
                        // if we do - split it off
                        int length = lastBreak - last + 1;
                        // last always equals offset, so length counts the runs from offset through
                        // the recorded boundary, inclusive.
                        ObjectList<TextRun> current = new ObjectList<TextRun>(line.getRange(0, length));
                        line.removeRange(0, length);

                        if (line.size() == 0)
                        {
                            continue;
                        }
                        else
                        {
                            // run the loop for the rest
                            ObjectList<ObjectList<TextRun>> subbreak = breakLine(line, offset + length, bounds.Clone());
                            newLine.addItem(current);
                            newLine.addRange(subbreak);
                            return newLine;
                        }
                    }
                }
            }

            // A boundary is remembered while the line still fits, or past the width if none has
            // been remembered yet, so a cut falls at the last fitting boundary.
            if (isBoundary(position) && (left <= bounds.getWidth() || (left > bounds.getWidth() && lastBreak == offset)))
            {
                lastBreak = position;
            }
        }

        // When no cut was made, the original runs, trailing whitespace included, form one line.
        newLine.addItem(runs);
        return newLine;
    }


    /**
     * Aligns the trimmed line to the right edge: runs start at the bounds width minus the line's
     * extent, clamped at 0. Trailing whitespace runs get no new margins.
     */
    private static void alignRight(Size2 bounds, ObjectList<TextRun> line,
        double linePos, int top)
    {
        line = TextHelper.trimTrailing(line);

        double ascent = maxAscent(line);
        double width = totalExtent(line);

        int minTop = maxTop(line);
        double offsetX = ExtendedMath.max(0, bounds.getWidth() - width);
        double startX = 0;

        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                // Offsets are skipped while startX is still 0, which always covers the first run.
                if (startX > 0)
                {
                    startX += run.getOffsetX() + run.getOffsetY();
                }

                // y is the line's top plus the baseline shift, minus the line's smallest top.
                run.setMargins(new Point(TypeHelper.castToInt32(startX + offsetX, 14),
                    top + topOffset(run, ascent) - minTop));
                startX += (double)run.getBounds().getWidth();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Runs start at x 0 and advance by width plus offsets; metrics come from the trimmed line.
     */
    private static void alignLeft(Size2 bounds, ObjectList<TextRun> line,
        double linePos, int top)
    {
        ObjectList<TextRun> trimmed = TextHelper.trimTrailing(line);

        double maxAscent = maxAscent(trimmed);

        int minTop = maxTop(trimmed);
        double startX = 0;

        // positions are set for all runs, including trailing whitespace
        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                if (startX > 0)
                {
                    startX += run.getOffsetX() + run.getOffsetY();
                }

                run.setMargins(new Point(TypeHelper.castToInt32(startX, 14),
                    top + topOffset(run, maxAscent) - minTop));
                startX += (double)run.getBounds().getWidth();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Example: a bounds width of 100 and an extent of 60 give offsetX 20. A line wider than the
     * bounds gets 0 and overflows to the right.
     */
    private static void alignCenter(Size2 bounds, ObjectList<TextRun> line,
        double linePos, int top)
    {
        line = TextHelper.trimTrailing(line);

        double ascent = maxAscent(line);
        double width = totalExtent(line);

        int minTop = maxTop(line);
        double offsetX = ExtendedMath.max(0, (bounds.getWidth() - width) / 2);
        double startX = 0;

        Iterator<TextRun> iterator = line.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextRun run = iterator.next();
                if (startX > 0)
                {
                    startX += run.getOffsetX() + run.getOffsetY();
                }

                run.setMargins(new Point(TypeHelper.castToInt32(startX + offsetX, 14),
                    top + topOffset(run, ascent) - minTop));

                startX += (double)run.getBounds().getWidth();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }
}
