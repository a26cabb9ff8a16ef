package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents WORD file format enumeration.
 */
public final class FileFormat2 extends EnumBase
{
	/**
	 * DOC file format.
	 */
	public static final int DOC = 0;
	/**
	 * DOCX file format.
	 */
	public static final int DOCX = 1;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(FileFormat2.class, Integer.class)
		{
			{
				addName("Doc", 0L);
				addName("DocX", 1L);
			}
		});
	}

	/**
	 * Prevents instantiation.
	 */
	private FileFormat2()
	{
	}
}
