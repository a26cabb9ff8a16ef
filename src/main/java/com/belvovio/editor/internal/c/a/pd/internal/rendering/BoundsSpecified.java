/*
 * Bit flags, stored as bytes and registered as a flags enumeration, that mark which parts of a
 * bounds value are specified. X (1) and Y (2) combine to Location (3), Width (4) and Height (8)
 * combine to Size (12), and all four combine to All (15).
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags @ApiClass @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BoundsSpecified") @ApiType public final class BoundsSpecified extends EnumBase
{
	private BoundsSpecified()
	{
	}

	static
	{
		register(new EnumBase.FlagsInfo(BoundsSpecified.class, Byte.class)
		{
			{
				add("None", 0L);
				add("X", 1L);
				add("Y", 2L);
				add("Location", 3L);
				add("Width", 4L);
				add("Height", 8L);
				add("Size", 12L);
				add("All", 15L);
			}
		});
	}

	/**
	 * These constants must match the registered values. A mix such as X | Width = 5 is valid but
	 * has no name of its own.
	 */
	public static final byte None = 0, X = 1, Y = 2, Location = 3, Width = 4, Height = 8, Size = 12, All = 15;
}
