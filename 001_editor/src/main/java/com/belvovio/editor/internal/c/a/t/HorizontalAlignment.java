package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Specifies the horizontal alignment.
*/
public final class HorizontalAlignment extends EnumBase
{
	/** 
	 Line up with the left edge.
	*/
	public static final int Left = 0;
	/** 
	 Line up with the right edge.
	*/
	public static final int Right = 1;
	static
	{
		EnumBase.register(new com.belvovio.editor.internal.dotnet.System2.EnumBase.Registration(HorizontalAlignment.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
			}
		});
	}

	private HorizontalAlignment()
	{
	}
}
