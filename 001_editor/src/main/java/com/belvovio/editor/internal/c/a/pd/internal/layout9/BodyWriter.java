/*
 * Writes table rows into the page output. writeTable loops over each text block of an element list
 * and builds an index table of operands for it; one operand embeds the row-property record that
 * buildRow returns, serialized by toBytes. buildRow also visits every run of every line with the
 * render context, so each run's output is written before the index table of its row. The nesting
 * field is shared state: writeTable raises it for dirty lists and lowers it again in a finally
 * block, and buildRow reads it to choose line-break characters and operand values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FormatRunRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.IndexTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PackedEntry;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PropertyListRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records2.TableCellFlags;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class BodyWriter
{
	/**
	 * Starts at 1 for the top level; values above 1 mean a dirty list is being written, and any
	 * writeTable call made during that one sees the higher value.
	 */
	private int nesting = 1;

	/**
	 * Serializes the given record to a byte array.
	 *
	 * @param writer Record to serialize.
	 * @return Output bytes array.
	 */
	public byte[] toBytes(BaseXmlWriter writer)
	{
		MemoryStream2 ms = new MemoryStream2();

		// The record writes itself through a BinaryWriter into the memory stream, and the stream
		// is flushed before its bytes are copied out.
		writer.writeValue(new BinaryWriter(ms));
		ms.flush();

		return ms.toArray();
	}

	/**
	 * Creates FormatRunRecord instance for the given text line.
	 *
	 * @param line Text line.
	 * @return FormatRunRecord instance.
	 */
	public FormatRunRecord createRowProperties(TextLine line)
	{
		FormatRunRecord fr = new FormatRunRecord();

		// All four indents start at zero, so only the format flags and the level carry per-line
		// data.
		fr.setFirstLine(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, false, false));
		fr.setLeftIndent(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, false, false));
		fr.setRightIndent(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, false, false));
		fr.setHanging(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, false, false));

		TableCellFlags f = new TableCellFlags((byte) 0, 0, 0, 0, 3, false, false, false);

		fr.setFormat(f);
		// The level holds the line width converted by pointsToTwentieths, and buildRow adds it to
		// the running tab position.
		fr.setLevel((short) UnitConverter.pointsToTwentieths(line.getWidth()));

		return fr;
	}

	/**
	 * Builds row for table.
	 *
	 * @param tb      Text block.
	 * @param context Render context.
	 * @return PropertyListRecord instance
	 */
	private PropertyListRecord buildRow(TextBlock tb, RenderContext2 context)
	{
		// Direction 1 is passed as the right-to-left flag to every writeIndex call in this method.
		boolean isRtl = context.getPage().getSection().getDirection() == 1;

		PropertyListRecord rec = new PropertyListRecord();

		rec.setCount((short) tb.getLines().size());

		// The current line break is saved here and restored at the end only when nested, because
		// only nested rows change it for the whole method.
		char lineBreak = context.getLineBreak();

		if (this.nesting > 1)
		{
			context.setLineBreak('\r');
		}

		for (int i = 0; i < tb.getLines().size(); i++)
		{
			FormatRunRecord fr = this.createRowProperties((TextLine) tb.getLines().get_Item(i));

			rec.getEntries().add(fr);
			if (i == 0)
			{
				// The list is seeded with -600 before the first line, so it always holds one more
				// entry than there are lines.
				rec.getTabPositions().add((short) -600);
			}

			// Entry i+1 is entry i plus this line's level; for example, levels 1440 and 720 give
			// -600, 840, 1560.
			rec.getTabPositions().add((short) (((Short) rec.getTabPositions().get(i)).shortValue() + fr.getLevel()));

			// A line with no runs gets an empty Paragraph2, so the run loop below visits at least
			// one element for it.
			if (((TextLine) tb.getLines().get_Item(i)).getRuns().size() == 0)
			{
				((TextLine) tb.getLines().get_Item(i)).getRuns().add(new Paragraph2());
			}

			for (int j = 0; j < ((TextLine) tb.getLines().get_Item(i)).getRuns().size(); j++)
			{
				// At the top level the last run of each line is visited with '\7' as its line
				// break, while nested rows keep '\r'.
				if ((j == ((TextLine) tb.getLines().get_Item(i)).getRuns().size() - 1) && (this.nesting == 1))
				{
					context.setLineBreak('\7');
				}

				((ElementListener) ((TextLine) tb.getLines().get_Item(i)).getRuns().get(j)).accept(context);
				// After an element-list run, an empty Paragraph2 is visited so that the list is
				// followed by a paragraph.
				if (((TextLine) tb.getLines().get_Item(i)).getRuns().get(j) instanceof ElementList)
				{
					Paragraph2 p = new Paragraph2();

					p.accept(context);
				}

				// The line break is reset to '\r' after each run, so '\7' applies only to the run
				// visited just before.
				context.setLineBreak('\r');
				// An index table carrying the current nesting value is written after every run.
				IndexTable index = new IndexTable();

				index.setCount(0);
				index.getEntries().add(SprmOperand.createWithBytes(9238, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithInt(26185, this.nesting));
				index.getEntries().add(SprmOperand.createWithBytes(25703, new byte[] {}));
				context.getPage().getSink().writeIndex(index, isRtl);
			}

			// Nested rows get one extra index table at the end of each line.
			if (this.nesting > 1)
			{
				IndexTable index = new IndexTable();

				index.setCount(0);
				index.getEntries().add(SprmOperand.createWithBytes(9291, new byte[] {}));
				context.getPage().getSink().writeIndex(index, isRtl);
			}

			if (((TextLine) tb.getLines().get_Item(i)).getRuns().size() == 0)
			{
				context.getPage().getTextBuffer().append(nesting > 1 ? "\r" : "");
				context.getPage().getRunWriter().writeText(context.getPage().getTextBuffer().getText());

				IndexTable index = new IndexTable();

				index.setCount(0);
				index.getEntries().add(SprmOperand.createWithBytes(9238, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithInt(26185, this.nesting));
				index.getEntries().add(SprmOperand.createWithBytes(25703, new byte[] {}));
				context.getPage().getSink().writeIndex(index, context.getPage().getTextBuffer().getText(), isRtl);
			}
		}

		if (this.nesting > 1)
		{
			context.setLineBreak(lineBreak);
		}

		return rec;
	}

	/**
	 * Writes the given table.
	 *
	 * @param list    Element list.
	 * @param context Render context.
	 */
	public void writeTable(ElementList list, RenderContext2 context)
	{
		// A null list returns before nesting is changed, so the finally block is never reached.
		if (list == null)
		{
			return;
		}

		try
		{
			// Each dirty list raises nesting by one; the finally block lowers it by one even if
			// writing throws, keeping the count balanced.
			if (list.isDirty())
			{
				this.nesting++;
			}

			for (TextBlock tb : list.getItems())
			{
				IndexTable index = new IndexTable();

				// Dirty lists start with two operands, others with one.
				if (list.isDirty())
				{
					index.getEntries().add(SprmOperand.createWithBytes(9291, new byte[] {}));
					index.getEntries().add(SprmOperand.createWithBytes(9292, new byte[] {}));
				}
				else
				{
					index.getEntries().add(SprmOperand.createWithBytes(9239, new byte[] {}));
				}

				index.getEntries().add(SprmOperand.createWithBytes(9238, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithShort(21504, list.getLevel()));
				index.getEntries().add(SprmOperand.createWithInt(26185, this.nesting));
				// buildRow runs here, while the operand list is being built, so all run output for
				// the block is written before this index table.
				index.getEntries().add(SprmOperand.createWithBytes(54792, this.toBytes(this.buildRow(tb, context))));
				index.getEntries().add(SprmOperand.createWithBytes(29706, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithBytes(62996, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithBytes(13845, new byte[] {}));
				// The block height is converted by pointsToTwentieths and stored as a short.
				index.getEntries().add(SprmOperand
						.createWithShort(37895, (short) UnitConverter.pointsToTwentieths(tb.getHeight())));
				index.getEntries().add(SprmOperand.createWithBytes(63073, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithBytes(29817, new byte[] {}));
				index.getEntries().add(SprmOperand.createWithShort(21642, list.getLevel()));

				// Dirty lists add '\r' to the buffer before its text is written.
				context.getPage().getTextBuffer().append(list.isDirty() ? "\r" : "");
				context.getPage().getRunWriter().writeText(context.getPage().getTextBuffer().getText());

				// The length is recomputed only after the last entry has been added, just before
				// the table is written.
				index.recalculateLength();
				context.getPage().getSink()
						.writeIndex(index, context.getPage().getTextBuffer().getText(),
								context.getPage().getSection().getDirection() == 1);
			}
		}
		finally
		{
			if (list.isDirty())
			{
				this.nesting--;
			}
		}
	}
}
