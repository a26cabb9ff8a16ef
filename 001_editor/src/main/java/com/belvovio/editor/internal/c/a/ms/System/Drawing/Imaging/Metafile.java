/*
 * Wraps a WMF or EMF record model (MetafileImage) as an Image. Each constructor that succeeds sets
 * internalMetafile first and then calls initImageFromInternalMetafile, which gives the base class
 * a raster rendering plus its format and resolution. Size, bounds, resolution and raw format are
 * read live from the model, while playback, record appending and record enumeration are passed on
 * to it. save() writes the model to the path given at construction, while internalSave encodes the
 * default raster rendering with a non-metafile codec. The static header readers parse a separate
 * model that is not kept.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.ImageCodec;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.EmfMetafileImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.MetafileImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.MetafilesException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.WmfMetafileImage;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

import java.io.FileNotFoundException;

import javax.imageio.stream.ImageOutputStream;

/**
 * Defines a graphic metafile.
 */
public final class Metafile extends Image
{
	/**
	 * The record model that every getter, playback call and enumerator reads. getInternalMetafile
	 * returns this same object, so changes made through either side are seen by both.
	 */
	private MetafileImage internalMetafile;
	/**
	 * The target path for save(). Only the width/height constructor sets it, so metafiles loaded
	 * from a stream or file, or made by deepClone, keep null and save() rejects them.
	 */
	private String writeToFile;

	/**
	 * Used by deepClone to wrap a model that is already built; writeToFile stays null.
	 */
	private Metafile(MetafileImage image)
	{
		internalMetafile = image;
		initImageFromInternalMetafile();
	}

	/**
	 * Initializes a new instance of the {@link Metafile} class from the specified
	 * data stream.
	 * 
	 * @param stream
	 *            The data stream that contains the metafile.
	 */
	public Metafile(Stream stream)
	{
		if (stream == null)
			throw new ArgumentException("stream");

		// A zero-length stream is rejected with ExternalException before any parsing is tried,
		// unlike a null stream, which gives ArgumentException.
		if (stream.getLength() == 0)
			throw new ExternalException("stream");

		try
		{
			internalMetafile = MetafileImage.loadMetafile(stream.toInputStream());

			initImageFromInternalMetafile();
		}
		catch (MetafilesException ex)
		{
			// Parse failures become ArgumentException, with the original exception kept as the
			// cause.
			throw new ArgumentException(ex.getMessage(), ex);
		}
	}

	/**
	 * Initializes a new instance of the {@link Metafile} class from the specified
	 * file name.
	 * 
	 * @param filename
	 *            The file name of the metafile.
	 */
	public Metafile(String filename)
	{
		if (filename == null)
			throw new ArgumentException("filename");
		try
		{
			internalMetafile = MetafileImage.loadMetafile(filename);

			initImageFromInternalMetafile();
		}
		catch (MetafilesException ex)
		{
			throw new ArgumentException(ex.getMessage(), ex);
		}
		catch (FileNotFoundException ex)
		{
			// A missing file is reported as ExternalException, while a malformed file gives
			// ArgumentException.
			throw new ExternalException(ex.getMessage(), ex);
		}
	}

	/**
	 * Initializes a new instance of the {@link Metafile} class for Windows
	 * metafile formats (enhanced or Windows-formatted)
	 * 
	 * @param width
	 *            The hardware-dependent width, in pixels.
	 * @param height
	 *            The hardware-dependent height, in pixels.
	 * @param useWmf
	 *            Whether to create a Windows metafile; other formats are not
	 *            supported.
	 * @param writeToFile
	 *            The write to file.
	 */
	public Metafile(int width, int height, boolean useWmf, String writeToFile)
	{
		// The path is stored before the format check and is used only by save(); nothing is
		// written until save() is called.
		this.writeToFile = writeToFile;

		// Only WMF can be created blank. Asking for EMF throws NotImplementedException and leaves
		// internalMetafile null.
		if (useWmf)
		{
			internalMetafile = WmfMetafileImage.createNew(width, height);

			initImageFromInternalMetafile();
		}
		else
		{
			throw new NotImplementedException();
		}
	}

