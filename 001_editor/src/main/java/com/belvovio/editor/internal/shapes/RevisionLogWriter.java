/*
 * Serializes a revision log header into this record's data array. The constructor sizes the buffer
 * and lets RevisionRecord write its leading part, which returns the offset where the header fields
 * start. It then writes each field in turn, threading position forward by each field's width. The
 * two name strings go through writeString, and the sheet ids and sheet positions are each written
 * with a 4-byte count first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/// <summary>
///         Revision Log Header
/// 			<code>
/// 			REVISION_HEADER = record header
/// 			guid (16 byte)
/// 			savedTime (8 byte)
/// 			sheetCount (2 byte)
/// 			sequence (4 byte)
/// 			revisionId (4 byte)
/// 			userName (string)
/// 			computerName (string)
/// 			sheetIds (4 byte + 2 byte*= length + id*)
/// 			sheetGlbPositions(4 byte + 4 byte*= length + int*)
/// 			</code>
/// </summary>
class RevisionLogWriter extends BaseRecord
{

	RevisionLogWriter(final RevisionLog revisionLog)
	{
		final RevisionHeader revisionHeader = revisionLog.header;
		recordId = 411;
		// Buffer size is a fixed 64 bytes plus two bytes per character of each name and two bytes
		// per sheet id.
		int dataLength = 64 + revisionHeader.userName.length() * 2 + revisionHeader.machineName.length() * 2
				+ revisionHeader.sheetIds.length * 2;
		if (revisionHeader.sheetPositions != null)
		{
			dataLength += revisionHeader.sheetPositions.length * 2;
		}
		data = new byte[dataLength];
		int position = new RevisionRecord(revisionLog).writeTo(data);
		System.arraycopy(revisionHeader.guidBytes, 0, data, position, 16);
		position += 16;
		// writeDateTime takes the offset but returns nothing, so the 8 bytes are added by hand.
		this.writeDateTime(revisionHeader.savedTime, position);
		position += 8;
		// Only the first 2 bytes of the converted value are copied into the record.
		System.arraycopy(ByteConverter2.getBytes(revisionHeader.sheetCount), 0, data, position, 2);
		position += 2;
		System.arraycopy(ByteConverter2.getBytes(revisionHeader.sequence), 0, data, position, 4);
		position += 4;
		System.arraycopy(ByteConverter2.getBytes(revisionHeader.revisionId), 0, data, position, 4);
		position += 4;
		// writeString returns the offset just past what it wrote, so position is reassigned rather
		// than advanced by a fixed width.
		position = writeString(revisionHeader.userName, position);
		position = writeString(revisionHeader.machineName, position);
		int length = revisionHeader.sheetIds.length;
		System.arraycopy(ByteConverter2.getBytes(length), 0, data, position, 4);
		position += 4;
		for (int i = 0; i < length; i++)
		{
			System.arraycopy(ByteConverter2.getBytes(revisionHeader.sheetIds[i]), 0, data, position, 2);
			position += 2;
		}
		if (revisionHeader.sheetPositions == null)
		{
			// With no positions the 4 count bytes are skipped; a new Java byte array is
			// zero-filled, so the count reads as 0.
			position += 4;
		}
		else
		{
			length = revisionHeader.sheetPositions.length;
			System.arraycopy(ByteConverter2.getBytes(length), 0, data, position, 4);
			position += 4;
			for (int i = 0; i < length; i++)
			{
				System.arraycopy(ByteConverter2.getBytes(revisionHeader.sheetPositions[i]), 0, data, position, 4);
				position += 4;
			}
		}
	}
}
