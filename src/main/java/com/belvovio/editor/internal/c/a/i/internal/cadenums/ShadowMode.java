package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Shadow display properties of an object.
*/
public final class ShadowMode extends Enum
{
	/** 
	 Object will both cast and receive shadows.
	*/
	public static final short castAndReceiveShadow = 0;
	/** 
	 Object will cast a shadow.
	*/
	public static final short castShadow = 1;
	/** 
	 Object will receive shadows.
	*/
	public static final short receiveShadow = 2;
	/** 
	 Object will ignore shadows.
	*/
	public static final short ignoreShadow = 3;
	static
	{
		// 0 means the object both casts and receives shadows, and 3 means neither. An unset short
		// therefore means both.
		Enum.register(new ShadowModeRegistry());
	}

	private ShadowMode()
	{
	}

	private static final class ShadowModeRegistry extends SimpleEnum
	{
		public ShadowModeRegistry()
		{
			super(ShadowMode.class, Short.class);
			addConstant("CastAndReceiveShadow", 0L);
			addConstant("CastShadow", 1L);
			addConstant("ReceiveShadow", 2L);
			addConstant("IgnoreShadow", 3L);
		}
	}
}
