/*
 * Passes the fixed key 0xFB4 to the base data record and adds nothing else.
 */
package com.belvovio.editor.internal.ppt.records;

public class TypedStubRecord extends BinaryDataRecord4
{
	TypedStubRecord()
	{
		super(0xFB4);
	}
}
