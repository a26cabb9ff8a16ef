/*
 * Contract for decorations written into a PathSink at one end of a path, with a mirrored and a
 * direct variant that take the same margin data.
 */
package com.belvovio.editor.internal.graphics.decoration;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

public interface Decorator
{
	void renderMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide);
	void renderDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide);
}
