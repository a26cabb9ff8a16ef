/*
 * Holds two smart tag settings, an embed flag and an integer show type, defaulting to false and 0.
 */
package com.belvovio.editor.internal.c.a.c;

/** 
 Consolidates all smart tag options in one object.


*/
public class SmartTagOptions
{
	private boolean embedSmartTags = false;

	public boolean getEmbedSmartTags()
	{
		return embedSmartTags;
	}

	public void setEmbedSmartTags(boolean value)
	{
		embedSmartTags = value;
	}
	private int showType = 0;

	public int getShowType()
	{
		return showType;
	}

	public void setShowType(int value)
	{
		showType = value;
	}

	/**
	 * Overwrites both fields with those of the given options.
	 */
	void copyFrom(SmartTagOptions options)
	{
		this.showType = options.showType;
		this.embedSmartTags = options.embedSmartTags;
	}
}
