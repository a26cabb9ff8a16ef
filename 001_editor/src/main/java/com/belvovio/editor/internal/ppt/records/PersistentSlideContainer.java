/*
 * Container record of type 61739 and version 15. Three getters return children found by type
 * alone; the string getters use type 61762 with instances 1, 2 and 3.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PersistentSlideContainer  extends ContainerRecord2 
{
	public PersistentSlideContainer()
	{
		this.getHeader().setRecordType(61739);
		this.getHeader().setVersion((byte)15);
	}

	public final AnchorRecord getDocumentInfo()
	{
		// A direct cast: a child of this type with another class throws ClassCastException, and a
		// missing child gives null.
		return (AnchorRecord)getChildByType(61748);
	}

	public final ShapeGroupList getSlideList()
	{
		return (ShapeGroupList)getChildByType(61759);
	}

	/// <summary>
	/// Unicode string record with instance 1
	/// </summary>
	public final UnicodeString getString1()
	{
		return TypeHelper.as((TypedRecord)findChild(61762, (short)1), UnicodeString.class);
	}

	/// <summary>
	/// Unicode string record with instance 2
	/// </summary>
	public final UnicodeString getString2()
	{
		return TypeHelper.as((TypedRecord)findChild(61762, (short)2), UnicodeString.class);
	}

	/// <summary>
	/// Unicode string record with instance 3
	/// </summary>
	public final UnicodeString getString3()
	{
		return TypeHelper.as((TypedRecord)findChild(61762, (short)3), UnicodeString.class);
	}

	public final SlideChildRecords getEnvironment()
	{
		return (SlideChildRecords)getChildByType(61738);
	}

	/**
	 * Entries alternate a record type and a second value; the 61762 entries carry 1, 2 and 3, the
	 * instances the string getters ask for.
	 */
	private static final int[] childTypes = { 61748, Integer.MAX_VALUE, 61759, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762, 3, 61738, Integer.MAX_VALUE };

	protected @Override int[] getAllowedChildKeys()
	{
		return childTypes;
	}
}
