package com.belvovio.editor.internal.bundled.engine.core.internal.surface;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

/** 
 The SurfaceFactory interface.
*/
public interface SurfaceFactory
{
	/** 
	 The create surface.
	 
	 @param buffer The buffer.
	 @param noOfBytes The no of bytes.
	 @param shortReader The short reader.
	 @param forceBW The force bw.
	 @return The PixelSurface.
	*/
	PixelSurface createSurface(ValueNode2 buffer, int noOfBytes, ShortReader shortReader, boolean forceBW);

	/** 
	 The create buffer.
	 
	 @param buffer The buffer.
	 @param noOfBytes The no of bytes.
	 @param shortReader The short reader.
	 @param forceBW The force bw.
	 @return The BufferedSurface.
	*/
	BufferedSurface createBuffer(ValueNode2 buffer, int noOfBytes, ShortReader shortReader, boolean forceBW);
}
