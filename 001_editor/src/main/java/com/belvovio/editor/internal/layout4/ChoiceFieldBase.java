package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

abstract class ChoiceFieldBase extends FormulaFunction
{
	private NodeFilter3 filter; 
	
    /**
	 * Initializes a new instance of the {@link ChoiceFieldBase} class.
	 *
	 * @param name The style attribute.
	 * @param mandatory The object mandatory value.
	 * @param defaultValue The choice default value.
	 * @param filter The filter for choice list items.
	 */
    protected ChoiceFieldBase(String name, boolean mandatory, CssValue defaultValue, 
    	NodeFilter3 filter)
    {
    	super(name, mandatory, defaultValue != null ? new ItemSet(defaultValue) : null);
        this.filter = filter;
    }

    /**
	 * Returns style declaration having the specified name as an attribute.
	 *
	 * @param source The style value.
	 * @param offset The start position of function arguments.
	 * @param parenthesized The {@code true} if function arguments are inside
	 *            parentheses; otherwise - {@code false}.
	 * @param throwOnError The {@code true} if exception is to be thrown when function
	 *            fails.
	 * @param consumed The length of consumed value.
	 * @return The style object for this attribute.
	 */
    @Override
    final StyleDeclaration evaluate(CssSource source, int offset, boolean parenthesized, 
    	boolean throwOnError, RefInt consumed)
    {
    	ItemSet items = resolveItem(source.get(offset), throwOnError);
        if (items != null)
        {
            consumed.set(1);
            return new NamedPart(getName(), items, parenthesized);
        }

        consumed.set(0);
        return null;
    }

    @Override
    protected final ItemSet computeValues(CssSource source, boolean throwOnError)
    {
        if (source.getCount() == 1)
        {
            return resolveItem(source.get(0), throwOnError);
        }

        return null;
    }

    private ItemSet resolveItem(CssValue value, boolean throwOnError)
    {
        if (filter.matches(value, throwOnError))
        {
            return new ItemSet(value);
        }

        return null;
    }
}
