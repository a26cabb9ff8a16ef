/*
 * Compares two elements for sorting through ObjectComparator, reading the Top, Left and index keys
 * by name with ValueConverter.getNumber.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lines;

import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;

// Orders by Top, then by Left, then by descending index.
public class TopLeftIndexComparer extends ObjectComparator
{
    public static TopLeftIndexComparer instance;
	
	public TopLeftIndexComparer()
	{
		super(2, 1);
	}
    
    @Override
    public double compare(double leftValue, Object left, double rightValue, Object right)
    {
		// When a side is NUMBER_MARKER, its plain double argument is boxed and used in its place,
		// so the keys are read from that number.
		if (left == ValueConverter.NUMBER_MARKER)
			left = Double.valueOf(leftValue);

		if (right == ValueConverter.NUMBER_MARKER)
			right = Double.valueOf(rightValue);
			
        // Each key is tested only with < and >, so equal values, or NaN on either side, fall
        // through to the next key; Top 5 against 5 with Left 2 against 9 returns -1.
        if (ValueConverter.getNumber(left, "Top", true) < ValueConverter.getNumber(right, "Top", true))
            return -1;
        else if (ValueConverter.getNumber(left, "Top", true) > ValueConverter.getNumber(right, "Top", true))
            return 1;
        else if (ValueConverter.getNumber(left, "Left", true) < ValueConverter.getNumber(right, "Left", true))
            return -1;
        else if (ValueConverter.getNumber(left, "Left", true) > ValueConverter.getNumber(right, "Left", true))
            return 1;
        else if ((int)ValueConverter.getNumber(left, "index", true) > (int)ValueConverter.getNumber(right, "index", true))
            return -1;
        else if ((int)ValueConverter.getNumber(left, "index", true) < (int)ValueConverter.getNumber(right, "index", true))
            return 1;
        else
            return 0;
    }
}
