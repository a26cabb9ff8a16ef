/*
 * Writes an effect format's outer shadow into ODF graphic properties: the shadow flag, the colour,
 * an opacity when the colour is not fully opaque, and X/Y offsets chosen from the direction angle.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.globalization.MathHelper;

class ShadowEffectWriter {
	public static void applyOuterShadow(IEffectFormatEffectiveData effectParamSources,
			GraphicProperties graphicProperties, OdpSerializationContext ctx) {
		if (effectParamSources == null)
			throw new ArgumentNullException("effectParamSources");
		if (graphicProperties == null)
			throw new ArgumentNullException("graphicProperties");

		// Nothing is written when all effects are disabled
		if (effectParamSources.isNoEffects())
			return;

		// Nothing is written unless an outer shadow exists; when one exists, the shadow flag is
		// set to 1 first.
		if (effectParamSources.getOuterShadowEffect() != null) {
			graphicProperties.setShadow(1);

			IOuterShadowEffectiveData shadow = effectParamSources.getOuterShadowEffect();

			graphicProperties.setShadowColor(
					CssValues.formatColor(((OuterShadowEffectiveData) shadow).getShadowColor().getColor()));
			// The & 0xff reads alpha as 0 to 255. Opacity is written only below 255, as a whole
			// percent; for example, alpha 128 gives 128 * 100 / 255 = 50.2, rounded to 50.
			if ((((OuterShadowEffectiveData) shadow).getShadowColor().getAlpha() & 0xff) < 0xff)
				graphicProperties.setShadowOpacity(CssValues.formatIntPercent((TypeHelper.toInt(
						Double.valueOf(MathHelper.round(
								((((OuterShadowEffectiveData) shadow).getShadowColor().getAlpha() & 0xff)) * 100 / 255f)),
						14))));

			// The offsets follow the shadow direction in degrees
			if (shadow.getDirection() == 0.0f || shadow.getDirection() == 360.0f)
				graphicProperties.setShadowOffsetX(CssValues.formatCm(shadow.getDistance()));

			else if (shadow.getDirection() > 44.0f && shadow.getDirection() < 90.0f) {
				// Offsets use the full distance on each axis rather than a projection. At 0 or 360
				// only X is written, as the distance, and Y keeps any earlier value.
				graphicProperties.setShadowOffsetX(CssValues.formatCm(shadow.getDistance()));
				graphicProperties.setShadowOffsetY(CssValues.formatCm(shadow.getDistance()));
			} else if (shadow.getDirection() == 90.0f) {
				graphicProperties.setShadowOffsetX("0cm");
				graphicProperties.setShadowOffsetY(CssValues.formatCm(shadow.getDistance()));
			} else if (shadow.getDirection() > 90.0f && shadow.getDirection() < 180.0f) {
				// Between 90 and 180 the X offset is negated; for example, direction 135 with
				// distance d gives X = -d and Y = d.
				graphicProperties.setShadowOffsetX(CssValues.formatCm(shadow.getDistance() * -1.0));
				graphicProperties.setShadowOffsetY(CssValues.formatCm(shadow.getDistance()));
			} else if (shadow.getDirection() == 180.0f)
				graphicProperties.setShadowOffsetX(CssValues.formatCm((shadow.getDistance() * -1.0)));
			else if (shadow.getDirection() > 180f && shadow.getDirection() < 270f) {
				graphicProperties.setShadowOffsetX(CssValues.formatCm(shadow.getDistance() * -1.0));
				graphicProperties.setShadowOffsetY(CssValues.formatCm(shadow.getDistance() * -1.0));
			} else if (shadow.getDirection() == 270f) {
				// At 90 and 270, X is written as "0cm" and Y takes the distance, which is negated
				// at 270.
				graphicProperties.setShadowOffsetX("0cm");
				graphicProperties.setShadowOffsetY(CssValues.formatCm(shadow.getDistance() * -1.0));
			} else if (shadow.getDirection() > 270f && shadow.getDirection() < 360f) {
				graphicProperties.setShadowOffsetX(CssValues.formatCm(shadow.getDistance()));
				graphicProperties.setShadowOffsetY(CssValues.formatCm(shadow.getDistance() * -1.0));
			}
		}
	}
}
