/*
 * Serializes a workbook's revision log collection into a sequence of binary records sent through a
 * RecordWriter. writeTo is the only entry point: it writes three collection-level records, then,
 * for each log, an info record, a sheet-id record and one record per revision, chosen by the
 * revision's type code. Each record starts with two type bytes and a two-byte length equal to the
 * record size minus four. Fixed-size records store that length as a constant; variable ones
 * compute it up front or patch it once their content is written. Several writers share the
 * `output` and `buffer` fields that writeTo sets, so none of them may run before writeTo.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;

class RevisionLogWriter2
{
	/**
	 * Used only by writeFont, to look up a font's index among the workbook's worksheets.
	 */
	private Workbook workbook;
	/**
	 * Read once in the constructor, so a later replacement of the worksheets' revisionLogs field
	 * is not seen by this writer.
	 */
	private RevisionLogCollection revisionLogs;
	/**
	 * Null until writeTo assigns it; every private writer sends its bytes here.
	 */
	private RecordWriter output;
	/**
	 * Writes string cell values into `buffer` on behalf of writeValue, which then takes back both
	 * the array and the position.
	 */
	private RichTextWriter recordWriter = new RichTextWriter();
	/**
	 * Scratch space for the variable-length records: cell move, insert/delete, revision entries
	 * and cell change. writeValue may replace it with the array returned by recordWriter.
	 */
	private byte[] buffer;

	RevisionLogWriter2(Workbook workbook)
	{
		this.workbook = workbook;
		this.revisionLogs = workbook.getWorksheets().revisionLogs;
	}

	void writeTo(RecordWriter output) throws Exception
	{
		this.output = output;
		// A fresh zero-filled array on every call. Later records reuse it without clearing it, so
		// bytes skipped inside one record can still hold data from an earlier record.
		buffer = new byte[8228];
		// The three collection records always come first and in this order, before any per-log
		// records.
		writeLogHeader();
		writeAuthorName();
		writeLogTimestamp();
		for (int i = 0; i < revisionLogs.getCount(); i++)
		{
			writeLog(revisionLogs.get(i));
		}
		// After the last log, a zero-length write and then noOp end the stream. The same empty
		// write also brackets nested groups in writeCellMove and writeInsertDelete.
		output.writeBytes(new byte[] {});
		output.noOp();
	}

	private void writeLogHeader() throws Exception
	{
		// Layout: 4 header bytes, 4 for the limit, 2 options, two 16-byte GUIDs, two 4-byte
		// revision ids, 2 more options and 2 for the count. That totals 54, so pos ends equal to
		// the array length, and the 50 stored at offset 2 is 54 minus 4.
		byte[] bytes = new byte[54];
		int pos = 0;
		bytes[pos] = (byte)150;
		bytes[pos + 1] = 1;
		bytes[pos + 2] = 50;
		pos += 4;

		// Only the first two bytes of the converted limit are copied, yet pos moves four, so the
		// last two bytes of that slot stay zero.
		System.arraycopy(ByteConverter2.toBytes(revisionLogs.revisionLimit), 0, bytes, pos, 2);
		pos += 4;

		// options
		short options = 0;
		// Each flag sets its own bit. For example, trackInserts together with isEnabled gives 0x01
		// | 0x10 = 0x11.
		if (revisionLogs.trackInserts)
		{
			options |= (short)0x01;
		}
		if (revisionLogs.hasAuthor)
		{
			options |= (short)0x02;
		}
		if (revisionLogs.trackMoves)
		{
			options |= (short)0x04;
		}
		if (revisionLogs.trackDeletes)
		{
			options |= (short)0x08;
		}
		if (revisionLogs.isEnabled)
		{
			options |= (short)0x10;
		}
		System.arraycopy(ByteConverter2.toBytes(options), 0, bytes, pos, 2);
		pos += 2;

		// guids
		System.arraycopy(revisionLogs.guidBytes, 0, bytes, pos, 16);
		pos += 16;
		// With no user GUID, the collection GUID is written twice, so the field always holds 16
		// defined bytes.
		System.arraycopy(revisionLogs.userGuidBytes == null ? revisionLogs.guidBytes : revisionLogs.userGuidBytes, 0, bytes, pos, 16);
		pos += 16;

		// rev ids
		System.arraycopy(ByteConverter2.toBytes(revisionLogs.minRevisionId), 0, bytes, pos, 4);
		pos += 4;
		System.arraycopy(ByteConverter2.toBytes(revisionLogs.maxRevisionId), 0, bytes, pos, 4);
		pos += 4;

		// more options
		short options2 = 0;
		// This bit is the inverse of trackMoves. It is set when moves are not tracked, while bit
		// 0x04 of the first options word is set when they are.
		if (!revisionLogs.trackMoves)
		{
			options2 |= (short)0x01;
		}
		if (revisionLogs.keepHistory)
		{
			options2 |= (short)0x02;
		}
		System.arraycopy(ByteConverter2.toBytes(options2), 0, bytes, pos, 2);
		pos += 2;

		System.arraycopy(ByteConverter2.toBytes(revisionLogs.revisionCount), 0, bytes, pos, 2);
		pos += 2;

		output.writeBytes(bytes, 0, pos);
	}

	private void writeAuthorName() throws Exception
	{
		// Fixed 166-byte record, and 162 at offset 2 is 166 minus 4. The whole array is written
		// whatever the author's length, so a null author leaves the name area zero.
		byte[] bytes = new byte[166];
		int pos = 0;
		bytes[pos] = (byte)149;
		bytes[pos + 1] = 1;
		bytes[pos + 2] = (byte)162;
		pos += 4;

		// sheet count
		System.arraycopy(ByteConverter2.toBytes(revisionLogs.sheetCount), 0, bytes, pos, 2);
		// sheetCount fills the first two bytes of a four-byte slot.
		pos += 4;

		// author name
		String name = revisionLogs.author;
		// The author is cut to 52 characters before encoding so that it fits in the fixed array.
		if (name != null && name.length() > 52)
		{
			name = name.substring(0, 52);
		}
		if (name != null)
		{
			// The returned byte count is ignored because the record size does not depend on the
			// name.
			RecordUtils.writeStringWithBytes(bytes, pos, RecordUtils.toCompressedBytes(name), name);
		}
		output.writeBytes(bytes, 0, 166);
	}

	private void writeLogTimestamp() throws Exception
	{
		// Same fixed 166-byte shape as the author record.
		byte[] bytes = new byte[166];
		int pos = 0;
		bytes[pos] = (byte)148;
		bytes[pos + 1] = 1;
		bytes[pos + 2] = (byte)162;
		pos += 4;

		// isLocked sets only the first byte of a four-byte field.
		if (revisionLogs.isLocked)
		{
			bytes[pos] = 1;
		}
		pos += 4;

		// A stored timestamp is copied as 8 bytes. Zero means "now", packed as year (2 bytes),
		// month, day, hour, minute, second and a zero byte, which also totals 2 + 5 + 1 = 8.
		// Either branch therefore leaves the title at the same offset.
		if (revisionLogs.timestamp != 0)
		{
			System.arraycopy(ByteConverter2.toBytes(revisionLogs.timestamp), 0, bytes, pos, 8);
			pos += 8;
		}
		else
		{
			DateTime now = DateTime.getNow();
			ShortWriter.writeShort(bytes, pos, (short)now.getYear());
			pos += 2;
			bytes[pos++] = (byte)now.getMonth();
			bytes[pos++] = (byte)now.getDay();
			bytes[pos++] = (byte)now.getHour();
			bytes[pos++] = (byte)now.getMinute();
			bytes[pos++] = (byte)now.getSecond();
			bytes[pos++] = 0;
		}

		String name = revisionLogs.title;
		// The title is cut to 54 characters, a different limit from the author's 52.
		if (name != null && name.length() > 54)
		{
			name = name.substring(0, 54);
		}
		if (name != null)
		{
			RecordUtils.writeStringWithBytes(bytes, pos, RecordUtils.toCompressedBytes(name), name);
		}
		output.writeBytes(bytes, 0, 166);
	}

	/**
	 * Emits the log's info record, then its sheet-id record, then its revisions in list order.
	 * Type codes missing from the switch, such as 4 and 9, produce nothing here. Type-9 entries
	 * are written only inside writeCellMove and writeInsertDelete records.
	 */
	private void writeLog(RevisionLog log) throws Exception
	{
		writeLogInfo(log);
		writeLogUsers(log);
		for (int i = 0; i < log.revisions.getCount(); i++)
		{
			Revision revision = log.revisions.get(i);
			switch (revision.getType())
			{
				case 8:
					writeCellMove((RevisionCellMove)revision);
					break;
				case 2:
					writeCellChange((RevisionCellChange)revision);
					break;
				case 6:
					writeFormat((RevisionFormat)revision);
					break;
				case 5:
					writeCellComment((RevisionCellComment)revision);
					break;
				case 0:
					writeCustomView((RevisionCustomView)revision);
					break;
				case 7:
					writeInsertSheet((RevisionInsertSheet)revision);
					break;
				case 12:
					writeRenameSheet((RevisionRenameSheet)revision);
					break;
				case 1:
					writeDefinedName((RevisionDefinedName)revision);
					break;
				case 11:
					writeInsertDelete((RevisionInsertDelete)revision);
					break;
				case 10:
					writeQueryTable((RevisionQueryTable)revision);
					break;
				case 3:
					writeAutoFormat((RevisionAutoFormat)revision);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Writes an empty marker, then the move record, then separate records for its change and
	 * format sub-revisions, then a closing empty marker. Record layout after the 4 header bytes:
	 * the RevisionRecord header, source area (8), target area (8), moveId (2), entry count (4) and
	 * the entries. With no entries and a header of h bytes, pos ends at 4 + h + 22.
	 */
	private void writeCellMove(RevisionCellMove revision) throws Exception
	{
		output.writeBytes(new byte[] {});
		RevisionRecord header = new RevisionRecord(revision);
		int pos = 0;
		buffer[pos] = (byte)0x40;
		buffer[pos + 1] = 0x01;
		pos += 4;

		pos = header.writeAt(buffer, pos);
		writeCellArea(revision.sourceArea, buffer, pos);
		pos += 8;
		writeCellArea(revision.targetArea, buffer, pos);
		pos += 8;
		System.arraycopy(ByteConverter2.toBytes(revision.moveId), 0, buffer, pos, 2);
		pos += 2;

		// subentries
		ArrayList<CellFormatRevision> subentries = new ArrayList<CellFormatRevision>();
		if (revision.revisions != null)
		{
			for (Revision sub : (Iterable<Revision>)revision.revisions)
			{
				if (sub.getType() == 9)
				{
					subentries.add((CellFormatRevision)sub);
				}
			}
		}
		System.arraycopy(ByteConverter2.toBytes(subentries.size()), 0, buffer, pos, 4);
		pos += 4;
		for (CellFormatRevision sub : subentries)
		{
			pos = writeRevisionEntry((CellFormatRevision)sub, pos);
		}
		// The length is patched only after the entries are appended, because their size is unknown
		// until writeRevisionEntry returns.
		System.arraycopy(ByteConverter2.toBytes(pos - 4), 0, buffer, 2, 2);
		// The move record must be flushed before the loop below, because writeCellChange rebuilds
		// its own record in the same shared buffer and would overwrite it.
		output.writeBytes(buffer, 0, pos);

		// write other data
		if (revision.revisions != null)
		{
			for (Revision sub : (Iterable<Revision>)revision.revisions)
			{
				switch (sub.getType())
				{
					case 2:
						writeCellChange((RevisionCellChange)sub);
						break;
					case 6:
						writeFormat((RevisionFormat)sub);
						break;
					default:
						break;
				}
			}
		}
		output.writeBytes(new byte[] {});
	}

	private void writeInsertDelete(RevisionInsertDelete revision) throws Exception
	{
		// The opening and closing empty markers appear only when there is at least one
		// sub-revision. This keeps the pair balanced with the check at the end of the method.
		if (revision.revisions != null && revision.revisions.getCount() != 0)
		{
			output.writeBytes(new byte[] {});
		}
		RevisionRecord header = new RevisionRecord(revision, true);
		int pos = 0;
		buffer[pos] = 0x37;
		buffer[pos + 1] = 0x01;
		pos += 4;

		pos = header.writeAt(buffer, pos);
		// wholeRow takes one byte, followed by one zero pad byte.
		buffer[pos] = (byte)(revision.wholeRow ? 1 : 0);
		buffer[pos + 1] = 0;
		pos += 2;
		writeCellArea(revision.cellArea, buffer, pos);
		pos += 8;

		// subentries
		ArrayList<CellFormatRevision> subentries = null;
		if (revision.revisions != null)
		{
			subentries = new ArrayList<CellFormatRevision>();
			for (Revision sub : (Iterable<Revision>)revision.revisions)
			{
				if (sub.getType() == 9)
				{
					subentries.add((CellFormatRevision)sub);
				}
			}
		}
		// A null sub-revision list, an empty one, or one with no type-9 entries all give a count
		// of zero.
		System.arraycopy(ByteConverter2.toBytes(subentries == null ? 0 : subentries.size()), 0, buffer, pos, 4);
		pos += 4;
		if (subentries != null)
		{
			for (CellFormatRevision sub : subentries)
			{
				pos = writeRevisionEntry((CellFormatRevision)sub, pos);
			}
		}
		System.arraycopy(ByteConverter2.toBytes(pos - 4), 0, buffer, 2, 2);
		// As in writeCellMove, the record is flushed before the sub-records reuse `buffer`.
		output.writeBytes(buffer, 0, pos);

		// write other data
		if (revision.revisions != null)
		{
			for (Revision sub : (Iterable<Revision>)revision.revisions)
			{
				switch (sub.getType())
				{
					case 2:
						writeCellChange((RevisionCellChange)sub);
						break;
					case 6:
						writeFormat((RevisionFormat)sub);
						break;
					default:
						break;
				}
			}
		}
		if (revision.revisions != null && revision.revisions.getCount() != 0)
		{
			output.writeBytes(new byte[] {});
		}
	}

	/**
	 * Appends one entry to `buffer` at pos and returns the position after it. Layout: 4 zero
	 * bytes, spanCount (2), borderStyle (1), flag byte (1), an extra 5 skipped bytes when
	 * borderStyle is 24, an 8-byte area slot, and then either three 2-byte values or an index,
	 * fontStyle and text. A flagged entry with borderStyle 4 takes 4 + 2 + 1 + 1 + 8 + 6 = 22
	 * bytes.
	 */
	private int writeRevisionEntry(CellFormatRevision revision, int pos)
	{
		buffer[pos] = 0;
		buffer[pos + 1] = 0;
		buffer[pos + 2] = 0;
		buffer[pos + 3] = 0;
		pos += 4;

		System.arraycopy(ByteConverter2.toBytes(revision.spanCount), 0, buffer, pos, 2);
		pos += 2;

		buffer[pos] = revision.borderStyle;
		pos++;

		short options = 0;
		if (revision.flagged)
		{
			options |= (short)0x01;
		}
		if (revision.applied)
		{
			options |= (short)0x02;
		}
		buffer[pos] = (byte)options;
		pos++;

		if (revision.borderStyle == 24)
		{
			pos += 5;
		}

		// Only the low five bits select the area form. For example, 58 & 0x1f = 26 writes just the
		// start cell into the first 4 bytes of the slot, 27 writes the full area, and 24 falls to
		// the default and writes nothing.
		switch (revision.borderStyle & 0xff & 0x1f)
		{
			case 4:
			case 26:
				System.arraycopy(ByteConverter2.toBytes(revision.area.StartRow), 0, buffer, pos, 2);
				System.arraycopy(ByteConverter2.toBytes(revision.area.StartColumn), 0, buffer, pos + 2, 2);
				break;
			case 5:
			case 27:
				writeCellArea(revision.area, buffer, pos);
				break;
			default:
				break;
		}
		// pos always advances 8, so the slot width does not depend on which case ran.
		pos += 8;

		if (revision.flagged)
		{
			System.arraycopy(ByteConverter2.toBytes(revision.sourceIndex), 0, buffer, pos, 2);
			pos += 2;
			System.arraycopy(ByteConverter2.toBytes(revision.row), 0, buffer, pos, 2);
			pos += 2;
			System.arraycopy(ByteConverter2.toBytes(revision.column), 0, buffer, pos, 2);
			pos += 2;
		}
		else
		{
			System.arraycopy(ByteConverter2.toBytes(revision.sourceIndex), 0, buffer, pos, 2);
			pos += 2;
			buffer[pos] = revision.fontStyle;
			pos++;
			// A nonzero fontStyle inserts 3 zero bytes before the text. A zero fontStyle puts the
			// text directly after it.
			if (revision.fontStyle != 0)
			{
				buffer[pos] = 0;
				buffer[pos + 1] = 0;
				buffer[pos + 2] = 0;
				pos += 3;
			}
			pos = RecordUtils.writeString(buffer, pos, revision.text);
		}
		return pos;
	}

	private void writeCellChange(RevisionCellChange revision) throws Exception
	{
		RevisionRecord header = new RevisionRecord(revision);
		int pos = 0;
		buffer[pos] = 0x3B;
		buffer[pos + 1] = 0x01;
		pos += 4;

		// header
		if (header.opcode == 0)
		{
			header.opcode = 76;
		}
		pos = header.writeAt(buffer, pos);

		// cell change header
		int options1 = 0;
		int options2 = 0;
		if (revision.oldValue != null)
		{
			options1 |= ReferenceComparer.toFlags(revision.oldValue.type);
		}
		if (revision.newValue != null)
		{
			options1 |= ReferenceComparer.toFlags(revision.newValue.type) << 3;
		}
		if (revision.isFormatChanged)
		{
			options1 |= 0x40;
		}
		if (revision.isNameChanged)
		{
			options1 |= 0x80;
		}
		if (revision.hasOldFormula)
		{
			options1 |= 0x100;
			if (revision.oldFormula == null)
			{
				options1 |= 0x200;
			}
		}
		if (revision.isCommentChanged)
		{
			options1 |= 0x400;
		}
		if (revision.isHyperlinkChanged)
		{
			options1 |= 0x800;
		}
		if (revision.hasNewFormula)
		{
			options1 |= 0x1000;
			if (revision.newFormula == null)
			{
				options1 |= 0x2000;
			}
		}
		// Only two bytes of the int are stored.
		System.arraycopy(ByteConverter2.toBytes(options1), 0, buffer, pos, 2);
		pos += 2;

		int changeIndex = revision.changeIndex;
		// Indexes outside 1 to 0x3b are stored as 0. For example, 60 and 0 both write 0, while 59
		// writes 59.
		if (changeIndex > 0 && changeIndex <= 0x3b)
		{
			buffer[pos] = (byte)changeIndex;
		}
		else
		{
			buffer[pos] = 0;
		}
		pos++;

		if (revision.isArray)
		{
			options2 |= 0x01;
		}
		if (revision.isShared)
		{
			options2 |= 0x02;
		}
		if (revision.isDeleted)
		{
			options2 |= 0x04;
		}
		buffer[pos] = (byte)options2;
		pos++;

		System.arraycopy(ByteConverter2.toBytes(revision.formatIndex), 0, buffer, pos, 2);
		pos += 2;
		System.arraycopy(ByteConverter2.toBytes(revision.fontIndex), 0, buffer, pos, 2);
		pos += 2;
		// The size field covers only the new value. It uses valueSize's rounding, so a short
		// location value still reports 24.
		System.arraycopy(ByteConverter2.toBytes(valueSize(revision.newValue, false)), 0, buffer, pos, 4);
		pos += 4;
		// The count of subChanges is stored here; each one becomes a separate font record after
		// this record.
		System.arraycopy(ByteConverter2.toBytes(revision.subChanges == null ? 0 : revision.subChanges.length), 0, buffer, pos, 2);
		pos += 2;

		// formulas
		if (revision.oldFormula != null)
		{
			ByteBlock block = new ByteBlock(revision.oldFormula);
			System.arraycopy(block.getBytes(), 0, buffer, pos, block.getBytes().length);
			pos += block.getBytes().length;
		}
		if (revision.newFormula != null)
		{
			ByteBlock block = new ByteBlock(revision.newFormula);
			System.arraycopy(block.getBytes(), 0, buffer, pos, block.getBytes().length);
			pos += block.getBytes().length;
		}
		if (revision.newValue != null)
		{
			pos = writeValue(revision.newValue, pos, false);
		}
		if (revision.oldValue != null)
		{
			pos = writeValue(revision.oldValue, pos, true);
		}
		// The length is patched last, since formula and value sizes vary.
		System.arraycopy(ByteConverter2.toBytes(pos - 4), 0, buffer, 2, 2);
		output.writeBytes(buffer, 0, pos);

		if (revision.subChanges != null)
		{
			for (int i = 0; i < revision.subChanges.length; i++)
			{
				writeFont(revision.subChanges[i]);
			}
		}
	}

	/**
	 * Appends one value at pos in `buffer` and returns the new position. Location values (type 5)
	 * copy their bytes plus one zero terminator, so a 10-byte location advances pos by 11.
	 */
	private int writeValue(CellValue value, int pos, boolean old) throws Exception
	{
		if (value.type == 5)
		{
			byte[] bytes = ((CellLocation)value.value).bytes;
			System.arraycopy(bytes, 0, buffer, pos, bytes.length);
			pos += bytes.length;
			buffer[pos] = 0;
			pos++;
			return pos;
		}

		switch (value.type)
		{
			case 2:
				buffer[pos] = 0x01;
				buffer[pos + 1] = (byte)((Boolean)value.value ? 0 : 1);
				break;

			case 1:
				ShortWriter.writeDouble(buffer, pos, (Double)value.value);
				pos += 8;
				break;

			case 6:
				ShortWriter.writeInt(buffer, pos, (Integer)value.value);
				pos += 4;
				break;

			// Type 3 writes a zero byte and then the stored byte value.
			case 3:
				buffer[pos] = 0;
				buffer[pos + 1] = (Byte)value.value;
				pos += 2;
				break;

			case 4:
				// The string writer works directly on the shared array. Afterwards both the array
				// and the position are read back, since later writes and the final
				// output.writeBytes in writeCellChange use the `buffer` field.
				recordWriter.setBuffer(buffer);
				recordWriter.position = pos;
				recordWriter.writeString((StringRef)value.value, false, output);
				buffer = recordWriter.getBuffer();
				pos = recordWriter.position;
				break;

			default:
				break;
		}

		return pos;
	}

	/**
	 * Computes the size reported for a value. Null and type 0 give 0. Location values are at least
	 * 24, so 10 bytes report 24 and 30 bytes report 30. Strings report (3 + length) * 2, so "abc"
	 * gives 12.
	 */
	private int valueSize(CellValue value, boolean recurse)
	{
		if (value == null)
		{
			return 0;
		}
		if (value.type == 5)
		{
			int len = ((CellLocation)value.value).bytes.length;
			return len < 24 ? 24 : len;
		}
		switch (value.type)
		{
			case 0:
				return 0;
			case 3:
			case 2:
				return 2;
			case 6:
				return 4;
			case 1:
				return 8;
			case 4:
				return (3 + ((StringRef)value.value).text.length()) * 2;
		}
		return 0;
	}

	private void writeFont(Font font) throws Exception
	{
		// Fixed 94-byte record, and 0x5A at offset 2 is 90, which is 94 minus 4. The name slot is
		// 62 bytes, which 31 two-byte characters fill exactly. That is why names are cut to 31
		// characters.
		byte[] bytes = new byte[94];
		int pos = 0;
		bytes[pos] = (byte)0x54;
		bytes[pos + 1] = 0x01;
		bytes[pos + 2] = 0x5A;
		pos += 4;

		System.arraycopy(ByteConverter2.toBytes(font.getHeight()), 0, bytes, pos, 2);
		pos += 2;

		String name = font.getName();
		if (name.length() > 31)
		{
			name = name.substring(0, 31);
		}
		// The length byte counts characters, not bytes, and is followed by a constant 0x01.
		bytes[pos] = (byte)name.length();
		bytes[pos + 1] = 0x01;
		pos += 2;
		// Copies two bytes per character. pos then skips the full 62-byte slot, leaving the unused
		// part zero.
		System.arraycopy(Encoding.getUnicode().encode(name), 0, bytes, pos, name.length() * 2);
		pos += 62;

		System.arraycopy(ByteConverter2.toBytes(font.getColorValue()), 0, bytes, pos, 4);
		pos += 4;

		int options = 0;
		if (font.isItalic())
		{
			options |= 0x02;
		}
		if (font.isStrikeout())
		{
			options |= 0x80;
		}
		System.arraycopy(ByteConverter2.toBytes(options), 0, bytes, pos, 4);
		pos += 4;

		System.arraycopy(ByteConverter2.toBytes(font.getWeight()), 0, bytes, pos, 2);
		pos += 2;

		// The escapement takes one byte plus one pad byte.
		bytes[pos] = font.getEscapement();
		pos += 2;

		// underline
		switch (font.getUnderline())
		{
			case 1:
				bytes[pos] = 0x01;
				break;
			case 2:
				bytes[pos] = 0x02;
				break;
			case 3:
				bytes[pos] = 0x21;
				break;
			case 4:
				bytes[pos] = 0x22;
				break;
			case 0:
				bytes[pos] = 0;
				break;
			default:
				bytes[pos] = 0;
				break;
		}
		pos++;

		bytes[pos] = font.family;
		pos++;
		bytes[pos] = font.charset;
		pos++;
		pos++;

		// font index
		int index = 0;
		boolean[] addNew = new boolean[]
				{ false };
		// Only the low byte of the index is kept. An index of 300, for example, would be stored as
		// 44.
		index = font.getStyleKey().findIndex(workbook.getWorksheets(), 64, true, addNew);
		boolean added = addNew[0];
		bytes[pos] = (byte)index;
		pos += 2;

		// Six trailing zero bytes complete the 94-byte layout, so pos equals the array length when
		// it is written.
		pos += 6;
		output.writeBytes(bytes, 0, pos);
	}

	private void writeFormat(RevisionFormat revision) throws Exception
	{
		// The size is computed before allocation: 22 base bytes, 8 per area, plus the style block.
		// With two areas and no style, that gives 38, a length field of 34 and a header opcode of
		// 40.
		int size = 22;

		// get style
		ByteBlock styleBlock = null;
		if (revision.areas != null && revision.areas.size() > 0)
		{
			size += 8 * (revision.areas.size());
		}
		if (revision.styleHolder != null && revision.styleHolder.data != null)
		{
			styleBlock = new ByteBlock(revision.styleHolder);
			size += styleBlock.getLength();
		}

		byte[] bytes = new byte[size];
		int pos = 0;
		bytes[pos] = 0x4A;
		bytes[pos + 1] = 0x01;
		// The length counts the style block even though its bytes are sent in a second write after
		// this array.
		System.arraycopy(ByteConverter2.toBytes(size - 4), 0, bytes, pos + 2, 2);
		pos += 4;

		RevisionRecord header = new RevisionRecord(revision);
		// The opcode and sheetId are changed on the header object built for this record, before
		// writeAt serializes it.
		header.opcode = size + 2;
		header.sheetId++;
		pos = header.writeAt(bytes, pos);

		// header
		short options = 0;
		if (revision.hasFill)
		{
			options |= (short)0x01;
			// Bit 0x02 marks a fill with no style block attached.
			if (styleBlock == null)
			{
				options |= (short)0x02;
			}
		}
		if (revision.hasBorder)
		{
			options |= (short)0x04;
		}
		bytes[pos] = (byte)options;
		pos += 2;

		// cell areas
		pos = writeCellAreas(revision.areas, bytes, pos);
		output.writeBytes(bytes, 0, pos);
		if (styleBlock != null)
		{
			output.writeBytes(styleBlock.getBytes(), 0, styleBlock.getLength());
		}
	}

	/**
	 * Writes a 2-byte count and then 8 bytes per area, and returns the new position. Three areas
	 * take 2 + 24 = 26 bytes.
	 */
	private int writeCellAreas(ArrayList areas, byte[] bytes, int pos)
	{
		System.arraycopy(ByteConverter2.toBytes(areas.size()), 0, bytes, pos, 2);
		pos += 2;
		for (int k = 0; k < areas.size(); k++)
		{
			writeCellArea((CellArea)areas.get(k), bytes, pos);
			pos += 8;
		}
		return pos;
	}

	private void writeCellComment(RevisionCellComment revision) throws Exception
	{
		byte[] text = RecordUtils.toCompressedBytes(revision.getText());
		// The array is sized as 53 fixed bytes plus the compressed text plus 2 trailing bytes, and
		// the length field is that total minus 4.
		byte[] bytes = new byte[53 + text.length + 2];
		int pos = 0;
		bytes[pos] = (byte)0x1C;
		bytes[pos + 1] = 0;
		System.arraycopy(ByteConverter2.toBytes(bytes.length - 4), 0, bytes, pos + 2, 2);
		pos += 4;

		// header
		RevisionRecord header = new RevisionRecord(revision);
		pos = header.writeAt(bytes, pos);

		// flags
		bytes[pos] = (byte)(revision.type == 0 ? 0x02 : 0x01);
		pos += 2;

		System.arraycopy(ByteConverter2.toBytes(revision.row), 0, bytes, pos, 2);
		pos += 2;
		System.arraycopy(ByteConverter2.toBytes(revision.column), 0, bytes, pos, 2);
		pos += 2;

		// options
		int options = 0;
		if (revision.isHidden)
		{
			options |= 0x02;
		}
		if (revision.isResized)
		{
			options |= 0x80;
		}
		if (revision.isLocked)
		{
			options |= 0x0100;
		}
		System.arraycopy(ByteConverter2.toBytes(options), 0, bytes, pos, 2);
		pos += 2;

		// guid
		System.arraycopy(revision.guidBytes, 0, bytes, pos, 16);
		pos += 16;

		System.arraycopy(ByteConverter2.toBytes(revision.startOffset), 0, bytes, pos, 4);
		pos += 4;
		// The text range is stored as a start and a length. For example, start 10 and end 25 give
		// 15.
		System.arraycopy(ByteConverter2.toBytes(revision.endOffset - revision.startOffset), 0, bytes, pos, 4);
		pos += 4;

		// write text
		pos += RecordUtils.writeStringWithBytes(bytes, pos, text, revision.getText());
		pos += 2;

		output.writeBytes(bytes, 0, pos);
	}

	private void writeCustomView(RevisionCustomView revision) throws Exception
	{
		// Fixed 34-byte record, and 30 at offset 2 is 34 minus 4.
		byte[] bytes = new byte[34];
		RevisionRecord header = new RevisionRecord(revision);
		int pos = 0;
		bytes[pos] = (byte)0xAC;
		bytes[pos + 1] = 0x01;
		bytes[pos + 2] = 30;
		pos += 4;

		pos = header.writeAt(bytes, pos);
		System.arraycopy(revision.guidBytes, 0, bytes, pos, 16);
		pos += 16;

		output.writeBytes(bytes, 0, pos);
	}

	private void writeInsertSheet(RevisionInsertSheet revision) throws Exception
	{
		// Fixed 280-byte record written in full, so the part of the array after the sheet name
		// stays zero.
		int size = 280;
		byte[] bytes = new byte[size];
		int pos = 0;
		bytes[pos] = 0x4D;
		bytes[pos + 1] = 0x01;
		System.arraycopy(ByteConverter2.toBytes(size - 4), 0, bytes, pos + 2, 2);
		pos += 4;

		RevisionRecord header = new RevisionRecord(revision);
		pos = header.writeAt(bytes, pos);

		System.arraycopy(ByteConverter2.toBytes(revision.sheetPosition), 0, bytes, pos, 2);
		// The sheet position fills two bytes of a four-byte slot.
		pos += 4;

		RecordUtils.writeString(bytes, pos, revision.sheetName);
		output.writeBytes(bytes, 0, size);
	}

	private void writeRenameSheet(RevisionRenameSheet revision) throws Exception
	{
		// Two name slots of 1 + 256 bytes each follow the header. With a header of h bytes, 4 + h
		// + 514 bytes are written out of the 532-byte array.
		int size = 532;
		byte[] bytes = new byte[size];
		int pos = 0;
		bytes[pos] = 0x3E;
		bytes[pos + 1] = 0x01;
		System.arraycopy(ByteConverter2.toBytes(size - 4), 0, bytes, pos + 2, 2);
		pos += 4;

		RevisionRecord header = new RevisionRecord(revision);
		pos = header.writeAt(bytes, pos);

		RecordUtils.writeString(bytes, pos, revision.oldName);
		pos += 1 + 256;
		RecordUtils.writeString(bytes, pos, revision.newName);
		pos += 1 + 256;

		output.writeBytes(bytes, 0, pos);
	}

	/**
	 * Field order is start row, end row, start column, end column, two bytes each, 8 in total.
	 * Callers advance pos themselves.
	 */
	private static void writeCellArea(CellArea area, byte[] bytes, int pos)
	{
		System.arraycopy(ByteConverter2.toBytes(area.StartRow), 0, bytes, pos, 2);
		System.arraycopy(ByteConverter2.toBytes(area.EndRow), 0, bytes, pos + 2, 2);
		System.arraycopy(ByteConverter2.toBytes(area.StartColumn), 0, bytes, pos + 4, 2);
		System.arraycopy(ByteConverter2.toBytes(area.EndColumn), 0, bytes, pos + 6, 2);
	}

	private void writeDefinedName(RevisionDefinedName revision) throws Exception
	{
		// compute size
		int size = 35;
		if (revision.scope != 0)
		{
			size += 1 + 2;
		}
		byte[] nameBytes = RecordUtils.toCompressedBytes(revision.text);
		size += (3 + (nameBytes == null ? 0 : nameBytes.length));
		if (revision.rawFormulaBytes != null)
		{
			size += revision.rawFormulaBytes.length - 2;
		}

		size += stringSize(revision.oldRefSheet);
		size += stringSize(revision.oldRefBook);
		size += stringSize(revision.oldRefName);
		size += stringSize(revision.oldRefExtra);
		if (revision.localSheetIdBytes != null)
		{
			size += revision.localSheetIdBytes.length - 2;
		}

		size += stringSize(revision.newRefSheet);
		size += stringSize(revision.newRefBook);
		size += stringSize(revision.newRefName);
		size += stringSize(revision.newRefExtra);

		// buffer
		byte[] bytes = new byte[size];
		int pos = 0;
		bytes[pos] = (byte)'S';
		bytes[pos + 1] = 0x01;
		System.arraycopy(ByteConverter2.toBytes(size - 4), 0, bytes, pos + 2, 2);
		pos += 4;

		// header
		RevisionRecord header = new RevisionRecord(revision);
		pos = header.writeAt(bytes, pos);

		// name entry
		System.arraycopy(ByteConverter2.toBytes(revision.index), 0, bytes, pos, 2);
		pos += 2;
		if (revision.isLocal)
		{
			bytes[pos] = 1;
		}
		pos += 2;
		if (revision.rawFormulaBytes != null)
		{
			// Only the first two bytes of the raw formula go here. The rest follows the name text
			// below, and that split is why the size adds length - 2.
			System.arraycopy(revision.rawFormulaBytes, 0, bytes, pos, 2);
		}
		else
		{
			bytes[pos] = 0;
			bytes[pos + 1] = 0;
		}
		pos += 2;

		// flags
		int options = 0;
		if (revision.isHiddenName)
		{
			options |= 0x02;
		}
		// The byte cast keeps only the low eight bits of the shifted value. For example, old
		// options 0x05 become 0x14.
		options |= (byte)((revision.getOldOptions() & 0xff) << 2);
		options |= (revision.getOldOptionsHigh() & 0xff) << 8;
		int options2 = 0;
		if (revision.hasOldFlag)
		{
			options2 |= 0x01;
		}
		// Each non-empty old reference string sets its own bit in options2 and sets 0x01 in
		// options. A name with only oldRefBook gives options2 0x04 and options 0x01.
		if (!StringHelper.isNullOrEmpty(revision.oldRefSheet))
		{
			options2 |= 0x02;
			options |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.oldRefBook))
		{
			options2 |= 0x04;
			options |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.oldRefName))
		{
			options2 |= 0x08;
			options |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.oldRefExtra))
		{
			options2 |= 0x10;
			options |= 0x01;
		}
		System.arraycopy(ByteConverter2.toBytes(options), 0, bytes, pos, 2);
		pos += 2;
		System.arraycopy(ByteConverter2.toBytes(options2), 0, bytes, pos, 2);
		pos += 2;

		if (revision.localSheetIdBytes != null)
		{
			// As with the raw formula, the first two bytes go here and the remainder is appended
			// after the old reference strings.
			System.arraycopy(revision.localSheetIdBytes, 0, bytes, pos, 2);
		}
		else
		{
			bytes[pos] = 0;
			bytes[pos + 1] = 0;
		}
		pos += 2;

		// flags
		int options3 = 0;
		if (revision.isFunction)
		{
			options3 |= 0x02;
		}
		// Same packing as the old options, applied to the new options.
		options3 |= (byte)((revision.getNewOptions() & 0xff) << 2);
		options3 |= (revision.getNewOptionsHigh() & 0xff) << 8;
		int options4 = 0;
		if (revision.hasNewFlag)
		{
			options4 |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefSheet))
		{
			options4 |= 0x02;
			options3 |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefBook))
		{
			options4 |= 0x04;
			options3 |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefName))
		{
			options4 |= 0x08;
			options3 |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefExtra))
		{
			options4 |= 0x10;
			options3 |= 0x01;
		}
		System.arraycopy(ByteConverter2.toBytes(options3), 0, bytes, pos, 2);
		pos += 2;
		System.arraycopy(ByteConverter2.toBytes(options4), 0, bytes, pos, 2);
		pos += 2;

		// scope
		bytes[pos] = revision.scope;
		pos += 1;
		// A nonzero scope is followed by 3 skipped bytes, matching the 3 added to size at the top.
		if (revision.scope != 0)
		{
			pos += 3;
		}

		// write string
		pos += RecordUtils.writeStringWithBytes(bytes, pos, nameBytes, revision.text);
		if (revision.rawFormulaBytes != null)
		{
			System.arraycopy(revision.rawFormulaBytes, 2, bytes, pos, revision.rawFormulaBytes.length - 2);
			pos += revision.rawFormulaBytes.length - 2;
		}

		// strings
		if (!StringHelper.isNullOrEmpty(revision.oldRefSheet))
		{
			pos = writeString(bytes, pos, revision.oldRefSheet);
		}
		if (!StringHelper.isNullOrEmpty(revision.oldRefBook))
		{
			pos = writeString(bytes, pos, revision.oldRefBook);
		}
		if (!StringHelper.isNullOrEmpty(revision.oldRefName))
		{
			pos = writeString(bytes, pos, revision.oldRefName);
		}
		if (!StringHelper.isNullOrEmpty(revision.oldRefExtra))
		{
			pos = writeString(bytes, pos, revision.oldRefExtra);
		}
		if (revision.localSheetIdBytes != null)
		{
			System.arraycopy(revision.localSheetIdBytes, 2, bytes, pos, revision.localSheetIdBytes.length - 2);
			pos += revision.localSheetIdBytes.length - 2;
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefSheet))
		{
			pos = writeString(bytes, pos, revision.newRefSheet);
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefBook))
		{
			pos = writeString(bytes, pos, revision.newRefBook);
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefName))
		{
			pos = writeString(bytes, pos, revision.newRefName);
		}
		if (!StringHelper.isNullOrEmpty(revision.newRefExtra))
		{
			pos = writeString(bytes, pos, revision.newRefExtra);
		}
		output.writeBytes(bytes, 0, pos);
	}

	/**
	 * Writes a 2-byte character count, a flag byte and the encoded text, and returns the position
	 * after it. The flag is 0 when the encoding used one byte per character and 1 otherwise. "Ab"
	 * encoded at two bytes per character gives flag 1 and 2 + 1 + 4 = 7 bytes. A null or empty
	 * string only advances pos by 3.
	 */
	private static int writeString(byte[] bytes, int pos, String str)
	{
		if (StringHelper.isNullOrEmpty(str))
		{
			return pos + 3;
		}

		System.arraycopy(ByteConverter2.toBytes(str.length()), 0, bytes, pos, 2);
		pos += 2;
		byte[] strBytes = Encoding.getUnicode().encode(str);
		boolean compressed = (strBytes.length == str.length());

		// write string bytes
		bytes[pos++] = compressed ? (byte)0 : (byte)1;
		System.arraycopy(strBytes, 0, bytes, pos, strBytes.length);
		return pos + strBytes.length;
	}

	/**
	 * Assumes two bytes per character, so "Ab" counts 7, matching writeString's output for that
	 * encoding. An empty string counts 0, because writeDefinedName skips writing it.
	 */
	private int stringSize(String str)
	{
		if (StringHelper.isNullOrEmpty(str))
		{
			return 0;
		}
		return 3 + str.length() * 2;
	}

	private void writeAutoFormat(RevisionAutoFormat revision) throws Exception
	{
		// Fixed 32-byte record, and 28 at offset 2 is 32 minus 4. autoId uses two bytes of a
		// four-byte slot.
		byte[] bytes = new byte[32];
		RevisionRecord header = new RevisionRecord(revision);
		int pos = 0;
		bytes[pos] = 0x08;
		bytes[pos + 1] = 0x08;
		bytes[pos + 2] = 28;
		pos += 4;

		pos = header.writeAt(bytes, pos);
		writeCellArea(revision.area, bytes, pos);
		pos += 8;

		System.arraycopy(ByteConverter2.toBytes(revision.autoType), 0, bytes, pos, 2);
		pos += 2;
		System.arraycopy(ByteConverter2.toBytes(revision.autoId), 0, bytes, pos, 2);
		pos += 4;

		output.writeBytes(bytes, 0, pos);
	}

	private void writeQueryTable(RevisionQueryTable revision) throws Exception
	{
		// Record size depends on revisionLimit. A limit of 12 reserves 16 bytes for the area,
		// giving size 42 and a 46-byte array. Any other limit reserves 8, giving 34 and 38.
		int size = 26;
		if (revisionLogs.revisionLimit == 12)
		{
			size += 16;
		}
		else
		{
			size += 8;
		}
		byte[] bytes = new byte[size + 4];
		int pos = 0;
		bytes[pos] = 8;
		bytes[pos + 1] = 8;
		// Only one length byte is set, which is enough for sizes up to 255.
		bytes[pos + 2] = (byte)size;
		pos += 4;
		bytes[pos] = 8;
		bytes[pos + 1] = 8;
		bytes[pos + 2] = 1;
		pos += 4;
		if (revisionLogs.revisionLimit == 12)
		{
			BinaryRecordIO.writeCellArea(revision.cellArea, bytes, pos);
			pos += 16;
		}
		else
		{
			BinaryRecordIO.writeCellArea(revision.cellArea, bytes, pos);
			pos += 8;
		}

		RevisionRecord header = new RevisionRecord(revision);
		pos = header.writeAt(bytes, pos);
		System.arraycopy(ByteConverter2.toBytes(revision.fieldId), 0, bytes, pos, 4);
		pos += 4;

		// Only the bytes up to pos are written, not the full array.
		output.writeBytes(bytes, 0, pos);
	}

	/**
	 * Writes an 8-byte date: a 2-byte year, one byte each for month, day, hour, minute and second,
	 * and then the day of the week. A day value of 0 is stored as 7 and others pass through, so 3
	 * stays 3.
	 */
	private static void writeDateTime(DateTime time, byte[] bytes, int offset)
	{
		System.arraycopy(ByteConverter2.toBytes(time.getYear()), 0, bytes, offset, 2);
		bytes[offset + 2] = (byte)time.getMonth();
		bytes[offset + 3] = (byte)time.getDay();
		bytes[offset + 4] = (byte)time.getHour();
		bytes[offset + 5] = (byte)time.getMinute();
		bytes[offset + 6] = (byte)time.getSecond();
		int day = time.getDayOfWeek();
		if (day == 0)
		{
			day = 7;
		}
		bytes[offset + 7] = (byte)day;
	}

	private void writeLogInfo(RevisionLog revision) throws Exception
	{
		// Fixed 162-byte array, and 158 at offset 2 is 162 minus 4.
		byte[] bytes = new byte[162];
		int pos = 0;
		bytes[pos] = (byte)0x38;
		bytes[pos + 1] = 0x01;
		bytes[pos + 2] = (byte)158;
		pos += 4;

		RevisionRecord header = new RevisionRecord(revision);
		pos = header.writeAt(bytes, pos);

		RevisionHeader rev = revision.header;
		System.arraycopy(rev.guidBytes, 0, bytes, pos, 16);
		pos += 16;

		System.arraycopy(ByteConverter2.toBytes(rev.codePage), 0, bytes, pos, 2);
		pos += 2;

		String name = rev.userName;
		// The user name is cut to 54 characters and written into a 116-byte slot. pos skips the
		// whole slot whatever the name's length.
		if (name != null && name.length() > 54)
		{
			name = name.substring(0, 54);
		}
		RecordUtils.writeStringWithBytes(bytes, pos, RecordUtils.toCompressedBytes(name), name);
		pos += 116;

		writeDateTime(rev.savedTime, bytes, pos);
		pos += 8;

		System.arraycopy(ByteConverter2.toBytes(rev.sheetCount), 0, bytes, pos, 2);
		pos += 2;

		output.writeBytes(bytes, 0, pos);
	}

	/**
	 * Writes 4 header bytes plus 2 per sheet id. Three ids give 10 bytes with a length of 6. A
	 * null id array still produces a header-only record with length 0.
	 */
	private void writeLogUsers(RevisionLog revision) throws Exception
	{
		int size = 4;
		if (revision.header.sheetIds != null)
		{
			size += revision.header.sheetIds.length * 2;
		}
		byte[] bytes = new byte[size];
		int pos = 0;
		bytes[pos] = 0x3D;
		bytes[pos + 1] = 0x01;
		System.arraycopy(ByteConverter2.toBytes(size - 4), 0, bytes, pos + 2, 2);
		pos += 4;

		if (revision.header.sheetIds != null)
		{
			for (int i = 0; i < revision.header.sheetIds.length; i++)
			{
				System.arraycopy(ByteConverter2.toBytes(revision.header.sheetIds[i]), 0, bytes, pos, 2);
				pos += 2;
			}
		}
		output.writeBytes(bytes, 0, pos);
	}
}
