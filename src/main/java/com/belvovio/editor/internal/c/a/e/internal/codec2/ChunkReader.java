/*
 * Callback that receives a chunk of bytes along with two pixel formats.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.PixelFormat2;

public interface ChunkReader
{
	void readChunk(byte[] input, PixelFormat2 format, PixelFormat2 fmt);
}
