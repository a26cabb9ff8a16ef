package com.belvovio.editor.internal.layout4;

import java.awt.Color;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ExportSettings;
import com.belvovio.editor.internal.support.internal.RenderContext2;

/**
 * Options for saving a document as an image.
 */
public class ImageSaveOptions extends FixedPageSaveOptions implements Cloneable
{
    /**
     * Always one of the values accepted by applySaveFormat, because both the constructor and the
     * setter go through it.
     */
    private int saveFormat;
    private ColorValue2 paperColor = ColorValue2.DEFAULT;
    /**
     * This is the public ImagePixelFormat value. getNativePixelFormat translates it to the code
     * used for rendering.
     */
    private int pixelFormat = ImagePixelFormat.FORMAT_32_BPP_ARGB;
    private float horizontalResolution = 96.0F;
    private float verticalResolution = 96.0F;
    /**
     * This is a public compression value. Through getNativeTiffCompression, the default 2 becomes
     * native code 5.
     */
    private int tiffCompression = 2;
    private int imageColorMode;
    private float imageBrightness = 0.5F;
    private float imageContrast = 0.5F;
    private float scale = 1f;
    private boolean optimizeOutput2 = true;
    private int tiffBinarizationMethod;
    /**
     * Java bytes are signed, so -128 has the bit pattern 0x80, which is 128 when the byte is read
     * as unsigned.
     */
    private byte thresholdForFloydSteinbergDithering = -128;
    private boolean useGdiEmfRenderer = true;
    /**
     * Stays null until a caller sets it.
     */
    private GraphicsQualityOptions graphicsQualityOptions;

    /**
     * Initializes new instance of {@link ImageSaveOptions} class.
     * @param saveFormat The format of the saved document.
     */
    public ImageSaveOptions(int saveFormat)
    {

        // Throws for a format this options type does not accept, so no object is created with an
        // invalid format.
        this.applySaveFormat(saveFormat);
        // Rendering mode 2 is the default for image output. Callers can change it afterwards
        // through getMetafileRenderingOptions().
        this.getMetafileRenderingOptions().setRenderingMode(2);
    }


    /**
     * The format in which the document will be saved if this options
     * object is used.
     */
    @Override
    public int getSaveFormat()
    {
        return saveFormat;
    }
    @Override
    public void setSaveFormat(int value)
    {
        // Validates in the same way as the constructor. An invalid value throws and leaves the
        // current format unchanged.
        applySaveFormat(value);
    }


    /**
     * Creates the export settings used to render the document with these options.
     * @param context The render context.
     * @return The configured export settings.
     */
    final ExportSettings createRenderer(RenderContext2 context)
    {
        ExportSettings settings;
        settings = new ExportSettings(context);

        // Apply common options of the object hierarchy.
        settings.applyOptions(context.getOptions());

        // Common options were applied just above, so any setting made from here on takes
        // precedence over a value they set for the same property.
        settings.setPrettyFormat(this.getPrettyFormat());

        settings.setExportEmbeddedImages(true);
        settings.setTextOutputMode(2);
        settings.setJpegQuality(this.getJpegQuality());
        settings.setShowPageBorder(false);
        // Reads the inherited getOptimizeOutput(), not this class's optimizeOutput2 field.
        settings.setMetafileOptions(this.getMetafileRenderingOptions().toInternalOptionsFor(context, this.getOptimizeOutput()));

        settings.setFitToViewPort(false);
        return settings;

    }

    /**
     * Accepts only 44 and 100 to 105. Every other value throws before the field is written.
     */
    private void applySaveFormat(int value)
    {
        switch (value)
        {
            case 44:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                this.saveFormat = value;
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }

    }

    /**
     * Allows you to specify which pages are to be saved.
     */
    @Override
    public PageSet getPageSet()
    {
        return super.getPageSet();
    }
    @Override
    public void setPageSet(PageSet value)
    {
        super.setPageSet(value);
    }


