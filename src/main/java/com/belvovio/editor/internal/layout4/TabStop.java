package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * A tab stop: its position (kept in twips, 1/20 pt), its alignment and its leader. Alignment 7
 * clears an inherited tab stop at the same position.
 */
public class TabStop implements Cloneable
{
	private int position;
	private int alignment;
	private int leader;

	public TabStop()
	{
	}

	/**
	 * A tab stop at the position in points (rounded to twips).
	 */
	public TabStop(double position, int alignment, int leader)
	{
		this(MapUtil.roundToTwips(position), alignment, leader);
	}

	/**
	 * A tab stop at the position in twips.
	 */
	TabStop(int positionTwips, int alignment, int leader)
	{
		this.position = positionTwips;
		this.alignment = alignment;
		this.leader = leader;
	}

	/**
	 * The position in points.
	 */
	public double getPosition()
	{
		return position / 20.0;
	}

	/**
	 * The position in twips.
	 */
	final int getTwipPosition()
	{
		return position;
	}

	final int getPositionTwips()
	{
		return position;
	}

	public int getAlignment()
	{
		return alignment;
	}

	public void setAlignment(int value)
	{
		alignment = value;
	}

	public int getLeader()
	{
		return leader;
	}

	public void setLeader(int value)
	{
		leader = value;
	}

	/**
	 * True for a stop that clears the inherited stop at its position.
	 */
	final boolean isClear()
	{
		return alignment == 7;
	}

	final TabStop copy()
	{
		try
		{
			return (TabStop)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof TabStop))
			return false;
		TabStop other = (TabStop)obj;
		return position == other.position && alignment == other.alignment && leader == other.leader;
	}

	@Override
	public int hashCode()
	{
		return (position * 31 + alignment) * 31 + leader;
	}
}
