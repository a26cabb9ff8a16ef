package com.belvovio.editor.internal.layout4;

/**
 * The type codes that {@link Style#getType()} returns: paragraph styles carry paragraph and run
 * properties, character styles run properties only, table styles table properties as well.
 */
public final class StyleType
{
	private StyleType()
	{
	}

	public static final int PARAGRAPH = 1;
	public static final int CHARACTER = 2;
	public static final int TABLE = 3;
	public static final int LIST = 4;
}
