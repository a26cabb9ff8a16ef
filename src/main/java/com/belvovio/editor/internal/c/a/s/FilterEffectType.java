package com.belvovio.editor.internal.c.a.s;

/**
 Specifies the transition effect type.

 
*/
public final class FilterEffectType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 The effect type has not been set.

	*/
	public static final int None = 0;

	/**
	 Reveals from the center of the slide out to the edges.

	*/
	public static final int Barn = 1;

	/**
	 Displays horizontal stripes to reveal the slide content.

	*/
	public static final int Blinds = 2;

	/**
	 Reveals from the center of the slide out to the edges.

	*/
	public static final int Box = 3;

	/**
	 Displays small squares to reveal the slide content.

	*/
	public static final int Checkerboard = 4;

	/**
	 Displays a small circle in the center of the slide which grows to reveal the slide&#39;s content.

	*/
	public static final int Circle = 5;

	/**
	 Displays a small diamond in the center of the slide which grows to reveal the slide&#39;s content.

	*/
	public static final int Diamond = 6;

	/**
	 Displays content in a random pattern.

	*/
	public static final int Dissolve = 7;

	/**
	 Fades out the current slide and fades in the next slide.

	*/
	public static final int Fade = 8;

	/**
	 Displays a particular image to reveal the slide&#39;s content.

	*/
	public static final int Image = 9;

	/**
	 Reveals slide content using larger pixels to smaller ones.

	*/
	public static final int Pixelate = 10;

	/**
	 Reveals the slide content from the center out to edge of the slide with a plus sign shaped box.

	*/
	public static final int Plus = 11;

	/**
	 Display lines that cover the slide to reveal its content.

	*/
	public static final int RandomBar = 12;

	/**
	 Slides the current slide to one side, starting a new slide.

	*/
	public static final int Slide = 13;

	/**
	 Stretches the existing slide out of sight revealing the existing slide.

	*/
	public static final int Stretch = 14;

	/**
	 Displays diagonal strips to reveal the slide content.

	*/
	public static final int Strips = 15;

	/**
	 Displays one quarter of the slide and then rotates counter-clockwise to reveal the slide content.

	*/
	public static final int Wedge = 16;

	/**
	 Displays a wheel from four directions to reveal the slide content.

	*/
	public static final int Wheel = 17;

	/**
	 Wipes the current slide to one side, starting a new slide.

	*/
	public static final int Wipe = 18;

	/**
	 Initializes a new instance of the FilterEffectType class.

	*/
	private FilterEffectType()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FilterEffectType.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("Barn", 1L);
				addConstant("Blinds", 2L);
				addConstant("Box", 3L);
				addConstant("Checkerboard", 4L);
				addConstant("Circle", 5L);
				addConstant("Diamond", 6L);
				addConstant("Dissolve", 7L);
				addConstant("Fade", 8L);
				addConstant("Image", 9L);
				addConstant("Pixelate", 10L);
				addConstant("Plus", 11L);
				addConstant("RandomBar", 12L);
				addConstant("Slide", 13L);
				addConstant("Stretch", 14L);
				addConstant("Strips", 15L);
				addConstant("Wedge", 16L);
				addConstant("Wheel", 17L);
				addConstant("Wipe", 18L);
			}
		});
	}
}
