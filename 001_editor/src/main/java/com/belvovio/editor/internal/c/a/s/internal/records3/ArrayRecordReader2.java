/*
 * Parses a path record from the stream: a version word, a point count, a 16-bit flag word and a
 * reserved word, then the points, then one type byte per point, then padding. Flag bits 11 and 14
 * choose how points are read, and bit 11 also chooses whether each type byte becomes a PathPoint
 * or a PackedDataFlags. The reader is left on a 4-byte boundary after the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.metafile.convert2.MetafileRecordConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PackedDataFlags;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathPoint;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class ArrayRecordReader2 extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		PathData record = new PathData();

		GraphicsVersion version = new GraphicsVersion();
		version.process(reader.readInt32());
		record.setVersion(version);

		record.setPathPointCount(reader.readUInt32());

		short flags = reader.readInt16();
		record.setPathPointFlags(flags);

		record.setReserved(reader.readInt16());

		// Every path point is followed by at least one type byte
		long pointCount = record.getPathPointCount();
		// Bytes still unread in the underlying stream, measured after the fixed header has been
		// consumed.
		long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
		if (pointCount < 0 || pointCount > remaining)
			throw new WmfStructureException("Path point count exceeds the available data");

		AbstractRecord[] pathPoints = null;
		// Bit 11 is tested before bit 14, so a word with both set reads relative points. With
		// neither bit set, the slot form is used.
		if (MetafileRecordConverter.getBit(flags, 11)) {
			pathPoints = ArrayReaders.readRelativePoints(record.getPathPointCount(), reader);
		} else if (MetafileRecordConverter.getBit(flags, 14))
			pathPoints = ArrayReaders.readEntries(record.getPathPointCount(), reader);
		else
			pathPoints = ArrayReaders.readSlots(record.getPathPointCount(), reader);

		record.setPathPoints(pathPoints);

		AbstractRecord[] pathPointTypes = null;
		// Bit 11 is tested again so that the type objects match the point form chosen above.
		// Either way exactly one byte per point is consumed, masked to 0..255.
		if (MetafileRecordConverter.getBit(flags, 11)) {
			pathPointTypes = new PathPoint[(int) record.getPathPointCount()];
			for (int index = 0; index < pathPointTypes.length; index++) {
				PathPoint pathPointType = new PathPoint();
				pathPointType.setFlags(reader.readByte() & 0xff);
				pathPointTypes[index] = pathPointType;
			}
		} else {
			pathPointTypes = new PackedDataFlags[(int) record.getPathPointCount()];
			for (int index = 0; index < pathPointTypes.length; index++) {
				PackedDataFlags pathPointType = new PackedDataFlags();
				pathPointType.setData(reader.readByte() & 0xff);
				pathPointTypes[index] = pathPointType;
			}
		}

		record.setPathPointTypes(pathPointTypes);

		// Skip padding up to the next 4-byte boundary
		int padding = (int) ((4 - reader.getBaseStream().getPosition()) & 3);
		if (padding > 0)
			record.setAlignmentPadding(reader.readBytes(padding));
		return record;
	}
}