    /**
     * Defines the paper color.
     */
    public Color getPaperColor()
    {
        return paperColor.toColor();
    }
    public void setPaperColor(Color value)
    {
        this.paperColor = ColorValue2.fromColor(value);
    }


    /**
     * Defines the pixel format for the rendered image. Default value is 32 bits per pixel with alpha.
     */
    public int getPixelFormat()
    {
        return pixelFormat;
    }
    public void setPixelFormat(int value)
    {
        // Not validated here. A value outside ImagePixelFormat fails only when
        // getNativePixelFormat is called.
        pixelFormat = value;
    }


    /**
     * Horizontal resolution of the output. Default is 96.
     */
    public float getHorizontalResolution()
    {
        return horizontalResolution;
    }
    public void setHorizontalResolution(float value)
    {
        // Zero and negative values are rejected. The bound is exclusive, so 0.0 throws and any
        // positive value is kept.
        if (value <= 0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        horizontalResolution = value;
    }


    /**
     * Vertical resolution of the output. Default is 96.
     */
    public float getVerticalResolution()
    {
        return verticalResolution;
    }
    public void setVerticalResolution(float value)
    {
        if (value <= 0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        verticalResolution = value;
    }
    
    /**
     * Sets both the vertical and the horizontal resolution (DPI).
     * 
     * @param value
     * resolution for vertical and horizontal resolution (DPI).
     */
    public void setResolution(float value) 
    {
        // Validates once before writing either field. On failure both resolutions keep their old
        // values, and on success they are equal.
        if (value <= 0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        verticalResolution = value;
        horizontalResolution = value;
    }


    /**
     * Jpeg format quality.
     */
    @Override
    public int getJpegQuality()
    {
        return super.getJpegQuality();
    }
    @Override
    public void setJpegQuality(int value)
    {
        super.setJpegQuality(value);
    }


    /**
     * Defines the compression method used on the image selected for export to TIFF format.
     */
    public int getTiffCompression()
    {
        return tiffCompression;
    }
    public void setTiffCompression(int value)
    {
        // Not validated here. Only values 0 to 4 are accepted later by getNativeTiffCompression.
        tiffCompression = value;
    }


    /**
     * The rendering color mode.
     */
    public int getImageColorMode()
    {
        return imageColorMode;
    }
    public void setImageColorMode(int value)
    {
        // Not validated here. Only values 0 to 2 pass getNativeColorMode.
        imageColorMode = value;
    }


    /**
     * The image brightness. Valid values are 0 .. 1. Default is 0.5.
     */
    public float getImageBrightness()
    {
        return imageBrightness;
    }
    public void setImageBrightness(float value)
    {
        // Both ends are inclusive, so 0 and 1 are accepted and 1.01 throws.
        if (value < 0 || value > 1)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        imageBrightness = value;
    }


    /**
     * The image contrast. Valid values are 0 .. 1. Default is 0.5.
     */
    public float getImageContrast()
    {
        return imageContrast;
    }
    public void setImageContrast(float value)
    {
        if (value < 0 || value > 1)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        imageContrast = value;
    }


    /**
     * Scale factor. Defaults to 1.
     */
    public float getScale()
    {
        return scale;
    }
    public void setScale(float value)
    {
        // A scale of zero or less would collapse or invert the output, so only positive values are
        // kept.
        if (value <= 0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        scale = value;
    }


    /**
     * Gets the options for how metafiles are rendered.
     */
    @Override
    public MetafileRenderingOptions getMetafileRenderingOptions()
    {
        return super.getMetafileRenderingOptions();
    }


    /**
     * Defines the binarization method of TIFF image selected for the export.
     */
    public int getTiffBinarizationMethod()
    {
        return tiffBinarizationMethod;
    }
    public void setTiffBinarizationMethod(int value)
    {
        // Not validated here. Only 0 and 1 pass getNativeBinarizationMethod.
        tiffBinarizationMethod = value;
    }

    /**
     * Gets/Sets the threshold to Floyd Steinberg dithering.
     * @return byte thresholdForFloydSteinbergDithering.
     */
    public byte getThresholdForFloydSteinbergDithering()
    {
        return thresholdForFloydSteinbergDithering;
    }
    public void setThresholdForFloydSteinbergDithering(byte value)
    {
        thresholdForFloydSteinbergDithering = value;
    }

    /**
     * Controls image rendering properties.
     * @return GraphicsQualityOptions
     */
    public GraphicsQualityOptions getGraphicsQualityOptions()
    {
        return graphicsQualityOptions;
    }
    public void setGraphicsQualityOptions(GraphicsQualityOptions value)
    {
        // Accepts null, which returns the field to its initial unset state.
        graphicsQualityOptions = value;
    }


    /**
     * Specifies whether to use the GDI+ renderer for EMF images. The default value is true.
     */
    public boolean getUseGdiEmfRenderer()
    {
        return useGdiEmfRenderer;
    }
    public void setUseGdiEmfRenderer(boolean value)
    {
        useGdiEmfRenderer = value;
    }

    public ImageSaveOptions deepClone()
    {

        ImageSaveOptions io;

        // Relies on clone(), so the copy has this object's class and the same field values.
        io = (ImageSaveOptions)this.memberwiseClone();

        return io;
    }


    final ColorValue2 getPaperColorValue()
    {
        return paperColor;
    }
    /**
     * The public values 0 to 2 map to identical native values. Any other value throws here, at
     * render time, rather than when it is set.
     */
    final int getNativeColorMode()
    {
        switch (imageColorMode)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new IllegalArgumentException();
        }

    }

    // Maps the public pixel format to the native pixel format code.
    final int getNativePixelFormat()
    {
        switch (pixelFormat)
        {
            case ImagePixelFormat.FORMAT_16_BPP_RGB_555:
                return 135173;
            case ImagePixelFormat.FORMAT_16_BPP_RGB_565:
                return 135174;
            case ImagePixelFormat.FORMAT_16_BPP_ARGB_1555:
                return 397319;
            case ImagePixelFormat.FORMAT_24_BPP_RGB:
                return 137224;
            case ImagePixelFormat.FORMAT_32_BPP_RGB:
                return 139273;
            case ImagePixelFormat.FORMAT_32_BPP_ARGB:
                return 2498570;
            case ImagePixelFormat.FORMAT_32_BPP_P_ARGB:
                return 925707;
            case ImagePixelFormat.FORMAT_48_BPP_RGB:
                return 1060876;
            case ImagePixelFormat.FORMAT_64_BPP_ARGB:
                return 3424269;
            case ImagePixelFormat.FORMAT_64_BPP_P_ARGB:
                return 1851406;
            case ImagePixelFormat.FORMAT_1_BPP_INDEXED:
                return 196865;
            default:
                // Reached when setPixelFormat stored a value outside ImagePixelFormat.
                throw new IllegalArgumentException();
        }

    }

    // Maps the public TIFF compression value to the native compression code.
    final int getNativeTiffCompression()
    {
        // This mapping is not the identity: 0→1, 1→2, 2→5, 3→3 and 4→4. Public values must not be
        // passed on unconverted.
        switch (tiffCompression)
        {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 5;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new IllegalArgumentException();
        }

    }

    final int getNativeBinarizationMethod()
    {

        // Only 0 and 1 are accepted. Any other stored value throws when it is read.
        switch (this.tiffBinarizationMethod)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalArgumentException();
        }
    }

    final boolean getOptimizeOutput2()
    {
        return optimizeOutput2;
    }
    final void setOptimizeOutput2(boolean value)
    {
        optimizeOutput2 = value;
    }
    @Override
    final boolean usesLegacyOutlines()
    {
        // Image output always reports legacy outlines, and subclasses cannot override this because
        // the method is final.
        return true;
    }

    protected Object memberwiseClone()
    {
        try
        {
            // clone() declares the checked CloneNotSupportedException, so it is rethrown unchecked
            // and callers of memberwiseClone need no handler.
            return this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

}
