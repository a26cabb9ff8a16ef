/*
 * Decodes a row by first rewriting values equal to the target, or equal to zero, to a replacement,
 * then handing them to the wrapped decoder.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;

public class ValueReplaceFilter implements RowDecoder {
	private final int replacement;
	private final RowDecoder filter;
	private final int target;

	public ValueReplaceFilter(int target, int replacement, RowDecoder filter) {
		this.target = target;
		this.replacement = replacement;
		this.filter = filter;
	}

	@Override
	public void decodeRow(Rectangle2 rect, int[] values, Point2 offset, Point2 stride) {
		for (int i = 0; i < values.length; i++) {
			// The caller's array is changed in place. For example, with target 5 and replacement
			// 9, the values [0,5,3] become [9,9,3].
			if (values[i] == target || values[i] == 0) {
				values[i] = replacement;
			}
		}
		this.filter.decodeRow(rect.copy(), values, offset.copy(), stride.copy());
	}
}
