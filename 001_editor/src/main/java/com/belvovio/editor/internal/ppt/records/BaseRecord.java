/*
 * Abstract record base that forwards a record type and instance byte to Record.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract class BaseRecord extends Record
{
	BaseRecord(int recordType, byte instance)
	{
		super(recordType, instance);
	}
}
