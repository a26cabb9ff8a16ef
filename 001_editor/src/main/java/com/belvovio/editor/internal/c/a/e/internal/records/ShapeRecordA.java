/*
 * Shape record with record type 94; parsing and rendering come from AbstractShapeRecord.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

public final class ShapeRecordA extends AbstractShapeRecord {

	@Override
	public int getRecordType() {
		return 94;
	}

}
