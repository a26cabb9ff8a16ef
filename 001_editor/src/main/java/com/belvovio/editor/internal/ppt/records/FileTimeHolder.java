/*
 * Container base that returns its child found under type 11011, passed through
 * TypeHelper.toUnsignedInt, cast to ObjectIdRecord.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FileTimeHolder extends ContainerRecord2
{
	// constructors
	
	public FileTimeHolder()
	{
	}

	
	// methods
	
	public ObjectIdRecord getFileTime()
	{
		return (ObjectIdRecord)getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(11011), 9));
	}
	
}
