/*
 * Reads horizontal metrics: hmetrics pairs of width and short bearing, then one short for each
 * remaining glyph. getMetric serves any glyph index by reusing the last pair's width beyond the
 * pairs.
 */
package com.belvovio.editor.internal.pdf.content;

public class HorizontalMetrics
{
	public HorizontalMetrics(TableReader reader,
        int hmetrics, int glyphs)
		throws Exception
	{
		// Read long horizontal metrics.
		entries = new IntShortRecord[hmetrics];
		for (int i = 0; i < entries.length; i++)
		{
			int width = reader.readUShort();
			short lsb = reader.readShort();
			entries[i] = new IntShortRecord(width, lsb);
		}

		// Read remaining glyphs left side bearing values
        // with repeated advance width values.
		extraAdvances = new short[glyphs - hmetrics];
		for (int i = 0; i < extraAdvances.length; i++)
			extraAdvances[i] = reader.readShort();
	}

	public IntShortRecord getMetric(int i)
	{
		// Example with 3 pairs and 5 glyphs: index 4 returns the last pair's offset with
		// extraAdvances[1], and index 7 returns that offset with 0. Indices past the pairs need at
		// least one pair.
		if (i < entries.length)
		{
			return entries[i];
		}
		else
		{
			IntShortRecord last = entries[entries.length - 1];
			if ((i - entries.length) < extraAdvances.length)
			{
				short advance = extraAdvances[i - entries.length];
				return new IntShortRecord(last.offset, advance);
			}
			else
			{
				return new IntShortRecord(last.offset, (short)0);
			}
		}
	}

	public final IntShortRecord[] entries;
	public final short[] extraAdvances;
}
