package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * A PDF color space, as ColorSpace2 and its subclasses implement it: its type code (one of the
 * ColorSpaceType bits), its component counts, its name and PDF object, and the conversions of a
 * color given as components in [0; 1].
 */
public interface BitReader
{
	/**
	 * One of the ColorSpaceType bits, for example ColorSpaceType.DEVICE_RGB.
	 */
	int getTypeCode();

	int getMinComponents();

	int getComponentCount();

	/**
	 * The color space name written in content streams.
	 */
	PdfName getCachedSpace();

	/**
	 * A new color of this space.
	 */
	PdfColor createDecoder();

	/**
	 * The PDF object of this color space.
	 */
	PdfObject getSpace();

	void convertToRgb(double[] source, double[] destination);

	void thresholdToBit(double[] source, byte[] destination);

	void convertToGray(double[] source, double[] destination);
}
