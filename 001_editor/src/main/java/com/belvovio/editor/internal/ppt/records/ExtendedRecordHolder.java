/*
 * Container of type 11016 with instance 15 whose atom, the child under type 11017, is returned
 * cast to ExternalObjectRef.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExtendedRecordHolder extends FileTimeHolder
{
	// constructors
	
	public ExtendedRecordHolder()
	{
		getHeader().setRecordType(11016);
		getHeader().setInstance((byte)15);
	}
	
	
	// methods
	
	public ExternalObjectRef getAtom()
	{
		return (ExternalObjectRef)getChildByType(11017);
	}

}
