package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the logical sides of an element in vertical and horizontal writing modes.
 */
@ApiClass
@DocReference("T:Aspose.Web.Sandbox.Rendering.LogicalBoxSide")
@ApiType
final class LogicalBoxSide extends EnumBase 
{
	/**
	 * Represents the side that is described before the element in the
     * vertical writing modes.
	 */
	public final static byte before = 0;
	/**
	 * Represents the side that is positioned at the end of the element
     * in the vertical and horizontal writing mode.
	 */
	public final static byte end = 1;
	/**
	 * Represents the side that is described after the element in the
     * vertical writing modes.
	 */
	public final static byte after = 2;
	/**
	 * Represents the side that is positioned at the beginning of
     * the element in the vertical and horizontal writing mode.
	 */
	public final static byte start = 3;
	
	static 
	{
		// Registers each name with its byte so EnumBase knows the constants. A new constant needs
		// its own addValue line here as well as a field.
		register(new EnumRegistration(LogicalBoxSide.class, Byte.class) {
			{
				// Values run 0 to 3 in this order, the same range PhysicalBoxSide uses. A zero
				// byte, such as an unset byte field, reads as before.
				addValue("Before", before);
				addValue("End", end);
				addValue("After", after);
				addValue("Start", start);
			}
		});
	}
	
	private LogicalBoxSide() 
	{
		
	}
}
