/*
 * Forwards every RawDataProvider call to the active page of a weakly held image, so this provider
 * does not keep the image alive. Once the image has been collected, get() returns null and every
 * call throws NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

import java.lang.ref.WeakReference;

public class WeakImageDataSource implements RawDataProvider
{
	private final WeakReference<DjvuImage2> sourceRef;
	public WeakImageDataSource(DjvuImage2 image2)
	{
		sourceRef = new WeakReference<DjvuImage2>(image2);
	}
	
	@Override
	public boolean isRawDataAvailable()
	{
		// The active page is looked up on each call, so changing pages changes which page serves
		// later requests.
		return sourceRef.get().getActivePage().isRawDataAvailable();
	}

	@Override
	public RawDataSettings2 getRawDataSettings()
	{
		return sourceRef.get().getActivePage().getRawDataSettings();
	}

	@Override
	public void loadPartialArgb32Pixels(Rectangle2 bounds, ImageProcessor loader)
	{
		sourceRef.get().getActivePage().loadPartialArgb32Pixels(bounds, loader);
	}

	@Override
	public void loadRawData(Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor loader)
	{
		sourceRef.get().getActivePage().loadRawData(bounds, settings, loader);
	}

}
