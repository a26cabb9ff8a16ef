package com.belvovio.editor.internal.c.a.s;

/**
 Specifies the animation subtype

 
*/
public final class FilterEffectSubtype extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 This effect does not have a subtype.

	*/
	public static final int None = 0;

	/**
	 Reveals from left to right.

	*/
	public static final int Across = 1;

	/**
	 Reveals from top to bottom.

	*/
	public static final int Down = 2;

	public static final int DownLeft = 3;

	/**
	 Reveals from top left to bottom right.

	*/
	public static final int DownRight = 4;

	/**
	 Reveals from bottom to top.

	*/
	public static final int FromBottom = 5;

	/**
	 Reveals from left to right.

	*/
	public static final int FromLeft = 6;

	/**
	 Reveals from right to left.

	*/
	public static final int FromRight = 7;

	/**
	 Reveals from top to bottom.

	*/
	public static final int FromTop = 8;

	/**
	 Reveals in horizontally.

	*/
	public static final int Horizontal = 9;

	/**
	 Direction of lines (when size is &gt; 1) is in.

	*/
	public static final int In = 10;

	/**
	 Direction of lines (when size is &gt; 1) reveals from top and bottom, towards the center.

	*/
	public static final int InHorizontal = 11;

	public static final int InVertical = 12;

	/**
	 Reveals from right to left.

	*/
	public static final int Left = 13;

	/**
	 Direction of lines (when size is &gt; 1) is out.

	*/
	public static final int Out = 14;

	/**
	 Direction of lines (when size is &gt; 1) is horizontally from center to top and bottom.

	*/
	public static final int OutHorizontal = 15;

	/**
	 Direction of lines (when size is &gt; 1) is vertically from center to left and right.

	*/
	public static final int OutVertical = 16;

	/**
	 Reveals from left to right.

	*/
	public static final int Right = 17;

	public static final int Spokes1 = 18;

	public static final int Spokes2 = 19;

	public static final int Spokes3 = 20;

	public static final int Spokes4 = 21;

	public static final int Spokes8 = 22;

	/**
	 Reveals from bottom to top.

	*/
	public static final int Up = 23;

	/**
	 Reveals from bottom right to top left.

	*/
	public static final int UpLeft = 24;

	/**
	 Reveals from bottom left to top right.

	*/
	public static final int UpRight = 25;

	/**
	 Reveals from top to bottom.

	*/
	public static final int Vertical = 26;

	/**
	 Initializes a new instance of the FilterEffectSubtype class.

	*/
	private FilterEffectSubtype()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FilterEffectSubtype.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("Across", 1L);
				addConstant("Down", 2L);
				addConstant("DownLeft", 3L);
				addConstant("DownRight", 4L);
				addConstant("FromBottom", 5L);
				addConstant("FromLeft", 6L);
				addConstant("FromRight", 7L);
				addConstant("FromTop", 8L);
				addConstant("Horizontal", 9L);
				addConstant("In", 10L);
				addConstant("InHorizontal", 11L);
				addConstant("InVertical", 12L);
				addConstant("Left", 13L);
				addConstant("Out", 14L);
				addConstant("OutHorizontal", 15L);
				addConstant("OutVertical", 16L);
				addConstant("Right", 17L);
				addConstant("Spokes1", 18L);
				addConstant("Spokes2", 19L);
				addConstant("Spokes3", 20L);
				addConstant("Spokes4", 21L);
				addConstant("Spokes8", 22L);
				addConstant("Up", 23L);
				addConstant("UpLeft", 24L);
				addConstant("UpRight", 25L);
				addConstant("Vertical", 26L);
			}
		});
	}
}
