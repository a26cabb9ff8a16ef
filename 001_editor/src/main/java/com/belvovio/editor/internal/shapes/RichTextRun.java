/*
 * Reads a rich-text record from a tagged stream into a kind code, the text, style runs and link
 * entries. applyToCell then writes the text into a cell. The cell gets either a hyperlink taken
 * from the first link entry or fonts applied per run, never both. readHyperlink is a separate
 * reader that returns the marker held in a record.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class RichTextRun
{
	int kind;
	String text;
	boolean flagged;
	ArrayList runs;
	ArrayList links;
	private ParsedRecord styles;
	private WorkbookLoader2 reader;

	RichTextRun(WorkbookLoader2 reader)
	{
		this.reader = reader;
		this.kind = 3;
	}

	/**
	 * If the first link entry resolves to a hyperlink, a 1x1 hyperlink is added at the cell's
	 * position and the run fonts are skipped. The text is set with value type 4 in either case,
	 * and formula cells get no run formatting.
	 */
	void applyToCell(Cell cell) throws Exception
	{
		boolean applyLink = false;
		if (this.links != null && this.links.size() > 0)
		{
			ListEntry2 e = (ListEntry2)this.links.get(0);
			if (e.payload != null)
			{
				HyperlinkRecord link = HyperlinkRecord.read(this.reader, this.styles, e.payload.index);
				if (link != null)
				{
					cell.owner.worksheet.getHyperlinks().add(cell.getRow(), cell.getColumn(), 1, 1, link.address);
					applyLink = true;
				}
			}
		}
		cell.setValue(4, this.text);
		if (cell.isFormula())
		{
			return;
		}
		if (!applyLink && this.runs != null)
		{
			for (int i = 0; i < this.runs.size(); i++)
			{
				ListEntry2 it = (ListEntry2)this.runs.get(i);
				Style style = this.reader.getStyle(it.payload, this.styles);
				if (style != null)
				{
					// Each run covers from its own position up to the next run's position, and the
					// last run goes to the end of the text. For example, runs at 0 and 5 in an
					// 8-character text style characters 0–4 and 5–7.
					int len = this.text.length();
					if (i + 1 < this.runs.size())
					{
						len = ((ListEntry2)this.runs.get(i + 1)).position;
					}
					cell.characters(it.position, len - it.position).getFont().applyFont(style.getFont(), null);
				}
			}
		}
	}

	static MarkerRecord readHyperlink(WorkbookLoader2 reader, ParsedRecord legacyStyles, int recordNum) throws Exception
	{
		CodedReader tagReader = reader.resolveRecord(recordNum, 6218, legacyStyles, true);
		// Reads tags until type 0 ends the record with no marker or type 1 supplies one; any other
		// tag is skipped.
		while (true)
		{
			RecordHeader item = tagReader.readTag();
			switch (item.type)
			{
				case 0:
					return null;

				case 1:
					return MarkerRecord.read(tagReader);
			}
			tagReader.skipField(item.tag);
		}
	}

	static RichTextRun readRichText(WorkbookLoader2 reader, ParsedRecord legacyStyles, int recordNum) throws Exception
	{
		// Returns null when no record of either accepted kind is resolved. The limit of 1 is not
		// negative, so no limit is pushed.
		CodedReader tagReader = reader.resolveCellRecord(recordNum, new int[]{ 2001, 2005 }, legacyStyles, true);
		if (tagReader == null)
		{
			return null;
		}
		return readRichTextRecord(reader, tagReader, 1);
	}

	static RichTextRun readRichTextRecord(WorkbookLoader2 reader, CodedReader tagReader, int limit)
	{
		RichTextRun txt = new RichTextRun(reader);
		// The styles are bound to the loader's current sheet at parse time, and applyToCell later
		// resolves fonts and links against that record.
		txt.styles = reader.currentSheet;
		if (limit < 0)
		{
			tagReader.pushLimit();
		}
		while (true)
		{
			// Reads tags until a type 0 tag. kind keeps its constructor default of 3 unless tag 1
			// sets it, and unknown tags are skipped so the reads that follow stay aligned.
			RecordHeader item = tagReader.readTag();
			switch (item.type)
			{
				case 0:
					return txt;

				case 1:
					txt.kind = tagReader.readUInt32();
					break;

				case 3:
					txt.text = tagReader.readString();
					if (txt.text != null)
					{
						// U+2028 line separators become '\n', so the cell text holds ordinary
						// newlines.
						txt.text = txt.text.replace('\u2028', '\n');
					}
					break;

				case 8:
					txt.runs = ListEntry2.readList(tagReader);
					break;

				case 10:
					txt.flagged = tagReader.readBool();
					break;

				case 11:
					txt.links = ListEntry2.readList(tagReader);
					break;

				default:
					tagReader.skipField(item.tag);
					break;
			}
		}
	}
}
