package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorRefRecord;

/**
 * Represents object <see cref="ColorRefRecord"/> codec.
 */
public class ColorRefCodec extends RecordHandlerBase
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
		// Any record other than a ColorRefRecord is rejected here before reading.
		ColorRefRecord cachedSlot = TypeHelper.tryCast(record, ColorRefRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// The color comes from readColor, while write emits it as three bytes with writeUInt24;
		// both must cover the same width for a record to round-trip.
		cachedSlot.setColor(reader.readColor());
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
		// Same type check as read, before anything is written.
		ColorRefRecord cachedSlot = TypeHelper.tryCast(record, ColorRefRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// Write side of the three-byte color paired with readColor in read.
		writer.writeUInt24(cachedSlot.getColor());
	}

}
