/*
 * Converts an element into the values it refers to, choosing the lookup by the element's type; any
 * other type or a failed lookup gives an empty list.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Collects the values an element refers to, looked up by the element's type.
 */
final class ReferenceResolver extends NodeConverterBase
{
	public ReferenceResolver(DataModelQuery context, boolean inParagraph)
	{
		super(context, inParagraph);
	}

	@Override
	public final ArrayList<ElementStyle> convert(ElementStyle rr)
	{
		ArrayList<ElementStyle> styleList = new ArrayList<ElementStyle>();
		MathNodeSlots slots;
		// Types 5 and 3 search by secondary range and type 2 by parent range; only a found slot
		// set reaches addRawValue.
		switch (rr.getType())
		{
		case 5:
		case 3:
			if ((slots = getContext().findItemByKey(rr.getSecondaryRange())) == null)
				return styleList;
			break;
		case 2:
			if ((slots = getContext().findFirstByEnd(rr.getParentRange())) == null)
				return styleList;
			break;
		case 1:
			return styleList;
		default:
			return styleList;
		}
		addRawValue(styleList, slots);
		return styleList;
	}
}
