/*
 * Holds the settings for saving a workbook as an image. It pairs the numeric save format inherited
 * from SaveOptions with an ImageOrPrintOptions whose image type is derived from it. The
 * constructors map a save format to an image type, and updateSaveFormat maps the current image
 * type back to a save format. fromSaveOptions reuses an existing instance or builds one from a
 * plain SaveOptions' format, and an optional stream provider is stored alongside.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.shapes.common.lang.ObjectCasts;

public class ImageSaveOptions extends SaveOptions
{
	private ImageOrPrintOptions imageOrPrintOptions;
	private IStreamProvider streamProvider;

	/**
	 * The default save format 21 is paired with TIFF, the same pairing toImageType uses.
	 */
	public ImageSaveOptions()
	{
		m_SaveFormat = 21;
		imageOrPrintOptions = new ImageOrPrintOptions();
		imageOrPrintOptions.setImageType(ImageType.TIFF);
	}

	public ImageSaveOptions(int imageType)
	{
		m_SaveFormat = imageType;
		imageOrPrintOptions = new ImageOrPrintOptions();

		// Only format 28 and the five listed formats also set the sheet set to the active sheet;
		// 21 and the fallback keep the ImageOrPrintOptions default. For example, 262 goes through
		// toImageType and becomes PNG.
		switch (imageType)
		{
			case 21:
				imageOrPrintOptions.setImageType(ImageType.TIFF);
				break;
			case 28:
				imageOrPrintOptions.setImageType(ImageType.SVG);
				imageOrPrintOptions.setSheetSet(SheetSet.getActive());
				break;
			case 258:
			case 261:
			case 262:
			case 263:
			case 322:
				imageOrPrintOptions.setImageType(toImageType(imageType));
				imageOrPrintOptions.setSheetSet(SheetSet.getActive());
				break;
			// Example: format 326 (0x146) has bit 0x100 set, so its image type is 0x46 = 70, GLTF.
			// A format without that bit, such as 5, falls back to TIFF.
			default:
				// Save formats with bit 0x100 set carry the image type in their low byte
				if ((imageType & 0x100) != 0)
					imageOrPrintOptions.setImageType(imageType & 0xFF);
				else
					imageOrPrintOptions.setImageType(ImageType.TIFF);
				break;
		}
	}

	/**
	 * Reverse of updateSaveFormat for the seven image formats. Any other value throws
	 * CellsException with code 6, but the constructor only calls it with the five cases that reach
	 * it.
	 */
	private static int toImageType(int fileFormat)
	{
		switch (fileFormat)
		{
			case 21:
				return ImageType.TIFF;
			case 28:
				return ImageType.SVG;
			case 258:
				return ImageType.EMF;
			case 261:
				return ImageType.JPEG;
			case 262:
				return ImageType.PNG;
			case 263:
				return ImageType.BMP;
			case 322:
				return ImageType.GIF;
			default:
				throw new CellsException(6, "SaveFormat " + fileFormat + " is not an image type.");
		}
	}

	/**
	 * Recomputes m_SaveFormat from the current image type. EMF and OFFICE_COMPATIBLE_EMF both give
	 * 258, and any type without a case (WMF, PICT, SVM, GLTF, WEB_P, UNKNOWN) falls back to 261,
	 * the JPEG format.
	 */
	void updateSaveFormat()
	{
		switch (getImageOrPrintOptions().getImageType())
		{
			case ImageType.EMF:
			case ImageType.OFFICE_COMPATIBLE_EMF:
				m_SaveFormat = 258;
				break;
			case ImageType.JPEG:
				m_SaveFormat = 261;
				break;
			case ImageType.PNG:
				m_SaveFormat = 262;
				break;
			case ImageType.BMP:
				m_SaveFormat = 263;
				break;
			case ImageType.GIF:
				m_SaveFormat = 322;
				break;
			case ImageType.TIFF:
				m_SaveFormat = 21;
				break;
			case ImageType.SVG:
				m_SaveFormat = 28;
				break;
			default:
				m_SaveFormat = 261;
				break;
		}
	}

	public ImageOrPrintOptions getImageOrPrintOptions()
	{
		return imageOrPrintOptions;
	}

	public IStreamProvider getStreamProvider()
	{
		return streamProvider;
	}

	public void setStreamProvider(IStreamProvider streamProvider)
	{
		this.streamProvider = streamProvider;
	}

	/**
	 * An ImageSaveOptions argument is returned as the same object. Otherwise only the save format
	 * is carried into a new instance, so no other setting of saveOptions reaches the result.
	 */
	static ImageSaveOptions fromSaveOptions(SaveOptions saveOptions)
	{
		ImageSaveOptions imageOptions = ObjectCasts.as(saveOptions, ImageSaveOptions.class);
		if (imageOptions != null)
			return imageOptions;

		return new ImageSaveOptions(saveOptions.getSaveFormat());
	}
}
