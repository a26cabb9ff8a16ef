/*
 * A plain holder of four mutable references, each with a getter and a setter and no checks. Every
 * field starts null until it is set, and any value, null included, is stored exactly as given.
 */
package com.belvovio.editor.internal.layout4;

final class PartHolder
{
	private ShapeStyle contentPart;
	private BodyProps navigationPart;
	private StyleSheet imagePart;
	private PropertySet fontPart;

	final ShapeStyle getContentPart()
	{
		return this.contentPart;
	}

	final void setContentPart(ShapeStyle value)
	{
		this.contentPart = value;
	}

	final BodyProps getNavigationPart()
	{
		return this.navigationPart;
	}

	final void setNavigationPart(BodyProps value)
	{
		this.navigationPart = value;
	}

	final StyleSheet getImagePart()
	{
		return this.imagePart;
	}

	final void setImagePart(StyleSheet value)
	{
		this.imagePart = value;
	}

	final PropertySet getFontPart()
	{
		return this.fontPart;
	}

	final void setFontPart(PropertySet value)
	{
		this.fontPart = value;
	}
}
