/*
 * A BinaryDataRecord4 whose constructor passes the fixed number 12006.
 */
package com.belvovio.editor.internal.ppt.records;

public class RecordType12006 extends BinaryDataRecord4
{
	RecordType12006()
	{
		super(12006);
	}
}
