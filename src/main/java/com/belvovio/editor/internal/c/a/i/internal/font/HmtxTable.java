/*
 * Reads numberOfHMetrics big-endian pairs, each an unsigned advance width then a signed left side
 * bearing, into parallel arrays and looks them up by index.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class HmtxTable extends TableWriter
{
	private int[] advanceWidths;
	
	private short[] leftSideBearings;
	
	/**
	 * Number of entries
	 */
	public int metricCount;
	
	public int getAdvanceWidth(int index)
	{
		// An index at or past metricCount gets the last entry; for example, with metricCount 3,
		// index 7 returns advanceWidths[2].
		return index < metricCount ? advanceWidths[index] : advanceWidths[metricCount - 1];
	}
	
	public short getLeftSideBearing(int index)
	{
		return index < metricCount ? leftSideBearings[index] : leftSideBearings[metricCount - 1];
	}
	
	public HmtxTable(int numberOfHMetrics, byte[] data)
	{
		super("hmtx", data);
		// Rejecting zero or less keeps metricCount - 1 a valid index for both getters.
		if (numberOfHMetrics <= 0)
		{
			throw new ArgumentException("Number of metrics in 'htmx' table must be more than zero");
		}
		BigEndianReader2 r = new BigEndianReader2(data);
		this.metricCount = numberOfHMetrics;
		this.advanceWidths = new int[this.metricCount];
		this.leftSideBearings = new short[this.metricCount];
		for (int i = 0; i < this.metricCount; i++)
		{
			this.advanceWidths[i] = r.readUShort();
			this.leftSideBearings[i] = r.readShort();
		}
	}
}
