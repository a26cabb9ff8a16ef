/*
 * Shape record with record type 93; parsing and rendering come from AbstractShapeRecord.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

public final class ShapeRecordB extends AbstractShapeRecord {

	@Override
	public int getRecordType() {
		return 93;
	}

}
