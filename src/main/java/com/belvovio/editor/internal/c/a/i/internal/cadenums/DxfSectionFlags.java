package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 The dxf sections that may be implemented.
*/
public final class DxfSectionFlags extends Enum
{
	/** 
	 Dxf section flag is not set.
	*/
	public static final int notSet = 0;
	/** 
	 Another section is implemented.
	*/
	public static final int another = 1;
	/** 
	 The HEADER section is implemented.
	*/
	public static final int header = 2;
	/** 
	 The Tables section is implemented.
	*/
	public static final int tables = 4;
	/** 
	 The BLOCKS section is implemented.
	*/
	public static final int blocks = 8;
	/** 
	 The ENTITIES section is implemented.
	*/
	public static final int entities = 16;
	/** 
	 The CLASSES section is implemented.
	*/
	public static final int classes = 32;
	/** 
	 The OBJECTS section is implemented.
	*/
	public static final int objects = 64;
	/** 
	 The THUMBNAILIMAGE section is implemented.
	*/
	public static final int thumbnailImage = 128;
	/** 
	 The ACDSDATA section is implemented.
	*/
	public static final int acdsData = 129;
	static
	{
		// Registered as a simple enum, although most values are powers of two. acdsData, 129,
		// equals another (1) plus thumbnailImage (128), so a bit test for either of those also
		// matches it.
		Enum.register(new DxfSectionFlagsRegistry());
	}

	private DxfSectionFlags()
	{
	}

	private static final class DxfSectionFlagsRegistry extends SimpleEnum
	{
		public DxfSectionFlagsRegistry()
		{
			// notSet is 0, so a zero int field reads as no section.
			super(DxfSectionFlags.class, Integer.class);
			addConstant("NotSet", 0L);
			addConstant("Another", 1L);
			addConstant("HEADER", 2L);
			addConstant("TABLES", 4L);
			addConstant("BLOCKS", 8L);
			addConstant("ENTITIES", 16L);
			addConstant("CLASSES", 32L);
			addConstant("OBJECTS", 64L);
			addConstant("THUMBNAILIMAGE", 128L);
			addConstant("ACDSDATA", 129L);
		}
	}
}
