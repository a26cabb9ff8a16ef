package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RoundRectRecord;

/**
 * Represents object <see cref="PointRectRecord"/> codec.
 */
public class RecordDataCodec extends RecordHandlerBase
{

	/**

	Reads the specified image record.
	 @param record The image record base.
	 @param reader The image stream reader.
	 @param recordHeader The record header.
	 @raises ArgumentException Invalid record argument
	*/
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader)
	{
		// Only a PointRectRecord gets past this check; any other record type is rejected before
		// reading.
		RoundRectRecord cachedSlot = TypeHelper.tryCast(record, RoundRectRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// Field order is fixed: two signed 16-bit values, then the rectangle; write emits them in
		// the same order.
		cachedSlot.setHeight(reader.readInt16());
		cachedSlot.setWidth(reader.readInt16());
		// The rectangle is read in reversed edge order, matched by the bottom-first write, so both
		// sides must change together or edges swap on a round trip.
		cachedSlot.setRectangle(reader.readReversedRectangle().Clone());
	}

	/**

	Writes the specified image record.
	 @param record The image record base.
	 @param writer The wmf image file.
	 @raises ArgumentException Invalid record argument
	*/
	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		// Rejects non-PointRectRecord input before writing.
		RoundRectRecord cachedSlot = TypeHelper.tryCast(record, RoundRectRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		writer.writeInt16(cachedSlot.getHeight());
		writer.writeInt16(cachedSlot.getWidth());
		writer.writeRectangleBottomFirst(cachedSlot.getRectangle());
	}

}
