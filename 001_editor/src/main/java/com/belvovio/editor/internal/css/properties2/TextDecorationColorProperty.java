/*
 * Defines text-decoration-color as a ColorParser2 whose default is currentcolor. resolveValue
 * sends a null or currentcolor value to the resolver, which computes the property it maps to index
 * 72 for the same container and name. Every other value goes through the base resolution.
 */
package com.belvovio.editor.internal.css.properties2;

public class TextDecorationColorProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2
{

	@Override
	public String getName()
	{
		return "text-decoration-color";
	}

	@Override
	public int getIndex()
	{
		return 245;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
	{
		return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.currentcolorKeyword;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token resolveValue(com.belvovio.editor.internal.css.internal.values.ContainerAccess container, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, String name, com.belvovio.editor.internal.css.internal.types.StyleDeclarations context, com.belvovio.editor.internal.css.internal.values.Token value, int index)
	{
		// a missing or currentcolor value is taken from the property at index 72
		if (value == null || com.belvovio.editor.internal.css.internal.values.CssValues.Constants.currentcolorKeyword == value)
		{
			// The currentcolor test uses reference equality with the shared constant, so only that
			// exact object triggers this path.
			return resolver.computeValue(container, name, resolver.getIndexByElement(72));
		}
		return super.resolveValue(container, resolver, name, context, value, index);
	}

	public TextDecorationColorProperty()
	{
	}
}
