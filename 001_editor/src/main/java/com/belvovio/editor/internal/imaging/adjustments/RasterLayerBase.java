/*
 * Provides the base for layers whose look is computed by a subclass's transformRegion rather than
 * read from stored pixels. mergeInto first renders the target through this layer's transform and
 * mask into a temporary ARGB raster. It then blends that raster back onto the target using this
 * layer's key and effective opacity, and disposes of the raster afterward. Helper methods move
 * pixels between packed ARGB ints and per-channel bytes, picking the conversion by the header's
 * color mode.
 */
package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.BlendingPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskedPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.pixels.CompositePixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.imaging.pixels.Argb32RasterImage;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class RasterLayerBase extends PsdLayer
{
	/**
	 * Made once per layer in the constructor and shared by buildRasterLoader and resizeChannels.
	 */
	private final IPartialArgb32PixelLoader pixelLoader;

	RasterLayerBase( PsdHeader header, IColorPalette palette, ResourceBlock[] resources )
	{
		this( header, palette );
		this.setResources( resources );
	}

	private RasterLayerBase( PsdHeader header, IColorPalette palette )
	{
		this.setHeader( header );
		this.setPalette( palette );
		this.setDataLoader( new PsdPixelLoader( this, palette, header ) );
		// Built without a region, so its bounds stay empty and every call transforms the whole
		// rectangle.
		this.pixelLoader = new RegionPixelLoader( this );
	}

	private static IRasterImageArgb32PixelLoader buildRasterLoader( RasterLayerBase thisLayer, PsdLayer input )
	{
		// Sized to the input but placed at the origin, so the raster covers the input from its own
		// top-left corner.
		Rectangle cache = new Rectangle( 0, 0, input.getWidth(), input.getHeight() );

		Argb32RasterImage bitmapImageSource = new Argb32RasterImage( thisLayer, input.getWidth(), input.getHeight() );
		// In this order: transform the pixels, apply this layer's mask over the same area, then
		// write them into the raster.
		IPartialArgb32PixelLoader[] seq = new IPartialArgb32PixelLoader[]
		{ thisLayer.pixelLoader, new MaskedPixelLoader( thisLayer.getMask(), cache ), new OffsetPixelLoader( bitmapImageSource )};
		CompositePixelLoader sourceLoader = new CompositePixelLoader( seq );
		// Reads the input's pixels region by region and pushes them through the chain, filling
		// bitmapImageSource.
		RegionProcessor.process( cache, new ArgbLoaderAdapter( input, sourceLoader ) );

		return bitmapImageSource;
	}

	public final IPartialArgb32PixelLoader resizeChannels()
	{
		return pixelLoader;
	}

	public final void processRegion( Rectangle rectangle, int[] pixels, Point p1, Point p2 )
	{
		// The Pair that transformRegion returns is dropped; callers rely on it changing pixels in
		// place.
		transformRegion( rectangle, pixels, p1, p2 );
	}

	@Override
	public void mergeInto( PsdLayer targetLayer )
	{
		IRasterImageArgb32PixelLoader bitmapImageSource = null;
		try
		{
			// A temporary raster of the target with this layer's effect already applied.
			bitmapImageSource = buildRasterLoader( this, targetLayer );

			Rectangle cache = targetLayer.getBounds();
			IPartialArgb32PixelLoader[] seq = new IPartialArgb32PixelLoader[]
			{ new BlendingPixelLoader( bitmapImageSource, cache, this.getKey(), this.getEffectiveOpacity() ),
				new OffsetPixelLoader( targetLayer )};
			CompositePixelLoader sourceLoader = new CompositePixelLoader( seq );

			RegionProcessor.process( cache, new ArgbLoaderAdapter( targetLayer, sourceLoader ) );
		}
		finally
		{
			// The temporary raster is disposed even if blending throws.
			IDisposable disposable = TypeHelper.findOfType( bitmapImageSource, IDisposable.class );
			if( disposable != null )
				disposable.dispose();
		}
	}

	/**
	 * The main hook for subclasses: pixels cover inflatedRect, and p1 and p2 are corner points
	 * passed along by the caller.
	 */
	public abstract Pair<int[], Rectangle> transformRegion( Rectangle inflatedRect, int[] pixels, Point p1, Point p2 );

	public final void setArgbPixel( int argb, byte[][] channels )
	{
		// Modes 7, 2 and 0 are rejected; any mode not listed falls through and leaves channels
		// unchanged.
		switch( this.getHeader().getColorMode() )
		{
			case 7:
			case 2:
			case 0:
				throw new InvalidValueException( "Bitmap, Indexed and MultiChannel Color Modes are not supported" );
			case 1:
			case 8:
				ColorConverter2.splitRgb( argb, channels[0], channels[0], channels[0] );
				break;
			case 3:
				// Splits packed ARGB by shifts; 0xFF336699 gives 0x33, 0x66 and 0x99 in
				// channels[0][0..2], and alpha is dropped.
				channels[0][0] = (byte)( ( argb >> 16 ) & 0xFF );
				channels[0][1] = (byte)( ( argb >> 8 ) & 0xFF );
				channels[0][2] = (byte)( argb & 0xFF );
				break;
			case 4:
				{
					// One-element arrays act as out parameters for the converter calls.
					byte[] r = new byte[]
					{ 0 };
					byte[] g = new byte[]
					{ 0 };
					byte[] b = new byte[]
					{ 0 };
					ColorConverter2.splitRgb( argb, r, g, b );
					byte c = r[0];
					byte m = g[0];
					byte y = b[0];
					byte[] c_ = new byte[]
					{ 0 };
					byte[] m_ = new byte[]
					{ 0 };
					byte[] y_ = new byte[]
					{ 0 };
					byte[] k_ = new byte[]
					{ 0 };
					ColorConverter2.rgbToCmykBytes( c, m, y, c_, m_, y_, k_ );
					channels[0][0] = c_[0];
					channels[0][1] = m_[0];
					channels[0][2] = y_[0];
					channels[0][3] = k_[0];
				}
				break;
			case 9:
				{
					byte[] r = new byte[]
					{ 0 };
					byte[] g = new byte[]
					{ 0 };
					byte[] b = new byte[]
					{ 0 };
					ColorConverter2.splitRgb( argb, r, g, b );
					byte R = r[0];
					byte G = g[0];
					byte B = b[0];
					double[] x_ = new double[]
					{ 0 };
					double[] y_ = new double[]
					{ 0 };
					double[] z_ = new double[]
					{ 0 };
					// The masks turn the signed bytes into 0 to 255 before the XYZ conversion.
					ColorConverter2.rgbToXyz( R & 0xFF, G & 0xFF, B & 0xFF, x_, y_, z_, 0 );

					byte[] l_ = new byte[]
					{ 0 };
					byte[] a_ = new byte[]
					{ 0 };
					byte[] b_ = new byte[]
					{ 0 };
					ColorConverter2.xyzToLabBytes( x_[0], y_[0], z_[0], l_, a_, b_ );
					channels[0][0] = l_[0];
					channels[0][1] = a_[0];
					channels[0][2] = b_[0];
				}
				break;
		}
	}

	/**
	 * Empty on purpose: the layer's bounds are not changed here.
	 */
	@Override
	public void updateBounds( Rectangle bounds_1 )
	{
	}

	public final int getArgbPixel( byte[] channels, byte alpha )
	{
		switch( this.getHeader().getColorMode() )
		{
			case 7:
			case 2:
			case 0:
				throw new InvalidValueException( "Bitmap, Indexed and MultiChannel Color Modes are not supported" );
			case 1:
			case 8:
				// Repeats the single channel as red, green and blue, which gives a grey.
				return ColorConverter2.packRgb( channels[0], channels[0], channels[0] );
			case 3:
				return ColorConverter2.packArgb( channels[0], channels[1], channels[2], alpha );
			case 4:
				{
					byte[] r = new byte[]
					{ 0 };
					byte[] g = new byte[]
					{ 0 };
					byte[] b = new byte[]
					{ 0 };
					ColorConverter2.cmykBytesToRgb( channels[0], channels[1], channels[2], channels[3], r, g, b );
					// The CMYK bytes become RGB first, then are packed with the supplied alpha.
					return ColorConverter2.packArgb( r[0], g[0], b[0], alpha );
				}
			case 9:
				{
					double[] x_ = new double[]
					{ 0 };
					double[] y_ = new double[]
					{ 0 };
					double[] z_ = new double[]
					{ 0 };
					// Lab bytes are read as unsigned 0 to 255, turned into XYZ, then into RGB.
					ColorConverter2.labToXyz( (double)( channels[0] & 0xFF ), (double)( channels[1] & 0xFF ), (double)( channels[2] & 0xFF ), x_, y_, z_ );

					byte[] r = new byte[]
					{ 0 };
					byte[] g = new byte[]
					{ 0 };
					byte[] b = new byte[]
					{ 0 };
					ColorConverter2.xyzToRgb( x_[0], y_[0], z_[0], r, g, b );
					return ColorConverter2.packRgb( r[0], g[0], b[0] );
				}
		}
		// Any color mode not listed above yields 0.
		return 0;
	}
}
