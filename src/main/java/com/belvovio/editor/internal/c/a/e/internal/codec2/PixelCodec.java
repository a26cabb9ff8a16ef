/*
 * Codec contract with a readiness check, a settings header, and encoding of a rectangle with given
 * settings through a RowWriter callback.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public interface PixelCodec
{
	boolean isReady();

	RawDataSettings2 getHeader();

	void encode(Rectangle2 rect, RawDataSettings2 settings, RowWriter rowWriter);
}
