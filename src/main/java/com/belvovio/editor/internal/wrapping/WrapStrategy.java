package com.belvovio.editor.internal.wrapping;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Maps p into a region, writing the result into the caller-supplied q.
 */
public interface WrapStrategy
{
	/**
	 Transforms p to its wrapped coordinates as q, in case p falls outside a given region.
	 
	 @param p
	 @param q
	*/
	void transform(FloatPoint p, FloatPoint q);
}
