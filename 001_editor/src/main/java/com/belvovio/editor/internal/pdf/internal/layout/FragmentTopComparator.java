package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.pdf.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.pdf.internal.runtime.ValueConverter;

/**
 * Compares text fragments by left (smaller first), then by top (greater first).
 */
public class FragmentTopComparator extends ObjectComparator
{
    /**
     * Shared comparator, created on first use by FragmentCollection.addTopComparator.
     */
    public static FragmentTopComparator instance = null;

    /**
     * Initializes a new instance of the <see cref="FragmentTopComparator "/> class.
     */
    public FragmentTopComparator()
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

        // Left ascending first, then top descending. For (left 10, top 50) and (left 10, top 20),
        // the top-50 fragment comes first.
        if (txtFragment.left < txtFragmentToCompare.left)
        {
            return -1;
        }
        else if (txtFragment.left > txtFragmentToCompare.left)
        {
            return 1;
        }
        else if (txtFragment.left == txtFragmentToCompare.left)
        {
            if (txtFragment.top > txtFragmentToCompare.top)
            {
                return -1;
            }
            else if (txtFragment.top < txtFragmentToCompare.top)
            {
                return 1;
            }
        }

        // Equal positions return 0. So does NaN, because every comparison above is false.
        return 0;
    }
}
