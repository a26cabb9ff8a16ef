/*
 * Reads a font stream far enough to collect full names and PostScript names per language id, and
 * wraps them with the stream in a FontContext. parse stores the stream, runs checkHeader and then
 * readNameTable, and returns the context field that readNameTable sets. In tolerant mode an
 * IoException is swallowed, and parse returns whatever context already holds. readNameTable finds
 * the name table in the directory, loads all its records at once through NameRecordReader, and
 * calls readName for each wanted record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IoException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class FontParser implements FontReader {

	/**
	 * The stream is set on each parse call, so one instance handles one stream at a time.
	 */
	private ByteStream stream;
	/**
	 * This keeps the previous result if readNameTable fails before assigning it.
	 */
	private FontContext context;

	public FontParser() {
	}

	@Override
	public FontContext parse(ByteStream stream) {
		try {
			this.stream = stream;
			checkHeader();
			readNameTable();
		} catch (IoException ex) {
			// In any mode other than tolerant, I/O failures are wrapped in a FontException.
			if (ParseOptions.getInstance().getMode() != ParseOptions.ParseMode.Tolerant) {
				throw new FontException("Unexpected font parsing exception", ex);
			}

		} catch (FontParseException ex) {
			// This is caught before the general RuntimeException branch, so it propagates
			// unwrapped.
			throw ex;
		} catch (RuntimeException ex) {
			throw new FontException("Unexpected font parsing exception", ex);
		}
		return context;
	}

	private void checkHeader() {

	}

	private void readNameTable() {
		BinaryReader2 reader = new BinaryReader2(stream);
		try {
			FontTableSource tableSource = FontTableSource.create();
			// Seeks to getFontOffset so the table record and directory are read from the font's
			// own start.
			reader.seek(stream.getFontOffset());
			tableSource.load(reader.readTableRecord());
			Dictionary<Integer, String> fullNames = new Dictionary<>();
			Dictionary<Integer, String> psNames = new Dictionary<>();

			NameRecordReader nr = new NameRecordReader(reader);
			// numTables is masked to unsigned 16 bits, so a count above 32767 stays positive.
			for (int i = 0; i < (tableSource.getHeader().getNumTables() & 0xFFFF); i++) {
				// Each directory entry is 16 bytes: a 4-byte tag, then checksum, offset and
				// length.
				String tag = reader.readString(4);
				reader.readUnsignedIntValue(); // 04-07 checksum
				long offset = reader.readUnsignedIntValue(); // 08-11
				long length = reader.readUnsignedIntValue(); // 12-15

				// The tag is compared after normalizing and lowercasing, so any letter case of
				// "name" matches.
				if ("name".equals(StringUtil.toLower(StringUtil.normalize(tag)))) {
					// an empty name table is skipped
					if (length == 0L) {
						continue;
					}
					// The offset is read as unsigned 32 bits; seeking there leaves the directory,
					// which is why the loop breaks after this table.
					reader.seek(offset & 0xFFFFFFFFL);
					reader.readUnsignedShortValue(); // format
					int count = reader.readUnsignedShortValue();
					int stringOffset = reader.readUnsignedShortValue();

					// Reads all count records (12 bytes each) in one block, directly after the
					// three header fields.
					nr.load(count);
					for (int c = 0; c < (count & 0xFFFF); c++) {
						nr.readRecord();

						if (nr.nameId == NameId.FullName.ordinal()) {
							String name = readName(reader, offset, nr.platformId, nr.languageId, nr.encodingId,
								stringOffset, nr.stringOffset, nr.length);
							// The first non-empty name per language id wins, and later duplicates
							// are ignored; records from non-preferred platforms come back empty
							// and are skipped.
							if (!StringUtil.equals(name, StringUtil.EMPTY) && !fullNames.containsKey(nr.languageId)) {
								fullNames.addItem(nr.languageId, name);
							}

						} else if (nr.nameId == NameId.PostScriptName.ordinal()) {
							String name = readName(reader, offset, nr.platformId, nr.languageId, nr.encodingId,
								stringOffset, nr.stringOffset, nr.length);
							if (!StringUtil.equals(name, StringUtil.EMPTY) && !psNames.containsKey(nr.languageId)) {
								psNames.addItem(nr.languageId, name);
							}
						}
					}
					break;
				}
			}
			NameTable fontNames = new NameTable();
			NameTable psNameTable = new NameTable();
			for (int k : fullNames.getKeys()) {
				fontNames.add(fullNames.get_Item(k), k & 0xFFFF);
			}
			for (int k : psNames.getKeys()) {
				psNameTable.add(psNames.get_Item(k), k & 0xFFFF);
			}
			// The format is always recorded as TTF here.
			context = new FontContext(fontNames, psNameTable, FontFormat.TTF, new FontData(stream));
		} finally {
			// The reader is disposed even when reading throws.
			if (reader != null) {
				reader.dispose();
			}
		}
	}

	private String readName(BinaryReader2 reader, long offset, int platformId, int languageId, int encodingId,
							int stringMinOffset, int stringOffset, int length) {
		String name = StringUtil.EMPTY;
		// Only records whose platform matches the preferred platform in ParseOptions are read;
		// others return EMPTY without moving the reader.
		if ((platformId & 0xFFFF) == ParseOptions.getInstance().getPreferredPlatform()) {
			long pos = reader.getPosition();
			// ISO-8859-1 is the default for Macintosh, for unknown platforms and for ISO encoding
			// ids other than 0 to 2.
			String encoding = "ISO-8859-1";
			if ((platformId & 0xFFFF) == PlatformId.Unicode.ordinal()) {
				encoding = "utf-16be";
			} else if ((platformId & 0xFFFF) == PlatformId.Macintosh.ordinal()) {
				// Macintosh names keep ISO-8859-1
			} else if ((platformId & 0xFFFF) == PlatformId.Microsoft.ordinal()) {
				encoding = "utf-16be";
			} else if ((platformId & 0xFFFF) == PlatformId.ISO.ordinal()) {
				if ((encodingId & 0xFFFF) == 0) {
					encoding = "us-ascii";
				} else if ((encodingId & 0xFFFF) == 1) {
					encoding = "ISO-10646-UCS-2";
				} else if ((encodingId & 0xFFFF) == 2) {
					encoding = "ISO-8859-1";
				}
			}
			// The absolute position is the name table offset plus the storage offset plus the
			// record's string offset; for example, 1000 + 50 + 20 gives 1070.
			reader.seek((offset & 0xFFFFFFFFL) + (stringMinOffset & 0xFFFF) + stringOffset);
			name = reader.readStringEncodedLenient(length, encoding, true);
			// Restores the reader position, so reading a name leaves the caller's position
			// unchanged.
			reader.seek(pos);
		}
		return name;
	}

	/**
	 * Holds the name records in a byte buffer; readRecord decodes the next 12 bytes into the
	 * public fields, overwriting the previous record.
	 */
	private class NameRecordReader {

		private BinaryReader2 reader;
		private byte[] buffer;
		private int bufferSize = 0;
		private int position = 0;
		public int platformId;
		public int encodingId;
		public int languageId;
		public int nameId;
		public int length;
		public int stringOffset;

		public NameRecordReader(BinaryReader2 reader) {
			this.reader = reader;
		}

		public void load(int count) {
			// The buffer only grows and is reused when a later count is smaller; for example,
			// count 10 needs 120 bytes.
			int buffSize = 12 * count;//6 * sizeof(ushort)
			if (buffSize > bufferSize) {
				buffer = new byte[buffSize];
				bufferSize = buffSize;
			}

			reader.readBytesInto(buffSize, buffer, 0);
			position = 0;
		}

		public void readRecord() {
			platformId = readUInt16();
			encodingId = readUInt16();
			languageId = readUInt16();
			nameId = readUInt16();
			length = readUInt16();
			stringOffset = readUInt16();
		}

		private int readUInt16() {
			// Big-endian: the first byte is the high byte.
			int res = ((buffer[position] & 0xFF) << 8) + (buffer[position + 1] & 0xFF);

			position += 2;
			return res;
		}
	}
}
