/*
 * Lays out an equation array as a vertical stack of child nodes. The constructor builds one child
 * per argument, and computeFormat centers each row within the widest row. computeFormat also
 * stacks the rows with a scaled gap and returns the total size. The array keeps its own StyleState
 * filled by copyTo, while each child receives styleState.copy().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

final class MathArrayLayout extends MathNode {
	private final StyleState arrayContext = new StyleState();
	/**
	 * Set once in the constructor as 68 × scale / 96; a scale of 12 gives 8.5.
	 */
	private final float spacing;

	public MathArrayLayout(MathArray array, SourceProvider source, StyleState styleState) {
		super(array, source);
		styleState.copyTo(this.arrayContext);
		Iterator iterator = array.getArguments().iterator();
		try {
			while (iterator.hasNext()) {
				createElement((IMathElement) iterator.next(), styleState.copy());
			}
		} finally {
			// The iterator is disposed in finally, so it is released even when creating a child
			// throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		// vertical gap between rows, scaled by the style
		spacing = 68.0F * styleState.scale / 96.0F;
	}

	@Override
	protected ShapeStyle2 computeFormat(final PointF3 available) {
		ReadOnlyCollection elements = this.childrenView;
		float width = 0;
		Iterator iterator = elements.iterator();
		try {
			while (iterator.hasNext()) {
				ShapeStyle2 elementFormat = ((MathNode) iterator.next()).getFormat3().copy();
				// The width is the largest opacity value among the children; with no children it
				// stays 0 and so does the offset.
				width = MathHelper.max(width, elementFormat.opacity);
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		float offset = 0;
		for (int i = 0; i < elements.size(); i++) {
			MathNode element = (MathNode) elements.get_Item(i);
			ShapeStyle2 elementFormat = element.getFormat3().copy();
			// Each row is centered horizontally: a row with opacity 40 in a width of 100 starts at
			// x = 30.
			element.setPosition((width - elementFormat.opacity) / 2, offset);
			offset += elementFormat.fill.getExtent();
			// The gap goes only between rows: two rows of extent 10 and top 3, with spacing 8.5,
			// put the second row at 15.5 and give a total of 25.5.
			if (i + 1 < elements.size()) {
				offset += spacing - elementFormat.fill.top;
			}
		}
		PointMeasure rowPoints = this.getMetrics().toPoints(this.arrayContext.scale);
		ShapeStyle2 result = new ShapeStyle2();
		BoundsRect rect = centerOffset(offset, rowPoints.getBodyWidth());
		rect.copyTo(result.fill);
		result.opacity = width;
		return result;
	}

	/**
	 * Splits a height around its center shifted by the baseline; height 20 and baseline 4 give 14
	 * and 6, and the two parts always sum to the height.
	 */
	static BoundsRect centerOffset(float height, float baseline) {
		float center = height / 2;
		float oa = center + baseline;
		float ob = height - oa;
		BoundsRect rect = new BoundsRect(oa, ob);
		return rect;
	}
}
