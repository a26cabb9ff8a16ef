/*
 * Holds a row of text runs with width, trimmed width and height computed once in the constructor,
 * and splits an overlong row into rows that fit a given width. split trims trailing runs, then
 * sums run pixel widths left to right and breaks before the first run that passes the limit,
 * recursing on the remainder. mergeRuns flattens rows back into one run list. The sizes reflect
 * the run list as it was when the line was built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class TextLine
{
    /**
     * Position of the line's first run within the source run sequence. split gives the right-hand
     * part the original start plus the break index, and gives the left part 0.
     */
    private int startIndex;
    private ObjectList<TextRun> runs;

    /**
     * Whether this line may be split into several lines.
     */
    private boolean canBreak;
    private int width;
    private int height;
    private int trimmedWidth;

    /**
     * The runs list is kept by reference, not copied, and all three sizes are computed from it
     * here.
     */
    public TextLine(ObjectList<TextRun> runs, int startIndex, boolean canBreak)
    {
        this.runs = runs;
        this.startIndex = startIndex;
        this.canBreak = canBreak;
        width = computeWidth();
        trimmedWidth = computeTrimmedWidth();
        height = computeHeight();
    }

    @Override
    public String toString()
    {
        String line = StringUtils.Empty;
        for (int j = 0; j < runs.size(); j++)
        {
            TextRun run = runs.get_Item(j);
            line = StringUtils.concat(line, run.getText());
        }

        return line;
    }

    public final int getWidth()
    {
        return width;
    }

    private void setWidth(int value)
    {
        width = value;
    }

    public final int getHeight()
    {
        return height;
    }

    public final int getTrimmedWidth()
    {
        return trimmedWidth;
    }

    public final int getRunCount()
    {
        return runs.size();
    }

    /**
     * Concatenates the runs of each line, in iteration order, into a new list; an empty input
     * gives an empty list. The iterator is disposed afterwards only when it implements Disposable.
     */
    public static ObjectList<TextRun> mergeRuns(ObjectList<TextLine> lines)
    {
        ObjectList<TextRun> runs = new ObjectList<TextRun>();
        Iterator<TextLine> iterator = lines.iterator();
        try
        {
            while (iterator.hasNext())
            {
                runs.addRange(iterator.next().runs);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return runs;
    }

    /**
     * Only lines with more than one run and canBreak set are split; otherwise the input line
     * itself is returned alone, with its untrimmed runs. Example with limit 80 and trimmed run
     * widths 40, 30, 50: the running sum is 40, 70, then 120 at index 2. The left line holds the
     * first two runs, and the right line, starting at startIndex + 2, holds the last; split on
     * that one-run line returns it unchanged.
     */
    public static ObjectList<TextLine> split(TextLine textLine, Size size)
    {
        ObjectList<TextRun> trimmedRuns = TextHelper.trimTrailing(textLine.runs);
        ObjectList<TextLine> result = new ObjectList<TextLine>();
        if (textLine.runs.size() > 1 && textLine.canBreak)
        {
            int width = 0;
            for (int i = 0; i < trimmedRuns.size(); i++)
            {
                final int index = textLine.startIndex + i;
                TextRun textRun = trimmedRuns.get_Item(i);
                // Break before the first run (other than the first one) that overflows the bounds.
                width += textRun.getWidthPx();
                // The i != 0 guard keeps at least one run per line, so a single run wider than the
                // limit forms a line of its own instead of leaving an empty one.
                if (width > size.getWidth() && i != 0)
                {
                    //
                    // Divide this line into two.
                    //
                    TextLine leftLine = new TextLine(new ObjectList<TextRun>(trimmedRuns.getRange(0, i)), 0, true);
                    // The left line is built from the first i runs before removeRange drops them;
                    // trimmedRuns then becomes the right line's run list.
                    trimmedRuns.removeRange(0, i);
                    TextLine rightLine = new TextLine(trimmedRuns, index, true);
                    // Recursion handles the remainder, so the result has one line per break plus
                    // one.
                    ObjectList<TextLine> rest = split(rightLine, size);
                    result.addItem(leftLine);
                    result.addRange(rest);
                    return result;
                }
            }
        }

        result.addItem(textLine);
        return result;
    }

    private int computeHeight()
    {
        double height = 0;
        Iterator<TextRun> iterator = runs.iterator();
        try
        {
            while (iterator.hasNext())
            {
                height += iterator.next().getTrailingSpace();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Height is the sum of every run's getTrailingSpace, converted to int, plus one, so runs
        // reporting no trailing space still give a height of 1.
        return TypeHelper.toInt(height) + 1;
    }

    private int computeWidth()
    {
        int width = 0;
        Iterator<TextRun> iterator = runs.iterator();
        try
        {
            while (iterator.hasNext())
            {
                width += iterator.next().getWidthPx();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return width;
    }

    /**
     * Walks runs from the end and skips whitespace runs until the first non-whitespace one; from
     * there every run counts, including inner whitespace. Example: widths 10 for "a", 5 for a
     * space, 10 for "b", 5 for a space give a trimmed width of 25 against a full width of 30. An
     * all-whitespace line gives 0.
     */
    private int computeTrimmedWidth()
    {
        int width = 0;
        boolean textEnded = false;
        for (int i = runs.size() - 1; i >= 0; i--)
        {
            TextRun run = runs.get_Item(i);
            if (!TextHelper.isWhitespace(run) || textEnded) // Skip empty PSD runs on trailing.
            {
                width += run.getWidthPx();
                textEnded = true;
            }
        }

        return width;
    }
}
