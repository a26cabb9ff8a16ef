/*
 * Defines four view shade modes as short values 0 to 3 and registers their names with the shared
 * Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 The shade mode for the view.
*/
public final class ShadeMode extends Enum
{
	/** 
	 As displayed.
	*/
	public static final short asDisplayed = 0;
	/** 
	 Wireframe.
	*/
	public static final short wireframe = 1;
	/** 
	 Hidden.
	*/
	public static final short hidden = 2;
	/** 
	 Rendered.
	*/
	public static final short rendered = 3;
	static
	{
		Enum.register(new ShadeModeRegistry());
	}

	private ShadeMode()
	{
	}

	/**
	 * A simple enum, because the modes are exclusive ordinals. Short.class matches the fields, and
	 * each registered long equals the field of the same name.
	 */
	private static final class ShadeModeRegistry extends SimpleEnum
	{
		public ShadeModeRegistry()
		{
			super(ShadeMode.class, Short.class);
			addConstant("AsDisplayed", 0L);
			addConstant("Wireframe", 1L);
			addConstant("Hidden", 2L);
			addConstant("Rendered", 3L);
		}
	}
}
