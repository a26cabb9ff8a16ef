/*
 * Drives the parse of a CFF font. It reads the four-byte header, then four consecutive INDEX
 * structures, and picks the first named entry of the string index. It loads that entry's
 * dictionary through CffCharStringLoader, then reads the local subroutines, charset, and either
 * the encoding or, for CID-keyed fonts, the per-dictionary sub-fonts and FD select. Every reader
 * shares one stream, and each step depends on the position left by the one before it or on an
 * explicit seek. Finally it resolves the font, full and family names.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class CffFontParser {

	private CffFontFile font;
	private CffInputStream stream;
	private IndexReader indexReader;

	private CffCharStringLoader charStringLoader;
	private CharsetReader charsetReader;
	private EncodingReader encodingReader;
	private FdSelectReader fdSelectReader;

	public CffFontParser(CffInputStream stream, CffFontFile font) {
		this.stream = stream;
		this.font = font;
		this.indexReader = new IndexReader(stream);
		this.charStringLoader = new CffCharStringLoader(this, stream);

		this.charsetReader = new CharsetReader(font, stream);
		this.encodingReader = new EncodingReader(font, stream);
		this.fdSelectReader = new FdSelectReader(font, stream);
	}

	public CffFontFile parseFont() {
		String fontName;
		byte major = this.stream.readByte();
		byte minor = this.stream.readByte();
		byte hdr_size = this.stream.readByte();
		byte off_size = this.stream.readNextByte();
		this.font.getTopDict().getEncodingData().getHeader().setMajor(major);
		this.font.getTopDict().getEncodingData().getHeader().setMinor(minor);
		this.font.getTopDict().getEncodingData().getHeader().setHeaderSize(hdr_size);
		this.font.getTopDict().getEncodingData().getHeader().setOffSize(off_size);
		// Header values are stored before this check, so a bad offSize still leaves them recorded
		// when the exception is thrown.
		if (off_size >= 0 && off_size <= 4) {
		} else {
			throw new CffHeaderException(StringFormatter.format(
					"Incorrect value for 'offSize' field = {0}. Allowed range is [1, 4] bytes",
					new Object[] { Byte.valueOf(off_size) }));
		}
		// The header size is masked as unsigned, so a header byte of 0x84 seeks to 132 rather than
		// to a negative position.
		this.stream.seek((long)this.font.getTopDict().getEncodingData().getHeader().getHeaderSize() & 0xFF);
		// The four indexes sit back to back after the header. This order must match the file,
		// because each read starts where the previous one stopped.
		this.indexReader.read(this.font.getTopDict().getStringIndex());
		this.indexReader.read(this.font.getTopDict().getCharStringIndex());
		this.indexReader.read(this.font.getTopDict().getGlobalSubrIndex());
		this.indexReader.read(this.font.getTopDict().getLocalSubrIndex());

		this.font.setTopFont(new CffFont(true));
		int fdIndexOut = 0;
		String name = null;
		// One-element arrays serve as out-parameters. The values are copied back into the locals
		// right after the call.
		Integer[] indexOutBox = {fdIndexOut};
		String[] nameOutBox = {name};

		findFirstNamedEntry(indexOutBox, nameOutBox);
		fdIndexOut = indexOutBox[0];
		fontName = nameOutBox[0];
		this.font.getTopFont().setFontName(fontName);

		int data_offset = 0;
		int data_len = 0;
		int[] dataOffsetBox = {data_offset};
		int[] dataLenBox = {data_len};

		// The position of the named entry in the string index selects the matching entry in
		// charStringIndex. With no named entry, entry 0 is used.
		this.font.getTopDict().getCharStringIndex().getEntry(fdIndexOut, dataOffsetBox, dataLenBox);
		data_offset = dataOffsetBox[0];
		data_len = dataLenBox[0];
		charStringLoader.loadCharStrings(this.font.getTopFont(), this.font.getTopDict().getCharStringIndex().getData(), data_offset, data_len);
		// Loading moved the stream to the private dict, so this seek is required before reading
		// the local subroutines at the CharStrings offset.
		this.stream.seek(this.font.getTopFont().getTopDictData().getCharStringsOffset());
		this.indexReader.read(this.font.getTopFont().getLocalSubrs());
		this.charsetReader.read(this.font.getTopFont().getCharset());

		if (!this.font.isCidKeyed()) {
			this.encodingReader.read(this.font.getTopFont().getEncodingTable());
		}
		// The FDArray index is read into globalSubrs. Each of its entries becomes a sub-font that
		// shares the top font's subroutines and FD select.
		if (this.font.isCidKeyed()) {
			this.stream.seek((long)this.font.getTopFont().getTopDictData().getFdArrayOffset());
			this.indexReader.read(this.font.getTopFont().getGlobalSubrs());
			// create fonts for every global subroutine:
			this.font.setSubFonts(new CffFont[this.font.getTopFont().getGlobalSubrs().getCount()]);

			for (int j = 0; j < this.font.getTopFont().getGlobalSubrs().getCount(); j++) {
				this.font.getSubFonts()[j] = new CffFont(false);
				this.font.getSubFonts()[j].setLocalSubrs(this.font.getTopFont().getLocalSubrs());
				this.font.getSubFonts()[j].setGlobalSubrs(this.font.getTopFont().getGlobalSubrs());
				this.font.getSubFonts()[j].setFdSelect(this.font.getTopFont().getFdSelectTable());
				// The boxes are reset before each getEntry, so the previous iteration's offset and
				// length are only the starting values.
				dataOffsetBox[0] = data_offset;
				dataLenBox[0] = data_len;
				this.font.getTopFont().getGlobalSubrs().getEntry(j, dataOffsetBox, dataLenBox);
				data_offset = dataOffsetBox[0];
				data_len = dataLenBox[0];
				charStringLoader.loadCharStrings(this.font.getSubFonts()[j], this.font.getTopFont().getGlobalSubrs().getData(),
						data_offset, data_len);
			}
			this.fdSelectReader.read(this.font.getTopFont().getFdSelectTable());
		}
		// The bias is worked out from the local subroutine index read just after the header, not
		// from the top font's own index.
		this.font.getTopDict().getEncodingData().setSubrBias(getSubrBias(this.font.getTopDict().getLocalSubrIndex().getCount()));

		// Set some names
		applyPrivateDictOffsets(this.font.getTopFont());
		applyDictFlags(this.font.getTopFont());
		return this.font;
	}

	/**
	 * Scans the string index in order and reports the first entry whose first data byte is
	 * nonzero. With no entries, or none that qualify, the results stay at index 0 and an empty
	 * name.
	 */
	private void findFirstNamedEntry(Integer[] fdIndexOutBox, String[] nameOutBox) {
		String name = null;
		CffIndex strIdx = this.font.getTopDict().getStringIndex();
		fdIndexOutBox[0] = 0;
		nameOutBox[0] = "";
		for (int x = 0; x < strIdx.getCount(); x++) {
			int offsetOutBox;
			int lenOutBox;
			offsetOutBox = 0;
			lenOutBox = 0;
			int[] offset = {offsetOutBox};
			int[] len = {lenOutBox};
			strIdx.getEntry(x, offset, len);
			offsetOutBox = offset[0];
			lenOutBox = len[0];
			if (strIdx.getData()[offsetOutBox] != 0) {
				name = TextEncoding.getDefault().getString(strIdx.getData(), offsetOutBox, lenOutBox);
				fdIndexOutBox[0] = x;
				nameOutBox[0] = name;
				break;
			}
		}
	}

	/**
	 * Sets the file's font name from the top font. When the full-name SID is not -1 and the
	 * container resolves string IDs, it also resolves the full name.
	 */
	private void applyPrivateDictOffsets(CffFont fontDictEntry) {
		this.font.setFontName(fontDictEntry.getFontName());
		if (fontDictEntry.getTopDictData().getFullNameSid() != -1) {
			final StringIdResolver stringLoader = TypeHelper.castOrNull(this.font.getContainer(), StringIdResolver.class);
			if (stringLoader != null) {
				this.font.setFullName(stringLoader.resolve(fontDictEntry.getTopDictData().getFullNameSid()));
			}
		}
	}

	/**
	 * Resolves the family name the same way. If the container is not a StringIdResolver, the name
	 * is left unchanged.
	 */
	private void applyDictFlags(CffFont fontDictEntry) {
		if (fontDictEntry.getTopDictData().getFamilyNameSid() != -1) {
			final StringIdResolver stringLoader = TypeHelper.castOrNull(this.font.getContainer(), StringIdResolver.class);
			if (stringLoader != null) {
				this.font.setFamilyName(stringLoader.resolve(fontDictEntry.getTopDictData().getFamilyNameSid()));
			}
		}
	}

	/**
	 * Charstring type 1 gives a bias of 0. Otherwise the count is read as unsigned 16 bits: below
	 * 1240 gives 107, below 33900 gives 1131, and anything higher gives 32768. For example, 1500
	 * gives 1131, and 70000 masks to 4464, which also gives 1131.
	 */
	int getSubrBias(int subrIndexLenght) {
		int subr_bias = 0;
		if (this.font.getTopFont().getTopDictData().getCharstringType() == 1)
			subr_bias = 0;
		else if ((subrIndexLenght  & 0xffff) < 1240)
			subr_bias = 107;
		else if ((subrIndexLenght  & 0xffff) < 33900)
			subr_bias = 1131;
		else
			subr_bias = 32768;
		return subr_bias;
	}
}
