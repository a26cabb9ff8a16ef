/*
 * Declares DXF section kinds as int constants and registers a name for each with EnumBase when the
 * class initializes. The private constructor leaves the constants as the only way to use it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DxfSectionType extends EnumBase
{
	public static final int NOT_SET = 0;
	public static final int ANOTHER = 1;
	public static final int HEADER = 2;
	public static final int TABLES = 4;
	public static final int BLOCKS = 8;
	public static final int ENTITIES = 16;
	public static final int CLASSES = 32;
	public static final int OBJECTS = 64;
	public static final int THUMBNAIL_IMAGE = 128;
	/**
	 * 129 is 128 plus 1, so unlike the values from 2 to 128 it is not a single power of two.
	 */
	public static final int ACDS_DATA = 129;

	static
	{
		register(new DxfSectionTypeEntries());
	}

	private static final class DxfSectionTypeEntries extends
			ConstantEnumBuilder
	{
		public DxfSectionTypeEntries()
		{
			super(DxfSectionType.class, Integer.class);

			// Registered names are spelled differently from the field names, for example NotSet
			// and THUMBNAILIMAGE, and each value is passed as a long.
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

	private DxfSectionType()
	{
	}
}
