/*
 * Single-method contract that is handed a rectangle to write.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.Rectangle2;

public interface RowSink
{
	void writeTo(Rectangle2 rect);
}
