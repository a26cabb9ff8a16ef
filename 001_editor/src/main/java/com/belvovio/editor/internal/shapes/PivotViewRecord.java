/*
 * Writes a fixed 20-byte type-256 record describing a pivot data field's flags, alignment, indent,
 * sort, subtotal and format indexes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotViewRecord extends RecordBase2 {

	PivotViewRecord() {
		setType(256);
		setLengthInt(20);
		data = new byte[getLength()];
	}

	void writeDataField(PivotFieldStyle  pivotFieldState)
	{
		int pos = 0;
				
		System.arraycopy(ByteConverter2.getBytes(pivotFieldState.flags),0, data , pos, 2);
		PivotField pivotField = pivotFieldState.owner;

		data[pos+2] = pivotFieldState.alignment;
		data[pos+3] = pivotFieldState.indent;
		pos += 4;
		System.arraycopy(ByteConverter2.getBytes(pivotFieldState.getSortIndex()),0, data , pos, 2);
		System.arraycopy(ByteConverter2.getBytes(pivotFieldState.getSubtotalIndex()),0, data , pos +2, 2);
		System.arraycopy(ByteConverter2.getBytes(pivotFieldState.formatIndex),0, data , pos +4, 2);
		pos += 6;
		// The two 0xFF bytes end at offset 12; bytes 12 to 19 keep their zero values from
		// allocation, and repeat calls reuse the same array.
		data[pos] = (byte)0xff;
		pos ++;
		data[pos] = (byte)0xff;
		pos ++;


	}


}
