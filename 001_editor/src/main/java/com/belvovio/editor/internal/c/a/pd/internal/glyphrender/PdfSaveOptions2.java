package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.DefaultSaveSettings;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.DocumentSaveSettings;

/**
 * PDF-specific save options. PdfStreamRenderer reads them through getFont(), and toPdfOptions
 * turns them into DocumentSaveSettings for each save.
 */
public class PdfSaveOptions2 extends SaveOptionsBase
{
    
    /**
     * Used for images compressed with ImageCompression.Jpeg; the setter keeps the value within 0
     * to 100.
     */
    private int jpegQualityLevel = 95;
    
    /**
     * Passed to DocumentSaveSettings unchanged; neither the default of 0 nor any other value is
     * checked here.
     */
    private int resolution = 0;
    
    /**
     * Defaults to 1, and the setter accepts any value without checking it.
     */
    private int pageIndex = 1;
    
    private TextCompression textCompression = TextCompression.Flate;
    
    private ImageCompression imageCompression = ImageCompression.Auto;
    
    private PdfCompliance compliance = PdfCompliance.Pdf15;

    private PdfEncryptionInfo encryption;
    
    private DigitalSignatureInfo signature;

    /***
     * Gets jpeg compression quality level for images with PdfImageCompression.Jpeg type
     */
    public int getJpegQualityLevel()
    {
        return jpegQualityLevel;
    }

    /***
     * Sets jpeg compression quality level for images with PdfImageCompression.Jpeg type
     * @param jpegQualityLevel value from 0 to 100
     */
    public void setJpegQualityLevel(int jpegQualityLevel)
    {
        // Both ends are inclusive, so 0 and 100 are accepted. Values such as -1 or 101 throw and
        // leave the previous value in place.
        if (jpegQualityLevel >= 0 && jpegQualityLevel <= 100)
        {
            this.jpegQualityLevel = jpegQualityLevel;
        }
        else
            throw new IllegalArgumentException("Invalid value for JpegQualityLevel option.");
    }

    /***
     * Gets the resolution to use for pages containing drawings.
     */
    public int getResolution()
    {
        return resolution;
    }

    /***
     * Sets the resolution to use for pages containing drawings.
     */
    public void setResolution(int resolution)
    {
        this.resolution = resolution;
    }

    /***
     * Gets the index of the first page to include.
     */
    public int getPageIndex()
    {
        return pageIndex;
    }

    /***
     * Sets the index of the first page to include.
     */
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    /***
     * Gets the text compression option in PDF document
     */
    public TextCompression getTextCompression()
    {
        return textCompression;
    }

    /***
     * Sets the text compression option in PDF document
     */
    public void setTextCompression(TextCompression textCompression)
    {
        this.textCompression = textCompression;
    }

    /***
     * Gets the image compression option in PDF document
     */
    public ImageCompression getImageCompression()
    {
        return imageCompression;
    }

    /***
     * Sets the image compression option in PDF document
     */
    public void setImageCompression(ImageCompression imageCompression)
    {
        this.imageCompression = imageCompression;
    }

    /***
     * Gets compliance mode for document
     */
    PdfCompliance getCompliance()
    {
        return compliance;
    }

    /***
     * Sets compliance mode for document
     */
    void setCompliance(PdfCompliance compliance)
    {
        this.compliance = compliance;
    }

    /***
     * Gets encryption structure for PDF document
     *
     * @return encryption structure for PDF document
     */
    public PdfEncryptionInfo getEncryption()
    {
        return encryption;
    }

    /***
     * Sets encryption structure for PDF document
     *
     * @param encryption encryption structure for PDF document
     */
    public void setEncryption(PdfEncryptionInfo encryption)
    {
        this.encryption = encryption;
    }

    /***
     * Gets signature structure for PDF document
     *
     * @return signature structure for PDF document
     */
    DigitalSignatureInfo getSignature()
    {
        return signature;
    }

    /***
     * Sets signature structure for PDF document
     *
     * @param signature signature structure for PDF document
     */
    void setSignature(DigitalSignatureInfo signature)
    {
        this.signature = signature;
    }

    /**
     * Builds new settings on every call. An unsupported enum value or a null field throws from one
     * of the code mappings below.
     */
    DocumentSaveSettings toPdfOptions()
    {
        DocumentSaveSettings options = new DocumentSaveSettings();
        options.setResolution(resolution);
        options.setPageIndex(pageIndex);
        options.setTextCompression(textCompressionCode(textCompression));
        options.setImageCompression(imageCompressionCode(imageCompression));
        options.setJpegQualityLevel(getJpegQualityLevel());
        options.setCompliance(complianceCode(compliance));
        options.setSettings(new DefaultSaveSettings());
        // A null encryption means the settings carry no encryption entry.
        options.setEncryption((encryption == null) ? null : encryption.toEncryptionInfo());
        // The stream position is always 0 and flush-on-save is always on, whatever the options
        // say.
        options.setStreamPosition(0L);
        options.setFlushOnSave(true);
        return options;
    }

    /**
     * Each constant has a fixed code, so editing a number changes what is passed on. A null value
     * throws NullPointerException from the switch.
     */
    private static int textCompressionCode(TextCompression value)
    {
        switch (value)
        {
            case None:
                return 0;
            case Rle:
                return 1;
            case Lzw:
                return 2;
            case Flate:
                return 3;
            default:
                throw new IllegalArgumentException("Invalid value: PdfTextCompression");
        }
    }

    /**
     * As with the text codes, each constant has a fixed code; Auto, the default, maps to 0.
     */
    private static int imageCompressionCode(ImageCompression value)
    {
        switch (value)
        {
            case Auto:
                return 0;
            case None:
                return 1;
            case Rle:
                return 2;
            case Flate:
                return 3;
            case LzwBaselinePredictor:
                return 4;
            case LzwOptimizedPredictor:
                return 5;
            case Jpeg:
                return 6;
            default:
                throw new IllegalArgumentException("Invalid value: PdfImageCompression");
        }
    }

    /**
     * Only Pdf15, PdfA1a and PdfA1b have codes; any other constant throws
     * IllegalArgumentException.
     */
    private static int complianceCode(PdfCompliance value)
    {
        switch (value)
        {
            case Pdf15:
                return 0;
            case PdfA1a:
                return 1;
            case PdfA1b:
                return 2;
            default:
                throw new IllegalArgumentException("Invalid value: PdfCompliance");
        }
    }
}
