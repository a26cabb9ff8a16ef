package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.pdf.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.pdf.internal.runtime.ValueConverter;

/**
 * Compares text fragments by top (greater first), then by left (smaller first).
 */
public class FragmentLeftComparator extends ObjectComparator
{
    /**
     * Shared comparator, created on first use by FragmentCollection.sortFragmentsByTop.
     */
    public static FragmentLeftComparator instance = null;

    /**
     * Initializes a new instance of the <see cref="FragmentLeftComparator "/> class.
     */
    public FragmentLeftComparator()
    {
        super(2, 1);
    }

    /**
     * Compares two text fragments.
     * @param first Unboxed value of the first item.
     * @param boxedFirst The first fragment.
     * @param second Unboxed value of the second item.
     * @param boxedSecond The second fragment.
     * @return -1 when the first fragment goes before the second, 1 when it goes after, 0 otherwise.
     */
    @Override
    public double compare(double first, Object boxedFirst, double second, Object boxedSecond)
    {
        // The items are expected to be boxed TextFragment2 objects.
        TextFragment2 txtFragmentToCompare = (boxedSecond == ValueConverter.unboxed) ? ((TextFragment2) (Object) Double.valueOf(second)) : ((TextFragment2) boxedSecond);
        TextFragment2 txtFragment = (boxedFirst == ValueConverter.unboxed) ? ((TextFragment2) (Object) Double.valueOf(first)) : ((TextFragment2) boxedFirst);

        // Top descending first, then left ascending. For (top 50, left 30) and (top 50, left 10),
        // the left-10 fragment comes first.
        if (txtFragment.top > txtFragmentToCompare.top)
        {
            return -1;
        }
        else if (txtFragment.top < txtFragmentToCompare.top)
        {
            return 1;
        }
        else if (txtFragment.top == txtFragmentToCompare.top)
        {
            if (txtFragment.left < txtFragmentToCompare.left)
            {
                return -1;
            }
            else if (txtFragment.left > txtFragmentToCompare.left)
            {
                return 1;
            }
        }

        // Equal positions return 0. So does NaN, because every comparison above is false.
        return 0;
    }
}
