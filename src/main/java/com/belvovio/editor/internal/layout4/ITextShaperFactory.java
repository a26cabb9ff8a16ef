/*
 * Returns an ITextShaper for a font family and style, with an overload that also takes raw font
 * bytes.
 */
package com.belvovio.editor.internal.layout4;

public interface ITextShaperFactory {
	ITextShaper getTextShaper(String fontFamily, int fontStyle);
	ITextShaper getTextShaper(String fontFamily, byte[] fontData, int fontStyle);
}
