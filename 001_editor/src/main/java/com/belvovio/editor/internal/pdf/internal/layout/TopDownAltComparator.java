package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.pdf.internal.dynamic.ObjectComparator;
import com.belvovio.editor.internal.pdf.internal.dynamic.ValueConverter;

//
// Comparator for the Top-Down sort algorithm.
//
public class TopDownAltComparator extends ObjectComparator {
	public static TopDownAltComparator instance;

	public TopDownAltComparator() {
		super(2, 1);
	}
	// <returns>-1 if left is less than right, 1 if left is greater than right, 0 if they are equal.</returns>
	@SuppressWarnings("unused")
	@Override
	public double compare(double $lhsd, Object $lhso,double $rhsd, Object $rhso)
	{
		// Both operands are used as IntersectingBox objects.
		IntersectingBox rhs = $rhso == ValueConverter.DOUBLE_MARKER ? (IntersectingBox)(Object)Double.valueOf($rhsd) : (IntersectingBox) $rhso;
		IntersectingBox lhs = $lhso == ValueConverter.DOUBLE_MARKER ? (IntersectingBox)(Object)Double.valueOf($lhsd) : (IntersectingBox) $lhso;
				// Same ordering as TopDownComparator: the smaller top comes first, then the
				// greater right. For example, tops 5 and 5 with rights 80 and 40 give -1.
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
		return 0;
	}

}
