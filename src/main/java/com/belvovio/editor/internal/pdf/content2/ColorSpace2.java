package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Fixed set of PDF color spaces. The constructor is private, so only the constants below exist,
 * and they can be compared by reference.
 */
public class ColorSpace2 {

	private ColorSpace2(String name, String stringValue, int components) {
		this.name = name;
		this.stringValue = stringValue;
		this.componentCount = components;
	}

	private final String name;
	private final String stringValue;
	private final int componentCount;

	/**
	 * Returns the pdf color space by its bitmap description.
	 */
	public static ColorSpace2 forBitmapFormat(int bitmapColorSpace) {
		// Bitmap color space codes map as 0 to RGB, 1 to Indexed and 2 to Gray. Any other code
		// throws.
		switch (bitmapColorSpace) {
		case 0:
			return ColorSpace2.getDeviceRgb();
		case 1:
			return ColorSpace2.getIndexed();
		case 2:
			return ColorSpace2.getDeviceGray();
		default:
			throw new InvalidOperationException("Unknown bitmap color space.");
		}
	}

	private static final ColorSpace2 DEVICE_GRAY = new ColorSpace2("DeviceGray", "G", 1);

	public static ColorSpace2 getDeviceGray() {
		return DEVICE_GRAY;
	}

	private static final ColorSpace2 DEVICE_RGB = new ColorSpace2("DeviceRGB", "RGB", 3);

	public static ColorSpace2 getDeviceRgb() {
		return DEVICE_RGB;
	}

	private static final ColorSpace2 DEVICE_CMYK = new ColorSpace2("DeviceCMYK", "CMYK", 4);

	private static final ColorSpace2 INDEXED = new ColorSpace2("Indexed", "I", 1);

	public static ColorSpace2 getIndexed() {
		return INDEXED;
	}

	/**
	 * Pattern has 0 components because the color is chosen by pattern resource name rather than by
	 * component values.
	 */
	private static final ColorSpace2 PATTERN = new ColorSpace2("Pattern", StringHelper.EMPTY, 0);

	public static ColorSpace2 getPattern() {
		return PATTERN;
	}

	public final String getName() {
		return name;
	}

	public final int getComponents() {
		return componentCount;
	}
}
