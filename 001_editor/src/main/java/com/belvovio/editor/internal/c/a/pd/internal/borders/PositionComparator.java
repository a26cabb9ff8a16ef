/*
 * Supplies an ObjectComparator that puts text fragments in reading order. Two fragments with equal
 * top and equal left compare as 0. So does any pair whose tops are not ordered by <, > or ==, such
 * as a NaN top.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class PositionComparator extends ObjectComparator
  {
    public static PositionComparator instance;

    public PositionComparator()
    {
      super(2, 1);
    }

    // Orders fragments by descending top, then by ascending left.
    @Override
	public double compare(double firstNumber, Object first, double secondNumber, Object second)
    {
      TextFragment2 secondFragment = second == ValueConverter.numberMarker ? (TextFragment2)(Object)Double.valueOf(secondNumber) : (TextFragment2)second;
      TextFragment2 firstFragment = first == ValueConverter.numberMarker ? (TextFragment2)(Object)Double.valueOf(firstNumber) : (TextFragment2)first;
      // Example: tops 700 and 650 give -1, so the fragment with top 700 sorts first; with equal
      // tops, lefts 30 and 90 give -1.
      if (firstFragment.top > secondFragment.top)
        return -1.0D;
      if (firstFragment.top < secondFragment.top)
        return 1.0D;
      if (firstFragment.top == secondFragment.top)
        {
          if (firstFragment.left < secondFragment.left)
            return -1.0D;
          if (firstFragment.left > secondFragment.left)
            return 1.0D;
        }
      return 0.0D;
    }
}
