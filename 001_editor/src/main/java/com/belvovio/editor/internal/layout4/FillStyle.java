/*
 * Declares the fill contract: write into an image fill given drawing state and image, copy itself,
 * report an integer fill type, and apply itself to a document XML writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageInfo2;

interface FillStyle
{
	public abstract void writeTo(ImageFill imageFill, DrawingState state, ImageInfo2 image);
	public abstract FillStyle copy();
	public abstract int getFillType();
	void applyFill(DocumentXmlWriter tag);
}
