package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.CurveData;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;

/**
 * Adjustment layer that remaps colour channels through the lookup tables of the selected curve in
 * a CurveBlock resource.
 */
public class CurvesAdjustmentLayer extends RasterLayerBase
{
	private CurveBlock resource;

	CurvesAdjustmentLayer(PsdHeader header, ResourceBlock[] imageResources)
	{
		super(header, null, imageResources);

		// Stays true unless resource loading completes. The finally block therefore disposes the
		// layer on any exception, including the colour-mode rejection.
		boolean dispose = true;
		try
		{
			switch (header.getColorMode())
			{
				case 0:
				case 2:
				case 7:
					throw new InvalidValueException("Curves Adjustment layer not supported in the Bitmap, Indexed and Multichannel Color Modes");
				default:
				{
					loadImageResources(imageResources);
					loadResource(imageResources);
				}

					dispose = false;
					break;
			}
		}
		finally
		{
			if (dispose)
			{
				this.dispose();
			}
		}
	}

	/** 
	 Creates instance of CurvesAdjustmentLayer class
	 
	 @param header PSD file header of current file.
	 @param resources Original image resources.
	 @return CurvesAdjustmentLayer instance.
	*/
	public static CurvesAdjustmentLayer create(PsdHeader header, ResourceBlock[] resources)
	{
		return new CurvesAdjustmentLayer(header, resources);
	}

	/** 
	 Returns whether the curves map is enabled.
	*/
	public final boolean isEnabled()
	{
		return resource.isLookupMode();
	}

	/** 
	 Sets whether the curves map is enabled.
	*/
	public final void setEnabled(boolean value)
	{
		// Setting the current value again does not touch the resource.
		if (value == resource.isLookupMode())
		{
			return;
		}
		else
		{
			resource.setLookupMode(value);
			return;
		}
	}

	/** 
	 Returns whether the curves map is disabled.
	*/
	public final boolean isDisabled()
	{
		return !(this.isEnabled());
	}

	/** 
	 Sets whether the curves map is disabled.
	*/
	public final void setDisabled(boolean value)
	{
		this.setEnabled(!value);
	}

	/** 
	 Returns the current selected curve.
	*/
	public final CurveData getSelectedCurve()
	{
		return resource.getSelectedCurves();
	}

	/** 
	 Applies this adjustment layer to current tiled argb pixels.
	 
	 @param rectangle Tile fragment region.
	 @param tiledArgbPixels The tiled argb pixels.
	 @param offset_ Tile fragment region offset.
	 @param zoom_ Tile fragment region scale.
	*/
	@Override
	public Pair<int[], Rectangle> transformRegion(Rectangle rectangle, int[] tiledArgbPixels, Point offset_, Point zoom_)
	{
		byte[][] curveMap = this.getCurveMap();
		if (curveMap.length == 0)
		{
			throw new PsdImageException("Quantity of channels for Curves Map can not be 0");
		}

		// The curve must supply at least as many tables as channels. With fewer, curveMap[j + 1]
		// runs past the array.
		int channels = this.getSelectedCurve().getChannels();
		byte[] result = new byte[channels];

		for (int i = 0; i < tiledArgbPixels.length; i++)
		{
			byte[][] result_ = {result};
			this.splitArgbPixel(tiledArgbPixels[i], result_);
			result = result_[0];

			// Table j + 1 is the per-channel curve and table 0 is then applied to every channel on
			// top of it. The last slot of result is never remapped.
			for (int j = 0; j < channels - 1; j++)
			{
				result[j] = curveMap[j + 1][result[j] & 0xff];
				result[j] = curveMap[0][result[j] & 0xff];
			}

			// Alpha is taken from the source pixel, not from the split result.
			byte alpha = (byte)((tiledArgbPixels[i] >> 24) & 0xff);
			tiledArgbPixels[i] = this.getArgbPixel(result, alpha);
		}

		return new Pair<int[], Rectangle>(tiledArgbPixels, rectangle.Clone());
	}

	/** 
	 Method returns 2-dimension map of values
	 
	 @return Returned byte[][]
	*/
	private byte[][] getCurveMap()
	{
		return resource.getSelectedCurves().getTables();
	}

	/** 
	 Loads the Curve Resource from the ResourceBlocks array.
	 
	 @param resourceBlocks The resource blocks.
	*/
	private void loadResource(ResourceBlock[] resourceBlocks)
	{
		for (ResourceBlock resourceBlock : resourceBlocks)
		{
			// When several CurveBlock entries are present, the last one wins.
			if (resourceBlock instanceof CurveBlock)
			{
				resource = (CurveBlock)resourceBlock;
			}
		}

		if (resource == null)
		{
			throw new InvalidValueException("Can not create Curves Adjustment Layer without LevlResource");
		}
	}
}
