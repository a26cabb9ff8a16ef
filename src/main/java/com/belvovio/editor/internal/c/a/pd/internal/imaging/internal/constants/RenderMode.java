/*
 * Four render modes as short constants from 0 to 3, registered with EnumBase through a static
 * block with Short as the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderMode extends EnumBase
{
	public static final short AS_DISPLAYED = 0;
	public static final short WIREFRAME = 1;
	public static final short HIDDEN = 2;
	public static final short RENDERED = 3;

	static 
	{
		register(new RenderModeEntries());
	}

	private static final class RenderModeEntries extends
			ConstantEnumBuilder
	{
		public RenderModeEntries()
		{
			super(RenderMode.class, Short.class);

			// Names are the field names in mixed case without underscores, for example AsDisplayed
			// for AS_DISPLAYED.
			addConstant("AsDisplayed", 0L);
			addConstant("Wireframe", 1L);
			addConstant("Hidden", 2L);
			addConstant("Rendered", 3L);
		}
	}

	private RenderMode()
	{
		
	}
}
