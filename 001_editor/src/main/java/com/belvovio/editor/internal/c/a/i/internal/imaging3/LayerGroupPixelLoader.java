package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.imaging.pixels.ProgressHandlerWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.types.TypeHelper;

/**
 * LayerGroupPixelLoader provides methods for loading pixels of the LayerGroup
 */
public class LayerGroupPixelLoader implements IRasterImageArgb32PixelLoader
{
	private final LayerGroup2 layerGroup;
	
	/**
	 * RawDataSettings
	 */
	private RawDataSettings rawDataSettings;

	/**
	 * Initializes a new instance of the {@link LayerGroupPixelLoader} class
	 * 
	 * @param layerGroup the PsdLayerGroup instance
	 */
	public LayerGroupPixelLoader(LayerGroup2 layerGroup)
	{
		rawDataSettings = new RawDataSettings();
		this.layerGroup = layerGroup;
	}

	/**
	 * Gets a value indicating whether raw data of the source image is available
	 * 
	 */
	@Override
	public final boolean isRawDataAvailable()
	{
		// Raw data is offered only when a header exists and its color mode is 4.
		return layerGroup.getHeader() != null && layerGroup.getHeader().getColorMode() == 4;
	}

	/**
	 * Gets information about range of the raw data in the source image if the data is available
	 * 
	 */
	@Override
	public final RawDataSettings getRawDataSettings()
	{
		return rawDataSettings;
	}

	/**
	 * Loads ARGB32 pixel data from the PSD image
	 * 
	 * @param rectangle The original rectangle
	 * @param loader The partial ARGB32 pixel loader
	 */
	@Override
	public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
	{
		// Changes the caller's rectangle in place. A group-relative location becomes a container
		// location.
		rectangle.setLocation(toContainerPoint(rectangle.getLocation()));
		PsdImage psdImage = (PsdImage)layerGroup.getContainer();

        // Loads for the same image run one at a time under the image's lock object.
        synchronized (psdImage.getLockObject())
        {
            PsdLayer[] resizeChannels = layerGroup.resizeChannels();
            try
            {
				ProgressSource progressTracker = ProgressHandlerWrapper.wrapHandler(resizeChannels.length, psdImage.getProgressEventHandler());
                com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender.RegionLoader regionLoader=null;
                try
				{
					regionLoader = new com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender.RegionLoader(resizeChannels, rectangle, layerGroup.getHeader(), loader, progressTracker);

					regionLoader.setTarget(layerGroup.getTargetContext(), layerGroup.targetRegion);
                    RegionProcessor.process(rectangle, regionLoader);
                }
                finally
                {
                    if (regionLoader != null)
                    {
                        regionLoader.close();
                    }
                    
                }
            }
            finally
            {
                // release the raster images cached by the child layers
                for (PsdLayer resizeChannel : resizeChannels)
                {
                    // Runs even when loading throws. It closes and clears raster images that child
                    // text elements created, so they are not kept between loads.
                    final TextElement textElement = TypeHelper.findOfType(resizeChannel, TextElement.class);
                    if (textElement != null)
                    {
                        if (textElement.findTimestampResource() != null)
                        {
                            textElement.findTimestampResource().close();
                            textElement.setRasterImage((RasterImage)null);
                        }
                        
                    }
                    
                }  
            }
        }        
	}

	/**
	 * Loads raw CMYK pixel data from PSD file
	 * 
	 * @param rectangle The original rectangle
	 * @param settings The raw data settings
	 * @param rawDataLoader The Raw data loader
	 */
	@Override
	public final void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader rawDataLoader)
	{
		rectangle.setLocation(toContainerPoint(rectangle.getLocation()));
		PsdImage psdImage = (PsdImage)layerGroup.getContainer();

		// Remembered so getRawDataSettings reports the settings of the last raw load.
		this.rawDataSettings = settings;
		ProgressSource progressTracker = ProgressHandlerWrapper.wrapHandler(layerGroup.resizeChannels().length, psdImage.getProgressEventHandler());
		
		com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender.RegionLoader regionLoader = new com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender.RegionLoader(
			layerGroup.resizeChannels(), 
			rectangle, 
			layerGroup.getHeader(), 
			rawDataLoader, 
			settings,
			psdImage.getSecondarySource(),
			psdImage.getPrimarySource(),
			progressTracker);
		try
		{
			regionLoader.setTarget(layerGroup.getTargetContext(), layerGroup.targetRegion);
			RegionProcessor.process(rectangle, regionLoader);
		}
		finally
		{
			regionLoader.close();
		}
	}
	
	private Point toContainerPoint(Point point)
	{
		Rectangle bounds = layerGroup.flushInfo();
		// Negative group coordinates clamp to 0. Bounds at (-5, 12) move point (3, 4) to (3, 16).
		int inverseLeft = Math.max(bounds.getX(), 0);
		int inverseTop = Math.max(bounds.getY(), 0);
		return new Point(point.getX() + inverseLeft, point.getY() + inverseTop);
	}
}
