/*
 * A BinaryDataRecord4 whose constructor passes the fixed number 6010.
 */
package com.belvovio.editor.internal.ppt.records;

public class RecordType6010 extends BinaryDataRecord4
{
	RecordType6010()
	{
		super(6010);
	}
}
