/*
 * Reads two unsigned 32-bit identifiers into a CommentRecord2 and uses the second one to pick a
 * reader for the rest of the comment. The chosen reader gets a one-element holder, may swap in a
 * more specific record, and its boolean result is returned along with whatever record it left.
 * Identifiers 64 and 128, and any value not listed, throw ArgumentOutOfRangeException instead,
 * which leaves the caller's holder unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadCommentRecord
{
	public final boolean read(EmfCommentRecord[] record, SeekableStream stream)
	{
		BinaryReader2 reader = new BinaryReader2(stream);
		CommentRecord2 emfComment = new CommentRecord2(record[0]);
		emfComment.setCommentIdentifier(reader.readUInt32() & 0xFFFFFFFFL);
		emfComment.setPublicCommentIdentifier(reader.readUInt32() & 0xFFFFFFFFL);
		boolean result;
		CommentRecord2 parsed;
		// each reader may replace the record with a more specific one
		switch ((int) emfComment.getPublicCommentIdentifier())
		{
			// The masked long is cast to int, so a stored 0x80000001L becomes the negative int
			// 0x80000001 and matches this case.
			case 0x80000001:
			{
				CommentRecord2[] holder = {emfComment};
				result = new DibRecordReader2().readDib(holder, stream);
				parsed = holder[0];
				break;
			}
			case 2:
			{
				CommentRecord2[] holder = {emfComment};
				result = new ShortArrayRecordReader().read(holder, stream);
				parsed = holder[0];
				break;
			}
			case 3:
			{
				CommentRecord2[] holder = {emfComment};
				result = new ReadExtraParamsRecord().read(holder, stream);
				parsed = holder[0];
				break;
			}
			case 64:
			case 128:
				throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
			case 0x40000004:
			{
				CommentRecord2[] holder = {emfComment};
				result = new PolyPolygonReader().read(holder, stream);
				parsed = holder[0];
				break;
			}
			default:
				throw new ArgumentOutOfRangeException("identefier");
		}

		// Only the four parsing cases reach this line, so the holder always receives a record that
		// a reader returned.
		record[0] = parsed;
		return result;


	}
}
