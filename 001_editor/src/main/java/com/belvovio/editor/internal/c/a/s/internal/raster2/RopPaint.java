/*
 * Plays records with ROP2 raster operations. visitBefore saves the surface transform and resets
 * some surface settings; visitAfter restores that transform, so the two must bracket each record.
 * visitChoice first syncs the clip, then branches on the code from dc.getTextAlign(). Code 11
 * draws nothing and 13 draws straight to the surface. For other codes, a pen or brush plus a
 * handler that reports isChosen sends drawing offscreen, where it is merged into the render target
 * pixel by pixel with applyRop2; anything else draws directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class RopPaint extends HandlerVisitor
{

	@Override
	public void visitBefore(EmfRecord2 record, DeviceContext dc)
	{
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		savedMatrix = ctx.getTransform10();
		// Only for a valid context: each stack that is null on the source object resets one
		// surface setting to a fixed value, for example a null map-mode stack sets the count to 3.
		if (dc.valid)
		{
			if (Nullable.areEqual(dc.getSourceObject().getMapModeStack(), null))
			{
				ctx.setCount(3);
			}
			if (Nullable.areEqual(dc.getSourceObject().getBrushStack(), null))
			{
				ctx.setHeight(0);
			}
			if (Nullable.areEqual(dc.getSourceObject().getFontStack(), null))
			{
				ctx.setFlags(3);
			}
			if (Nullable.areEqual(dc.getSourceObject().getTextStack(), null))
			{
				ctx.setOriginY(0);
			}
		}
	}

	@Override
	public void visitAfter(EmfRecord2 record, DeviceContext dc)
	{
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		ctx.setTransform14(savedMatrix);
	}

	/**
	 * Holds one saved transform, so each visitBefore must reach its visitAfter before the next
	 * visitBefore overwrites it.
	 */
	private Matrix2 savedMatrix;

	@Override
	public void visitChoice(EmfRecord2 record, ChoiceHandler handler, DeviceContext dc)
	{
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		// finishLayer runs on every call. Its result is used only when the clip is flagged
		// modified, where it becomes the new dc.modified value after the clip is reapplied.
		boolean newClipChanged = MatrixBuilder.finishLayer(ctx, dc.getSourceClip(), dc.computeMatrix(), dc.modified);
		if (dc.modified)
		{
			ClipRegion clip = dc.getSourceRegion().copy();
			// The source region is mapped through the inverse of the computed matrix before it is
			// set as the surface clip.
			Matrix2 matr = dc.computeMatrix();
			matr.invert();
			clip.transform(matr);
			MatrixBuilder.clip(ctx, clip);
			dc.modified = newClipChanged;
		}
		if (dc.getTextAlign() == 11)
		{
			return ;
		}
		if (dc.getTextAlign() == 13)
		{
			handler.choose(record, dc);
		}
		else if ((dc.getPen() != null || dc.getBrush() != null) && handler.isChosen(record, dc))
		{
			// The offscreen path reads and writes the render target's pixels, so it cannot proceed
			// without one.
			if (dc.getRenderTarget() == null)
			{
				throw new NotSupportedException("Unable to apply ROP2. RasterImage is null");
			}
			paintOffscreen(record, handler, ctx, dc);
		}
		else
		{
			handler.choose(record, dc);
		}
	}

	/**
	 * Draws the record into a bitmap the size of the render target, with the surface's clip and
	 * transform, by swapping that bitmap's context in as dc's surface during handler.choose. It
	 * then reads both bitmaps into int arrays, combines them with applyRop2 and writes back only
	 * the destination. The outer finally restores the surface's graphics state.
	 */
	private void paintOffscreen(EmfRecord2 record, ChoiceHandler handler, RenderContext2 ctx, DeviceContext dc)
	{
		int w = dc.getRenderTarget().getWidth32();
		int h = dc.getRenderTarget().getHeight20();
		GraphicsState gs = ctx.getFormat();
		try
		{
			RasterBitmap bmp = new RasterBitmap(w, h);
			try
			{
				RenderContext2 scr = RenderContext2.forImage(bmp);
				try
				{
					scr.addShape(dc.getSourceClip().copy());
					scr.setTransform14(ctx.getTransform10());
					RenderContext2 oldCtx = (RenderContext2)dc.getSurface();
					dc.setSurface(scr);
					handler.choose(record, dc);
					dc.setSurface(oldCtx);
				}
				finally
				{
					if (scr != null)
						scr.dispose();
				}
				RawBitmap srcData = bmp.lockRegion(new Rectangle2(0, 0, w, h), 1, 2498570);
				RawBitmap dstData = dc.getRenderTarget().lockRegion(new Rectangle2(0, 0, w, h), 3, 2498570);
				Guid2 iSrc = srcData.getPixelData();
				Guid2 iDst = dstData.getPixelData();
				int[] arrSrc = new int[(int)(w * h)];
				int[] arrDst = new int[(int)(w * h)];
				BufferCopy.copyIntsFrom(iSrc, arrSrc, 0, w * h);
				BufferCopy.copyIntsFrom(iDst, arrDst, 0, w * h);
				// Passed to applyRop2, which uses it whenever a destination pixel is 0.
				int defaultColor = dc.getSourceObject().getFontSettings().toArgb();
				for (int cy = 0; cy < h; ++cy)
				{
					for (int cx = 0; cx < w; ++cx)
					{
						int si = cy * w + cx;
						int di = cy * w + cx;
						arrDst[di] = (RopPaint.applyRop2(arrSrc[si], arrDst[si], dc.getTextAlign(), defaultColor));
					}
				}
				BufferCopy.copyIntsTo(arrDst, 0, iDst, w * h);
				bmp.unlockRegion(srcData);
				dc.getRenderTarget().unlockRegion(dstData);
			}
			finally
			{
				if (bmp != null)
					bmp.dispose();
			}
		}
		finally
		{
			ctx.setFormat(gs);
		}
	}

	// Combines a source and a destination pixel according to the ROP2 mode.
	public static int applyRop2(int srs, int dest, int sRop, int defaultColor)
	{
		if (srs == 0 || sRop == 11)
		{
			return dest;
		}
		if (dest == 0)
		{
			// empty destination falls back to the default color
			dest = defaultColor != 0 ? defaultColor : 854796;
		}
		// Casting a negative int to long sign-extends it; the 4294967295L mask keeps only the low
		// 32 bits before the final int cast.
		long result = 4294967295L & ((long)srs);
		switch (sRop) 
		{
		case 1:
			result = 4278190080L;
			break;
		case 2:
			result = 4294967295L & ((long)~(dest | srs) | 0xFF000000);
			break;
		case 3:
			result = 4294967295L & ((long)(dest & ~srs) | 0xFF000000);
			break;
		case 4:
			result = 4294967295L & ((long)~srs | 0xFF000000);
			break;
		case 5:
			result = 4294967295L & ((long)(~dest & srs) | 0xff000000);
			break;
		case 6:
			result = 4294967295L & ((long)~dest | 0xff000000);
			break;
		case 7:
			// Example: srs 0xFF00FF00 and dest 0xFF0000FF XOR to 0x0000FFFF, and the alpha OR
			// gives 0xFF00FFFF.
			result = 4294967295L & ((long)(dest ^ srs) | 0xff000000);
			break;
		case 8:
			result = 4294967295L & ((long)~(dest & srs) | 0xff000000);
			break;
		case 9:
			result = 4294967295L & ((long)(dest & srs) | 0xff000000);
			break;
		case 10:
			result = 4294967295L & ((long)~(dest ^ srs) | 0xff000000);
			break;
		case 11:
			result = 4294967295L & ((long)dest);
			break;
		case 12:
			result = 4294967295L & ((long)(dest | ~srs) | 0xff000000);
			break;
		case 13:
			result = 4294967295L & ((long)srs);
			break;
		case 14:
			result = 4294967295L & ((long)(~dest | srs) | 0xff000000);
			break;
		case 15:
			result = 4294967295L & ((long)(dest | srs) | 0xff000000);
			break;
		case 16:
			result = 4294967295L;
			break;
		}
		return (int)result;
	}
}
