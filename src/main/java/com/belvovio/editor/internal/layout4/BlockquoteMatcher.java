/*
 * Counts blockquote openings line by line for an ItemCollector, reporting type 7 with unit size 2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.RegexMatch;

final class BlockquoteMatcher extends ItemCollector
{
    /**
     * Up to three spaces of indent, then '>'.
     */
    private RegexPattern blockquotePattern = new RegexPattern("^[ ]{0,3}>", 0);
    private int quoteDepth;

    /**
     * Counts the run of '>' that starts at the first one, so "a >>> b" gives 3; returns -1 when
     * the line has no '>'.
     */
    static int countQuoteMarkers(String line)
    {
        int start = line.indexOf('>');
        if (start == -1) return -1;
        int i = 0;
        while (start + i < line.length() && line.charAt(start + i) == '>')
        {
            i++;
        }

        return i;
    }

    @Override
    protected final boolean matches(LineReader lineReader)
    {
        // A line with visible changes resets the depth to -1, so the next quote line counts as a
        // new opening.
        if (lineReader.hasVisibleChanges())
        {
            quoteDepth = -1;
        }

        RegexMatch m = blockquotePattern.match(lineReader.getCurrentLine());
        if (m.isSuccess())
        {
            int lastDepth = quoteDepth;
            quoteDepth = countQuoteMarkers(m.getValue());
            // Only a level deeper than the previous match counts; an equal or shallower level
            // returns false.
            if (quoteDepth > lastDepth)
            {
                setCount(getCount() + 1);
                return true;
            }
        }

        return false;
    }

    @Override
    protected final int getUnitSize()
    {
        return 2;
    }

    @Override
    protected final int getType()
    {
        return 7;
    }
}
