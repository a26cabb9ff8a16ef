/*
 * Lists five alignment values stored as bytes, numbered 0 to 4 with Stretch as zero. They are
 * registered as a plain enumeration, not as flags, so the values are not meant to be combined.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BoxAlignment") @ApiType final class BoxAlignment extends EnumBase
{
	private BoxAlignment()
	{
	}

	static
	{
		register(new EnumBase.EnumRegistration(BoxAlignment.class, Byte.class)
		{
			{
				add("Stretch", 0L);
				add("Start", 1L);
				add("Center", 2L);
				add("End", 3L);
				add("Baseline", 4L);
			}
		});
	}

	/**
	 * These constants repeat the registered names and values, so any new alignment has to be added
	 * in both places.
	 */
	public static final byte Stretch = 0, Start = 1, Center = 2, End = 3, Baseline = 4;
}
