/*
 * Reads a comment record's data size and the 32-bit identifier after it, then steps back so the
 * identifier can be read again. It hands the stream to one of four readers chosen by the
 * identifier: CommentRecordReader for 0, ReadCommentRecord or ApplyCommentRecord for two fixed
 * values, and ReadPixelFormatRecord for anything else. Each reader gets a fresh one-element array
 * holding the record. That element replaces recordWrapper[0], and the reader's return value is
 * passed back unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class EmfRecordDispatcher
{


    public EmfRecordDispatcher()
    {
    }
    
	public static boolean read(EmfRecord2[] recordWrapper, SeekableStream input) {
		BinaryReader2 reader = new BinaryReader2(input);
		EmfCommentRecord record = new EmfCommentRecord(recordWrapper[0]);
		record.setDataSize(reader.readUInt32());
		long commentType = reader.readUInt32();
		// step back so the selected reader sees the comment identifier again
		reader.getBaseStream().seek(-4L, 1);
		// The identifier is cast to int, and only an exact match with one of the three cases
		// changes the path. For example, identifier 5 falls through to ReadPixelFormatRecord.
		switch( (int) commentType) {
			case 0:
				EmfCommentRecord[] recordt = new EmfCommentRecord[] { record };
				boolean retValt = new CommentRecordReader().read(recordt, input);
				record = recordt[0];
				recordWrapper[0] = record;
				return retValt;
    		case 0x43494447:
                EmfCommentRecord[] record2 = new EmfCommentRecord[] { record };
                boolean retVal2 = new ReadCommentRecord().read(record2, input);
                record = record2[0];
                recordWrapper[0] = record;
                return retVal2;
    		case 0x2B464D45:
                boolean retVal3;
                EmfCommentRecord[] record3 = new EmfCommentRecord[] { record };
                // This branch builds ApplyCommentRecord from the drawing state of the record's
                // source, so getSource() must return an object here.
                retVal3 = new ApplyCommentRecord(record.getSource().getDrawingState()).apply(record3, input);
                record = record3[0];
                recordWrapper[0] = record;
                return retVal3;
		}
		boolean retVal;
		EmfCommentRecord[] record4 = new EmfCommentRecord[]{record};
		retVal = new ReadPixelFormatRecord().read(record4, input);
		record = record4[0];
		recordWrapper[0] = record;
		return retVal;
	}

}
