/*
 * Copies reflection-effect properties between an IReflection and a ReflectionEffect, in both
 * directions, one property at a time.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ReflectionEffect;

class ReflectionConverter {
	/**
	 * A null effect leaves the reflection unchanged. Otherwise all fourteen properties are
	 * overwritten.
	 */
	public static void applyReflection(IReflection reflection, ReflectionEffect shExt) {
		if (shExt != null) {
			reflection.setBlurRadius(shExt.getBlurRadius());
			reflection.setDirection(shExt.getDirection());
			reflection.setDistance(shExt.getDistance());
			reflection.setRectangleAlign(shExt.getRectangleAlign());
			reflection.setStartReflectionOpacity(shExt.getStartReflectionOpacity());
			reflection.setEndReflectionOpacity(shExt.getEndReflectionOpacity());
			reflection.setStartPosAlpha(shExt.getStartPosAlpha());
			reflection.setEndPosAlpha(shExt.getEndPosAlpha());
			reflection.setFadeDirection(shExt.getFadeDirection());
			reflection.setSkewHorizontal(shExt.getSkewHorizontal());
			reflection.setSkewVertical(shExt.getSkewVertical());
			reflection.setRotateShadowWithShape(shExt.getRotateShadowWithShape());
			reflection.setScaleHorizontal(shExt.getScaleHorizontal());
			reflection.setScaleVertical(shExt.getScaleVertical());
		}
	}

	/**
	 * The delegate is invoked only when the reflection is non-null, so no ReflectionEffect is
	 * obtained for a null source.
	 */
	public static void extractReflection(IReflection reflection, NoArgDelegate<ReflectionEffect> format) {
		if (reflection != null) {
			ReflectionEffect shExt = format.invoke();
			shExt.setBlurRadius(reflection.getBlurRadius());
			shExt.setDirection(reflection.getDirection());
			shExt.setDistance(reflection.getDistance());
			shExt.setRectangleAlign(reflection.getRectangleAlign());
			shExt.setStartReflectionOpacity(reflection.getStartReflectionOpacity());
			shExt.setEndReflectionOpacity(reflection.getEndReflectionOpacity());
			shExt.setStartPosAlpha(reflection.getStartPosAlpha());
			shExt.setEndPosAlpha(reflection.getEndPosAlpha());
			shExt.setFadeDirection(reflection.getFadeDirection());
			// Skew and scale values are narrowed to float, so they may lose precision when stored.
			shExt.setSkewHorizontal((float) reflection.getSkewHorizontal());
			shExt.setSkewVertical((float) reflection.getSkewVertical());
			shExt.setRotateShadowWithShape(reflection.getRotateShadowWithShape());
			shExt.setScaleHorizontal((float) reflection.getScaleHorizontal());
			shExt.setScaleVertical((float) reflection.getScaleVertical());
		}
	}
}
