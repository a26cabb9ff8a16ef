package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * 
 *             Specifies the type of fill for an animation effect.
 *         
 */
public final class EffectFillType extends EnumHelper {
	/** 
	 The fill type is not defined.
	*/
	public static final int NotDefined = -1;
	
	/** 
	 Remove the effect at the end of the animation.
	*/
	public static final int Remove = 0;
	
	/** 
	 The last animated state of the shape is retained when the effect ends.
	*/
	public static final int Freeze = 1;
	
	/** 
	 The first animation state of the shape is applied when the effect ends.
	*/
	public static final int Hold = 2;
	
	/** 
	 The animation is transitional.
	*/
	public static final int Transition = 3;
	
	/**
	 * NotDefined is -1, so these values cannot serve as zero-based array indices. It is registered
	 * as -1L to match the constant.
	 */
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(EffectFillType.class, Integer.class) {{
			addConstant("NotDefined", -1L);
			addConstant("Remove", 0L);
			addConstant("Freeze", 1L);
			addConstant("Hold", 2L);
			addConstant("Transition", 3L);
		}});
	}
	
	private EffectFillType()
	{
	}
}
