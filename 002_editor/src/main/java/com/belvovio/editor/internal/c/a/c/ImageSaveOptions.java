package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.c.b.a.TypeCast;

/**
 * Specifies options for saving a workbook as an image.
 *<p>It wraps an {@link ImageOrPrintOptions} instance which holds the
 * rendering parameters.</p>
 */
public class ImageSaveOptions extends SaveOptions
{
    /** Image/print options used when rendering the workbook. */
    private ImageOrPrintOptions imageOrPrintOptions;
    /** Optional stream provider for the output. */
    private IStreamProvider streamProvider;

    /**
     * Creates an ImageSaveOptions with save format 21 and the TIFF image type.
     */
    public ImageSaveOptions()
    {
        // Format 21 is the one imageTypeFor and syncSaveFormat both pair with TIFF, so this
        // default agrees with the TIFF type set below.
        this.m_SaveFormat = 21;
        this.imageOrPrintOptions = new ImageOrPrintOptions();
        this.imageOrPrintOptions.setImageType(ImageType.TIFF);
    }

    /**
     * Creates an ImageSaveOptions for the given save format. Formats with the
     * 0x100 flag take their image type from the low byte; other unrecognised
     * formats fall back to TIFF.
     *
     * @param saveFormat the desired save format.
     */
    public ImageSaveOptions(int saveFormat)
    {
        this.m_SaveFormat = saveFormat;
        this.imageOrPrintOptions = new ImageOrPrintOptions();
        // The explicit image cases also select the active sheet only. Flagged formats that reach
        // the default branch keep the default sheet set.
        switch (saveFormat)
        {
            case 258:
            case 261:
            case 262:
            case 263:
            case 322:
                // imageTypeFor gives the same type as the low byte of these formats. For example,
                // 322 is 0x142, whose low byte 0x42 = 66 = GIF.
                this.imageOrPrintOptions.setImageType(imageTypeFor(saveFormat));
                this.imageOrPrintOptions.setSheetSet(SheetSet.getActive());
                break;
            case 21:
                this.imageOrPrintOptions.setImageType(ImageType.TIFF);
                break;
            case 28:
                this.imageOrPrintOptions.setImageType(ImageType.SVG);
                this.imageOrPrintOptions.setSheetSet(SheetSet.getActive());
                break;
            default:
                // The low byte is passed through without checking it against ImageType. For
                // example, 0x145 gives type 69 (SVM).
                if ((saveFormat & 0x100) != 0)
                {
                    this.imageOrPrintOptions.setImageType(saveFormat & 0xff);
                }
                else
                {
                    // m_SaveFormat still holds the format passed in, even though the image type
                    // falls back to TIFF.
                    this.imageOrPrintOptions.setImageType(ImageType.TIFF);
                }
                break;
        }
    }

    /** Maps an image save format to its corresponding {@code ImageType}. */
    private static int imageTypeFor(int saveFormat)
    {
        switch (saveFormat)
        {
            case 21: return ImageType.TIFF;
            case 28: return ImageType.SVG;
            case 258: return ImageType.EMF;
            case 261: return ImageType.JPEG;
            case 262: return ImageType.PNG;
            case 263: return ImageType.BMP;
            case 322: return ImageType.GIF;
            // Only the constructor calls this, and only with the formats listed in its first case
            // group, so this throw is not reached from there.
            default: throw new CellsException(6,
                    "SaveFormat " + saveFormat + " is not an image type.");
        }
    }

    /** Synchronizes the base save format with the image type of the ImageOrPrintOptions. */
    void syncSaveFormat()
    {
        // The mapping only goes one way for some types. OFFICE_COMPATIBLE_EMF collapses to 258, so
        // converting the format back yields EMF.
        int imageType = getImageOrPrintOptions().getImageType();
        switch (imageType)
        {
            case ImageType.EMF:
            case ImageType.OFFICE_COMPATIBLE_EMF: this.m_SaveFormat = 258; break;
            case ImageType.JPEG: this.m_SaveFormat = 261; break;
            case ImageType.PNG: this.m_SaveFormat = 262; break;
            case ImageType.BMP: this.m_SaveFormat = 263; break;
            case ImageType.GIF: this.m_SaveFormat = 322; break;
            case ImageType.TIFF: this.m_SaveFormat = 21; break;
            case ImageType.SVG: this.m_SaveFormat = 28; break;
            // Types with no format of their own (UNKNOWN, WMF, PICT, SVM, GLTF, WEB_P) get format
            // 261. The image type itself is left unchanged.
            default: this.m_SaveFormat = 261; break;
        }
    }

    /**
     * Gets the image and print options used for rendering.
     *
     * @return an {@link ImageOrPrintOptions} instance.
     */
    public ImageOrPrintOptions getImageOrPrintOptions()
    {
        return imageOrPrintOptions;
    }

    /**
     * Gets the stream provider.
     *
     * @return an {@link IStreamProvider}, or {@code null} if none configured.
     */
    public IStreamProvider getStreamProvider()
    {
        return streamProvider;
    }

    /**
     * Sets the stream provider.
     *
     * @param value the stream provider.
     */
    public void setStreamProvider(IStreamProvider value)
    {
        streamProvider = value;
    }

    /** Returns the options as ImageSaveOptions, or creates new ones for the same save format. */
    static ImageSaveOptions asImageSaveOptions(SaveOptions options)
    {
        // When the options already are image options, the same instance is returned, so changes
        // made through it reach the caller's object.
        ImageSaveOptions result = TypeCast.cast(options, ImageSaveOptions.class);
        if (result != null) return result;
        // Only the save format carries over to the new instance. The other settings start at their
        // defaults.
        return new ImageSaveOptions(options.getSaveFormat());
    }
}
