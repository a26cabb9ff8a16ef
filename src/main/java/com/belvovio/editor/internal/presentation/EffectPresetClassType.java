/*
 * Defines the animation effect classes as int constants numbered 0 to 5 instead of a Java enum,
 * and registers each name with its number through EnumHelper so that the two can be matched to
 * each other.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * 
 *             Specifies the class of animation effect.
 *         
 */
public final class EffectPresetClassType extends EnumHelper {
	/** 
	 Entrance.
	*/
	public static final int Entrance = 0;
	
	/** 
	 Exit.
	*/
	public static final int Exit = 1;
	
	/** 
	 Emphasis.
	*/
	public static final int Emphasis = 2;
	
	/** 
	 Path.
	*/
	public static final int Path = 3;
	
	/** 
	 MediaCall.
	*/
	public static final int MediaCall = 4;
	
	/** 
	 OLE Verb.
	*/
	public static final int OLEActionVerbs = 5;
	
	static
	{
		// Each addConstant pair must repeat its field's name and number exactly, for example Exit
		// with 1.
		EnumHelper.register(new EnumHelper.ValueInfo(EffectPresetClassType.class, Integer.class) {{
			addConstant("Entrance", 0L);
			addConstant("Exit", 1L);
			addConstant("Emphasis", 2L);
			addConstant("Path", 3L);
			addConstant("MediaCall", 4L);
			addConstant("OLEActionVerbs", 5L);
		}});
	}
	
	private EffectPresetClassType()
	{
	}
}
