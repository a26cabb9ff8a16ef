/*
 * Turns effective fill data into a single CSS declaration string. fillToCss picks the declaration
 * by fill type. For gradients it delegates to gradientToCss, which builds a linear or radial
 * gradient function from the gradient stops. Colors go through ColorCssFormatter. Pattern fills
 * become a repeated image URL from PatternImageHelper, and picture fills become an image source
 * from ImageHelper using the supplied context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class CssFillWriter {
	public static <T> String fillToCss(IFillFormatEffectiveData effective, TemplateContext<T> context) {
		// Stays empty for any fill type other than 1 to 4, so callers get an empty string rather
		// than null.
		String output = "";

		switch (effective.getFillType()) {
		case 1:
			// The cast means solid fills must come as a FillFormatEffectiveDataImpl.
			output = StringHelper.format("background-color: {0};",
					new Object[] { ColorCssFormatter.toRgbaString(((FillFormatEffectiveDataImpl) effective).getSolidFillColor().toColor()) });
			break;
		case 2:
			output = StringHelper.format("background: {0};", new Object[] { gradientToCss(effective.getGradientFormat()) });
			break;
		case 3:
			output = StringHelper.format("background: url(\"{0}\") repeat;", new Object[] {
					PatternImageHelper.getPatternUrl(effective.getPatternFormat().getPatternStyle(),
							((PatternFillFormat) effective.getPatternFormat()).getForeColorData().toColor(),
							((PatternFillFormat) effective.getPatternFormat()).getBackColorData().toColor()) });
			break;
		case 4:
			output = StringHelper.format("background-image: url(\"{0}\");", new Object[] {
					ImageHelper.getImageSource(effective.getPictureFillFormat().getPicture().getImage(), context) });
			break;
		default:
			break;
		}

		return output;
	}

	private static String gradientToCss(IGradientFormatEffectiveData format) {
		String output = "";
		// Each stop adds its own leading comma, so items can be appended directly after the angle
		// or position with no separator.
		String items = "";
		Iterator<IGradientStopEffectiveData> iterator = format.getGradientStops().iterator();
		try {
			while (iterator.hasNext()) {
				IGradientStopEffectiveData item = iterator.next();
				items = StringHelper.concat(items,
						StringHelper.format(", {0}", new Object[] {
								ColorCssFormatter.toRgbaString(((GradientStopEffectiveData) item).getColorValue().toColor()) }));
				// Only positions strictly between 0 and 1 get a percentage; stops at either end
				// rely on CSS default placement. A position of 0.25 appends 25 percent.
				if (item.getPosition() > 0 && item.getPosition() < 1) {
					items = StringHelper.concat(items, StringHelper.format(" {0}%", new Object[] { item.getPosition() * 100 }));
				}
			}
		} finally {
			if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// The angle is shifted by 90 degrees, so a stored angle of 0 gives linear-gradient(90deg,
		// ...). Gradient shapes other than 0 and 2 leave the output empty.
		if (format.getGradientShape() == 0) {
			output = StringHelper.format("linear-gradient({0}deg{1})",
					new Object[] { format.getLinearGradientAngle() + 90, items });
		} else if (format.getGradientShape() == 2) {
			String position = "center";
			// Directions 0 to 3 pick a corner; any other value keeps center.
			switch (format.getGradientDirection()) {
			case 0:
				position = "top left";
				break;
			case 1:
				position = "top right";
				break;
			case 2:
				position = "bottom left";
				break;
			case 3:
				position = "bottom right";
				break;
			}

			output = StringHelper.format("radial-gradient(circle at {0}{1})", new Object[] { position, items });
		}

		return output;
	}
}
