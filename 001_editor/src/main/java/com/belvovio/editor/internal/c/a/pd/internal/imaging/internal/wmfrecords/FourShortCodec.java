package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ArcRecord;

/**
 *  Represents object <see cref="ArcRecord"/> codec.
 */
public class FourShortCodec extends RecordHandlerBase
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
		// Only an ArcRecord passes; any other record type throws before the stream is touched.
		ArcRecord arcRecord = TypeHelper.tryCast(record, ArcRecord.class);
		if (arcRecord == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// Four signed 16-bit values, 8 bytes in all, each from -32768 to 32767, in the order left,
		// top, right, bottom.
		arcRecord.setLeft(reader.readInt16());
		arcRecord.setTop(reader.readInt16());
		arcRecord.setRight(reader.readInt16());
		arcRecord.setBottom(reader.readInt16());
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
		// Same type check as read, before any byte is written.
		ArcRecord arcRecord = TypeHelper.tryCast(record, ArcRecord.class);
		if (arcRecord == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// The array keeps the read order, so a record written here reads back with the same left,
		// top, right and bottom.
		writer.writeInt16Array(new short[] { arcRecord.getLeft(), arcRecord.getTop(), arcRecord.getRight(), arcRecord.getBottom() });
	}

}
