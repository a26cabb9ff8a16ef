package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Specifies the file format of the image.
 */
public final class ImageFormat
{
	// <summary>
	// A GUID constant that specifies the bitmap (BMP) image file format.
	// </summary>
	private final static String BmpGuid = "b96b3cab-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the enhanced metafile (EMF) image file
	// format.
	// </summary>
	private final static String EmfGuid = "b96b3cac-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the exchangeable image file (Exif) format.
	// </summary>
	private final static String ExifGuid = "b96b3cb2-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the Graphics Interchange Format (GIF) image
	// file format.
	// </summary>
	private final static String GifGuid = "b96b3cb0-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the tagged image file format.
	// </summary>
	private final static String TiffGuid = "b96b3cb1-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the Portable Network Graphics (PNG) image
	// format.
	// </summary>
	private final static String PngGuid = "b96b3caf-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies that the memory bitmap (MemoryBMP) image
	// format.
	// </summary>
	private final static String MemoryBmpGuid = "b96b3caa-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the Windows icon image format.
	// </summary>
	private final static String IconGuid = "b96b3cb5-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the Joint Photographic Experts Group (JPEG)
	// image file format.
	// </summary>
	private final static String JpegGuid = "b96b3cae-0728-11d3-9d7b-0000f81ef32e";

	// <summary>
	// A GUID constant that specifies the Windows metafile (WMF) image file
	// format.
	// </summary>
	private final static String WmfGuid = "b96b3cad-0728-11d3-9d7b-0000f81ef32e";

	/**
	 * Starts as an empty Guid only so the field is never null. The private constructor replaces it
	 * with a new instance, and the public constructor copies into it through CloneTo.
	 */
	private Guid2 guid = new Guid2();

	/**
	 * Initializes a new instance of the ImageFormat class with the specified GUID.
	 * 
	 * @param guid
	 *            The GUID for the new ImageFormat object.
	 */
	public ImageFormat(Guid2 guid)
	{
		// The name stays null on this path, so toString falls back to the GUID text.
		guid.CloneTo(this.guid);
	}

	/**
	 * Initializes a new instance of the ImageFormat class with the specified GUID.
	 * 
	 * @param name
	 *            The name of the image format.
	 * @param guid
	 *            The guid of the image format.
	 */
	private ImageFormat(String name, String guid)
	{
		this.name = name;
		this.guid = new Guid2(guid);
	}

	/**
	 * Determines whether the specified object is an ImageFormat and is equivalent
	 * to the current ImageFormat.
	 * 
	 * @param o
	 *            an Object to compare with this instance of Object.
	 * @return {@code true} if the specified Object is equal to the current
	 *         Object; otherwise, {@code false}.
	 */
	@Override
	public boolean equals(Object o)
	{
		// Equality depends only on the GUID and ignores the name. A format built through the
		// public constructor from the PNG GUID therefore equals getPng().
		ImageFormat obj = o instanceof ImageFormat ? (ImageFormat) o : null;

		return obj != null && obj.getGuid().equals(guid);
	}

	/**
	 * Returns a hash code for this instance.
	 * 
	 * @return A hash code for this object.
	 */
	@Override
	public int hashCode()
	{
		// Uses the same field as equals, so equal formats share a hash code and work as map keys.
		return guid.hashCode();
	}

	/**
	 * Returns the name of the image format, or a description containing its GUID
	 * when it has no name.
	 * 
	 * @return The <see cref="string"/> that represent the object.
	 */
	@Override
	public String toString()
	{
		return name != null ? name : "[ImageFormat: " + guid.toString() + "]";
	}

	/**
	 * Gets the GUID of the image format.
	 * 
	 * @return The COM identifier for the image format.
	 */
	public Guid2 getGuid()
	{
		return guid;
	}
	private String name;

	/**
	 * Gets a value indicating whether the image format is part of the metafile
	 * family of image formats.
	 * 
	 * @return Returns {@code true} for the <see cref="EMF"/> and <see cref="WMF"/>
	 *         image formats; otherwise, returns {@code false}.
	 */
	public boolean isMetafileType()
	{
		// Compares by GUID against the shared EMF and WMF instances, so the getters below create
		// them on first use.
		return equals(ImageFormat.getEmf()) || equals(ImageFormat.getWmf());
	}

	/**
	 * Gets a value indicating whether the image format is part of the bitmap
	 * family of image formats.
	 * 
	 * @return Returns {@code true} for the <see cref="BMP"/>, <see cref="GIF"/>,
	 *         <see cref="JPEG"/>, <see cref="PNG"/>, <see cref="TIFF"/>, <see
	 *         cref="EXIF"/>, <see cref="MemoryBMP"/> and <see cref="ICON"/> image
	 *         formats; otherwise, returns {@code false}.
	 */
	public boolean isBitmapType()
	{
		// The metafile check runs first, so no GUID can be both a bitmap and a metafile type.
		return (!isMetafileType())
			&& (equals(ImageFormat.getBmp()) || equals(ImageFormat.getExif()) || equals(ImageFormat.getGif()) || equals(ImageFormat.getIcon()) || equals(ImageFormat.getJpeg()) || equals(ImageFormat.getMemoryBmp()) || equals(ImageFormat.getPng()) || equals(ImageFormat.getTiff()));
	}

