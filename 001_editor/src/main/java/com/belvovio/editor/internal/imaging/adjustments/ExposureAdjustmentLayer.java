package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.core.Converter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExpaResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Applies exposure, then offset, then gamma correction to red, green and blue. Alpha is left
 * unchanged. Each step clamps its result to 0..255.
 */
public class ExposureAdjustmentLayer extends RasterLayerBase
{
	private ExpaResource resource;
	/**
	 * Recomputed for each pixel in transformRegion before applyExposure reads it.
	 */
	private double exposureScale;

	/** 
	 Creates a new instance.
	 
	 @param header PSD file header of current file.
	 @param imageResources The image resources.
	*/
	ExposureAdjustmentLayer(PsdHeader header, ResourceBlock[] imageResources)
	{
		super(header, null, imageResources);
		loadImageResources(imageResources);
		loadResource(imageResources);
	}

	/** 
	 Creates instance of ExposureAdjustmentLayer class
	 
	 @param header PSD file header of current file.
	 @param resources Original image resources.
	 @return ExposureAdjustmentLayer instance.
	*/
	public static ExposureAdjustmentLayer create(PsdHeader header, ResourceBlock[] resources)
	{
		return new ExposureAdjustmentLayer(header, resources);
	}

	/** 
	 Returns 'Exposure' field.
	*/
	public final float getExposure()
	{
		return resource.getExposure();
	}

	/** 
	 Sets 'Exposure' field.
	 Photoshop supports Exposure between -20.0 and +20.0.
	*/
	public final void setExposure(float value)
	{
		// Both bounds are inclusive.
		if (value < -20.0f || value > 20.0f)
		{
			throw new ArgumentOutOfRangeException("Photoshop supports Exposure only between -20.0 and +20.0");
		}
		resource.setExposure(value);
	}

	/** 
	 Returns 'Offset' field.
	*/
	public final float getOffset()
	{
		return resource.getOffset();
	}

	/** 
	 Sets 'Offset' field.
	 Photoshop supports Offset between -0.5 and +0.5.
	*/
	public final void setOffset(float value)
	{
		if (value < -0.5f || value > 0.5f)
		{
			throw new ArgumentOutOfRangeException("Photoshop supports Offset only between -0.5 and +0.5");
		}

		resource.setOffset(value);
	}

	/** 
	 Returns 'Gamma' field.
	*/
	public final float getGammaCorrection()
	{
		return resource.getGamma();
	}

	/** 
	 Sets 'Gamma' field.
	 Photoshop supports between 0.01 and 9.99.
	*/
	public final void setGammaCorrection(float value)
	{
		if (value < 0.01f || value > 9.99f)
		{
			throw new ArgumentOutOfRangeException("Photoshop supports GammaCorrection only between +9.99 and +0.01");
		}

		resource.setGamma(value);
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
		for (int i = 0; i < tiledArgbPixels.length; i++)
		{
			byte[] RGBA = new byte[4];
			byte[] r = {RGBA[0]};
			byte[] g = {RGBA[1]};
			byte[] b = {RGBA[2]};
			byte[] a = {RGBA[3]};
			ColorConverter2.splitArgb(tiledArgbPixels[i], r, g, b, a);
			RGBA[0] = r[0];
			RGBA[1] = g[0];
			RGBA[2] = b[0];
			RGBA[3] = a[0];

			// The base is 1.2 for non-negative exposure and 1.162 for negative exposure. Exposure
			// 1 gives a scale of about 2.718, so applyExposure turns a channel value of 100 into
			// about 136.8.
			exposureScale = 2.718281828459045 / MathUtils.pow(this.getExposureBase(), this.getExposure() - 1.0f);

			for (int j = 0; j < 3; j++)
			{
				RGBA[j] = this.applyGammaCorrection(this.applyOffset(this.applyExposure(RGBA[j])));
			}

			tiledArgbPixels[i] = ColorConverter2.packArgb(RGBA[0], RGBA[1], RGBA[2], RGBA[3]);
		}

		return new Pair<int[], Rectangle>(tiledArgbPixels, rectangle.Clone());
	}

	private byte applyGammaCorrection(byte value)
	{
		// Adding 0.5 rounds to nearest. With gamma 2.2, an input of 128 maps to about 186.
		return (byte)MathUtils.min(255, TypeHelper.toInt((255.0 * MathUtils.pow((value & 0xff) / 255.0, 1.0 / this.getGammaCorrection())) + 0.5));
	}

	private double getExposureBase()
	{
		return (this.getExposure() >= 0) ? 1.2 : 1.162;
	}

	private byte applyOffset(byte value)
	{
		// A negative offset is mirrored to 0.5 - |offset|, so -0.5 and 0 both leave the value
		// unchanged. A magnitude under 1e-5 also returns early, which keeps log(offset) away from
		// zero.
		float offset = MathUtils.abs(this.getOffset());
		if (this.getOffset() < 0)
		{
			offset = (float)(0.5f - offset);
		}

		if (offset < 1.0e-05)
		{
			return value;
		}

		double factor = (255.0 * (MathUtils.sqrt(offset) + 0.0290));
		if (this.getOffset() < 0)
		{
			// For a negative offset the base term moves down by 255 - value, so darker inputs are
			// lowered more.
			factor = factor + (value & 0xff) - 255.0;
		}

		// log(offset) is negative for any offset below 1, so the quadratic coefficient grows as
		// the offset shrinks.
		return Converter.toByte(MathUtils.max(0.0, MathUtils.min(255.0, factor +
			    (((value & 0xff) * (value & 0xff)) * (0.00166388 - 0.000629144 * MathUtils.log(offset))))));
	}

	private byte applyExposure(byte value)
	{
		// Guards the division below against a zero scale.
		if (exposureScale == 0)
		{
			return value;
		}
		return Converter.toByte(MathUtils.max(0.0, MathUtils.min(255.0, (value & 0xff) + (double)(value & 0xff) / exposureScale * this.getExposure())));
	}

	/** 
	 Loads the Exposure Resource from the ResourceBlocks array.
	 
	 @param resourceBlocks The resource blocks.
	*/
	private void loadResource(ResourceBlock[] resourceBlocks)
	{
		for (ResourceBlock res : resourceBlocks)
		{
			// When several ExpaResource blocks are present, the last one wins.
			if (TypeHelper.isInstanceOf(res, ExpaResource.class))
			{
				resource = (ExpaResource)res;
			}
		}

		if (resource == null)
		{
			// The layer is disposed before throwing, because the constructor never hands it back
			// to a caller.
			this.dispose();
			throw new InvalidValueException("Can not create Exposure Adjustment Layer without ExpaResource");
		}
	}
}
