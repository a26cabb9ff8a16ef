/*
 * Contract for painters that write an arrow shape into a PathSink from the margin data at one end
 * of a path, in a mirrored and a direct variant.
 */
package com.belvovio.editor.internal.graphics.arrowhead;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

public interface ArrowPainter
{
	void paintMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide);
	void paintDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide);
}
