/*
 * Registers the six photo flag constants, -1 through 4, as a named enum type, so toMapiFormat can
 * name an unsupported flag in its exception.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MapiContactPhotoImageFormat extends Enum
{
	static
	{
		Enum.register(new SimpleEnum(MapiContactPhotoImageFormat.class, Integer.class)
		{{
			addConstant(StringLookup.get(new byte[]{}), -1L);
			addConstant(StringLookup.get(new byte[]{}), 0L);
			addConstant(StringLookup.get(new byte[]{}), 1L);
			addConstant(StringLookup.get(new byte[]{}), 2L);
			addConstant(StringLookup.get(new byte[]{}), 3L);
			addConstant(StringLookup.get(new byte[]{}), 4L);
		}});
	}

	private MapiContactPhotoImageFormat() { }
}
