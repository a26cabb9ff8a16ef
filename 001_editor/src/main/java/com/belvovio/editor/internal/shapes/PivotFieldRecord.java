/*
 * Builds a type-177 pivot field record whose byte buffer is sized and filled from a
 * PivotFieldState in one writePivotField call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotFieldRecord extends RecordBase2 {

	PivotFieldRecord() {
		setType(177);
	}
	
	void writePivotField(PivotFieldState pivotFieldState)
	{
		int pos = 0;
		PivotField pivotField = pivotFieldState.field;

		// The 10 covers the eight fixed bytes plus the two-byte name length or 0xFFFF marker; the
		// name's own bytes come from sizeOf.
		setLength((short)(10 + UnicodeStringHelper.sizeOf(pivotFieldState.name)));
		data = new byte[getLength()];
		int itemsCount = (pivotField.items == null) ? 0 : pivotField.items.getCount();
		short ignoredItemsCount = pivotFieldState.bitCount();
		int bitValue = pivotField.flags;
		if (pivotField.isDataField())
			bitValue |= 8;

		System.arraycopy(ByteConverter2.getBytes(bitValue),  0,  data, pos, 2);
		System.arraycopy(ByteConverter2.getBytes(ignoredItemsCount),  0,  data, pos + 2, 2);
		System.arraycopy(ByteConverter2.getBytes(pivotFieldState.count),0, data , pos +4, 2);

		// Items plus ignored items, but 0 when the field has no items: 3 items and 2 ignored give
		// 5, while 0 items give 0.
		int count = itemsCount == 0 ? 0 : (itemsCount + ignoredItemsCount);
		System.arraycopy(ByteConverter2.getBytes(count),0, data , pos +6, 2);
		pos += 8;
		if (pivotFieldState.name == null)
		{
			data[pos] = (byte)0xff;
			pos++;
			data[pos] = (byte)0xff;
			pos++;
		}
		else
		{
			// name length, then the name itself
			System.arraycopy(ByteConverter2.getBytes((short)pivotFieldState.name.length()),0, data , pos, 2);
			pos +=2;
			pos += UnicodeStringHelper.writeOptionalString(data, pos, pivotFieldState.name);
		}


	}
}
