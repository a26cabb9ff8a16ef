/*
 * Persisted record whose constructor hands the fixed values 61481 and 0x6EC to its base class.
 */
package com.belvovio.editor.internal.ppt.records;

class BorderRecord extends PersistedRecord
{
	
	// constructors
	
	BorderRecord()
	{
		super(61481, (short)0x6EC);
	}
	
}
