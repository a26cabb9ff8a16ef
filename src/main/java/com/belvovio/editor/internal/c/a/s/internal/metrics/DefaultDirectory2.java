/*
 * Sets the public static path once, at class load: the fixed directory if it exists, otherwise a
 * relative path built from the separator.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.File;

public class DefaultDirectory2
{
	public static String path;

	static
	{
		String s = "/sdcard/Android/data/com.example.shared.test/";
		File fs = new File(s);
		if (fs.isDirectory())
		{
			path = s;
		}
		else
		{
			// With '/' as separator this gives "./../../".
			path = StringHelper.format(".{0}..{0}..{0}", new Object[] { Character.valueOf(Path.directorySeparatorChar) });
		}
	}
}
