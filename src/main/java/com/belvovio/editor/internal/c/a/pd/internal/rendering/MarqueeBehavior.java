package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the marquee scroll behavior.
 */
@ApiClass
@DocReference("T:Aspose.Web.Sandbox.Rendering.MarqueeBehavior")
@ApiType
final class MarqueeBehavior extends EnumBase 
{
	/**
	* The marquee content will be displayed as is. The values of marquee direction and speed are ignored.
	*/
	public final static byte none = 0;
	/**
	* The marquee content is always moving through the box, so it comes to the side of the box and disappears when it reaches the opposite side.
	* The content starts off completely to the one side of the box, and continues scrolling until it's completely to the other side of the box.
	*/
	public final static byte scroll = 1;
	/**
	* The marquee content comes to one side of the box, and stops when it touches the opposite side of the box.
	* It starts off completely to the one side of the box, scrolls until it's completely to the other side of the box, and then stops.
	*/
	public final static byte slide = 2;
	/**
	* The marquee content bounces back and forth within the marquee box.
	*/
	public final static byte alternate = 3;

	static 
	{
		// Every behavior needs an addValue line here to be registered. The numbers, not the names,
		// are what callers hold.
		register(new EnumRegistration(MarqueeBehavior.class, Byte.class) {
			{
				// none is 0, so an unset byte field means the content is shown as is, with
				// direction and speed ignored.
				addValue("None", none);
				addValue("Scroll", scroll);
				addValue("Slide", slide);
				// alternate is the highest value, 3. A new behavior should take 4 and be
				// registered here too.
				addValue("Alternate", alternate);
			}
		});
	}
	
	private MarqueeBehavior() 
	{
		
	}
}
