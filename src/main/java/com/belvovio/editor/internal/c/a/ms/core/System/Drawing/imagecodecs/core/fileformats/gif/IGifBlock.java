/*
 * A GIF block that can write itself to a stream.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public interface IGifBlock
{
	void save(Stream stream);
}
