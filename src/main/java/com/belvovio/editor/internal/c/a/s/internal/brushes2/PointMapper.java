/*
 * Contract for writing the mapping of a source point into a caller-supplied result point.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public interface PointMapper {
	
	public void mapPoint(PointF2 src, PointF2 res);

}
