/*
 * Defines polyline flag bits as short constants and registers them with EnumBase. It carries the
 * EnumMarker annotation, and its builder extends EnumDescriptor instead of ConstantEnumBuilder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class PolylineFlags extends EnumBase
{
	/**
	 * Apart from NONE, each value is a distinct power of two, so flags combine with bitwise OR.
	 * For example, CLOSED_POLY | POLY_3D is 9, and (flags & POLY_3D) != 0 tests one bit.
	 */
	public static final short NONE = 0;
	public static final short CLOSED_POLY = 1;
	public static final short CURVE_FIT = 2;
	public static final short SPLINE_FIT = 4;
	public static final short POLY_3D = 8;
	public static final short POLYMESH_3D = 16;
	public static final short CLOSED_POLY_MESH = 32;
	public static final short POLYFACE_MESH = 64;
	public static final short GENERATED_PATTERN = 128;

	static
	{
		register(new PolylineFlagsEntries());
	}

	private static final class PolylineFlagsEntries extends EnumDescriptor
	{
		public PolylineFlagsEntries()
		{
			super(PolylineFlags.class, Short.class);

			// Registered names match the field names exactly.
			addConstant("NONE", 0L);
			addConstant("CLOSED_POLY", 1L);
			addConstant("CURVE_FIT", 2L);
			addConstant("SPLINE_FIT", 4L);
			addConstant("POLY_3D", 8L);
			addConstant("POLYMESH_3D", 16L);
			addConstant("CLOSED_POLY_MESH", 32L);
			addConstant("POLYFACE_MESH", 64L);
			addConstant("GENERATED_PATTERN", 128L);
		}
	}

	private PolylineFlags()
	{
	}
}
