/*
 * Binary data record created with one fixed record type.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExtendedRecord extends BinaryDataRecord4
{
	ExtendedRecord()
	{
		super(12007);
	}
}
