package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Flags for polyline entity.
*/
@TypeAnnotation()

public final class PolyFlags extends Enum
{
	/** 
	 none.
	*/
	public static final short none = 0;
	/** 
	 Closed polyline.
	*/
	public static final short closedPoly = 1;
	/** 
	 Curve fit.
	*/
	public static final short curveFit = 2;
	/** 
	 Spline fit.
	*/
	public static final short splineFit = 4;
	/** 
	 This is 3D Polyline.
	*/
	public static final short poly3D = 8;
	/** 
	 This is a 3D polygon mesh.
	*/
	public static final short polymesh3D = 16;
	/** 
	 Closed polygon mesh.
	*/
	public static final short closedPolyMesh = 32;
	/** 
	 The polylines is a polyface mesh.
	*/
	public static final short polyfaceMesh = 64;
	public static final short generatedPattern = 128;
	static
	{
		// A flagged enum, so values combine bitwise. For example, a closed 3D polyline is 1 | 8 =
		// 9, and a closed polygon mesh is 16 | 32 = 48.
		Enum.register(new PolyFlagsRegistry());
	}

	private PolyFlags()
	{
	}

	private static final class PolyFlagsRegistry extends FlaggedEnum
	{
		public PolyFlagsRegistry()
		{
			// The largest value, 128, still fits in a short.
			super(PolyFlags.class, Short.class);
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
}
