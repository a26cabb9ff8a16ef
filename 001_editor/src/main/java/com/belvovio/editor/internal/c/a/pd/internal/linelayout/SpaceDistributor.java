/*
 * Hands extra line width to segments in proportion to their style's preferred width. distribute
 * first totals that width over segments not marked fixedWidth. It then gives every segment, fixed
 * ones included, its share on top of the value read by getEnd, and stores the sum with
 * setBaseLeft.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linelayout;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class SpaceDistributor extends LineDistribution
{
    @Override
    protected boolean hasRoom(TextSegment2 seg)
    {
        // Compares the value set through setEnd with the one set through setBaseWidth.
        return seg.getEnd() > seg.getBaseWidth();
    }

    @Override
    public int naturalWidth(TextSegment2 seg)
    {
        return seg.getContext().getStyle().getPreferredWidth().resolve(seg.getContext());
    }

    // Shares range among the segments in proportion to their natural widths.
    @Override
    public void distribute(GenericList<TextSegment2> segments, int range)
    {
        int totalWidth = 0;

        Iterator<TextSegment2> iterator = segments.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextSegment2 seg = iterator.next();
                if (!seg.fixedWidth)
                    totalWidth += naturalWidth(seg);
            }
        }
        finally
        {
            // Disposes the iterator when it is Disposable, even if the loop throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        Iterator<TextSegment2> iterator1 = segments.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                TextSegment2 seg = iterator1.next();
                // With natural widths 30 and 10 and a range of 20, the shares are 0.75 and 0.25,
                // adding 15 and 5. A total of zero makes the ratio NaN or infinite.
                double percent = (double) naturalWidth(seg) / totalWidth;

                seg.setBaseLeft(TypeHelper.castToInt32(Double.valueOf(seg.getEnd() + range * percent), 14));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator1, Disposable.class))
                ((Disposable) iterator1).dispose();
        }
    }
}
