package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the sides of an element in terms of top, right, bottom and left.
 */
@ApiClass
@DocReference("T:Aspose.Web.Sandbox.Rendering.PhysicalBoxSide")
@ApiType
public final class PhysicalBoxSide extends EnumBase 
{
	/**
	 * Represents the top side of the element.
	 */
	public final static byte top = 0;
	/**
	 * Represents the right side of the element.
	 */
	public final static byte right = 1;
	/**
	 * Represents the bottom side of the element.
	 */
	public final static byte bottom = 2;
	/**
	 * Represents the left side of the element.
	 */
	public final static byte left = 3;
	
	static 
	{
		// Each side needs an addValue line here to be registered.
		register(new EnumRegistration(PhysicalBoxSide.class, Byte.class) {
			{
				// Values follow the clockwise order top, right, bottom, left, from 0 to 3. A zero
				// byte reads as top.
				addValue("Top", top);
				addValue("Right", right);
				addValue("Bottom", bottom);
				addValue("Left", left);
			}
		});
	}
	
	private PhysicalBoxSide() 
	{		
	}
}
