package com.belvovio.editor.internal.opentype;

/**
 * Reads one CFF font dict (the top dict, or one entry of a CID font's font dict array) into a
 * GraphicsState3: the dict's own values into getPaint() (FontDictParser), its Private dict into
 * getStroke() (PrivateDictParser), the Private dict's local subroutine INDEX into getFormat(), and
 * that INDEX's subroutine bias into getFont().
 */
class SectionReader
{
	private FileInfoReader owner;
	private TableReader2 stream;
	private SubtableWriter indexReader;

	public SectionReader(FileInfoReader owner, TableReader2 stream)
	{
		this.owner = owner;
		this.stream = stream;
		this.indexReader = new SubtableWriter(stream);
	}

	/**
	 * Reads the dict held in data[offset, offset + length). The Private dict and the local
	 * subroutines are read from the font stream, which is left after them.
	 */
	public final void read(GraphicsState3 state, byte[] data, int offset, int length)
	{
		SimpleTypeHandler dictHandler = new SimpleTypeHandler();
		dictHandler.setFontState(new FontDictParser(dictHandler, state.getPaint(), false));
		dictHandler.setContext(new SegmentedBuffer(data, offset, length));

		// The Private operator stores the dict's offset in lastMoveY and its size in curveStartX;
		// without it lastMoveY stays Long.MIN_VALUE.
		if (state.getPaint().lastMoveY == Long.MIN_VALUE)
		{
			return;
		}
		stream.seek(state.getPaint().lastMoveY);
		byte[] privateDict = stream.readBytes((int) state.getPaint().curveStartX);
		CffDictionaryWriter privateHandler = new CffDictionaryWriter();
		privateHandler.setFontState(new PrivateDictParser(privateHandler, state.getStroke()));
		privateHandler.setContext(new SegmentedBuffer(privateDict));

		// The Subrs offset (maxOffset) counts from the start of the Private dict.
		if (state.getStroke().maxOffset == Long.MIN_VALUE)
		{
			return;
		}
		stream.seek(state.getPaint().lastMoveY + state.getStroke().maxOffset);
		indexReader.write(state.getFormat());
		state.getFont().setValue(owner.getBlockSizeFor(state.getFormat().getTableIndex()));
	}
}
