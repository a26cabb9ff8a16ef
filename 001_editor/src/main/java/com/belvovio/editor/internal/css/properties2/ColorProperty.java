/*
 * Registers the color property with id 72, inherited and starting from the shared default color
 * constant. border-top-color looks up this id to resolve currentcolor.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColorProperty extends ColorParser2
{
	@Override
	public String getName()
	{
		return "color";
	}
	
	@Override
	public int getId()
	{
		return 72;
	}
	
	@Override
	public boolean isInherited()
	{
		return true;
	}
	
	@Override
	public Token getInitialValue()
	{
		return CssValues.Constants.defaultColor;
	}
}
