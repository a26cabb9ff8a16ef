package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ObjectIdRecord;

/**
 * Represents the object <see cref="ObjectIdRecord"/> codec.
 */
public class ObjectIdCodec extends RecordHandlerBase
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
		// Anything other than an ObjectIdRecord yields null and throws, naming both this codec and
		// the record type.
		ObjectIdRecord cachedSlot = TypeHelper.tryCast(record, ObjectIdRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// The identifier is one unsigned 16-bit value, 0 to 65535; write emits the same single
		// UInt16.
		cachedSlot.setValue(reader.readUInt16());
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
		// Rejects the wrong record type before any byte is written.
		ObjectIdRecord cachedSlot = TypeHelper.tryCast(record, ObjectIdRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// Two bytes out, matching the two read, so the record round-trips.
		writer.writeUInt16(cachedSlot.getValue());
	}

}
