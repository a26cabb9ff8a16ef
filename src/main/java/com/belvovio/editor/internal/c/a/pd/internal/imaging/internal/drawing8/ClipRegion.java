package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Optional data of an EMF+ custom line cap: the fill path (flag 0x1) and the line path (flag 0x2),
 * each a length-prefixed path; an absent one stays null.
 */
public final class ClipRegion
{
	private EmfPlusPathRecordData subHeader;
	/**
	 * Gets SubHeader.
	 * @return SubHeader.
	 */
	public final EmfPlusPathRecordData getSubHeader()
	{
		return subHeader;
	}

	/**
	 * Sets SubHeader (the fill path).
	 * @param value SubHeader.
	 */
	public final void setSubHeader(EmfPlusPathRecordData value)
	{
		subHeader = value;
	}

	private EmfPlusPathRecordData region;
	/**
	 * Gets Region.
	 * @return Region.
	 */
	public final EmfPlusPathRecordData getRegion()
	{
		return region;
	}

	/**
	 * Sets Region (the line path).
	 * @param value Region.
	 */
	public final void setRegion(EmfPlusPathRecordData value)
	{
		region = value;
	}
}
