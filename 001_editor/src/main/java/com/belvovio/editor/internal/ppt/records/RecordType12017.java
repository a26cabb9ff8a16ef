/*
 * A BinaryDataRecord4 whose constructor passes the fixed number 12017.
 */
package com.belvovio.editor.internal.ppt.records;

public class RecordType12017 extends BinaryDataRecord4
{
	RecordType12017()
	{
		super(12017);
	}
}
