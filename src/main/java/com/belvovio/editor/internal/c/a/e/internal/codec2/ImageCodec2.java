/*
 * Pixel codec that can also decode a rectangle through a RowDecoder callback.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.Rectangle2;

public interface ImageCodec2 extends PixelCodec
{
	void decode(Rectangle2 rect, RowDecoder rowDecoder);
}
