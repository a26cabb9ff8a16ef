package com.belvovio.editor.internal.bundled.engine.core.internal.surface;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/** 
 The BufferedSurface interface.
*/
public interface BufferedSurface extends IDisposable
{
	/** 
	 The get pixels.
	*/
	public ValueNode2 getPixels();

	/** 
	 The get mask.
	*/
	public ValueNode2 getMask();

	/** 
	 The set pixels.
	 
	 @param value The value.
	*/
	void setPixels(ValueNode2 value);

	/** 
	 The get target.
	*/
	public ValueNode2 getTarget();

	/** 
	 The get result.
	*/
	public ValueNode2 getResult();

	/** 
	 The get alpha mask.
	*/
	public ValueNode2 getAlphaMask();
}
