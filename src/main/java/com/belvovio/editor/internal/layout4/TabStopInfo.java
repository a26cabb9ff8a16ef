package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class TabStopInfo
{

	/** 
	 Initializes a default tab stop.
	 
	 @param value Tab stop position in points.
	*/
	TabStopInfo(double value)
	{
		// The position is snapped to whole twips: converted by MapUtil.toTwips, narrowed by
		// NumberUtil.toShort, then divided by 20.
		this.position = twipsToPoints(value);
		this.alignment = 0;
		this.leader = 0;
		this.isDefault = true;
	}

	/** 
	 Initializes a new instance of TabStopInfo.
	 
	 @param tabStop The tab stop.
	*/
	TabStopInfo(TabStop tabStop)
	{
		this.position = twipsToPoints(tabStop.getPosition());
		this.alignment = tabStop.getAlignment();
		this.leader = tabStop.getLeader();
		this.isDefault = false;
	}

	/** 
	 Gets a value indicating whether this is a default tab stop.
	*/
	private boolean isDefault;
	final boolean isDefault()
	{
		return this.isDefault;
	}

	/** 
	 Gets the position of this TabStop in points.
	*/
	private double position;
	final double getPosition()
	{
		return this.position;
	}

	/** 
	 Gets this TabStop's alignment.
	*/
	private int alignment;
	final int getAlignment()
	{
		return this.alignment;
	}

	/** 
	 Gets this TabStop's leader.
	*/
	private int leader;
	final int getLeader()
	{
		return this.leader;
	}

	/** 
	 Returns a value indicating whether this TabStop is placed after the tab char.
	 
	 @param tab The tab char position in points.
	 @return true if this TabStop is positioned after the tab char; otherwise, false.
	*/
	final boolean isAfter(double tab)
	{
		// Compared in twips, so positions mapping to the same twip count are equal, and an equal
		// position is not after the tab.
		int posIn20TH = MapUtil.toTwips(this.position);
		int tabIn20TH = MapUtil.toTwips(tab);
		if (posIn20TH > tabIn20TH)
			return true;

		return false;
	}

	private static double twipsToPoints(double value)
	{
		short  result = NumberUtil.toShort(MapUtil.toTwips(value));
		return  result  / 20d;
	}
}
