package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.pdf.internal.dynamic.ObjectComparator;
import com.belvovio.editor.internal.pdf.internal.dynamic.ValueConverter;

//
// Comparator for the Block algorithm.
//
public class BlockRightFirstComparator extends ObjectComparator {
	public static BlockRightFirstComparator instance;


	public BlockRightFirstComparator() {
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
		// Both operands are used as TextFragment2 objects.
		TextFragment2 rhs = $rhso == ValueConverter.DOUBLE_MARKER ? (TextFragment2)(Object)Double.valueOf($rhsd) : (TextFragment2) $rhso;
		TextFragment2 lhs = $lhso == ValueConverter.DOUBLE_MARKER ? (TextFragment2)(Object)Double.valueOf($lhsd) : (TextFragment2) $lhso;
				// The greater right sorts first. On equal rights, the smaller top comes first. For
				// example, rights 200 and 100 give -1. Equal rights with tops 30 and 10 give 1.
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
			if (lhs.top > rhs.top)
			{
				return 1;
			}
			else if (lhs.top < rhs.top)
			{
				return -1;
			}
		}
		// Reached when right and top are both equal, or when NaN is involved.
		return 0;
	}

}
