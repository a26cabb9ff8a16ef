/*
 * Fills a connected region of the device surface with the current brush colour, starting from a
 * seed point taken from the record. choose locks the whole surface, copies its pixels into an int
 * array, grows the region breadth-first through four-way neighbours, writes the array back and
 * unlocks. The subclass hook fillArea may move the seed before it is rounded and checked against
 * the surface bounds.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfSelectRecord;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class FloodFillOperation extends ChoiceHandler
{
	protected FloodFillOperation(HandlerVisitor visitor)
	{
		super(visitor);
	}

	@Override
	public void choose(EmfRecord2 record, DeviceContext dc)
	{
		EmfSelectRecord rec = (EmfSelectRecord)record;
		long fillMode = rec.getHandle();
		// Nothing happens unless the current brush is a BitmapSurface; its colour becomes the fill
		// colour.
		BitmapSurface bitmapSrc = TypeHelper.asType(dc.getBrush(),BitmapSurface.class);
		if (bitmapSrc == null)
			return;
		int newColor = bitmapSrc.getColor().toArgb();
		int lastColor = rec.getFont().getColor().toArgb();
		int color = lastColor;
		// The seed goes in a one-element array so fillArea can replace it; whatever it leaves in
		// element 0 is used.
		PointF2[] rs = new PointF2[] { rec.getBrush().toPointF() };
		this.fillArea(rs,dc);
		int x = TypeHelper.toInt(Double.valueOf(MathHelper.round(rs[0].getX())),14);
		int y = TypeHelper.toInt(Double.valueOf(MathHelper.round(rs[0].getY())),14);
		// A seed outside the surface ends the call before any locking.
		Rectangle2 clip = new Rectangle2(0,0,dc.getSurface().getWidth(),dc.getSurface().getHeight());
		if (!clip.contains(new Vector2(x,y)))
			return;
		RawBitmap tempSurface = dc.getSurface().lockBits(clip.copy(),3,2498570);
		// Stride is in bytes, so a row holds stride / 4 ints; with a stride of 400, pixel (3, 2)
		// is at 3 + 2 * 400 / 4 = 203.
		int[] dstArray = new int[tempSurface.getStride() / 4 * tempSurface.getHeight()];
		BufferCopy.copyIntsFrom(tempSurface.getPixelData(),dstArray,0,dstArray.length);
		int readedColor = dstArray[x + y * tempSurface.getStride() / 4];
		// mode 0 fills up to the border color, mode 1 replaces the surface color
		if ((fillMode == 0 && readedColor != lastColor) || (fillMode == 1 && readedColor == color))
		{
			// usedPoints records every painted pixel; in mode 0 a painted pixel still differs from
			// the border colour, so without this list it would be queued and painted again and the
			// loop would not end.
			List<Vector2> usedPoints = new List<Vector2>();
			Queue<Vector2> queuedPoints = new Queue<Vector2>();
			queuedPoints.enqueue(new Vector2(x,y));
			while (queuedPoints.size() > 0)
			{
				Vector2 currPoint = queuedPoints.dequeue().copy();
				// Neighbours are queued before their colour is tested, so each dequeued point is
				// checked again here and only matching ones are painted and expanded.
				if ((fillMode == 0 && lastColor != dstArray[currPoint.getX() + currPoint.getY() * tempSurface.getStride() / 4])
					|| (fillMode == 1 && dstArray[currPoint.getX() + currPoint.getY() * tempSurface.getStride() / 4] == color))
				{
					dstArray[currPoint.getX() + currPoint.getY() * tempSurface.getStride() / 4] = newColor;
					usedPoints.addItem(currPoint.copy());
					Vector2 left = new Vector2(currPoint.getX() - 1,currPoint.getY());
					Vector2 right = new Vector2(currPoint.getX() + 1,currPoint.getY());
					Vector2 top = new Vector2(currPoint.getX(),currPoint.getY() - 1);
					Vector2 bottom = new Vector2(currPoint.getX(),currPoint.getY() + 1);
					FloodFillOperation.enqueueNeighbour(left.copy(),clip.copy(),queuedPoints,usedPoints);
					FloodFillOperation.enqueueNeighbour(right.copy(),clip.copy(),queuedPoints,usedPoints);
					FloodFillOperation.enqueueNeighbour(top.copy(),clip.copy(),queuedPoints,usedPoints);
					FloodFillOperation.enqueueNeighbour(bottom.copy(),clip.copy(),queuedPoints,usedPoints);
				}
			}
			// The array is written back only when the seed matched; otherwise the surface keeps
			// its pixels.
			BufferCopy.copyIntsTo(dstArray,0,tempSurface.getPixelData(),dstArray.length);
		}
		// Unlocking runs on both branches, pairing the lockBits call above.
		dc.getSurface().unlockBits(tempSurface);
	}

	@Override
	public boolean isChosen(EmfRecord2 record, DeviceContext dc)
	{
		return false;
	}

	// queues a point inside the clip that has been neither queued nor filled yet
	private static void enqueueNeighbour(Vector2 point, Rectangle2 clip, Queue<Vector2> queuedPoints, List<Vector2> usedPoints)
	{
		if (clip.contains(point.copy()) && !queuedPoints.contains(point.copy()) && !usedPoints.containsItem(point.copy()))
			queuedPoints.enqueue(point.copy());
	}

	protected abstract void fillArea(PointF2[] points, DeviceContext dc);
}
