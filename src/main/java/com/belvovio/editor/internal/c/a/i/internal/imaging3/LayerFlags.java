/*
 * Defines the layer flag bits as byte constants and registers their names with Enum as a flagged
 * enum, so values can combine.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class LayerFlags extends Enum
{
	private LayerFlags()
	{

	}
	private static final class LayerFlagsRegistry extends Enum.FlaggedEnum
	{
		LayerFlagsRegistry()
		{
			// Byte is the underlying type, matching the byte constants below.
			super(LayerFlags.class, Byte.class);
			addConstant("TransparencyProtected", 1L);
			addConstant("Visible", 2L);
			addConstant("Obsolete", 4L);
			addConstant("HasUsefulInformation", 8L);
			addConstant("PixelDataIrrelevantToAppearenceInDocument", 16L);
			addConstant("Undocumented", 32L);
		}
	}


	static
	{
		Enum.register(new LayerFlagsRegistry());
	}

	/**
	 * Each constant matches a registered value, 0x01 through 0x20, so changing one side means
	 * changing the other.
	 */
	public static final byte transparencyProtected = 0x01;

	public static final byte visible = 0x02;

	public static final byte obsolete = 0x04;

	public static final byte hasUsefulInformation = 0x08;

	public static final byte pixelDataIrrelevant = 0x10;

	public static final byte undocumented = 0x20;
}
