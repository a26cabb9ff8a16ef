/*
 * Reads a record that carries an object identifier and a length-prefixed byte block, then decodes
 * that block with the reader the identifier selects. The identifier and the 16-bit size come from
 * the main stream. The block is then parsed from a separate in-memory stream. The main stream has
 * already moved past the whole block, so a reader that consumes fewer bytes than the size does not
 * shift it.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FixedRecord;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.FontSettings2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.BoundsRecordReader;
import com.belvovio.editor.internal.emfplus.read.ClipReader;
import com.belvovio.editor.internal.emfplus.read.ColorRecordReader;
import com.belvovio.editor.internal.emfplus.read.DimensionReader;
import com.belvovio.editor.internal.emfplus.read.FlaggedRecordReader;
import com.belvovio.editor.internal.emfplus.read.MatrixReader;
import com.belvovio.editor.internal.emfplus.read.MatrixReader2;
import com.belvovio.editor.internal.emfplus.read.ObjectHeaderReader;
import com.belvovio.editor.internal.emfplus.read.PairRecordReader2;
import com.belvovio.editor.internal.emfplus.read.PointRecordReader;
import com.belvovio.editor.internal.emfplus.read.TableRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.guids.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectGuidDispatchFilter extends RecordParser {
	/**
	 * Lookup table whose positions are the case labels in parse: indexOf on the identifier's
	 * string form returns the index that picks the reader. Reordering or inserting entries changes
	 * which reader each identifier gets.
	 */
	private static final NameIndex objectGuids = new NameIndex(
			"{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
			"{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
			"{537E597D-251E-48DA-9664-29CA496B70F8}",
			"{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
			"{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
			"{718F2615-7933-40E3-A511-5F68FE14DD74}",
			"{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
			"{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
			"{74D29D05-69A4-4266-9549-3CC52836B632}",
			"{63CBF3EE-C526-402C-8F71-62C540BF5142}",
			"{1077AF00-2848-4441-9489-44AD4C2D7A2C}");
	
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		FontSettings2 settings = new FontSettings2(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		// The four values are read in this order as a 16-bit, a 32-bit, a 32-bit and a 64-bit
		// integer and combined into one Guid2. Its toString form is what is looked up in the
		// table.
		settings.setFont(new Guid2(reader.readInt16(), reader.readInt32(), reader.readInt32(), reader.readInt64()));
		settings.setSize(reader.readInt16());
		// The size just read is the byte count of the embedded block, and the whole block is read
		// here before any decoding starts.
		settings.setFontData(reader.readBytes(settings.getSize()));

		BinaryReader2 reader2 = null;

		FixedRecord objectRecord = null;
		try {
			// Decoding runs on a memory stream over the block's bytes, and the finally clause
			// disposes of that reader whether the selected reader returns or throws.
			reader2 = new BinaryReader2(new MemoryStream2(settings.getFontData()));

			// The GUID selects the reader for the embedded object data
			switch (objectGuids.indexOf(settings.getFont().toString())) {
				case 0:
					objectRecord = FlaggedRecordReader.read(reader2);
					break;
				case 1:
					objectRecord = PairRecordReader2.read(reader2);
					break;
				case 2:
					objectRecord = TableRecordReader.readTableRecord(reader2);
					break;
				case 3:
					objectRecord = PointRecordReader.readPointRecord(reader2);
					break;
				case 4:
					objectRecord = ColorRecordReader.readColorRecord(reader2);
					break;
				case 5:
					objectRecord = MatrixReader.readMatrix(reader2);
					break;
				case 6:
					objectRecord = ObjectHeaderReader.read(reader2);
					break;
				case 7:
					objectRecord = MatrixReader2.read(reader2);
					break;
				case 8:
					objectRecord = ClipReader.readClip(reader2);
					break;
				case 9:
					objectRecord = BoundsRecordReader.readBoundsRecord(reader2);
					break;
				case 10:
					objectRecord = DimensionReader.read(reader2);
					break;
				// An identifier missing from the table yields an index outside 0 to 10. The parse
				// then stops with an InternalException that names the identifier, and slot 0 is
				// left unchanged.
				default:
					throw new InternalException(StringHelper.format(new Object[]{"Unknown ObjectGuid: ", settings.getFont()}));
			}
		} finally {
			if (reader2 != null) {
				reader2.dispose();
			}
		}

		settings.setFixedRecord((FixedRecord)objectRecord);


		record[0] = settings;
		return true;
	}
}
