package com.belvovio.editor.internal.ppt.records;

/**
 * The ___PPT10 extension of a shape: a list holding the type 4017 text properties.
 */
public class Ppt10Record extends BaseRecordList
{
	private static final int[] recordIds = new int[] {4017, Integer.MAX_VALUE};

	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordIds;
	}
}
