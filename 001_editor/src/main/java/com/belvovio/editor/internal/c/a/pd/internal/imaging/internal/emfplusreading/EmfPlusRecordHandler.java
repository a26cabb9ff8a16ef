/*
 * Reads the fixed 12-byte EMF+ record header into a BaseRecord and declares parseRecord, which
 * each concrete handler implements to read the record body that follows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.EmfPlusRecordType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class EmfPlusRecordHandler
{

	/**
	 * Always consumes 12 bytes: type word, mask word, 32-bit size and 32-bit offset. A type not
	 * defined in EmfPlusRecordType2 leaves statusWord unset and yields false, but the other fields
	 * are still read.
	 */
	public static boolean readRecord(BaseRecord record, Stream2 _stream)
	{
		boolean result = true;
		BinaryReader2 reader = new BinaryReader2(_stream);
		short statusWord = reader.readInt16();
		if (EnumBase.isDefined(TypeHelper.typeOf(EmfPlusRecordType2.class), statusWord))
			record.setStatusWord(statusWord);
		else
			result = false;

		record.setMaskWord(reader.readInt16());
		record.setSize(reader.readInt32());
		record.setOffset(reader.readInt32());
		return result;
	}

	/**
	 * The one-element array lets an implementation replace the record with another object, and
	 * callers read element 0 back afterwards.
	 */
	public abstract boolean parseRecord(BaseRecord[] baseRecord, Stream2 _stream);
}
