/*
 * Shape container record with fixed child keys and typed lookups for three children: properties,
 * text and group.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeContainerRecord extends ContainerRecord2
{
	public ShapeContainerRecord()
	{
		super(61742);
	}

	private static final int[] childTypes = new int[] { 61751, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE };

	public final TransformRecord getShapeProperties()
	{
		return (TransformRecord)getChildByType((int)61751);
	}

	public final UnicodeString getTextRecord()
	{
		// A child that is found but is not a UnicodeString yields null, just as a missing one
		// does.
		Record record = findChild((int)61762, (short)1);
		return (UnicodeString)((record instanceof UnicodeString) ? record : null);
	}

	public final SlideChildRecords getGroupRecord()
	{
		return (SlideChildRecords)getChildByType((int)61738);
	}

	@Override
	protected int[] getAllowedChildKeys()
	{
		return childTypes;
	}
}
