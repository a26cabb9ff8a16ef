/*
 * Filters the region in the frequency domain with a complex kernel supplied by a subclass during
 * prepare. filterBuffer splits the region into horizontal tiles that overlap by the kernel
 * dimension and hands each one to filterTile. filterTile forward-transforms the tile, applies the
 * kernel spectrum cached in scratchBitmap, inverse-transforms, and composeTile writes the pixels
 * back into the source buffer. The filtered buffer is then exposed as ClippedPixels in a shape
 * chosen by the source's type. The cached kernel spectrum belongs to the filter and is disposed
 * when the tile size changes or in releaseManagedResources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ClippedPixels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SizeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.Complex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.ArgbToComplex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.FourierTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.FourierTransformFactory;

public abstract class MatrixFilter extends RasterFilter
{
	/**
	 * Fully opaque alpha OR-ed into every pixel composeTile writes.
	 */
	public static final int ALPHA_MASK = 0xFF000000;
	public static final int WHITE = 0xFFFFFFFF;
	private final Stroke2 filterOptions;
	private Complex[][] kernelMatrix;
	/**
	 * Transformed kernel reused across tiles of equal buffer size; disposed and rebuilt when the
	 * size changes.
	 */
	private CadEntity scratchBitmap;

	protected MatrixFilter(Model model)
	{
		super(model);

		// TypeHelper.as yields null for non-Stroke2 options, which is rejected immediately.
		this.filterOptions = TypeHelper.as(model, Stroke2.class);
		if (this.filterOptions == null)
		{
			throw new ArgumentException("Error filter options");
		}
	}

	@Override
	public void prepare()
	{
		// The kernel must exist before any tile is filtered, since tile sizing and the kernel
		// spectrum both read it.
		this.kernelMatrix = createKernelMatrix();
		super.prepare();
	}

	protected abstract Complex[][] createKernelMatrix();

	@Override
	protected void releaseManagedResources()
	{
		if (this.scratchBitmap != null)
		{
			this.scratchBitmap.dispose();
		}

		super.releaseManagedResources();
	}

	@Override
	protected Iterable<ClippedPixels> filterBuffer(final CodecInfo source)
	{
		int dimension = this.kernelMatrix[0].length;
		// Twice the kernel dimension capped at 128 rows; dimension 5 gives 10, dimension 81 gives
		// 128.
		int tileSize = ExtendedMath.min(dimension * 2, 0x80);

		Rectangle2 region = getRegion();
		final int height = region.getHeight();
		int tileHeight;
		// Single-pass mode uses short tiles of tileSize rows; otherwise one tile spans the whole
		// height plus the kernel dimension, but no fewer than tileSize rows.
		if (getTileState().isSinglePass())
		{
			tileHeight = tileSize;
		}
		else
		{
			tileHeight = height + dimension;
			if (tileHeight < tileSize)
			{
				tileHeight = tileSize;
			}
		}

		int y = 0;
		final int rectLeft = region.getLeft();
		final int rectTop = region.getTop();
		final int rectWidth = region.getWidth();

		// Tiles overlap by the kernel size so that each tile has full context
		for (; y < height; y += tileHeight - dimension)
		{
			// The stride is tileHeight - dimension, so with height 100, dimension 5 and tileHeight
			// 10 tiles start at 0, 5, ..., 95. Every tile after the first sets smooth on the
			// shared options.
			if (y > 0)
			{
				this.filterOptions.setSmooth(true);
			}

			// Shrinks the final tile so it extends at most dimension rows past the region, but
			// never below tileSize.
			if (tileHeight > height - y + dimension)
			{
				tileHeight = ExtendedMath.max(height - y + dimension, tileSize);
			}

			// The expanded region supplies the overlapping context rows; the smaller tile region
			// covers only the rows written back.
			Rectangle2 expandedRegion = new Rectangle2(rectLeft, rectTop + y, rectWidth, tileHeight);
			Rectangle2 tileRegion = new Rectangle2(rectLeft, rectTop + y, rectWidth, tileHeight - dimension);
			filterTile(source, expandedRegion, tileRegion);
			// The tile state advances once per tile.
			getTileState().advance();
		}

		// Source types are checked in this order and the first match decides the result; if none
		// matches, an empty iterable is returned.
		if (source instanceof IntRasterBuffer)
		{
			return ConverterFactory.convert(
				ClippedPixels.class,
				getCachedSource().getRows(true))
				.map(new ColorOps.PredicateFunction<ArraySegment<Integer>, ClippedPixels>()
				{
					@Override
					public ClippedPixels apply(ArraySegment<Integer> segment)
					{
						return toPixelBlock(segment);
					}
				});
		}

		if (source instanceof RasterSource)
		{
			ClippedPixels item = new ClippedPixels(getRegion(), (int[]) source.getArray());
			return ArrayUtils.toIterable(new ClippedPixels[] { item });
		}

		if (source instanceof ArrayBase)
		{
			return ConverterFactory.convert(
				int.class,
				getCachedSource().getRows(true))
				.map(converter);
		}

		if (TypeHelper.isInstanceOf(source.getArray(), int[].class))
		{
			ClippedPixels item = new ClippedPixels(region, (int[]) source.getArray());
			return ArrayUtils.toIterable(new ClippedPixels[] { item });
		}

		return ArrayUtils.toIterable(new ClippedPixels[0]);
	}

	private void filterTile(CodecInfo source, Rectangle2 region, Rectangle2 tile)
	{
		// Buffer length is the aligned pixel count of the expanded tile. The offset is the tile's
		// first pixel in the flat region buffer; a tile top 20 in a region with top 10 and width
		// 64 gives 640.
		int size = SizeUtils.align(region.getHeight() * region.getWidth());
		int offset = (region.getTop() - getRegion().getTop()) * getRegion().getWidth();

		// A fresh scratch buffer is used for every tile and released in finally, whether or not
		// filtering succeeds.
		CadEntity scratch = new CadEntity(getMemoryManager(), size, ArgbToComplex.fromArgb(0xFFFFFFFF));
		try
		{
			FourierTransform transform = FourierTransformFactory.create(scratch);
			// The tile transform is normalized while the kernel transform below is not.
			transform.setNormalized(true);
			transform.loadSamples(source, offset);
			transform.transform(true);

			// A size change, such as a shortened last tile, invalidates the cached kernel
			// spectrum.
			if ((this.scratchBitmap != null)
				&& (this.scratchBitmap.size() != size))
			{
				this.scratchBitmap.dispose();
				this.scratchBitmap = null;
			}

			// The transformed kernel is reused while the tile size stays the same
			if (this.scratchBitmap == null)
			{
				this.scratchBitmap = createScratchBitmap(size);
				FourierTransform kernelTransform = FourierTransformFactory.create(this.scratchBitmap);
				kernelTransform.setNormalized(false);
				kernelTransform.transform(true);
			}

			// The spectra are combined before the inverse transform brings the tile back to the
			// spatial domain.
			normalizeVectors(scratch, this.scratchBitmap);
			transform.transform(false);
			composeTile(scratch, source, tile, offset);
		}
		finally
		{
			scratch.dispose();
		}
	}

	/**
	 * Entries whose kernel magnitude is zero are left unchanged. Each other value is divided by
	 * the kernel magnitude, then multiplied by the squared kernel value with its magnitude raised
	 * by the stroke width, then scaled by the miter limit.
	 */
	private void normalizeVectors(PixelBuffer<Complex> vectors, PixelBuffer<Complex> norms)
	{
		Stroke2 stroke = (Stroke2)this.options;
		Complex norm = new Complex();
		Complex value = new Complex();
		Complex scratch = new Complex();
		int count = vectors.size();
		for (int i = 0; i < count; i++)
		{
			norms.getItem(i).copyTo(norm);
			if (norm.getMagnitude() == 0)
			{
				continue;
			}

			vectors.getItem(i).copyTo(value);
			Complex.multiply(norm, norm, scratch);
			vectors.setItem(
				i,
				value.scale(1 / norm.getMagnitude())
					.multiplyBy(
						scratch.withMagnitude(scratch.getMagnitude() + stroke.getWidth()))
					.scale(stroke.getMiterLimit()));
		}
	}

	private void composeTile(PixelBuffer<Complex> spectrum, CodecInfo target, Rectangle2 tile, int offset)
	{
		// Spectrum reads are shifted by kernelHeight rows and kernelWidth columns relative to the
		// target pixel.
		int kernelWidth = this.kernelMatrix.length;
		int kernelHeight = this.kernelMatrix[0].length;
		int tileWidth = tile.getWidth();
		int tileHeight = tile.getHeight();
		int bufferLength = (int) target.getLength();

		// Dashed options select grey output; otherwise the existing colours are rescaled.
		if (this.filterOptions.isDashed())
		{
			// Grayscale output from the spectrum magnitude
			for (int i = 0; i < tileHeight; i++)
			{
				int targetRowStart = i * tileWidth;
				int spectrumRowStart = (i + kernelHeight) * tileWidth;
				for (int j = 0; j < tileWidth; j++)
				{
					int targetIndex = targetRowStart + j + offset;
					// Indices only grow, so reaching the buffer end ends the whole tile.
					if (targetIndex >= bufferLength)
					{
						return;
					}

					int spectrumIndex = spectrumRowStart + j + kernelWidth;
					double mag = ExtendedMath.abs(spectrum.getItem(spectrumIndex).getMagnitude());
					// Rounded half to even and capped at 255; 127.5 gives 128 and 300 gives 255.
					byte shade = TypeHelper.toByte(ExtendedMath.min(ExtendedMath.roundToEven(mag), 255.0));
					target.setIntAt(targetIndex, Integer.valueOf(ALPHA_MASK | ((shade & 0xff) << 16) | ((shade & 0xff) << 8) | (shade & 0xff)));
				}
			}
		}
		else
		{
			// Scale the source colour by the ratio of the magnitude to its mean intensity
			for (int i = 0; i < tileHeight; i++)
			{
				int targetRowStart = i * tileWidth;
				int spectrumRowStart = (i + kernelHeight) * tileWidth;
				for (int j = 0; j < tileWidth; j++)
				{
					int targetIndex = targetRowStart + j + offset;
					if (targetIndex >= bufferLength)
					{
						return;
					}

					// Reads the pixel already in the buffer; its alpha is replaced by full opacity
					// on write.
					int col = target.getIntAt(targetIndex);
					byte red = (byte) ((col >> 16) & 0xff);
					byte green = (byte) ((col >> 8) & 0xff);
					byte blue = (byte) (col & 0xff);
					// For (90, 120, 150) the mean is 120; a magnitude of 60 gives amp 0.5 and
					// output (45, 60, 75).
					byte mean = (byte) (((red & 0xff) + (green & 0xff) + (blue & 0xff)) / 3);
					int spectrumIndex = spectrumRowStart + j + kernelWidth;
					double amp = spectrum.getItem(spectrumIndex).getMagnitude() / (mean & 0xff);
					int rgb = ALPHA_MASK
						| ((TypeHelper.toByte(ExtendedMath.min((red & 0xff) * amp, 255.0)) & 0xff) << 16)
						| ((TypeHelper.toByte(ExtendedMath.min((green & 0xff) * amp, 255.0)) & 0xff) << 8)
						| (TypeHelper.toByte(ExtendedMath.min((blue & 0xff) * amp, 255.0)) & 0xff);
					target.setIntAt(targetIndex, rgb);
				}
			}
		}
	}

	/**
	 * Places kernel entry [i][j] at row j, column i of a buffer laid out with the region's width,
	 * ready for the kernel's forward transform.
	 */
	private CadEntity createScratchBitmap(int size)
	{
		CadEntity buffer = new CadEntity(getMemoryManager(), size);
		int kernelWidth = this.kernelMatrix.length;
		int kernelHeight = this.kernelMatrix[0].length;
		int width = getRegion().getWidth();
		for (int j = 0; j < kernelHeight; j++)
		{
			int rowOffset = j * width;
			for (int i = 0; i < kernelWidth; i++)
			{
				buffer.setItem(rowOffset + i, this.kernelMatrix[i][j]);
			}
		}

		return buffer;
	}
}
