/*
 * Writes a QueryTable's four fields, in a fixed order and with widths of 2, 4, 2 and 2 bytes, into
 * a 10-byte record with id 449.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class QueryTableRecord extends BaseRecord
{
	QueryTableRecord(QueryTable tab)
	{
		recordId=449;
		data=new byte[10];
		int offset=0;
		// Each field takes the stated number of bytes from the converted value, and the running
		// offset must end at exactly 10.
		System.arraycopy(ByteConverter2.toBytes(tab.mtrFlag),0,data,offset,2); offset+=2;
		System.arraycopy(ByteConverter2.toBytes(tab.doubleRefreshCount),0,data,offset,4); offset+=4;
		System.arraycopy(ByteConverter2.toBytes(tab.nonDoubleFlag),0,data,offset,2); offset+=2;
		System.arraycopy(ByteConverter2.toBytes(tab.doubleNewCount),0,data,offset,2); offset+=2;
	}
}
