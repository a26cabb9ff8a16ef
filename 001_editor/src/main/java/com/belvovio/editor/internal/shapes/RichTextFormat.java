/*
 * Stores a text style as a flags byte, a font index and a list of FormatRun entries, and converts
 * it to and from a byte record. Bits 2-3 of flags hold the horizontal alignment and bits 0-1 the
 * vertical one; switch tables map each between stored codes and int values. parseRecord fills the
 * font, flags and runs from a record. serialize writes them back, joining the run texts into one
 * string followed by a six-byte entry per run.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.StringBuilderHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RichTextFormat
{

	/**
	 * 0x05 sets both alignment codes to 1, so a new object reports horizontal 2 and vertical 0.
	 */
	byte flags = 0x05;
	int fontIndex;

	EntryCollection runs = new EntryCollection();

	RichTextFormat copy()
	{
		RichTextFormat mine = new RichTextFormat();
		mine.flags = this.flags;
		mine.fontIndex = this.fontIndex;
		mine.runs = runs.cloneList();
		return mine;
	}

	int getHorizontalAlignment()
	{
		// For example, flags 0x08 gives (0x08 & 0b1100) >> 2 = 2, so 0 is returned; the shifted
		// value is always 0 to 3.
		switch ((flags & 0xFF & 0b1100) >> 2)
		{
			case 0x0:
				return 3;
			case 0x1:
				return 2;
			case 0x2:
				return 0;
			case 0x3:
				return 1;
			default:
				return 2;
		}
	}

	void setHorizontalAlignment(int value)
	{
		int alg = 0;
		// Values other than 0, 1 and 2 keep code 0, which reads back as 3, so each of 0 to 3
		// round-trips.
		switch (value)
		{
			case 0:
				alg = 2;
				break;
			case 1:
				alg = 3;
				break;
			case 2:
				alg = 1;
				break;
		}

		// The mask clears bits 2-3 and also bits 6-7, and keeps bits 0-1 and 4-5.
		flags &= 0b00110011;
		flags |= (byte) ((alg & 0xFF) << 2);
	}

	int getVerticalAlignment()
	{
		switch (flags & 0xFF & 0b00000011)
		{
			case 0x0:
				return 1;
			case 0x1:
				return 0;
			case 0x2:
				return 2;
			case 0x3:
				return 3;
			default:
				return 0;
		}
	}

	void setVerticalAlignment(int value)
	{
		int alg = 0;
		// Values outside 0 to 3 store code 0, which reads back as 1.
		switch (value)
		{
			case 0:
				alg = 1;
				break;
			case 1:
				alg = 0;
				break;
			case 2:
				alg = 2;
				break;
			case 3:
				alg = 3;
				break;
		}

		// The mask keeps bits 2-5 and clears bits 0-1 and 6-7.
		flags &= 0b00111100;
		flags |= (byte) alg;
	}

	void copyFormatFrom(RichTextFormat styleInfo, Cell sourceCell, Cell targetCell, CopyOptions options)
	{
		// With the same source the font index is reused directly. Otherwise the font is looked up
		// in the source workbook and added to the target workbook's fonts, and the index that call
		// returns is stored.
		if (options.isSameSource())
		{
			this.fontIndex = styleInfo.fontIndex;
		}
		else
		{
			Font f = sourceCell.cells.getWorkbook().getFonts().getFont(styleInfo.fontIndex);
			this.fontIndex = targetCell.cells.getWorkbook().getFonts().addFont(f, options);
		}

		this.flags = styleInfo.flags;

		this.runs.copyFrom(styleInfo.runs, options);
	}

	boolean equalsFormat(RichTextFormat other)
	{
		if (this.fontIndex != other.fontIndex)
		{
			return false;
		}

		if (this.flags != other.flags)
		{
			return false;
		}

		if (this.runs.getCount() != other.runs.getCount())
		{
			return false;
		}

		// Runs are compared pairwise by position, so the same runs in a different order are
		// unequal.
		for (int i = 0; i < other.runs.getCount(); i++)
		{
			FormatRun x = other.runs.getEntry(i);
			FormatRun y = this.runs.getEntry(i);

			if (x.first != y.first)
			{
				return false;
			}

			if (x.count != y.count)
			{
				return false;
			}

			if (!StringHelper.areEqual(x.text, y.text))
			{
				return false;
			}
		}

		return true;
	}

	void parseRecord(byte[] data, int length)
	{
		if (data.length < 10)
		{
			return;
		}

		// The layout read is: font index at 4, flags at 6, run count at 8, text length at 10, text
		// at 14 with two bytes per character, then six-byte run entries.
		int index = 4;

		this.fontIndex = ByteConverter2.toInt16(data, index) & 0xFFFF;
		index += 2;

		this.flags = data[index];
		index += 2;

		int formatRunCount = ByteConverter2.toInt16(data, index) & 0xFFFF;
		index += 2;

		int textLength = ByteConverter2.toInt16(data, index) & 0xFFFF;
		index += 4;

		FormatRun previous = null;

		if (textLength == 0)
		{
			index += 2;
			return;
		}

		// Text that would run past the array stops parsing with no runs added; for example, a text
		// length of 10 needs 14 + 20 = 34 bytes.
		if (index + textLength * 2 > data.length)
		{
			return;
		}

		String text = Encoding.getUnicode().getString(data, index, textLength * 2);
		index += textLength * 2;
		// Without run entries, the whole text becomes one run that starts at 0, and its count is
		// the caller's length argument.
		if (formatRunCount == 0)
		{
			FormatRun run = new FormatRun();
			run.first = 0;
			run.count = length;
			run.text = text;

			this.runs.addEntry(run);
		}
		else
		{
			int textIndex = 0;

			for (int i = 0; i < formatRunCount; i++)
			{
				int charPos = ByteConverter2.toInt16(data, index) & 0xFFFF;
				// A position at or past the text end gives the remaining text to the previous run
				// and stops the loop.
				if (charPos >= text.length())
				{
					if (previous != null)
					{
						previous.text = text.substring(textIndex);
					}
					break;
				}
				int fontIdx = ByteConverter2.toInt16(data, index + 2) & 0xFFFF;
				int endOffset = ByteConverter2.toInt16(data, index + 4) & 0xFFFF;

				FormatRun run = new FormatRun();
				run.first = fontIdx;
				// The second and third values become first and count = end - first + 1; for
				// example, 2 and 5 give first 2 and count 4.
				run.count = endOffset - fontIdx + 1;
				this.runs.addEntry(run);

				if (previous != null)
				{
					// The previous run's text spans from its position to the current one
					// inclusive; for example, positions 0 then 3 give substring(0, 4).
					previous.text = text.substring(textIndex, textIndex + (charPos - textIndex + 1));
				}

				textIndex = charPos;
				previous = run;
				index += 6;
			}

			if (previous != null)
			{
				previous.text = text.substring(textIndex);
			}
		}
	}

	byte[] serialize(int length)
	{
		// With no runs, no record is produced and null is returned.
		if (this.runs.getCount() == 0)
		{
			return null;
		}

		// The size is a 14-byte header, plus six bytes per run, plus two bytes per text character;
		// for example, runs of 5 and 3 characters give 14 + 12 + 16 = 42.
		int size = 10 + 4 + this.runs.getCount() * 6;
		StringBuilder sb = new StringBuilder();
		{
			for (int i = 0; i < this.runs.getCount(); i++)
			{
				sb.append(this.runs.getEntry(i).text);
				size += this.runs.getEntry(i).text.length() * 2;
			}
		}

		byte[] data = new byte[size];
		int index = 0;

		//01 00
		data[index] = 1;
		index += 2;
		//Size - 4: word
		System.arraycopy(ByteConverter2.getBytes(size - 4), 0, data, index, 2);
		index += 2;
		//font index word
		System.arraycopy(ByteConverter2.getBytes(this.fontIndex), 0, data, index, 2);
		index += 2;
		//Text flags
		data[index] = this.flags;
		index += 2;
		//Count of format values: word
		System.arraycopy(ByteConverter2.getBytes(this.runs.getCount()), 0, data, index, 2);
		index += 2;
		//Cch: word
		System.arraycopy(ByteConverter2.getBytes(sb.length()), 0, data, index, 2);
		index += 2;
		//Unicode string: word count + text
		System.arraycopy(ByteConverter2.getBytes(sb.length()), 0, data, index, 2);
		index += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(StringBuilderHelper.asString(sb)), 0, data, index, sb.length() * 2);
		index += sb.length() * 2;

		//Array of format runs

		int align = 0;
		for (int i = 0; i < this.runs.getCount(); i++)
		{
			FormatRun run = this.runs.getEntry(i);
			//SourceTextPos
			System.arraycopy(ByteConverter2.getBytes(align), 0, data, index, 2);
			System.arraycopy(ByteConverter2.getBytes(run.first), 0, data, index + 2, 2);
			System.arraycopy(ByteConverter2.getBytes(run.count + run.first - 1), 0, data, index + 4, 2);
			align += run.text.length();
			index += 6;
		}

		return data;
	}
}
