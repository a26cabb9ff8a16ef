/*
 * Integer constants None, Right and Left as 0, 1 and 2, registered with EnumBase under the same
 * names so each value can be looked up by its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
final class Side extends EnumBase
{
	private Side()
	{
	}

	public static final int None = 0;
	public static final int Right = 1;
	public static final int Left = 2;

	static
	{
		register(new EnumBase.EnumRegistration(Side.class, Integer.class)
		{
			{
				this.add("None", 0L);
				this.add("Right", 1L);
				this.add("Left", 2L);
			}
		});
	}
}
