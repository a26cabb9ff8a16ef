/*
 * Holds the settings of one shot: a start offset, row and column counts, eight byte channel
 * values, a label, a description and flags. The three constructors chain into the full one, so
 * fields left out get defaults there: flags becomes 0 and a missing description becomes
 * StringHelper.EMPTY. Every value can also be changed later through its setter, with no checks.
 */
package com.belvovio.editor.internal.rawmodel;

public class ShotSettings


{
	private long startOffset;
	public long getStartOffset()
	{
		return startOffset;
	}
	public void setStartOffset(long value)
	{
		startOffset= value;
	}

	private int rowCount;
	public int getRowCount()
	{
		return rowCount;
	}
	public void setRowCount(int value)
	{
		rowCount= value;
	}

	private int columnCount;
	public int getColumnCount()
	{
		return columnCount;
	}
	public void setColumnCount(int value)
	{
		columnCount= value;
	}

	/**
	 * Channels are Java bytes, so they are signed: a value passed as (byte) 200 is stored and read
	 * back as -56.
	 */
	private byte channelA;
	public byte getChannelA()
	{
		return channelA;
	}
	public void setChannelA(byte value)
	{
		channelA= value;
	}

	private byte channelB;
	public byte getChannelB()
	{
		return channelB;
	}
	public void setChannelB(byte value)
	{
		channelB= value;
	}

	private byte channelC;
	public byte getChannelC()
	{
		return channelC;
	}
	public void setChannelC(byte value)
	{
		channelC= value;
	}

	private byte channelD;
	public byte getChannelD()
	{
		return channelD;
	}
	public void setChannelD(byte value)
	{
		channelD= value;
	}

	private byte channelE;
	public byte getChannelE()
	{
		return channelE;
	}
	public void setChannelE(byte value)
	{
		channelE= value;
	}

	private byte channelF;
	public byte getChannelF()
	{
		return channelF;
	}
	public void setChannelF(byte value)
	{
		channelF = value;
	}

	private byte channelG;
	public byte getChannelG()
	{
		return channelG;
	}
	public void setChannelG(byte value)
	{
		channelG = value;
	}

	private byte channelH;
	public byte getChannelH()
	{
		return channelH;
	}
	public void setChannelH(byte value)
	{
		channelH = value;
	}

	/**
	 * Label and description may be null when passed that way, because no constructor or setter
	 * replaces null.
	 */
	private String label;
	public String getLabel()
	{
		return label;
	}
	public void setLabel(String value)
	{
		label = value;
	}

	private String description;
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		description = value;
	}

	private int flags;
	public int getFlags()
	{
		return flags;
	}
	public void setFlags(int value)
	{
		flags = value;
	}


	/**
	 * Assigns every field directly; rows and columns are not checked, so zero or negative counts
	 * are kept.
	 */
	public ShotSettings(long startOffset, int rows, int columns, byte channelA, byte channelB, byte channelC, byte channelD, byte channelE, byte channelF, byte channelG, byte channelH, String label, String description, int flags)
	{
		this.startOffset = startOffset;
		this.rowCount = rows;
		this.columnCount = columns;
		this.channelA = channelA;
		this.channelB = channelB;
		this.channelC = channelC;
		this.channelD = channelD;
		this.channelE = channelE;
		this.channelF = channelF;
		this.channelG = channelG;
		this.channelH = channelH;
		this.label = label;
		this.description = description;
		this.flags = flags;
	}

	/**
	 * Same as the full constructor, with flags set to 0.
	 */
	public ShotSettings(long startOffset, int rows, int columns, byte channelA, byte channelB, byte channelC, byte channelD, byte channelE, byte channelF, byte channelG, byte channelH, String label, String description)
	{
		this(startOffset, rows, columns, channelA, channelB, channelC, channelD, channelE, channelF, channelG, channelH, label, description, 0);

	}

	/**
	 * Passes StringHelper.EMPTY as the description and 0 as flags, so getDescription returns that
	 * constant rather than null.
	 */
	public ShotSettings(long startOffset, int rows, int columns, byte channelA, byte channelB, byte channelC, byte channelD, byte channelE, byte channelF, byte channelG, byte channelH, String label)
	{
		this(startOffset, rows, columns, channelA, channelB, channelC, channelD, channelE, channelF, channelG, channelH, label, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY, 0);

	}

}
