/*
 * Container record of type 61745 that returns its 61762 string child and its 61738 child. The key
 * array pairs 61762 with 1, while getMainMaster searches by type alone.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Slide container
/// </summary>
public class SlideRecordContainer extends ContainerRecord2
{
	public SlideRecordContainer()
	{
		this.getHeader().setRecordType(61745);
	}

	/// <summary>
	/// Main Master unicode record
	/// </summary>
	public final UnicodeString getMainMaster()
	{
		return TypeHelper.as(getChildByType(61762), UnicodeString.class);
	}

	public final SlideChildRecords getSlideAtomsSet()
	{
		return (SlideChildRecords)getChildByType(61738);
	}

	private static final int[] childTypes = { 61754, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE };

	protected @Override int[] getAllowedChildKeys()
	{
		return childTypes;
	}
}
