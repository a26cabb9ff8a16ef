package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders.FormatImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomImage2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Common base of the DICOM image region readers.
 */
abstract class AbstractRegionReader implements RegionReader
{
	/**
	 * To check validity the argument in internal methods.
	 */
	private static final String rectangleName = "rectangle";

	/**
	 * Datasource with DICOM image data.
	 */
	protected final Stream2 dataSource;

	/**
	 * Object container with information of the DICOM header.
	 */
	protected final DicomHeader imageInfo;

	/**
	 * Object containing methods and fields for working with pixels of the current image.
	 */
	protected final FormatImage colorSpace;

	/**
	 * Index of the image's photometric interpretation.
	 */
	protected int photometricType;

	/**
	 * Known photometric interpretation names, in index order.
	 */
	private static final KeywordTable photometricNames = new KeywordTable("MONOCHROME1", "MONOCHROME2", "PALETTE COLOR", "RGB");

	/**
	 * Construct the new object AbstractRegionReader and sets this fields.
	 */
	protected AbstractRegionReader(Stream2 dataStream, DicomHeader dataParser, FormatImage formatImage)
	{
		this.dataSource = dataStream;
		this.imageInfo = dataParser;
		this.colorSpace = formatImage;

		// Names 0 to 3 map to the same index. Any other result hits default and leaves
		// photometricType at Java's default of 0, so an unknown interpretation is handled like
		// MONOCHROME1.
		switch (photometricNames.indexOf(dataParser.getPhotometricInterpretation()))
		{
		case 0:
			this.photometricType = 0;
			break;
		case 1:
			this.photometricType = 1;
			break;
		case 2:
			this.photometricType = 2;
			break;
		case 3:
			this.photometricType = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * Rejects empty sizes and negative offsets before any data is read. For example, a 0 x 10
	 * region or one with left -1 throws. Size against the image is compared separately by
	 * checkRegion.
	 */
	public final void readRegion(DicomImage2 image, Rectangle2 region, int pageIndex, ImageProcessor imageProcessor)
	{
		if (region.getWidth() <= 0)
		{
			throw new ArgumentOutOfRangeException(rectangleName, "The rectangle widht must be positive and more than 0.");
		}

		if (region.getHeight() <= 0)
		{
			throw new ArgumentOutOfRangeException(rectangleName, "The rectangle height must be positive and more than 0.");
		}

		if (region.getLeft() < 0)
		{
			throw new ArgumentOutOfRangeException(rectangleName, "The rectangle left must be positive.");
		}

		if (region.getTop() < 0)
		{
			throw new ArgumentOutOfRangeException(rectangleName, "The rectangle top must be positive.");
		}

		// Decoding holds the lock of the image's data stream container, so reads sharing that
		// container run one at a time.
		synchronized (image.getDataStreamContainer().getSyncRoot())
		{
			this.decodeRegion(image, region.Clone(), pageIndex, imageProcessor);
		}
	}

	/**
	 * Processing for execute an specific algorithm decoding.
	 */
	protected abstract void decodeRegion(DicomImage2 image, Rectangle2 region, int pageIndex, ImageProcessor imageProcessor);

	/**
	 * To check array for correctness bytes of the image.
	 */
	protected static void validateImageData(int imgWidth, int imgHeight, byte[] imageData)
	{
		// Caps a 4-bytes-per-pixel buffer below 0x00FFFFFF (16,777,215) bytes. For example, 2048 x
		// 2048 x 4 = 16,777,216 throws, while 2048 x 2047 x 4 = 16,769,024 passes.
		if (imgHeight * imgWidth * 4 > 0x00FFFFFF)
		{
			throw new OutOfMemoryException("Out of memory.");
		}

		// A zero dimension or an empty array is rejected only after the size check passes.
		if (imgWidth == 0 || imgHeight == 0 || imageData.length < 1)
		{
			throw new ArgumentOutOfRangeException("Arguments imgWidth or imgHeight equals 0 or length array imageData less 1.");
		}
	}

	/**
	 * To check an width and height matches the argument and width and height images.
	 */
	protected final void checkRegion(Rectangle2 region, int pageIndex)
	{
		// For a 512 x 512 image, a 600 x 100 region throws, while a 512 x 512 region is accepted.
		if ((region.getWidth() > imageInfo.getWidth()) || (region.getHeight() > imageInfo.getHeight()))
		{
			throw new ArgumentOutOfRangeException(rectangleName, "Width and height rectangle must be less or equal width and height image.");
		}
	}
}
