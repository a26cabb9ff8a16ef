/*
 * Holds a four-point path built from a start point, two control points and an end point, and draws
 * it through a ChartDataPointView both as a half-scale path and as an outline. The brush owns the
 * path and releases it on the first dispose. EMPTY keeps an empty path, which renderEffects skips.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class GradientBrush implements IDisposable{
	private GraphicsPath2 stops = new GraphicsPath2();

	protected GradientBrush()
		{
		}
	
	public GradientBrush(PointF2 start, PointF2 c1, PointF2 c2, PointF2 end, boolean closedPath)
		{
			// The shared flag table is cloned, so changing a flag for a closed path never alters
			// the static array.
			byte[] flags = GradientBrush.flagBits.clone();
			if (closedPath)
				flags[3] = (byte)((int)flags[3] & 255 | 128);
			this.stops = new GraphicsPath2(new PointF2[]{ start, c1, c2, end }, flags);
		}
	
	private boolean disposed = false;
	
	private final static byte[] flagBits = {(byte)0, (byte)1, (byte)1, (byte)129};
	
	@Override
	public final void dispose()
	{
        this.releaseResources(true);
        GC2.keepAlive(this);
	}
	
	protected void releaseResources(boolean fromDispose)
	{
        // The disposed flag makes repeated calls do nothing; the path is disposed only when the
        // call comes from dispose.
        if (!disposed)
        {
        	if(fromDispose) stops.dispose();
        	disposed = true;
        }
    }
	
	public final void renderEffects(Pen2 pen, TransformablePaint clip, ChartDataPointView pointView)
	{
		// Nothing is drawn without a view or for an empty path, such as the one in EMPTY.
		if (pointView != null && stops.getPointCount() > 0)
			pointView.drawPathScaled(stops, 0.5f);
		if (pointView != null && stops.getPointCount() > 0)
			pointView.drawOutline(stops);
	}
	
	public static final GradientBrush EMPTY = new GradientBrush();
}