	/**
	 * Gets the height, in pixels, of the image.
	 * 
	 * @return The height, in pixels, of the image.
	 */
	@Override
	public int getHeight()
	{
		return internalMetafile.getHeight();
	}

	/**
	 * Gets the width, in pixels, of the image.
	 * 
	 * @return The width, in pixels, of the image.
	 */
	@Override
	public int getWidth()
	{
		return internalMetafile.getWidth();
	}

	/**
	 * Gets the bounds of the image.
	 * 
	 * @param pageUnit
	 *            The page unit.
	 * @return Return the bounds of the image.
	 */
	@Override
	public RectangleF getBounds(ValueHolder<Integer> pageUnit)
	{
		// The origin is the model's minimum x and y, and the size is its pixel width and height.
		// pageUnit is not read, so every unit gives the same rectangle.
		return new RectangleF(internalMetafile.getMinX(), internalMetafile.getMinY(), getWidth(), getHeight());
	}

	/**
	 * Gets a value specifying the horizontal resolution, in pixels per inch, of
	 * the image.
	 * 
	 * @return The horizontal resolution, in pixels per inch, of the image
	 */
	@Override
	public float getHorizontalResolution()
	{
		return internalMetafile.getHorizontalResolution();
	}

	/**
	 * Gets a value specifying the vertical resolution, in pixels per inch, of the
	 * image.
	 * 
	 * @return The vertical resolution, in pixels per inch, of the image
	 */
	@Override
	public float getVerticalResolution()
	{
		return internalMetafile.getVerticalResolution();
	}

	/**
	 * Rebuilds the base Image state from internalMetafile, so it must run after that field is set.
	 * WMF models use their single DPI for both axes; other models take the horizontal and vertical
	 * resolution through the getters above.
	 */
	private void initImageFromInternalMetafile()
	{
		FrameDimension dimension = FrameDimension.getResolution();

		ImageFormat format = internalMetafile.isWmf() ? ImageFormat.getWmf() : ImageFormat.getEmf();

		super.initialize(new PlainImage((java.awt.Image) internalMetafile.createDefaultRendering(), null, format, internalMetafile.isWmf() ? ((WmfMetafileImage) internalMetafile).getDpi() : getHorizontalResolution(), internalMetafile.isWmf() ? ((WmfMetafileImage) internalMetafile).getDpi() : getVerticalResolution(), dimension), false);
	}

	/**
	 * Builds the header from this instance's own model instead of parsing again.
	 */
	public MetafileHeader getMetafileHeader()
	{
		return new MetafileHeader(internalMetafile);
	}

	/**
	 * Parses the stream into a temporary model only to build its header. A null stream gives
	 * NullReferenceException, and parse errors give ArgumentException without the cause attached.
	 */
	public static MetafileHeader getMetafileHeader(Stream stream)
	{
		if (stream == null)
			throw new NullReferenceException();

		try
		{
			MetafileImage image = MetafileImage.loadMetafile(stream.toInputStream());

			return new MetafileHeader(image);
		}
		catch (MetafilesException ex)
		{
			throw new ArgumentException(ex.getMessage());
		}
	}

	/**
	 * Works like the stream variant but by path: null gives ArgumentNullException, and both a
	 * missing file and a parse error become ArgumentException.
	 */
	public static MetafileHeader getMetafileHeader(String filename)
	{
		if (filename == null)
			throw new ArgumentNullException();

		try
		{
			MetafileImage image = MetafileImage.loadMetafile(filename);

			return new MetafileHeader(image);
		}
		catch (MetafilesException ex)
		{
			throw new ArgumentException(ex.getMessage());
		}
		catch (FileNotFoundException ex)
		{
			throw new ArgumentException(ex.getMessage());
		}
	}

