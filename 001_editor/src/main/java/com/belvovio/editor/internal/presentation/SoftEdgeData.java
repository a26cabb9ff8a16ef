/*
 * An effective-data view of a soft edge effect. It reads the radius from the parent, reporting 0
 * when that value matches NaN under ObjectHelper.areEqual. Equality compares only the radius,
 * transform returns its input unchanged, and the label joins a type-derived name to the radius.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class SoftEdgeData extends SlideChildBase<SoftEdge> implements ISoftEdgeEffectiveData, SlideTransformer, ILayoutMarker {
	SoftEdgeData(SoftEdge parent) {
		super(parent);
	}

	@Override
	public final double getRadius() {
		return !ObjectHelper.areEqual(parent.getRadius(), Double.NaN) ? parent.getRadius() : 0;
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}

		// asType yields null for anything that is not a SoftEdgeData, so such objects are never
		// equal to this one.
		SoftEdgeData se = TypeHelper.asType(other, SoftEdgeData.class);
		if (se == null) {
			return false;
		}

		// Only the effective radius is compared, so two instances with different parents but the
		// same radius are equal.
		return (getRadius() == se.getRadius());
	}

    @Override
    public final PixelBuffer  transform(PixelBuffer value) {
        return value;
    }

	@Override
	public final String getLabel() {
		// The label ends with a space and the radius in invariant formatting; for example, a
		// radius of 2.5 gives the suffix " 2.5".
		return StringHelper.concat(new Object[]{ObjectHelper.getType(this).b4(), Character.valueOf(' '), DoubleUtils.toInvariantString(getRadius())});
	}
}
