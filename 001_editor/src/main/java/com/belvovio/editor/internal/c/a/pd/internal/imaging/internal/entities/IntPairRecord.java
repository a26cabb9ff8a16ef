/*
 * Binary record holding two ints, which readData fills in order, first then second; the
 * constructor sets flags to 26.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

public class IntPairRecord extends DwgBinaryReader
{
	private int firstValue;
	private int secondValue;

	public IntPairRecord(byte[] data)
	{
		super(data);
		this.setFlags(26);
	}
	/**
	 First value for {@link IntPairRecord}
	 */
	public final int getFirstValue()
	{
		return this.firstValue;
	}
	public final void setFirstValue(int value)
	{
		this.firstValue = value;
	}

	/**
	 Second value for {@link IntPairRecord}
	 */
	public final int getSecondValue()
	{
		return this.secondValue;
	}
	public final void setSecondValue(int value)
	{
		this.secondValue = value;
	}

	/**
	 Reads Pair Int data
	 */
	@Override
	public void readData()
	{
		// Two sequential reads, so swapping these lines swaps the values.
		this.setFirstValue(this.readInt());
		this.setSecondValue(this.readInt());
	}
}
