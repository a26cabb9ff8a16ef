/*
 * Integer constants 0 to 3 for four tag kinds, registered with EnumBase under matching names so a
 * value and its name map to each other. A new kind needs both a field and an add call with the
 * same number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TagKind extends EnumBase
{
	private TagKind()
	{
	}

	@SuppressWarnings({ "hiding" })
	public final static int NoTag = 0;

	@SuppressWarnings({ "hiding" })
	public final static int LigTag = 1;

	@SuppressWarnings({ "hiding" })
	public final static int ListTag = 2;

	@SuppressWarnings({ "hiding" })
	public final static int ExtTag = 3;

	static
	{
		register(new EnumBase.EnumRegistration(TagKind.class, Integer.class)
		{
			{
				this.add("NoTag", 0L);
				this.add("LigTag", 1L);
				this.add("ListTag", 2L);
				this.add("ExtTag", 3L);
			}
		});
	}
}
