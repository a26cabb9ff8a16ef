/*
 * Base for EPS images: it holds the parsed DSC document, EPS header text such as title, creator
 * and bounding box, and a JPEG thumbnail raster with its serialized resource block. Width, height
 * and bits per pixel come from the frame chosen by getBestImage. When no frame exists they fall
 * back to the document's bounding box or 24 bits. encodeImage runs initFromImage before
 * encodeImage2, so the subclass fills its own data before the thumbnail, raster and resource block
 * are built, with afterEncode last. resize aligns the stored bounding box and then lets the
 * subclass resize its frames, while saving, rotation and palettes throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscBoundingBoxes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.RectangleAligner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlockSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingToggle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.thumbnail.PhotoshopThumbnail;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterization.DocumentRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6.RenderingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.IntSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class VectorImage2 extends RenderContext2
{
	private JpegImage2 raster;
	private int flags;
	private static final long FILE_FORMAT = 262144;
	private DscDocument pixelData;
	private String epsVersion;
	private String title;
	private String creator;
	private String creationDate;
	/**
	 * Date value behind getDate; setDate stores a copy, so later changes to the caller's value do
	 * not reach it.
	 */
	private DateTimeValue getDate = new DateTimeValue();
	private String comments;
	private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 getBboxLowerLeft = new Point2();
	private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 getBboxUpperRight = new Point2();
	/**
	 * Value exposed through getPages and setPages; null until setPages is called.
	 */
	private Integer getSize = null;
	private final Integer getUnset = null;
	private PhotoshopThumbnail source;
	private byte[] data;
	private long getDataLength;

	protected VectorImage2(boolean useDefaultSettings)
	{
		// Defaults fill only header fields that are still null or empty, which at construction is
		// all of them.
		if (useDefaultSettings)
			applyDefaults();
	}

	@Override
	public long getFileFormat()
	{
		return FILE_FORMAT;
	}

	public abstract int getChannelCount();

	/**
	 * JPEG thumbnail decoded in encodeImage2; releaseManagedResources disposes and clears it.
	 */
	public JpegImage2 getRaster()
	{
		return this.raster;
	}

	public void setRaster(JpegImage2 value)
	{
		this.raster = value;
	}

	public abstract boolean hasData();

	@Override
	public int getBitsPerPixel()
	{
		// Goes through getBestImage, which renders a default frame from the document when the
		// frame list is empty, so this getter can cost a full render.
		return getComputeBitsPerPixel();
	}

	@Override
	public int getWidth()
	{
		// Width and height each call getBestImage separately, so each may pick or render a frame
		// on its own.
		return getComputeSize().getWidth();
	}

	@Override
	public int getHeight()
	{
		return getComputeSize().getHeight();
	}

	@Override
	public boolean isCached()
	{
		return true;
	}

	@Deprecated
	public final int getFlags()
	{
		return this.flags;
	}

	@Deprecated
	public final void setFlags(int value)
	{
		this.flags = value;
	}

	/**
	 * Sets the pixel data.
	 *
	 * @param value The pixel data.
	 */
	public final void setPixelData(DscDocument value)
	{
		this.pixelData = value;
	}

	/**
	 * Gets EPS version.
	 */
	public String getEpsVersion()
	{
		return this.epsVersion;
	}

	/**
	 * Sets EPS version.
	 *
	 * @param value The EPS version.
	 */
	public void setEpsVersion(String value)
	{
		this.epsVersion = value;
	}

	/**
	 * Gets title.
	 */
	public String getTitle()
	{
		return this.title;
	}

	/**
	 * Sets the title.
	 *
	 * @param value The title.
	 */
	public void setTitle(String value)
	{
		this.title = value;
	}

	/**
	 * Gets the creator.
	 */
	public String getCreator()
	{
		return this.creator;
	}

	/**
	 * Sets the creator.
	 *
	 * @param value The creator.
	 */
	public void setCreator(String value)
	{
		this.creator = value;
	}

	/**
	 * Gets the creation date.
	 */
	public String getCreationDate()
	{
		return this.creationDate;
	}

	/**
	 * Sets the creation date.
	 *
	 * @param value The creation date.
	 */
	public void setCreationDate(String value)
	{
		this.creationDate = value;
	}

	/**
	 * Gets the date instance.
	 */
	public Date getDate()
	{
		return DateTimeValue.toDate(this.getDate);
	}

	/**
	 * Sets the date instance.
	 *
	 * @param value The date instance.
	 */
	public void setDate(DateTimeValue value)
	{
		this.getDate = value.copy();
	}

	/**
	 * Gets comments.
	 */
	public String getComments()
	{
		return this.comments;
	}

	/**
	 * Sets comments.
	 *
	 * @param value The comments.
	 */
	public void setComments(String value)
	{
		this.comments = value;
	}

	/**
	 * Gets the bounding box lower left point.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 getBboxLowerLeft()
	{
		// Returns a clone, so changing the result leaves the stored corner unchanged; the setters
		// clone their input for the same reason.
		return this.getBboxLowerLeft.Clone();
	}

	/**
	 * Sets the bounding box lower left point.
	 *
	 * @param value The point.
	 */
	public void setBboxLowerLeft(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 value)
	{
		this.getBboxLowerLeft = value.Clone();
	}

	/**
	 * Gets the bounding box upper right point.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 getBboxUpperRight()
	{
		return this.getBboxUpperRight.Clone();
	}

	/**
	 * Sets the bounding box upper right point.
	 *
	 * @param value The point.
	 */
	public void setBboxUpperRight(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 value)
	{
		this.getBboxUpperRight = value.Clone();
	}

	/**
	 * Gets the size.
	 */
	public Integer getPages()
	{
		return this.getSize;
	}

	/**
	 * Sets the size.
	 *
	 * @param value The value.
	 */
	public void setPages(Integer value)
	{
		this.getSize = value;
	}

	/**
	 * Gets the unset value; always null.
	 */
	public Integer getUnset()
	{
		return this.getUnset;
	}

	/**
	 * Sets the image thumbnail data source.
	 *
	 * @param value The image thumbnail data source.
	 */
	public void setSource(PhotoshopThumbnail value)
	{
		this.source = value;
	}

	/**
	 * Gets the data.
	 */
	public byte[] getData()
	{
		return this.data;
	}

	/**
	 * Sets the data.
	 *
	 * @param value The data.
	 */
	public void setData(byte[] value)
	{
		this.data = value;
	}

	/**
	 * Gets length of the data in bytes.
	 */
	public long getDataLength()
	{
		return this.getDataLength;
	}

	/**
	 * Sets length of the data in bytes.
	 *
	 * @param value The value.
	 */
	public void setDataLength(long value)
	{
		this.getDataLength = value;
	}

	@Override
	public void cacheData()
	{
	}

	@Override
	public void resize(int newWidth, int newHeight, int resizeType)
	{
		// The current bounding box is aligned to the new size according to resizeType and stored
		// back into the document before the subclass resizes its frames.
		RectangleF2 rect = RectangleAligner.alignRect(
			DscBoundingBoxes.getBoundingBox(this.pixelData).Clone(),
			newWidth,
			newHeight,
			resizeType);
		DscBoundingBoxes.setBoundingBox(this.pixelData, rect);
		applyResize(newWidth, newHeight, resizeType);
	}

	@Override
	public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions)
	{
		// Only the quantization mode is used; it is passed on as the resize type.
		resize(newWidth, newHeight, quantizationOptions.getMode());
	}

	@Override
	public void rotateFlip(int rotateFlipType)
	{
		throw new NotSupportedException("Rotate flip is not supported for EPS image");
	}

	@Override
	public void setPalette(ColorPalette3 palette, boolean makeTransparent)
	{
		throw new NotSupportedException("Not valid for vector images");
	}

	@Override
	public ImageOptionsBase2 getDefaultOptions(Object[] args)
	{
		// Custom options are built only from exactly three arguments: a Color2, a width and a
		// height. A wrong count or any argument that fails to convert falls back to the base
		// defaults.
		if (args.length != 3)
			return super.getDefaultOptions(args);

		Color2 color = new Color2();
		int width, height;

		try
		{
			TypeHelper.unbox(args[0], Color2.class).CloneTo(color);
		}
		catch (RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		try
		{
			width = NumberConverter2.toInt(args[1]);
		}
		catch (RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		try
		{
			height = NumberConverter2.toInt(args[2]);
		}
		catch (RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		// The two numbers become the page size and the color becomes the background.
		IntSettings settings = new IntSettings();
		settings.setBackgroundColor(color);
		settings.setPageWidth(width);
		settings.setPageHeight(height);
		return settings;
	}

	@Override
	public Page2 createPage(ImageOptionsBase2 settings, int pageNumber, Rectangle2 desiredBounds)
	{
		// The page is built from the whole document; pageNumber and desiredBounds are not used.
		return RenderingFactory.buildPageGraphics(this.pixelData, settings);
	}

	public void encodeImage(RasterImage2 image)
	{
		// Order matters: the subclass fills its own fields from the image first, then the
		// thumbnail, raster and resource block are built.
		initFromImage(image);
		encodeImage2(image);
	}

	/**
	 * Picks the frame that drives size and bit depth; with no frames it renders a default frame
	 * from the document with JPEG options.
	 */
	public ProcessingToggle getBestImage()
	{
		ObjectList<RasterImage2> images = getFrameList();
		if (images.size() == 0)
			return ProcessingToggle.create(getDefaultFrame());

		int max = 0;
		ObjectList<RasterImage2> list = new ObjectList<RasterImage2>();
		Iterator<RasterImage2> enumerator = images.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				RasterImage2 img = enumerator.next();
				// Frames with at most 1 bit per pixel, unless their format is 32768, are set
				// aside. Their width counts toward max only until the first other frame is found,
				// which resets max to 0 so that max then tracks only the kept frames.
				if (img.getFileFormat() != 32768 && img.getBitsPerPixel() <= 1)
				{
					if (list.size() == 0)
						max = (max < img.getWidth())
							? img.getWidth()
							: max;
					continue;
				}

				if (list.size() == 0)
					max = 0;
				list.addItem(img);
				max = (max < img.getWidth()) ? img.getWidth() : max;
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, Disposable.class))
				((Disposable) enumerator).dispose();
		}

		// One kept frame is returned outright, several kept frames are searched for the widest,
		// and with none kept the widest of all frames wins. For example, a 1 bpp frame 100 wide
		// with 24 bpp frames 80 and 120 wide gives the 120 frame, while 1 bpp frames 100 and 150
		// wide alone give the 150 frame.
		if (list.size() == 1)
		{
			return new ProcessingToggle(list.get_Item(0), false);
		}
		else if (list.size() > 1)
			images = list;

		enumerator = images.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				RasterImage2 image = enumerator.next();
				if (image.getWidth() == max)
					return new ProcessingToggle(image, false);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, Disposable.class))
				((Disposable) enumerator).dispose();
		}

		return null;
	}

	protected abstract void initFromImage(RasterImage2 image);

	public List<RasterImage2> getImages()
	{
		return ObjectList.toJava(getFrameList());
	}

	public abstract ObjectList<RasterImage2> getFrameList();

	protected abstract void applyResize(int width, int height, int resizeType);

	private void encodeImage2(RasterImage2 image)
	{
		// The thumbnail is built from the source image and its data is decoded back as a JPEG to
		// become the raster; the stream is disposed even if loading fails.
		PhotoshopThumbnail ps = new PhotoshopThumbnail(image);

		MemoryStream2 ms = new MemoryStream2(ps.getData());
		try
		{
			this.raster = TypeHelper.cast(RasterImage2.load(ms), JpegImage2.class);
		}
		finally
		{
			ms.dispose();
		}

		// The thumbnail bytes are wrapped in a resource block, and its serialized bytes and their
		// length are kept as data and data length.
		ResourceBlock res = new ResourceBlock((short) 0x40c, ps.toBytes());
		this.source = ps;
		this.data = ResourceBlockSerializer.serialize(res);
		// The mask leaves the non-negative int length unchanged while widening it to long.
		this.getDataLength = getData().length & 0xffffffffL;

		// Subclass hook, called only after raster, source and data are all set.
		afterEncode();
	}

	@Override
	protected void releaseManagedResources()
	{
		// The raster is cleared after disposal so nothing can reach a disposed image;
		// EpsBitmapImage disposes its preview before calling this.
		if (this.raster != null)
		{
			this.raster.dispose();
			this.raster = null;
		}

		super.releaseManagedResources();
	}

	protected abstract void afterEncode();

	private int getComputeBitsPerPixel()
	{
		RasterImage2 image = getBestImage().getContainer();
		// 24 bits is the fallback when the chosen toggle holds no image.
		return image == null ? 24 : image.getBitsPerPixel();
	}

	private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 getComputeSize()
	{
		RasterImage2 image = getBestImage().getContainer();
		// Falls back to the document's bounding box, rounded to whole units, when the chosen
		// toggle holds no image.
		return image == null ? getRawSize() : image.getSize();
	}

	private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 getRawSize()
	{
		RectangleF2 box = DscBoundingBoxes.getBoundingBox(this.pixelData);
		return new Size2(TypeHelper.round(box.getWidth()), TypeHelper.round(box.getHeight()));
	}

	public void applyDefaults()
	{
		// Each default applies only when its field is null or empty, so values set earlier are
		// kept.
		if (StringUtils.isNullOrEmpty(this.creator))
		{
			this.creator = "Aspose.Imaging (c) Example Software Pty Ltd.";
		}

		if (StringUtils.isNullOrEmpty(this.creationDate))
		{
			// The creation date text is taken from the current date, which is also stored as the
			// date value.
			setDate(DateTimeValue.now());
			this.creationDate = this.getDate.toString();
		}

		if (StringUtils.isNullOrEmpty(this.epsVersion))
		{
			this.epsVersion = "PS-Adobe-3.0 EPSF-3.0";
		}
	}

	@Override
	public void applyDataLoadOptions(Object visitor)
	{
		// Load options go to this image first and then to each frame; the iterator is disposed
		// afterwards if it is Disposable.
		super.applyDataLoadOptions(visitor);
		Iterator<RasterImage2> enumerator = getFrameList().iterator();
		try
		{
			while (enumerator.hasNext())
				enumerator.next().applyDataLoadOptions(visitor);
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, Disposable.class))
				((Disposable) enumerator).dispose();
		}
	}

	@Override
	public void saveData(Stream2 stream)
	{
		throw new NotImplementedException("Aspose.Imaging doesn't support export to EPS for now");
	}

	protected final RasterImage2 getDefaultFrame()
	{
		return createFrame(null);
	}

	protected final RasterImage2 createFrame(ImageOptionsBase2 options)
	{
		// With no options the frame is rendered with default JPEG options, which is how
		// getDefaultFrame calls it.
		if (options == null)
			options = new JpegOptions2();

		// Rendering reads the document and uses this image's memory manager.
		return DocumentRasterizer.render(this.pixelData, options, getMemoryManager());
	}
}
