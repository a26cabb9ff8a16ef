/*
 * Loads raw pixel data for a region of a TIFF page whose JPEG data is opened through
 * JpegTiffImage. The image is opened on the first loadRegion and kept for later regions. The
 * JpegImage sends the data straight to the given loader using the stored settings.
 * releaseManagedResources disposes the image before the base cleanup.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffrawdata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public class TiffRawRegionLoader extends TiffRegionLoader {
	
	private final RawDataSettings settings;
	private final IPartialRawDataLoader loader;
	private JpegTiffImage reconstruction;

	public TiffRawRegionLoader(TiffStreamReader streamReader, long offset, TiffTagLoader page, RawDataSettings settings, IPartialRawDataLoader loader) {
		super(streamReader, offset, page);
		this.settings = settings;
		this.loader = loader;
	}

	@Override
	public void loadRegion(Rectangle boundsRect) {
		if (reconstruction == null) {
			reconstruction = JpegTiffImage.open(page, streamReader, offset);
		}
		// A clone of the region is passed, so the caller's Rectangle is not shared with the
		// decoder.
		reconstruction.getJpeg().loadRawData(boundsRect.Clone(), settings, loader);
	}

	@Override
	public long getBytesPerPixel() {
		// Fixed at 4 for the base class's size estimates, whatever the settings say.
		return 4;
	}

	@Override
	protected void releaseManagedResources() {
		if (reconstruction != null) {
			reconstruction.dispose();
			reconstruction = null;
		}
		super.releaseManagedResources();
	}
}
