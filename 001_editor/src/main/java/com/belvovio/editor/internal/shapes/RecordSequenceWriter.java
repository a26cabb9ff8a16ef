/*
 * Writes a shape collection as records: the header field and id 341, then for each shape its
 * header, a 345 number record, its properties and its shared name, followed by bare records 350,
 * 348, 346 and 344, and finally id 342.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.model.shapes.io.RecordOutputStream;

class RecordSequenceWriter extends BaseRangeOperation {
	private ShapeCollection shapes;

	RecordSequenceWriter(ShapeCollection shps) {
		shapes = shps;
	}

	@Override
	void writeTo(RecordOutputStream zs) throws Exception {
		XmlReaderFactory.write(header, zs);
		BaseRecord.writeVarInt(341, zs);
		
		for(CellRangeReference s : (Iterable<CellRangeReference>) shapes) {
			new ShapeHeader(s).write(zs);
			BaseRecord.writeNumberRecord(345, 1, 4, zs);
			ShapeProperties2 shapeRecord = new ShapeProperties2(s);
			shapeRecord.write(zs);
			new ShapeName(s.getShared().getName()).write(zs);
			BaseRecord.writeVarInt(350, zs);
			BaseRecord.writeVarInt(348, zs);
			BaseRecord.writeVarInt(346, zs);
			BaseRecord.writeVarInt(344, zs);
		}
		BaseRecord.writeVarInt(342, zs);
	}
}
