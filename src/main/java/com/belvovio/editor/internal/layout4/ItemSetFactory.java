package com.belvovio.editor.internal.layout4;

/**
 * The value set of the CSS size() function: auto, one or two lengths (width, then height), or one
 * or two keywords (a page size name and/or an orientation), in the order they were given.
 */
final class ItemSetFactory extends ItemSet
{
	private ItemSetFactory(CssValue item)
	{
		super(item);
	}

	private ItemSetFactory(CssValue first, CssValue second)
	{
		super(new CssSource(first, second));
	}

	static ItemSetFactory createAuto()
	{
		return new ItemSetFactory(CssValue.AUTO);
	}

	static ItemSetFactory create(LengthValue size)
	{
		return new ItemSetFactory(size);
	}

	static ItemSetFactory create(LengthValue width, LengthValue height)
	{
		return new ItemSetFactory(width, height);
	}

	static ItemSetFactory create(TextValue keyword)
	{
		return new ItemSetFactory(keyword);
	}

	static ItemSetFactory create(TextValue first, TextValue second)
	{
		return new ItemSetFactory(first, second);
	}
}