	/**
	 * Gets a value indicating whether the image format is part of the unknown
	 * family of image formats.
	 * 
	 * @return Returns {@code true} for image formats that are neither bitmap nor
	 *         metafile formats; otherwise, returns {@code false}.
	 */
	public boolean isUnknownType()
	{
		// True for any GUID outside the ten known constants, including one made through the public
		// constructor.
		return !isBitmapType() && !isMetafileType();
	}

	/**
	 * A single lock guards all ten lazily created instances. Each getter returns the same object
	 * on every call, and two threads cannot build two copies of one format.
	 */
	private static Object locker = new Object();

	private static ImageFormat BmpImageFormat;
	/**
	 * Gets an image format of {@code bmp}.
	 * 
	 * @return Returns {@code bmp} image format.
	 */
	public static ImageFormat getBmp()
	{
		// The check and the assignment both happen inside the lock, so the instance is built once
		// and its fields are fully set before another thread sees it.
		synchronized (locker)
		{
			if (BmpImageFormat == null)
			{
				BmpImageFormat = new ImageFormat("Bmp", BmpGuid);
			}
			return BmpImageFormat;
		}
	}

	private static ImageFormat EmfImageFormat;
	/**
	 * Gets an image format of {@code Emf}.
	 * 
	 * @return Returns {@code Emf} image format.
	 */
	public static ImageFormat getEmf()
	{
		synchronized (locker)
		{
			if (EmfImageFormat == null)
			{
				EmfImageFormat = new ImageFormat("Emf", EmfGuid);
			}
			return EmfImageFormat;
		}
	}

	private static ImageFormat ExifImageFormat;

	/**
	 * Gets an image format of {@code Exif}.
	 * 
	 * @return Returns {@code Exif} image format.
	 */
	public static ImageFormat getExif()
	{

		synchronized (locker)
		{
			if (ExifImageFormat == null)
			{
				ExifImageFormat = new ImageFormat("Exif", ExifGuid);
			}
			return ExifImageFormat;
		}
	}

	private static ImageFormat GifImageFormat;

	/**
	 * Gets an image format of {@code Gif}.
	 * 
	 * @return Returns {@code Gif} image format.
	 */
	public static ImageFormat getGif()
	{

		synchronized (locker)
		{
			if (GifImageFormat == null)
			{
				GifImageFormat = new ImageFormat("Gif", GifGuid);
			}
			return GifImageFormat;
		}
	}

	private static ImageFormat TiffImageFormat;

	/**
	 * Gets an image format of {@code Tiff}.
	 * 
	 * @return Returns {@code Tiff} image format.
	 */
	public static ImageFormat getTiff()
	{

		synchronized (locker)
		{
			if (TiffImageFormat == null)
			{
				TiffImageFormat = new ImageFormat("Tiff", TiffGuid);
			}
			return TiffImageFormat;
		}
	}

	private static ImageFormat PngImageFormat;

	/**
	 * Gets an image format of {@code Png}.
	 * 
	 * @return Returns {@code Png} image format.
	 */
	public static ImageFormat getPng()
	{

		synchronized (locker)
		{
			if (PngImageFormat == null)
			{
				PngImageFormat = new ImageFormat("Png", PngGuid);
			}
			return PngImageFormat;
		}
	}

	private static ImageFormat MemoryBmpImageFormat;

	/**
	 * Gets an image format of memory BMP.
	 * 
	 * @return Returns memory BMP image format.
	 */
	public static ImageFormat getMemoryBmp()
	{

		synchronized (locker)
		{
			if (MemoryBmpImageFormat == null)
			{
				MemoryBmpImageFormat = new ImageFormat("MemoryBMP", MemoryBmpGuid);
			}
			return MemoryBmpImageFormat;
		}
	}

	private static ImageFormat IconImageFormat;

	/**
	 * Gets an image format of {@code Icon}.
	 * 
	 * @return Returns {@code Icon} image format.
	 */
	public static ImageFormat getIcon()
	{

		synchronized (locker)
		{
			if (IconImageFormat == null)
			{
				IconImageFormat = new ImageFormat("Icon", IconGuid);
			}
			return IconImageFormat;
		}
	}

	private static ImageFormat JpegImageFormat;

	/**
	 * Gets an image format of {@code Jpeg}.
	 * 
	 * @return Returns {@code Jpeg} image format.
	 */
	public static ImageFormat getJpeg()
	{

		synchronized (locker)
		{
			if (JpegImageFormat == null)
			{
				JpegImageFormat = new ImageFormat("Jpeg", JpegGuid);
			}
			return JpegImageFormat;
		}
	}

	private static ImageFormat WmfImageFormat;

	/**
	 * Gets an image format of {@code Wmf}.
	 * 
	 * @return Returns {@code Wmf} image format.
	 */
	public static ImageFormat getWmf()
	{

		synchronized (locker)
		{
			if (WmfImageFormat == null)
			{
				WmfImageFormat = new ImageFormat("Wmf", WmfGuid);
			}
			return WmfImageFormat;
		}
	}
}
