/*
 * Orders text fragments by their left coordinate, smallest first, returning -1, 1 or 0 as a
 * double.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.system.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;

public class YCoordinateComparator extends ObjectComparator
{
    /**
     * The shared instance is not assigned in this class; callers can create one and store it here.
     */
    public static YCoordinateComparator instance;
    
    public YCoordinateComparator() {
        super(2, 1);
    }
    
    @Override
    public double compare(final double firstValue, final Object first, final double secondValue, final Object second) {
        // An argument equal to the marker carries its value in the preceding double parameter
        final TextFragment2 secondFragment = second == ValueConverter.primitiveMarker ? (TextFragment2)(Object)Double.valueOf(secondValue) : (TextFragment2)second;
        final TextFragment2 firstFragment = first == ValueConverter.primitiveMarker ? (TextFragment2)(Object)Double.valueOf(firstValue) : (TextFragment2)first;
        // Only left is compared, so fragments with equal left compare as 0 whatever their vertical
        // position; e.g. left 10 against left 25 gives -1.
        return (firstFragment.left < secondFragment.left) ? -1.0 : ((firstFragment.left > secondFragment.left) ? 1.0 : 0.0);
    }
}
