/*
 * Comparable value whose string form is the label and whose numeric value is the index plus one,
 * so index 0 gives 1.
 */
package com.belvovio.editor.internal.layout4;

final class LabelMarker extends ComparableValue
{
	private String label;

	LabelMarker(int index, String label)
	{
		super(index, 1);
		this.label = label;
	}

	@Override
	final String getStringValue()
	{
		return label;
	}

	@Override
	final double getValue()
	{
		return getIndex() + 1;
	}
}
