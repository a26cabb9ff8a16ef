/*
 * Holds seven byte flags and registers them with the base Enum class through a FlaggedEnum
 * subclass rather than SimpleEnum. Each nonzero value is a single distinct bit, so the flags can
 * be combined with bitwise OR without overlap, and Default is 0, the empty combination.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation
public final class WmfClipPrecisionFlags extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final byte Default = 0;
	public static final byte Character = 1;
	public static final byte Stroke = 2;
	public static final byte LhAngles = 16;
	public static final byte TtAlways = 32;
	public static final byte DfaDisable = 64;
	/**
	 * The cast is required because 128 lies outside the byte range; the stored value is -128,
	 * which still has only the top bit set.
	 */
	public static final byte Embedded = (byte)128;
	
	private WmfClipPrecisionFlags() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfClipPrecisionFlagsConstants());
	}
	
	private static final class WmfClipPrecisionFlagsConstants extends FlaggedEnum
	{
		WmfClipPrecisionFlagsConstants()
		{
			super(WmfClipPrecisionFlags.class, Byte.class);
			addConstant("Default", Default);
			addConstant("Character", Character);
			addConstant("Stroke", Stroke);
			addConstant("LhAngles", LhAngles);
			addConstant("TtAlways", TtAlways);
			addConstant("DfaDisable", DfaDisable);
			addConstant("Embedded", Embedded);
		}
	}
}
