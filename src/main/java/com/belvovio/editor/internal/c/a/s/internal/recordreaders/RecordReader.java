/*
 * Base class for readers of a single record body, plus the shared routine that parses the common
 * header every record starts with. read receives the record in a one-element array so an
 * implementation can put a different record back in slot 0. RecordArrayReader keeps the record
 * only when read returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordreaders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfPlusRecordType2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public abstract class RecordReader {
	public abstract boolean read(EmfPlusRecord2[] record, SeekableStream source);
	
	public static boolean readRecord(EmfPlusRecord2 record, SeekableStream stream)
	{
		boolean result = true;
		
        // A new BinaryReader2 wraps the stream on each call, so reading starts at whatever
        // position the stream is at.
        BinaryReader2 reader = new BinaryReader2(stream);

        short type = (short)reader.readUInt16();
        // an unknown record type leaves the record's type unset
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(EmfPlusRecordType2.class), type))
        {
            record.setType(type);
        }
        else
        {
            result = false;
        }

        // Flags, size and data size are read even when the type check fails, so the stream always
        // ends just past these header fields and the caller can still skip the body by size.
        record.setFlags(reader.readShort());
        int size = reader.readInt();
        record.setSize(size);
        record.setDataSize(reader.readInt());
        return result;
	}
}
