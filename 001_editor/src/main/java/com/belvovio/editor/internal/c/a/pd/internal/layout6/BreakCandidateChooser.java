/*
 * Picks which of two border entries wins where they meet. chooseBreak first lets an entry without
 * a colour give way when oppositeNone is set, then defers to chooseBetter. chooseBetter ranks the
 * entries by special style codes, then width, then compareStyle, then comparePosition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.BorderEntry;

public class BreakCandidateChooser extends cachedSlot3
{
    @Override
    public BorderEntry chooseBreak(BorderEntry b1, BorderEntry b2, boolean oppositeNone)
    {
        Border2.RunMetrics m1 = b1.getMetrics();
        Border2.RunMetrics m2 = b2.getMetrics();
        if (oppositeNone)
        {
            if (m1.getColor().isNone())
            {
                // When both colours are none, a fresh none border at position 0 is returned
                // instead of either input.
                if (m2.getColor().isNone())
                    return new BorderEntry(Border2.createNone(), 0);
                else
                    return b2;
            }

            if (m2.getColor().isNone())
                return b1;
        }

        return chooseBetter(b1, b2);
    }

    @Override
    public BorderEntry chooseBetter(BorderEntry b1, BorderEntry b2)
    {
        Border2.RunMetrics m1 = b1.getMetrics();
        Border2.RunMetrics m2 = b2.getMetrics();
        // Style 57 wins outright and is tested on b1 first, so b1 wins if both have it; style 95
        // then loses to anything else.
        if (m1.getStyle() == 57)
            return b1;
        if (m2.getStyle() == 57)
            return b2;
        if (m2.getStyle() == 95)
            return b1;
        if (m1.getStyle() == 95)
            return b2;

        int w1 = m1.getWidth();
        int w2 = m2.getWidth();
        if (w1 > w2)
            return b1;
        if (w1 == w2)
        {
            int cs = compareStyle(m1.getStyle(), m2.getStyle());
            if (cs > 0)
                return b1;
            if (cs < 0)
                return b2;

            int cp = comparePosition(b1.getPosition(), b2.getPosition());
            if (cp > 0)
                return b1;
            if (cp < 0)
                return b2;

            // A full tie on width, style and position yields null, which callers must handle.
            return null;
        }
        // Reached only when w2 exceeds w1.
        return b2;
    }
}
