/*
 * Decorator whose two render methods write no path commands, so the sink is left exactly as it was
 * passed in.
 */
package com.belvovio.editor.internal.graphics.decoration;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

public class NullDecorator implements Decorator
{
	public NullDecorator()
	{
	}

	@Override
	public void renderMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
	}

	@Override
	public void renderDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
	}
}
