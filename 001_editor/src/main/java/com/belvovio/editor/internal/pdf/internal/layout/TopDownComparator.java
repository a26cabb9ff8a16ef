package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.pdf.internal.dynamic.ObjectComparator;
import com.belvovio.editor.internal.pdf.internal.dynamic.ValueConverter;

//
// Comparator for the Top-Down sort algorithm.
//
public class TopDownComparator extends ObjectComparator {
	public static TopDownComparator instance;

	public TopDownComparator() {
		super(2, 1);
	}

	//
	// Compares and orders given block from top to bottom.
	//
	// <returns>-1 if left is less than right, 1 if left is greater than right, 0 if they are equal.</returns>
	@Override
	public double compare(double $lhsd, Object $lhso,double $rhsd, Object $rhso)
	{
		// Both operands are used as IntersectingBox objects.
		IntersectingBox rhs = $rhso == ValueConverter.DOUBLE_MARKER ? (IntersectingBox)(Object)Double.valueOf($rhsd) : (IntersectingBox) $rhso;
		IntersectingBox lhs = $lhso == ValueConverter.DOUBLE_MARKER ? (IntersectingBox)(Object)Double.valueOf($lhsd) : (IntersectingBox) $lhso;
				// The smaller top sorts first. On equal tops, the greater right sorts first. For
				// example, tops 10 and 20 give -1. Equal tops with rights 300 and 150 put the 300
				// box first.
				if (lhs.top < rhs.top)
		{
			return -1;
		}
		else if (lhs.top > rhs.top)
		{
			return 1;
		}
		else if (lhs.top == rhs.top)
		{
			if (lhs.right > rhs.right)
			{
				return -1;
			}
			else if (lhs.right < rhs.right)
			{
				return 1;
			}
		}
		// Reached when both top and right are equal, or when a comparison involves NaN.
		return 0;
	}

}
