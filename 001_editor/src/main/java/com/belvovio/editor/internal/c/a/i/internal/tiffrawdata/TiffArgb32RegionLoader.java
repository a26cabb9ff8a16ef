/*
 * Loads ARGB32 pixels for a region of a TIFF page whose JPEG data is opened through JpegTiffImage.
 * The image is opened on the first loadRegion and reused for later regions until
 * releaseManagedResources disposes it. Each region is decoded in one call and passed to the pixel
 * loader with its top-left and bottom-right corners.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffrawdata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public class TiffArgb32RegionLoader extends TiffRegionLoader {
	
	private final IPartialArgb32PixelLoader pixelLoader;
	private JpegTiffImage reconstruction;

	public TiffArgb32RegionLoader(TiffStreamReader streamReader, IPartialArgb32PixelLoader pixelLoader, long offset, TiffTagLoader page) {
		super(streamReader, offset, page);
		this.pixelLoader = pixelLoader;
	}

	@Override
	public void loadRegion(Rectangle boundsRect) {
		if (reconstruction == null) {
			reconstruction = JpegTiffImage.open(page, streamReader, offset);
		}
		// The region is cloned for each use, so the image and the pixel loader each get their own
		// copy.
		int[] pixels = reconstruction.getJpeg().loadArgb32Pixels(boundsRect.Clone());
		pixelLoader.process(boundsRect.Clone(), pixels, new Point(boundsRect.getX(), boundsRect.getY())
				, new Point(boundsRect.getRight(), boundsRect.getBottom()));
	}

	@Override
	public long getBytesPerPixel() {
		// One 32-bit ARGB int per pixel, which the base class uses for its byte-size figures.
		return 4;
	}

	@Override
	protected void releaseManagedResources() {
		// The JPEG image and its streams are released before the base class releases its own
		// resources.
		if (reconstruction != null) {
			reconstruction.dispose();
			reconstruction = null;
		}
		super.releaseManagedResources();
	}
}
