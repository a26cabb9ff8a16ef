/*
 * Turns a coordinate record into a rectangle holder for the dispatcher, reading only the record's
 * four values and leaving both contexts untouched.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records.CoordinateRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class CreateColorOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		CoordinateRecord coordinateRecord = (CoordinateRecord) component1;
		// The values are handed to fromCoordinates in reverse order, fourth first and first last.
		// Swapping them would change which value lands in each slot of the rectangle.
		return RectangleHolder.fromCoordinates(coordinateRecord.getFourth(), coordinateRecord.getThird(),
				coordinateRecord.getSecond(), coordinateRecord.getFirst());
	}
}
