/*
 * Maps style indexes 1 to 48 to line border and descriptor objects built from fixed tables. Each
 * lookup first checks the range. It then takes per-group entries from six-element arrays by (index
 * - 1) / 8, and per-slot values and formulas from eight-element arrays by (index - 1) % 8. Index
 * 41 replaces both the values and the formulas.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeStyleTable {
	private static Object[] styleValues = new Object[]{GradientStops.zeroIndexes, GradientStops.sharedIndexes,
			new int[]{4}, new int[]{5}, new int[]{6}, new int[]{7,}, new int[]{8,}, new int[]{9,}};
	private static Object[] styleFormulas = new Object[]{GradientStops.defaultStops, GradientStops.emptyStops, null,
			null, null, null, null, null};
	/**
	 * Indexed by group 0 to 5; getStyleDescriptor uses these when its flag is false.
	 */
	private static int[] styleSlots = new int[]{0, 0, 2, 2, 0, 2};
	private static int[] styleFlags = new int[]{0, 0, 0, 0, 0, 0};
	private static int[] styleSizes = new int[]{3, 5, 5, 7, 5, 5};
	/**
	 * Groups 0 and 4 (styles 1 to 8 and 33 to 40) have no font entry, so getFontEntry returns null
	 * for them.
	 */
	private static AnnotationSpan[] styleFontEntries = new AnnotationSpan[]{null,
			new AnnotationSpan(0, 0, null), new AnnotationSpan(1, 0, null),
			new AnnotationSpan(2, 0, null), null,
			new AnnotationSpan(2, 0, null)};
	/**
	 * Only group 1 (styles 9 to 16) has a default border; getStyleOverride returns null for the
	 * other styles unless one is set by the switch.
	 */
	private static LineBorder[] styleDefaults = new LineBorder[]{null, new LineBorder(0, 1, null), null, null, null,
			null};

	// Styles come in groups of eight: the group selects per-group data, the slot within it per-style data.
	static LineBorder getStyle(int index) {
		checkStyleRange(index);
		int group = (index - 1) / 8;
		int[] values = getStyleValues(index);
		ColorContext[] formulas = getStyleFormulas(index);
		// Example: style 20 is group 2, slot 3, which gives values {5}, no formulas, and a size
		// from MapUtil.getValue(5).
		float size = (float) MapUtil.getValue(styleSizes[group]);
		return new LineBorder(0, values, formulas, size);
	}

	static GroupedValues getStyleDescriptor(int index, boolean flag) {
		checkStyleRange(index);
		int group = (index - 1) / 8;
		int flags = flag ? styleFlags[group] : styleSlots[group];
		int[] values = getStyleValues(index);
		ColorContext[] formulas = getStyleFormulas(index);
		return new GroupedValues(flags, values, formulas);
	}

	static LineBorder getStyleOverride(int index, boolean flag) {
		checkStyleRange(index);
		int group = (index - 1) / 8;
		LineBorder border = styleDefaults[group];
		// Styles 33 to 40 ignore the group default. Only 33 depends on the flag, choosing stop
		// fraction 92.5 when it is true and 50.0 otherwise.
		switch (index) {
			case 33:
				border = flag ? new LineBorder(0, 0, GradientStops.stopFraction(92.5)) : new LineBorder(0, 0, GradientStops.stopFraction(50.0));
				break;
			case 34:
				border = new LineBorder(0, GradientStops.sharedIndexes2, GradientStops.halfStops);
				break;
			case 35:
				border = new LineBorder(0, 4, GradientStops.stopFraction(50.0));
				break;
			case 36:
				border = new LineBorder(0, 5, GradientStops.stopFraction(50.0));
				break;
			case 37:
				border = new LineBorder(0, 6, GradientStops.stopFraction(50.0));
				break;
			case 38:
				border = new LineBorder(0, 7, GradientStops.stopFraction(50.0));
				break;
			case 39:
				border = new LineBorder(0, 8, GradientStops.stopFraction(50.0));
				break;
			case 40:
				border = new LineBorder(0, 9, GradientStops.stopFraction(50.0));
				break;
		}
		return border;
	}


	/**
	 * Uses the same value and formula lookups as getStyle but passes no size.
	 */
	static LineBorder getPlainStyle(int index) {
		checkStyleRange(index);
		int[] values = getStyleValues(index);
		ColorContext[] formulas = getStyleFormulas(index);
		return new LineBorder(0, values, formulas);
	}

	static AnnotationSpan getFontEntry(int index) {
		checkStyleRange(index);
		int group = (index - 1) / 8;
		AnnotationSpan span = styleFontEntries[group];
		return span;
	}

	private static void checkStyleRange(int index) {
		// Out-of-range values such as 0 or 49 throw before any table is indexed.
		if (index > 0 && index <= 48) {
			return;
		}
		throw new IllegalArgumentException("Style value must be in range between 1 and 48 inclusively.");
	}

	private static int[] getStyleValues(int index) {
		int slot = (index - 1) % 8;
		int[] values = (int[]) styleValues[slot];
		switch (index) {
			case 41:
				values = GradientStops.zeroIndexes2;
				break;
		}
		return values;
	}

	private static ColorContext[] getStyleFormulas(int index) {
		int slot = (index - 1) % 8;
		ColorContext[] formulas = (ColorContext[]) styleFormulas[slot];
		switch (index) {
			case 41:
				formulas = GradientStops.altStops;
				break;
		}
		return formulas;
	}
}
