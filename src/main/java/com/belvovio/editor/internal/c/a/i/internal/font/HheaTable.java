package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Parsed 'hhea' table of exactly 36 bytes. Each setter writes the new value into the table bytes
 * before it updates the field.
 */
class HheaTable extends TableWriter
{
	/**
	 * Version of table, 65536 for v1.0.
	 */
	public int version;
	
	/**
	 * Typographic ascent.
	 */
	private short ascender;
	
	/**
	 * Typographic descent.
	 */
	private short descender;
	
	/**
	 * Typographic line gap.
	 */
	public short lineGap;
	
	/**
	 * The maximum advance width value in 'hmtx' table.
	 */
	private int advanceWidthMax;
	
	/**
	 * The minimum left side bearing value in 'hmtx' table.
	 */
	private short minLeftSideBearing;
	
	/**
	 * The minimum right side bearing value in 'hmtx' table.
	 */
	private short minRightSideBearing;
	
	/**
	 * Max(lsb + (xMax-xMin)).
	 */
	private short xMaxExtent;
	
	/**
	 * Used to calculate the slope of the caret (rise/run) set to 1 for vertical caret.
	 */
	public short caretSlopeRise;
	
	/**
	 * 0 for vertical caret,
	 * 1 for horizontal.
	 */
	public short caretSlopeRun;
	
	/**
	 * The amount by which a slanted highlight on a glyph needs to be shifted to produce
	 * the best appearance. Set to 0 for non-slanted fonts
	 */
	public short caretOffset;
	
	/**
	 * 0 for current format.
	 */
	public short metricDataFormat;
	
	/**
	 * Number of hMetric entries in 'hmtx' table.
	 */
	public int numberOfHMetrics;
	
	/**
	 * These are byte offsets from the table start: a 4-byte version, then 2-byte fields. Bytes 24
	 * to 31 hold four reserved shorts, so metricDataFormat sits at 32 and the table ends at 36.
	 */
	private static final byte versionOffset = 0;
	private static final byte ascenderOffset = 4;
	private static final byte descenderOffset = 6;
	private static final byte lineGapOffset = 8;
	private static final byte advanceWidthMaxOffset = 10;
	private static final byte minLeftSideBearingOffset = 12;
	private static final byte minRightSideBearingOffset = 14;
	private static final byte xMaxExtentOffset = 16;
	private static final byte caretSlopeRiseOffset = 18;
	private static final byte caretSlopeRunOffset = 20;
	private static final byte caretOffsetOffset = 22;
	private static final byte metricDataFormatOffset = 32;
	private static final byte numberOfHMetricsOffset = 34;
	
	public short getAscender()
	{
		return ascender;
	}
	
	public void setAscender(short value)
	{
		this.writeShortAt(ascenderOffset, value);
		ascender = value;
	}
	
	public short getDescender()
	{
		return descender;
	}
	
	public void setDescender(short value)
	{
		this.writeShortAt(descenderOffset, value);
		descender = value;
	}
	
	public int getAdvanceWidthMax()
	{
		return advanceWidthMax;
	}
	
	public void setAdvanceWidthMax(int value)
	{
		this.writeIntAtOffset(advanceWidthMaxOffset, value);
		advanceWidthMax = value;
	}
	
	public short getMinLeftSideBearing()
	{
		return minLeftSideBearing;
	}
	
	public void setMinLeftSideBearing(short value)
	{
		this.writeShortAt(minLeftSideBearingOffset, value);
		minLeftSideBearing = value;
	}
	
	public short getMinRightSideBearing()
	{
		return minRightSideBearing;
	}
	
	public void setMinRightSideBearing(short value)
	{
		this.writeShortAt(minRightSideBearingOffset, value);
		minRightSideBearing = value;
	}
	
	public short getXMaxExtent()
	{
		return xMaxExtent;
	}
	
	public void setXMaxExtent(short value)
	{
		this.writeShortAt(xMaxExtentOffset, value);
		xMaxExtent = value;
	}
	
	public HheaTable(byte[] data)
	{
		super("hhea", data);
		BigEndianReader2 r = new BigEndianReader2(data);
		// The version is a 16.16 fixed-point number, so 65536 (0x00010000) means 1.0. Any other
		// value throws.
		this.version = r.readInt();
		int expectedVersion = 65536;
		if (this.version != 65536)
		{
			throw new InvalidOperationException(StringHelper.format("Version of 'hhea' table is incorrect: {0}, expected {1} for v1.0",
					new Object[]{Integer.valueOf(this.version), Integer.valueOf(65536)}));
		}
		// The read order must match the offsets above, because the reader advances 2 bytes per
		// short.
		this.ascender = r.readShort();
		this.descender = r.readShort();
		this.lineGap = r.readShort();
		this.advanceWidthMax = r.readUShort();
		this.minLeftSideBearing = r.readShort();
		this.minRightSideBearing = r.readShort();
		this.xMaxExtent = r.readShort();
		this.caretSlopeRise = r.readShort();
		this.caretSlopeRun = r.readShort();
		this.caretOffset = r.readShort();
		// Skip the four reserved shorts at bytes 24 to 31.
		for (int i = 0; i < 4; i++)
		{
			r.readShort();
		}
		this.metricDataFormat = r.readShort();
		this.numberOfHMetrics = r.readUShort();
		
		// The reader now stands at byte 36. Data of any other length throws here, including data
		// with extra trailing bytes.
		if (data.length != r.getPosition())
		{
			throw new InvalidOperationException("Incorrect length of 'hhea' table");
		}
	}
}
