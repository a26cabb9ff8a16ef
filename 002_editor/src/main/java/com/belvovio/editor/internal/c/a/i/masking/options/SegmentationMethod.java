/*
 * Integer codes for five segmentation methods, 0 to 4, registered by name with the shared Enum
 * registry in a static initializer so they can be resolved by name.
 */
package com.belvovio.editor.internal.c.a.i.masking.options;

/**
 Segmentation method

*/
public final class SegmentationMethod extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 Manual

*/
	public static final int Manual = 0;

	/**
	 K-Means

*/
	public static final int KMeans = 1;

	/**
	 Fuzzy C-Means

*/
	public static final int FuzzyCMeans = 2;

	/**
	 Watershed

*/
	public static final int Watershed = 3;

	/**
	 GraphCut

*/
	public static final int GraphCut = 4;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new SegmentationMethodRegistrar());
	}

	private static final class SegmentationMethodRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		SegmentationMethodRegistrar()
		{
			// Integer.class is the underlying type, and each addConstant pair below must match the
			// public field of the same name.
			super(SegmentationMethod.class, Integer.class);
					addConstant("Manual", 0L);
					addConstant("KMeans", 1L);
					addConstant("FuzzyCMeans", 2L);
					addConstant("Watershed", 3L);
					addConstant("GraphCut", 4L);                
		}
	}
	private SegmentationMethod()
	{
	}
}
