/*
 * Loads one font dictionary. It parses the dictionary's top-dict bytes into its TopDictData. When
 * a private range is given, it reads and parses the private dict from the shared stream and then
 * reads the subroutine index that the private dict points to. Last, it stores a bias worked out
 * from that index's count. The shared stream's position moves as a side effect, so callers must
 * seek again before reading anything else.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

class CffCharStringLoader {
	private CffInputStream stream;
	private CffFontParser parser;
	private IndexReader indexReader;

	public CffCharStringLoader(CffFontParser parser, CffInputStream stream) {
		this.stream = stream;
		this.parser = parser;
		this.indexReader = new IndexReader(stream);
	}

	void loadCharStrings(CffFont fontDict, byte[] data, int offset, int len) {
		// get CharString
		CharStringParser cSReader = new CharStringParser(); 
		cSReader.setHandler(new CharStringHandler(cSReader, fontDict.getTopDictData(), false));
		ByteStream in = new ByteStream(data, offset, len);
		cSReader.parse(in);
		// Offset and size must both be positive. Otherwise the private-dict and subroutine steps
		// are skipped and only the bias is set.
		if ((fontDict.getTopDictData().getPrivateOffset() > 0) && (fontDict.getTopDictData().getPrivateSize() > 0)) {
			stream.seek(fontDict.getTopDictData().getPrivateOffset());

			byte[] privateDictData = new byte[(int) fontDict.getTopDictData().getPrivateSize()];
			for (int x = 0; x < privateDictData.length; x++) {
				privateDictData[x] = stream.readByte();
			}

			CharStringDispatcher nReader = new CharStringDispatcher();
			PrivateDict privDict = new PrivateDict();
			nReader.setHandler(new PrivateDictParser(nReader, privDict));
			nReader.parse(new ByteStream(privateDictData));
			fontDict.setPrivateDict(privDict);

			// Long.MIN_VALUE means no Subrs operator was parsed. The Subrs offset counts from the
			// start of the private dict, so a private dict at 500 with Subrs 40 seeks to 540.
			if (fontDict.getPrivateDict().getSubrOffset() != Long.MIN_VALUE) {
				stream.seek(fontDict.getTopDictData().getPrivateOffset() + fontDict.getPrivateDict().getSubrOffset());
				indexReader.read(fontDict.getCharStrings());
			}
		}
		fontDict.getFontMatrix()
				.setValue(this.parser.getSubrBias(fontDict.getCharStrings().getCount() & 0xFFFF));
	}

}
