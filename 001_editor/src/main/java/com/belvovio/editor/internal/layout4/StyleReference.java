/*
 * A plain holder for a style name and four format references (line, text, shading and border),
 * built on ExtensionHolder. Each setter stores its value as given and each getter returns it;
 * every field is null until set.
 */
package com.belvovio.editor.internal.layout4;

final class StyleReference extends ExtensionHolder
{
	private String name;
	private CellFormatKey lineFormat;
	private ShapeGeometry3 textFormat;
	private StyleContext shadingFormat;
	private PropertySet borderFormat;

	final String getName()
	{
		return this.name;
	}

	final void setName(String value)
	{
		this.name = value;
	}

	final CellFormatKey getLineFormat()
	{
		return this.lineFormat;
	}

	final void setLineFormat(CellFormatKey value)
	{
		this.lineFormat = value;
	}

	final ShapeGeometry3 getTextFormat()
	{
		return this.textFormat;
	}

	final void setTextFormat(ShapeGeometry3 value)
	{
		this.textFormat = value;
	}

	final StyleContext getShadingFormat()
	{
		return this.shadingFormat;
	}

	final void setShadingFormat(StyleContext value)
	{
		this.shadingFormat = value;
	}

	final PropertySet getBorderFormat()
	{
		return this.borderFormat;
	}

	final void setBorderFormat(PropertySet value)
	{
		this.borderFormat = value;
	}
}
