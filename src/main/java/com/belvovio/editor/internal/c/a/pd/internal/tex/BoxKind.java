/*
 * Integer constants 0 to 4 for box kinds, registered with EnumBase under the same names so each
 * value can be paired with its name. The numbers passed to add must stay in step with the
 * constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class BoxKind extends EnumBase
{
	private BoxKind()
	{
	}

	@SuppressWarnings({ "hiding" })
	public final static int Box = 0;

	@SuppressWarnings({ "hiding" })
	public final static int Copy = 1;

	@SuppressWarnings({ "hiding" })
	public final static int LastBox = 2;

	@SuppressWarnings({ "hiding" })
	public final static int VSplit = 3;

	@SuppressWarnings({ "hiding" })
	public final static int VTop = 4;

	static
	{
		register(new EnumBase.EnumRegistration(BoxKind.class, Integer.class)
		{
			{
				this.add("Box", 0L);
				this.add("Copy", 1L);
				this.add("LastBox", 2L);
				this.add("VSplit", 3L);
				this.add("VTop", 4L);
			}
		});
	}
}
