/*
 * A sibling-position node whose evaluated value is the position returned by getPosition called
 * with true.
 */
package com.belvovio.editor.internal.layout4;

final class CountingProperty extends SiblingPositionNode
{
	public CountingProperty(DataModelQuery modelQuery, ElementStyle elementStyle, ListNumberingData numberingData)
	{
		super(modelQuery, elementStyle, numberingData);
	}

	@Override
	public final int evaluate()
	{
		return getPosition(true);
	}
}
