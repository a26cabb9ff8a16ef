/*
 * Maps an effect data class to its shared default instance as an ILayoutMarker, comparing the
 * Class object by identity against eight known types; any other class, including a subclass of one
 * of them, and null all yield null.
 */
package com.belvovio.editor.internal.presentation;

class TypeHandleLookup {
	public static ILayoutMarker getTypeHandle(Class value) {
		if (value == ColorChangeData.class) {
			return ColorChangeData.EMPTY;
		} else if (value == ColorReplaceEffect.class) {
			return ColorReplaceEffect.defaultInstance;
		} else if (value == DuotoneEffectiveData.class) {
			return DuotoneEffectiveData.DEFAULT;
		} else if (value == FillOverlayData.class) {
			return FillOverlayData.DEFAULT;
		} else if (value == GlowEffectiveData.class) {
			return GlowEffectiveData.DEFAULT;
		} else if (value == InnerShadowData.class) {
			return InnerShadowData.DEFAULT;
		} else if (value == OuterShadowEffectiveData.class) {
			return OuterShadowEffectiveData.defaultValue;
		} else if (value == PresetShadowData.class) {
			return PresetShadowData.DEFAULT;
		} else {
			return null;
		}
	}
}
