/*
 * Defines int codes for image source kinds and registers each with a name through the Enum base
 * when the class loads; the private constructor means no instances can be created.
 */
package com.belvovio.editor.internal.rawmodel;

public final class SourceType extends com.belvovio.editor.internal.c.a.i.system.Enum
{

	public static final int UNKNOWN = 0;
	/**
	 Jpeg Source
	*/

	public static final int JPEG = 1;

	/**
	 Bitmap Source
	*/
	public static final int BITMAP = 2;
	/**
	 * Codes skip 3, going from BITMAP at 2 to LAYER at 4, and the registry repeats the same
	 * values.
	 */
	public static final int LAYER = 4;
	public static final int ROLLEI = 5;

	static
	{
		register(new SourceTypeRegistry());
	}

	private SourceType()
	{
	}

	private static final class SourceTypeRegistry extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		SourceTypeRegistry()
		{
			super(SourceType.class, Integer.class);
			this.addConstant("Unknown", 0L);
			this.addConstant("Jpeg", 1L);
			this.addConstant("Bitmap", 2L);
			this.addConstant("Layer", 4L);
			this.addConstant("Rollei", 5L);
		}
	}
}
