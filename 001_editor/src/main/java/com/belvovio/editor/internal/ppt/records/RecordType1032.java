/*
 * A BinaryDataRecord4 whose constructor passes the fixed number 1032.
 */
package com.belvovio.editor.internal.ppt.records;

public class RecordType1032 extends BinaryDataRecord4
{
	RecordType1032()
	{
		super(1032);
	}
}
