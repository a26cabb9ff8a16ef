/*
 * Disposable surface contract exposing just two ValueNode2 getters, pixels and mask, and no way to
 * set either.
 */
package com.belvovio.editor.internal.bundled.engine.core.internal.surface;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public interface PixelSurface extends IDisposable
{
	/** 
	 The get pixels.
	*/
	public ValueNode2 getPixels();

	/** 
	 The get mask.
	*/
	public ValueNode2 getMask();
}
