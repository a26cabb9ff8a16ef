package com.belvovio.editor.internal.c.a.i.internal.brushes;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The graphics object an EMR_CREATEDIBPATTERNBRUSHPT record creates: a pattern brush from a
 * device-independent bitmap. It is kept in the GDI object table and turned into a texture brush
 * when selected.
 */
public class DibPatternBrush extends MetaObject
{
	/** How the bitmap's colour table is read (DIBColors: 0 RGB colours, 1 palette indices). */
	private int usage;
	private WmfDeviceIndependentBitmap bitmapBuffer;

	public int getUsage()
	{
		return usage;
	}

	public void setUsage(int value)
	{
		usage = value;
	}

	/** The pattern bitmap. */
	public WmfDeviceIndependentBitmap getBitmapBuffer()
	{
		return bitmapBuffer;
	}

	public void setBitmapBuffer(WmfDeviceIndependentBitmap value)
	{
		bitmapBuffer = value;
	}
}
