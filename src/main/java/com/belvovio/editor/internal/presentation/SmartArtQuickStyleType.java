/*
 * Names fourteen SmartArt quick style kinds as plain int codes from 0 to 13. It also registers
 * each name with its code in the EnumHelper table, so a style is passed around as an int rather
 * than as an object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Defines quick style kind of SmartArt.
*/
public final class SmartArtQuickStyleType extends EnumHelper
{

	/**
	 Simple Fill
	*/
	public static final int SimpleFill = 0;
	/**
	 White Outline
	*/
	public static final int WhiteOutline = 1;
	/**
	 Subtle Effect
	*/
	public static final int SubtleEffect = 2;
	/**
	 Moderate Effect
	*/
	public static final int ModerateEffect = 3;
	/**
	 Intence Effect
	*/
	public static final int IntenceEffect = 4;
	/**
	 Polished
	*/
	public static final int Polished = 5;
	/**
	 Inset
	*/
	public static final int Inset = 6;
	/**
	 Cartoon
	*/
	public static final int Cartoon = 7;
	/**
	 Powder
	*/
	public static final int Powder = 8;
	/**
	 Brick Scene
	*/
	public static final int BrickScene = 9;
	/**
	 Flat Scene
	*/
	public static final int FlatScene = 10;
	/**
	 Metallic Scene
	*/
	public static final int MetallicScene = 11;
	/**
	 Sunset Scene
	*/
	public static final int SunsetScene = 12;
	/**
	 Birds Eye Scene
	*/
	public static final int BirdsEyeScene = 13;
	
	
	static
	{
		// The anonymous ValueInfo subclass fills in its names in an instance initializer, and
		// Integer.class gives the numeric type of the registered values. Every name and number
		// must match the int constant of the same name; for example, Cartoon is 7 in both places.
		EnumHelper.register(new EnumHelper.ValueInfo(SmartArtQuickStyleType.class,
			Integer.class)
		{
			{
				addConstant("SimpleFill", 0L);
				addConstant("WhiteOutline", 1L);
				addConstant("SubtleEffect", 2L);
				addConstant("ModerateEffect", 3L);
				addConstant("IntenceEffect", 4L);
				addConstant("Polished", 5L);
				addConstant("Inset", 6L);
				addConstant("Cartoon", 7L);
				addConstant("Powder", 8L);
				addConstant("BrickScene", 9L);
				addConstant("FlatScene", 10L);
				addConstant("MetallicScene", 11L);
				addConstant("SunsetScene", 12L);
				addConstant("BirdsEyeScene", 13L);
			}
		});
	}

	private SmartArtQuickStyleType()
	{
	}
}
