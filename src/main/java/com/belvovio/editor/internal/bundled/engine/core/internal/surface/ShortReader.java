package com.belvovio.editor.internal.bundled.engine.core.internal.surface;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

/**
 * Reads one signed 16-bit value from a ValueNode2 buffer. SurfaceFactory takes one of these when
 * building surfaces.
 */
public interface ShortReader
{
	/** 
	 The read short.
	 
	 @param buffer The buffer.
	 @return System.Int16 value.
	*/
	short readShort(ValueNode2 buffer);
}
