package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

/**
 * Represents the poly records codec.
 */
public final class PolyRecordCodec
{

	/**

	Reads a poly record group.
	 @param recordGroup The record group to fill.
	 @param reader The image stream reader.
	*/
	public static void readPoly(RecordGroup recordGroup, ImageStreamReader reader)
	{
		// The first value counts 16-bit words, two per point, so an odd value is rejected before
		// the rest is read.
		recordGroup.setFirstIndex(reader.readUInt16());
		if (recordGroup.getFirstIndex() % 2 != 0)
		{
			throw new ImageLoadException("WmfScanObject.Count MUST be a multiple of 2");
		}

		recordGroup.setCount(reader.readUInt16());
		recordGroup.setFlags(reader.readUInt16());
		// Half the first value gives the point count, e.g. 6 yields 3 points.
		recordGroup.setItems(reader.readPoints(recordGroup.getFirstIndex() / 2));
		recordGroup.setMarker(reader.readUInt16());
	}

	/**

	Writes a poly record group.
	 @param recordGroup The record group to write.
	 @param writer The wmf image file.
	*/
	public static void writePoly(RecordGroup recordGroup, WmfWriter writer)
	{
		// Derived from the point array, e.g. 3 points write 6; the stored first index is not used.
		writer.writeUInt16(recordGroup.getItems().length * 2);
		writer.writeUInt16(recordGroup.getCount());
		writer.writeUInt16(recordGroup.getFlags());
		writer.writePoints(recordGroup.getItems());
		writer.writeUInt16(recordGroup.getItems().length * 2);
	}
	
	private PolyRecordCodec() {
		
	}
}
