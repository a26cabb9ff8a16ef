package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the direction of marquee.
 */
@ApiClass
@DocReference("T:Aspose.Web.Sandbox.Rendering.MarqueeDirection")
@ApiType
final class MarqueeDirection extends EnumBase 
{
	/**
	 * Direction of infinitely scrollable content depends on text direction.
	 */
	public final static byte auto = 0;
	/**
	 * The marquee content move from right to left.
	 */
	public final static byte left = 1;
	/**
	 * The marquee content move from left to right.
	 */
	public final static byte right = 2;
	/**
	 * The marquee content move from bottom to top.
	 */
	public final static byte up = 3;
	/**
	 * The marquee content move from top to bottom.
	 */
	public final static byte down = 4;
	/**
	 * Direction of the marquee box scroll.
	 */
	public final static byte forward = 5;
	/**
	 * Direction of the marquee box scroll backward.
	 */
	public final static byte backward = 6;

	static 
	{
		// Every direction needs an addValue line here to be registered. Renumbering a constant
		// changes what every existing byte means.
		register(new EnumRegistration(MarqueeDirection.class, Byte.class) {
			{
				// auto is 0, so an unset byte field reads as auto.
				addValue("Auto", auto);
				addValue("Left", left);
				addValue("Right", right);
				addValue("Up", up);
				addValue("Down", down);
				// forward (5) and backward (6) are separate from the four physical directions, so
				// a byte test against left through down never matches them.
				addValue("Forward", forward);
				addValue("Backward", backward);
			}
		});
	}
	
	private MarqueeDirection() 
	{
		
	}
}
