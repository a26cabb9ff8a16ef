/*
 * Defines border-top-color as a non-inherited color property with id 59 and currentcolor as its
 * initial value. It changes how the value resolves: a missing, currentcolor or initial value takes
 * the computed value of the color property. Anything else goes through the inherited color
 * resolution.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.common.runtime.lib.internal.model.CssDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderTopColorProperty extends ColorParser2
{
	@Override
	public String getName()
	{
		return "border-top-color";
	}
	
	@Override
	public int getId()
	{
		return 59;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}
	
	@Override
	public Token getInitialValue()
	{
		return CssValues.Constants.currentcolorKeyword;
	}
	
	@Override
	public Token resolveValue(ContainerAccess container, StyleResolver resolver, String property, CssDeclaration declaration, Token value, int apply)
	{
		// Without an explicit color the value of the 'color' property (id 72) is used
		if ((value == null) || (CssValues.Constants.currentcolorKeyword == value) || (CssValues.Constants.initialKeyword == value))
			return resolver.computeValue(container, property, resolver.getIndexByElement(72));
		
		// Explicit colors resolve exactly as in the base color parser.
		return super.resolveValue(container, resolver, property, declaration, value, apply);
	}
}
