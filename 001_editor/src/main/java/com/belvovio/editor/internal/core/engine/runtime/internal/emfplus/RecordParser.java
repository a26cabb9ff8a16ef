package com.belvovio.editor.internal.core.engine.runtime.internal.emfplus;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.graphics.internal.metafile.EmfPlusRecordType2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * The record parser abstract class.
 */
public abstract class RecordParser
{
	/**
	 * Parses the stream.
	 * @param record holder of the record; the parser may replace it.
	 * @param stream the stream.
	 * @return Returns true if parse success.
	 */
	public abstract boolean parse(PropertyRecord[] record, SeekableStream stream);

	/**
	 * Reads the common record header into the record.
	 * @return false if the type is not a known record type; the code is then left unset.
	 */
	public static boolean readHeader(PropertyRecord record, SeekableStream stream)
	{
		boolean parseResult = true;

		BinaryReader2 reader = new BinaryReader2(stream);
		short sType = reader.readInt16();
		if (EnumHelper.isDefined(TypeHelper.getType(EmfPlusRecordType2.class), sType))
		{
			record.setCode(sType);
		}
		else
		{
			parseResult = false;
		}

		record.setFlags(reader.readInt16());
		record.setLength(reader.readInt32());
		record.setCount(reader.readInt32());
		return parseResult;
	}
}
