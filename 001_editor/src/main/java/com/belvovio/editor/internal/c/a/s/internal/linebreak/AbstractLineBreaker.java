/*
 * Shared logic for breakers that choose where a line ends within a text run. The constructor fixes
 * a maximum width, subclasses pick a raw break through findBreak, adjustToCharBoundary pulls that
 * break back to a word boundary, and layoutUntil queues spans split at tabs. All methods read the
 * shared run state (text, start index, tab stops, indent, format) and measure through the layout
 * metrics.
 */
package com.belvovio.editor.internal.c.a.s.internal.linebreak;

import com.belvovio.editor.internal.c.a.s.internal.textlayout.LayoutListener;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextRunState;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public abstract class AbstractLineBreaker implements LayoutListener
{

    private TextLayout2 metrics;
    protected TextRunState context;
    protected float lineWidth = -1.0f;

    protected AbstractLineBreaker(TextLayout2 metrics, TextRunState context)
    {
        this.metrics = metrics;
        this.context = context;
        // Must come after the context assignment, since the width computation reads this.context
        // through isUnbounded.
        this.lineWidth = computeMaxWidth(context);
    }

    /**
     * Keeps the raw break when it lies past the text or the metrics report overflow. Otherwise,
     * with wrapping on and the break inside a word, it backs up to just after the last space or
     * break punctuation, and one more step before an opening bracket. For example, "ab cd" from
     * index 0 with raw break 4 backs up to 3. A break on whitespace moves past it, so the space
     * ends this line.
     */
    protected int adjustToCharBoundary(TextRunState context)
    {
        int break_idx = findBreak(context);
        int idx = break_idx;

        // beyond string
        if (idx >= context.text.length())
            return idx;

        // overflow
        if (!metrics.fitsWidth(true))
            return idx;

        // do not break into words, unless wrapping is off
        if (!isSingleLine() && !CharHelper.isWhiteSpace(context.text.charAt(idx))) // not a space
        {
            while (idx > context.startIndex && isBreakableAt(context.text, idx - 1))
                idx--;

            if ( isOpeningBracketBefore(context.text, idx - 1) )
                idx--;
        }

        // A word wider than the line leaves nothing to back up to, so the raw break is restored
        // rather than producing an empty line.
        if (idx <= context.startIndex)
            idx = break_idx;

        if (CharHelper.isWhiteSpace(context.text.charAt(idx)))
            return idx + 1;
        else
            return idx;
    }

    protected abstract int findBreak(TextRunState context);

    protected int fitCharacters(TextRunState context)
    {
        float line_width = this.lineWidth;
        return metrics.hitTestIndex(context.startIndex, line_width);
    }

    /**
     * Fits text up to the next newline, adding each span's width and raising the total to the
     * cumulative tab stop when that is larger. It returns the fit within an overflowing span, the
     * index just past a tab that overshoots, or the fit of the trailing span in the width left.
     */
    protected int fitWords(TextRunState context)
    {
        int newline_idx = context.text.indexOf(context.newline, context.startIndex);

        if (newline_idx == -1)
            newline_idx = context.text.length();

        int tab_idx = -1;
        float available_width = this.lineWidth;

        float actual_width = 0;
        float tab_width = 0;

        int tabs = 0;

        int startIndex = context.startIndex;
        while ( (tab_idx = context.text.indexOf("\t", startIndex)) != -1 && tab_idx < newline_idx)
        {
            if (tab_idx == startIndex) // tab
            {
                tab_width = cumulativeWidth(context, tabs++);
                actual_width = Math.max(actual_width, tab_width);
            }
            else // span, then tab
            {
                float span_width = metrics.measureSpan(startIndex, tab_idx);

                if (actual_width + span_width > available_width)
                    return indexForRemaining(startIndex, actual_width, available_width);

                tab_width = cumulativeWidth(context, tabs++);
                actual_width = Math.max(actual_width + span_width, tab_width);
            }

            if (actual_width > available_width)
                return tab_idx + 1;

            startIndex = tab_idx + 1;
        }

        // last span
        return indexForRemaining(startIndex, actual_width, available_width);
    }

    private int indexForRemaining(int startIndex, float actual_width, float available_width)
    {
        return metrics.hitTestIndex(startIndex, available_width - actual_width);
    }

    /**
     * Sums the indent and the first index+1 stops, repeating the last stop beyond the array:
     * indent 5, stops {10,20} and index 2 give 55. Needs a non-empty tabStops.
     */
    protected float cumulativeWidth(TextRunState context, int index)
    {
        float width = context.indent;

        for (int i = 0; i <= index; i++)
        {
            if (i >= context.tabStops.length)
                width += context.tabStops[context.tabStops.length - 1];
            else
                width += context.tabStops[i];
        }

        return width;
    }

    /**
     * Queues each non-empty span before endIndex with its x offset, advancing the offset as
     * fitWords does. Adjacent tabs queue nothing but still move to the next stop.
     */
    protected void layoutUntil(int endIndex)
    {
        int startIndex = context.startIndex;

        float actual_width = 0;

        int tab_idx = -1;

        int tabs = 0;

        while ( (tab_idx = context.text.indexOf("\t", startIndex)) != -1 && tab_idx < endIndex)
        {
            if (startIndex < tab_idx) // span, then tab
            {
                context.enqueueSpan(startIndex, tab_idx, actual_width);
                actual_width = Math.max(cumulativeWidth(context, tabs++), actual_width + metrics.measureSpan(startIndex, tab_idx));
            }
            else // tab
                actual_width = Math.max(cumulativeWidth(context, tabs++), actual_width);

            startIndex = tab_idx + 1;
        }

        if (startIndex < endIndex)
            context.enqueueSpan(startIndex, endIndex, actual_width);
    }

    /**
     * The result is never narrower than the widest single character in the text.
     */
    private float computeMaxWidth(TextRunState context)
    {
        if (isUnbounded())
            return 2.1474836E09F; // Int32.MaxValue as a float

        return Math.max(metrics.computeBaseline(context.remainingWidth), maxCharWidth(context));
    }

    private float maxCharWidth(TextRunState context)
    {
        float width = 0.0f;

        for (int i = 0; i < context.text.length(); i++)
            width = Math.max(width, metrics.measureSpan(i, i + 1));

        return width;
    }

    /**
     * Zero, NaN, infinite or the Int32-max value each mean no width limit.
     */
    protected boolean isUnbounded()
    {
        return (this.context.remainingWidth == 0) ||
                Float.isNaN(this.context.remainingWidth) ||
                Float.isInfinite(this.context.remainingWidth) ||
                this.context.remainingWidth == 2.1474836E09F;
    }

    private boolean isBreakableAt(String str, int index)
    {
        char c = str.charAt(index);
        return !CharHelper.isWhiteSpace(c) && !isBreakPunctuation(c);
    }

    private boolean isOpeningBracketBefore(String str, int index) {
        if (index > 0)
        {
            char c = str.charAt(index);
            return '(' == c || '[' == c || '{' == c;
        }
        else
        {
            return false;
        }
    }

    private boolean isBreakPunctuation(char c)
    {
        return '-' == c ||
                '!' == c ||
                '%' == c ||
                '(' == c || ')' == c ||
                '?' == c ||
                '[' == c || ']' == c ||
                '{' == c || '}' == c;
    }

    protected boolean hasWrapRule()
    {
        return this.context.format != null && this.context.format.isGenericTypographic();
    }

    protected boolean isSingleLine() {
        return this.context.format != null && this.context.format.isNoWrap();
    }

}
