package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ChildNodeCollector extends NodeConverterBase
{
	/// <summary>
	/// Initializes a new instance of the <see cref="ChildNodeCollector"/> class.
	/// </summary>
	/// <param name="query">The query passed to the base converter.</param>
	/// <param name="downscaled">The flag passed to the base converter.</param>
	public ChildNodeCollector(DataModelQuery query, boolean downscaled)
	{
		super(query, downscaled);
	}

	/// <summary>
	/// Performs a conversion on a specified object and returns the converted objects.
	/// </summary>
	/// <param name="input">The object to convert.</param>
	/// <returns>The converted objects.</returns>
	@Override
	public final ArrayList<ElementStyle> convert(ElementStyle input)
	{
		ArrayList<ElementStyle> result;
		// The list returned is the one convertWith built, with the input itself added to it, so
		// callers get the converted items plus the input.
		ListUtil.addItem(result = this.convertWith(0, input), input);
		return result;
	}
}
