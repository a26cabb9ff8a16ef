package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents sides of an object
 
*/
final class EdgeSide extends EnumBase
{
	/**
	* Specifies side at the Top of the object
	*/
	public static final int EDGE_TOP = 1;
	/**
	* Specifies side to the right
	*/
	public static final int EDGE_RIGHT = 2;
	/**
	* Specifies edge at the Bottom of the object
	*/
	public static final int EDGE_BOTTOM = 3;
	/**
	* Specifies side to the left
	*/
	public static final int EDGE_LEFT = 4;

	private EdgeSide()
	{
	}

	/**
	 * Registration runs once, when the class is first initialised.
	 */
	static
	{
		register(new EdgeSideRegistrar());
	}

	private static final class EdgeSideRegistrar extends ConstantEnumBuilder
	{
		EdgeSideRegistrar()
		{
			super(EdgeSide.class, Integer.class);
			// Numbers start at 1, not 0, and must stay equal to EDGE_TOP through EDGE_LEFT above.
			// No constant is registered for 0.
			addConstant("Top", 1L);
			addConstant("Right", 2L);
			addConstant("Bottom", 3L);
			addConstant("Left", 4L);
		}
	}
}
