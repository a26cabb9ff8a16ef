/*
 * Scans a token buffer for cell records and passes each accepted cell key to the subclass's
 * onCell. matches points the shared TokenReader at a byte range and lets a CellVisitor walk it.
 * The visitor reads each record's header and key. For sheet-qualified cells it first maps the
 * stored index through the collection's index map. The reader and the current index both come from
 * the WorksheetCollection at construction.
 */
package com.belvovio.editor.internal.shapes;

abstract class CellStreamSink extends ParserBase
{
	abstract boolean onCell(int key);
	
	private final CellVisitor visitor;
	protected final TokenReader stream;

	protected CellStreamSink(WorksheetCollection worksheets)
	{
		this.stream = worksheets.getContext().getTokenReader();
		this.visitor = new CellVisitor(worksheets, worksheets.getCurrentIndex(), this, this.stream);
	}

	@Override
	public boolean matches(byte[] rgbIn, int offsetIn, int offsetOut)
	{
		stream.setBuffer(rgbIn, offsetIn, offsetOut);
		stream.accept(visitor);
		// Always false; anything found reaches the subclass only through onCell.
		return false;
	}

	private class CellVisitor extends DelegatingListener
	{
		private final CellStreamSink owner;
		private final WorksheetCollection worksheets;
		private final int columnIndex;

		CellVisitor(WorksheetCollection worksheets, int columnIndex, CellStreamSink owner, TokenReader baseListener)
		{
			super(baseListener);
			this.worksheets = worksheets;
			this.columnIndex = columnIndex;
			this.owner = owner;
		}

		@Override
		public boolean handleCell()
		{
			stream.readRecordHeader();
			return owner.onCell(stream.readKey());
		}

		@Override
		public boolean handleSheetCell()
		{
			stream.readRecordHeader();

			final int col = stream.readIndex();
			final int colIndex = worksheets.getIndexMap().resolve(col);
			// Records of other entries are skipped unless that entry is included.
			if (colIndex == columnIndex || worksheets.getEntries().get(colIndex).isIncluded())
			{
				return owner.onCell(stream.readKey());
			}

			// Moves the reader 4 forward instead of reading the key, so a filtered record produces
			// no onCell call.
			stream.skip(4);
			return false;
		}
	}
}
