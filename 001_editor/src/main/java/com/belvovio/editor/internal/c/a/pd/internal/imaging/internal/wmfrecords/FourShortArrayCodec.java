package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortBox;

/**
 * Represents four Int16 array codec.
 */
public class FourShortArrayCodec extends RecordHandlerBase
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
		// Anything other than a ShortBox comes back null and throws, naming both this codec and
		// the record type.
		ShortBox shortBox = TypeHelper.tryCast(record, ShortBox.class);
		if (shortBox == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// Reads 8 bytes as four signed 16-bit values in left, top, right, bottom order, each in
		// the range -32768 to 32767.
		shortBox.setLeft(reader.readInt16());
		shortBox.setTop(reader.readInt16());
		shortBox.setRight(reader.readInt16());
		shortBox.setBottom(reader.readInt16());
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
		// Non-ShortBox records are rejected before anything is written.
		ShortBox shortBox = TypeHelper.tryCast(record, ShortBox.class);
		if (shortBox == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// One array of four Int16 values in the order read uses; reordering here swaps edges when
		// the record is read back.
		writer.writeInt16Array(new short[] { shortBox.getLeft(), shortBox.getTop(), shortBox.getRight(), shortBox.getBottom() });
	}

}
