/*
 * Comparator-style operation whose compare returns the larger of two integers: one from rightArg,
 * or from leftArg1 when rightArg is UNDEFINED, and the column count of the Section2 held in
 * leftArg.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

public class ScaleOperation extends ObjectComparator {

	public static ScaleOperation instance = null;
	
	public ScaleOperation() {
		super(2, 1);
	}

	@Override
	public double compare(double xScaleFactor, Object leftArg, double leftArg1, Object rightArg
			 ) {
		// Example: rightArg UNDEFINED and leftArg1 3.7 give 3; with a Section2 of 5 columns the
		// result is 5.
		return NumberUtils.max(( rightArg == ValueConverter.UNDEFINED)
				? (int) leftArg1
				: ValueConverter.toInt(rightArg),
				((leftArg == ValueConverter.UNDEFINED) ? (Section2) (Object) Double.valueOf(xScaleFactor) : (Section2) leftArg).columns.count);
	}
}