	public void beforePlayRecord(java.awt.Graphics2D g)
	{
		internalMetafile.beforePlayRecord(g);
	}

	public void afterPlayRecord(java.awt.Graphics2D g)
	{
		internalMetafile.afterPlayRecord(g);
	}

	/**
	 * Rejects a record whose id differs from recordType, then plays it onto the destination's
	 * native graphics object.
	 */
	public void playRecord(int recordType, com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.IMetafileRecord record, Graphics destination)
	{
		if (recordType != record.getId())
			throw new ArgumentException("wrong record type");
		internalMetafile.playRecord(recordType, record, destination.getNativeObject());

	}

	/**
	 * Errors the model reports during playback surface as ArgumentException.
	 */
	public void playMetafile(java.awt.Graphics2D destination, java.awt.geom.AffineTransform destinationTransform)
	{
		try
		{
			internalMetafile.playMetafile(destination, destinationTransform);
		}
		catch (MetafilesException ex)
		{
			throw new ArgumentException(ex.getMessage());
		}
	}

	@Override
	public Object deepClone()
	{
		// Clones the model and rebuilds the rendered image through the private constructor.
		// writeToFile is not copied, so save() fails on the clone.
		return new Metafile((MetafileImage) internalMetafile.clone());
	}

	@Override
	protected void internalSave(ImageOutputStream stream, ImageCodec codec, EncoderParameters encoderParams, Stream streamF)
	{
		// Metafile codecs stop here; only raster codecs go on.
		if (codec.getImageFormat().isMetafileType())
			throw new NotImplementedException();
		try
		{
			java.awt.image.RenderedImage mainImage = internalMetafile.createDefaultRendering();

			javax.imageio.ImageWriter writer = codec.getNativeWriter();

			// GIF, TIFF, JPEG and PNG writers get the Stream argument streamF as output; any other
			// raster codec writes to the ImageOutputStream.
			if (codec.getImageFormat().equals(ImageFormat.getGif())
				|| codec.getImageFormat().equals(ImageFormat.getTiff())
				|| codec.getImageFormat().equals(ImageFormat.getJpeg())
				|| codec.getImageFormat().equals(ImageFormat.getPng()))
			{
				writer.setOutput(streamF);
			}
			else
			{
				writer.setOutput(stream);
			}

			// Encodes the model's default raster rendering, not its records.
			writer.write(mainImage);
		}
		catch (java.io.IOException ex)
		{
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		}
	}

	@Override
	public ImageFormat getRawFormat()
	{
		// Decided only by the model's WMF flag; any model that is not WMF reports EMF.
		if (internalMetafile.isWmf())
			return ImageFormat.getWmf();
		else
			return ImageFormat.getEmf();
	}

	/**
	 * Writes the model to writeToFile and wraps I/O failures in the library's IOException; with no
	 * path it throws ArgumentException.
	 */
	public void save()
	{
		if (writeToFile != null)
		{
			// The model is cast according to its WMF flag, so a model that is not WMF must be an
			// EmfMetafileImage.
			if (internalMetafile.isWmf())
			{
				WmfMetafileImage wmf = (WmfMetafileImage) internalMetafile;
				try
				{
					wmf.write(writeToFile);
				}
				catch (java.io.IOException ex)
				{
					throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
				}
			}
			else
			{
				EmfMetafileImage emf = (EmfMetafileImage) internalMetafile;
				try
				{
					emf.write(writeToFile);
				}
				catch (java.io.IOException ex)
				{
					throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
				}
			}
		}
		else
		{
			throw new ArgumentException("Unable to save memory metafile.");
		}
	}

