/*
 * Mutable JSON load settings that JsonDataSource turns into a ChartDataWriter through
 * toCoreOptions when it is constructed. The parse mode is an int restricted to
 * JsonSimpleValueParseMode.LOOSE or STRICT; its default 0 equals LOOSE.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ChartDataWriter;

public class JsonDataLoadOptions
{
	private int simpleValueParseMode;
	private Iterable<String> exactDateTimeParseFormats;
	private boolean alwaysGenerateRootObject;

	final ChartDataWriter toCoreOptions()
	{
		// The mode is validated again here, so the ChartDataWriter only receives LOOSE or STRICT;
		// the formats iterable is passed as the same reference.
		return new ChartDataWriter(validateParseMode(simpleValueParseMode), exactDateTimeParseFormats, alwaysGenerateRootObject);
	}

	private static int validateParseMode(int simpleValueParseMode)
	{
		switch (simpleValueParseMode)
		{
			case JsonSimpleValueParseMode.LOOSE:
				return JsonSimpleValueParseMode.LOOSE;
			case JsonSimpleValueParseMode.STRICT:
				return JsonSimpleValueParseMode.STRICT;
		}
		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: simpleValueParseMode");
	}

	public int getSimpleValueParseMode()
	{
		return simpleValueParseMode;
	}

	public void setSimpleValueParseMode(int value)
	{
		switch (value)
		{
			case JsonSimpleValueParseMode.LOOSE:
			case JsonSimpleValueParseMode.STRICT:
				simpleValueParseMode = value;
				break;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}
	}

	public Iterable<String> getExactDateTimeParseFormats()
	{
		return exactDateTimeParseFormats;
	}

	public void setExactDateTimeParseFormats(Iterable<String> value)
	{
		// The reference is stored as given, null included.
		exactDateTimeParseFormats = value;
	}

	public boolean getAlwaysGenerateRootObject()
	{
		return alwaysGenerateRootObject;
	}

	public void setAlwaysGenerateRootObject(boolean value)
	{
		alwaysGenerateRootObject = value;
	}
}
