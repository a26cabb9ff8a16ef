/*
 * Builds a closed rounded-rectangle path from a record whose pen rectangle gives the bounds and
 * whose brush size gives the corner ellipse width and height. The outline runs clockwise from the
 * top-left corner, alternating quarter arcs with straight edges, and the finished path either
 * joins the active clip path or goes to the subclass hook.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PairRecord;

public abstract class RoundedRectOperation extends ChoiceHandler
{
	protected RoundedRectOperation(HandlerVisitor visitor)
	{
		super(visitor);
	}

	@Override
	public void choose(EmfRecord2 record, DeviceContext dc)
	{
		PairRecord rc = (PairRecord)record;
		GraphicsPath2 path = new GraphicsPath2();
		int cornerWidth = (int)rc.getBrush().getWidth();
		int cornerHeight = (int)rc.getBrush().getHeight();
		// Corner sizes are clamped to the rectangle, so a 50-wide corner on a 30-wide rectangle
		// becomes 30 and the two top arcs meet with a zero-length edge between them.
		if (cornerWidth > rc.getPen().getWidth())
			cornerWidth = rc.getPen().getWidth();
		if (cornerHeight > rc.getPen().getHeight())
			cornerHeight = rc.getPen().getHeight();
		path.addArc(rc.getPen().getLeft(),rc.getPen().getTop(),cornerWidth,cornerHeight,180.0F,90.0F);
		path.addLine(rc.getPen().getLeft() + (float)cornerWidth / 2,rc.getPen().getTop(),rc.getPen().getRight() - (float)cornerWidth / 2,rc.getPen().getTop());
		path.addArc(rc.getPen().getRight() - cornerWidth,rc.getPen().getTop(),cornerWidth,cornerHeight,-90.0F,90.0F);
		// The vertical edges halve cornerHeight with integer division, so a height of 7 offsets
		// them by 3, while the horizontal edges use float halves such as 3.5.
		path.addLine(rc.getPen().getRight(),rc.getPen().getTop() + cornerHeight / 2,rc.getPen().getRight(),rc.getPen().getBottom() - cornerHeight / 2);
		path.addArc(rc.getPen().getRight() - cornerWidth,rc.getPen().getBottom() - cornerHeight,cornerWidth,cornerHeight,0.0F,90.0F);
		path.addLine(rc.getPen().getRight() - (float)cornerWidth / 2,rc.getPen().getBottom(),rc.getPen().getLeft() + (float)cornerWidth / 2,rc.getPen().getBottom());
		path.addArc(rc.getPen().getLeft(),rc.getPen().getBottom() - cornerHeight,cornerWidth,cornerHeight,90.0F,90.0F);
		path.addLine(rc.getPen().getLeft(),rc.getPen().getBottom() - cornerHeight / 2,rc.getPen().getLeft(),rc.getPen().getTop() + cornerHeight / 2);
		path.closePath();
		if (dc.hasClipPath())
			dc.getClipPath().addPath(path,false);
		else
			this.applyRoundedRect(path,dc);
	}

	@Override
	public boolean isChosen(EmfRecord2 record, DeviceContext dc)
	{
		return !dc.hasClipPath();
	}

	protected abstract void applyRoundedRect(GraphicsPath2 path, DeviceContext dc);
}
