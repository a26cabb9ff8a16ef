/*
 * Gives an alpha-replace slide effect its effective values, read from the parent AlphaReplace it
 * wraps. getAlpha supplies the one number that transform, equals and getLabel all use, so a
 * missing alpha acts as 0 in all three.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Class to evaluate the alpha replace effect.
 */
final class AlphaReplaceEffect extends SlideChildBase<AlphaReplace> implements IAlphaReplaceEffectiveData, SlideTransformer, ILayoutMarker {
	AlphaReplaceEffect(AlphaReplace parent) {
		super(parent);
	}

	@Override
	public final float getAlpha() {
		// The raw alpha is used as is unless ObjectHelper.areEqual matches it to NaN, which marks
		// an unset value and yields 0.
		if (!ObjectHelper.areEqual(this.parent.getRawAlpha(), Float.NaN)) {
			return this.parent.getRawAlpha();
		} else {
			return 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(this, obj)) {
			return true;
		}

		AlphaReplaceEffect alphaReplaceEffect = TypeHelper.asType(obj, AlphaReplaceEffect.class);

		if (alphaReplaceEffect == null) {
			return false;
		}

		// Two effects are equal when their effective alphas match, so an unset alpha and an
		// explicit 0 compare equal.
		return getAlpha() == alphaReplaceEffect.getAlpha();
	}

	@Override
	public final PixelBuffer transform(PixelBuffer buffer) {
		return AlphaReplace.replaceAlpha(buffer, getAlpha());
	}

	@Override
	public final String getLabel() {
		// The label is the runtime class name, a space, then the alpha in invariant-culture form.
		return StringHelper.concat(new Object[]{ObjectHelper.getType(this).getName(), ' ', SingleUtils.toInvariantString(getAlpha())});
	}

}
