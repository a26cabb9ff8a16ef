package com.belvovio.editor.internal.ppt.records;

/**
 * Round-trip theme data of a slide, record type 1038. Its children are read and written by ContainerRecord2.
 */
public class ThemeOverrideData extends ContainerRecord2
{
	public ThemeOverrideData()
	{
		getHeader().setRecordType(1038);
	}
}
