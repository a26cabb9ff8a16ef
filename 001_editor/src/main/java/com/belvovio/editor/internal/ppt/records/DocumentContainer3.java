/*
 * Container record created with type 4109; it returns its child of type 4100 through a direct
 * cast, and a text child that findTextChild locates with key 0.
 */
package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// Document container
/// </summary>
public class DocumentContainer3 extends ContainerRecord2
{
	DocumentContainer3()
	{
		this.getHeader().setRecordType(4109);
	}

	public final PropertyRecord getExObjList()
	{
		return (PropertyRecord)getChildByType(4100);
	}

	public final TextRecord2 getExObjListAtom()
	{
		return findTextChild((short)0);
	}

	private static final int[] childTypes = { 0x1004, Integer.MAX_VALUE, 0xFBA, 0 };

	protected @Override int[] getAllowedChildKeys()
	{
		return DocumentContainer3.childTypes;
	}
}
