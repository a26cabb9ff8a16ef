package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ObjectReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

/**
 * Represents object <see cref="ObjectReferenceRecord"/> codec.
 */
public class ObjectReferenceCodec extends RecordHandlerBase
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
		// Any record that is not an ObjectReferenceRecord yields null here and is rejected before
		// a byte is read, so a codec paired with the wrong record type fails instead of filling
		// the wrong fields.
		ObjectReferenceRecord cachedSlot = TypeHelper.tryCast(record, ObjectReferenceRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName() }));
		}

		// The whole payload is one unsigned 16-bit value, 0 to 65535; write emits exactly one
		// UInt16 back, so the record round-trips.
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
		// Same type check as read, done before anything is written.
		ObjectReferenceRecord cachedSlot = TypeHelper.tryCast(record, ObjectReferenceRecord.class);
		if (cachedSlot == null) {
			throw new ArgumentException(StringUtils.concat(new String[] { TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName() }));
		}

		writer.writeUInt16(cachedSlot.getValue());
	}

}