	@Override
	protected java.awt.Image[] cloneNativeObjects(java.awt.Image[] nativeObjects)
	{
		// Null input gives null. Each element must be a BufferedImage; otherwise
		// ArgumentNullException names its type.
		if (nativeObjects == null)
			return null;

		java.awt.Image[] output = new java.awt.Image[nativeObjects.length];
		for (int i = 0; i < output.length; i++)
		{
			java.awt.Image img = nativeObjects[i];
			java.awt.image.BufferedImage bi = img instanceof java.awt.image.BufferedImage ? (java.awt.image.BufferedImage) img : null;

			if (bi == null)
				throw new ArgumentNullException("src", StringExtensions.format("Unsupported image type '{0}'", img.toString()));
			// copyData(null) creates a new raster, so the pixels are copied while the color model
			// object is reused and no properties are kept.
			output[i] = new java.awt.image.BufferedImage(bi.getColorModel(), bi.copyData(null), bi.isAlphaPremultiplied(), null);
		}

		return output;
	}

	@Override
	protected int getInternalPixelFormat()
	{
		// Bits per pixel come from the current image's color model and are combined with the
		// BufferedImage type to look up the format code.
		java.awt.image.BufferedImage rawImage = (java.awt.image.BufferedImage) getCurrentImage().getNativeImage();

		int bitsPerPixel = rawImage.getColorModel().getPixelSize();

		int pixelFormat = Image.getInternalPixelFormat(((java.awt.image.BufferedImage) getNativeObject().getCurrentImage().getNativeImage()).getType(), bitsPerPixel);

		if (pixelFormat == 0 && getRawFormat().equals(ImageFormat.getPng()))
		{
			// 32 bits per pixel with alpha (Format32bppArgb)
			return 2498570;
		}
		else
		{
			return pixelFormat;
		}
	}

	/**
	 * Each call returns a new enumerator positioned before the first record.
	 */
	public com.belvovio.editor.internal.collections2.IEnumerator2<com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.IMetafileRecord> getRecordEnumerator()
	{
		return new RecordEnumerator(internalMetafile);
	}

	public void appendRecord(com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.IMetafileRecord record)
	{
		internalMetafile.appendRecord(record);
	}

	public MetafileImage getInternalMetafile()
	{
		return internalMetafile;
	}

	/**
	 * A forward enumerator over the model's records by index. hasNext moves the position and next
	 * only reads it, so hasNext must be called before each next; calling next twice returns the
	 * same record. endIndex is fixed at construction, so records appended later are not visited.
	 */
	private static class RecordEnumerator implements IEnumerator2<com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.IMetafileRecord>
	{
		private int startIndex = 0;
		private int index;
		private int endIndex;
		private boolean complete;
		private MetafileImage metafile;

		public RecordEnumerator(MetafileImage metafileImage)
		{
			this.metafile = metafileImage;
			// Example: 3 records give endIndex 2. With 0 records endIndex is -1, so reset marks
			// the enumeration complete at once.
			this.endIndex = startIndex + metafileImage.getRecordsCount() - 1;

			reset();
		}

		private void checkState()
		{
			// hasNext() has not been called yet
			if (index < startIndex)
				throw new InvalidOperationException("Enumeration has not started.");
			// Enumeration complete, couldn't inc counter
			if (complete)
				throw new InvalidOperationException("Enumeration has already ended");
		}

		private void inc()
		{
			index++;
			// complete becomes true once index passes endIndex. With endIndex 2, the fourth
			// hasNext call moves index to 3 and returns false.
			complete = (index > endIndex);
		}

		@Override
		public com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.Metafiles.IMetafileRecord next()
		{
			checkState();
			// Return the record at the current position
			return metafile.getRecord(index);
		}

		@Override
		public boolean hasNext()
		{
			if (complete)
				return false;
			inc();
			return !complete;
		}

		@Override
		public void reset()
		{
			// Sets the position one before startIndex, so the first hasNext lands on it and a next
			// before that fails the index check.
			index = startIndex - 1;
			complete = (startIndex > endIndex);
		}

		@Override
		public void remove()
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("");
		}
	}
}
