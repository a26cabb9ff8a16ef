package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies which side of the widget use to draw the normal appearance.
*/
public final class BorderSide extends EnumBase
{
	
	/**
	 Appearance will not be drawn.
	*/
	public static final int None = 0;
	/**
	 Appearance will be draw on the left side.
	*/
	public static final int Left = 1;
	/**
	 Appearance will be draw on the top side.
	*/
	public static final int Top = 2;
	/**
	 Appearance will be draw on the right side.
	*/
	public static final int Right = 4;
	/**
	 Appearance will be draw on the bottom side.
	*/
	public static final int Bottom = 8;
	/**
	 Appearance will be draw on all sides.
	*/
	public static final int All = 15;
	/**
	 Appearance will be draw on all sides.
	*/
	public static final int Box = 15;
	
	/**
	 * Left, Top, Right and Bottom are single bits, so All = 1 | 2 | 4 | 8 = 15. Box is an alias
	 * with the same value.
	 */
	static
	{
	    register(new EnumRegistration(BorderSide.class, Integer.class)
	    {
	        {
	            addConstant("None", (long)None);
	            addConstant("Left", (long)Left);
	            addConstant("Top", (long)Top);
	            addConstant("Right", (long)Right);
	            addConstant("Bottom", (long)Bottom);
	            addConstant("All", (long)All);
	            addConstant("Box", (long)Box);
	        }
	    });
	}
	
	/**
	 * Private constructor: the class only holds constants.
	 */
	private BorderSide()
	{
	}
}
