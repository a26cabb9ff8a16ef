package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorEntry;

/**
 * Represents object <see cref="ColorEntry"/> codec.
 */
public class TextRecordCodec extends RecordHandlerBase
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
		ColorEntry colorEntry = TypeHelper.tryCast(record, ColorEntry.class);
		if (colorEntry == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// Layout: a 16-bit index, a 16-bit count, then that many 32-bit values; the count must be
		// read first to size the array.
		colorEntry.setIndex(reader.readUInt16());
		int colorsCount = reader.readUInt16();
		colorEntry.getColor().setColors(reader.readInt32Array(colorsCount));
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
		ColorEntry colorEntry = TypeHelper.tryCast(record, ColorEntry.class);
		if (colorEntry == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// The (short) cast keeps the low 16 bits, so an index read as 40000 is written as -25536
		// with the same two bytes.
		writer.writeInt16((short) colorEntry.getIndex());
		// The count comes from the array length, so it always matches the number of 32-bit values
		// that follow.
		writer.writeUInt16(colorEntry.getColor().getColors().length);
		writer.writeInt32Array(colorEntry.getColor().getColors());
	}

}
