package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

/**
 * One style label of a diagram colour definition (dgm:styleLbl): its name and the six colour lists
 * it gives to shapes of that label (fill, line, effect, and the same three for their text), each
 * null when the label leaves it unset.
 */
final class ColorStyleLabel
{
	private String name;
	private LevelRange fillColors;
	private LevelRange lineColors;
	private LevelRange effectColors;
	private LevelRange textLineColors;
	private LevelRange textFillColors;
	private LevelRange textEffectColors;
	private ExtensionList<ShapeProperties5> extensions;

	final String getName()
	{
		return name;
	}

	final void setName(String value)
	{
		name = value;
	}

	final LevelRange getFillColors()
	{
		return fillColors;
	}

	final void setFillColors(LevelRange value)
	{
		fillColors = value;
	}

	final LevelRange getLineColors()
	{
		return lineColors;
	}

	final void setLineColors(LevelRange value)
	{
		lineColors = value;
	}

	final void setEffectColors(LevelRange value)
	{
		effectColors = value;
	}

	final LevelRange getTextLineColors()
	{
		return textLineColors;
	}

	final void setTextLineColors(LevelRange value)
	{
		textLineColors = value;
	}

	final LevelRange getTextFillColors()
	{
		return textFillColors;
	}

	final void setTextFillColors(LevelRange value)
	{
		textFillColors = value;
	}

	final void setTextEffectColors(LevelRange value)
	{
		textEffectColors = value;
	}

	final void setExtensions(ExtensionList<ShapeProperties5> value)
	{
		extensions = value;
	}
}
