/*
 * Copies one-byte palette indices from the locked source buffer into the image's byte buffer, or
 * maps them through LookupTables.TABLE when a per-pixel conversion runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;

import java.awt.image.DataBufferByte;

/**
 * LockedRegion copier for indexed images.
 */
public class IndexedCopier extends RasterConverter
{
	public IndexedCopier(Bitmap2 rasterBitmap, LockedRegion region, LockedBitmap lockedBitmap)
	{
		super(rasterBitmap, region, lockedBitmap);
	}

	@Override
	protected void copyDirect()
	{
		final byte[] source = getSourceBytes();
		final byte[] target = ((DataBufferByte) getDataBuffer()).getData();

		// Target rows are a full image width apart and start at (left, top); source rows are width
		// plus paddedStride bytes apart, so the padding is skipped.
		int targetIndex = left + getImage().getWidth() * top;
		int sourceIndex = 0;
		int w = width;
		int stride = getImage().getWidth();

		for (int y = 0; y < height; y++)
		{
			System.arraycopy(source, sourceIndex, target, targetIndex, w);

			targetIndex += stride;
			sourceIndex += w + paddedStride;
		}
	}

	@Override
	protected int lookupValue(int color)
	{
		// Masking with 0xff turns the signed byte from readPixel into an index from 0 to 255.
		return LookupTables.TABLE[color & 0xff];
	}
}
