package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.pdf.internal.dynamic.ObjectComparator;
import com.belvovio.editor.internal.pdf.internal.dynamic.ValueConverter;

//
// Comparator for the Block algorithm.
//
public class BlockLeftFirstComparator extends ObjectComparator {
	public static BlockLeftFirstComparator instance;

	public BlockLeftFirstComparator() {
		super(2, 1);
	}
	//
	// Compares and orders given block from right to left.
	//
	// <returns>-1 if left is less than right, 1 if left is greater than right, 0 if they are equal.</returns>
	//

	@Override
	public double compare(double $lhsd, Object $lhso,double $rhsd, Object $rhso)
	{
		// Both operands are used as IntersectingBox objects.
		IntersectingBox rhs = $rhso == ValueConverter.DOUBLE_MARKER ? (IntersectingBox)(Object)Double.valueOf($rhsd) : (IntersectingBox) $rhso;
		IntersectingBox lhs = $lhso == ValueConverter.DOUBLE_MARKER ? (IntersectingBox)(Object)Double.valueOf($lhsd) : (IntersectingBox) $lhso;
				// The greater right sorts first. On equal rights, the smaller top comes first, the
				// same order as BlockRightFirstComparator. For example, equal rights with tops 10
				// and 30 give -1.
				if (lhs.right > rhs.right)
		{
			return -1;
		}
		else if (lhs.right < rhs.right)
		{
			return 1;
		}
		else if (lhs.right == rhs.right)
		{
			if (lhs.top < rhs.top)
			{
				return -1;
			}
			else if (lhs.top > rhs.top)
			{
				return 1;
			}
		}
		// Reached when right and top are both equal, or when NaN is involved.
		return 0;
	}

}
