/*
 * Converts any row to a new, empty list, so callers never get elements; the constructor arguments
 * only go to the base.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class EmptyNodeList extends NodeConverterBase
{
	public EmptyNodeList(QueryBase strategy, boolean wholeLine)
	{
		super(strategy, wholeLine);
	}

	@Override
	public final ArrayList<ElementStyle> convert(ElementStyle newRow)
	{
		return new ArrayList<ElementStyle>();
	}
}
