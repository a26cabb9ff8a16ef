package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.PdfSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.options.JpegSettings;
import com.belvovio.editor.internal.c.a.pd.internal.options.TextProperties;

/**
 * Represents raster image export options
 */
public class RasterOptions extends ImageOptionsBase2
{
    private PdfSaveOptions2 colorSpace;
    private TextProperties pageSetup;
    private JpegSettings xmpSetup;
    private SizeF2 resolution;
    private boolean antialiased;

    /**
     * Initializes new instance of {@link RasterOptions}
     */
    public RasterOptions()
    {
        // colorSpace and xmpSetup start null; only the page setup and resolution get fresh
        // objects.
        this.pageSetup = new TextProperties();
        this.resolution = new SizeF2();
        this.antialiased = false;
        // Default resolution settings use 72.0 for both values.
        this.setResolutionSettings(new ResolutionSetting(72.0, 72.0));
    }

    /**
     * Initializes new instance of {@link RasterOptions}
     */
    protected RasterOptions(RasterOptions source)
    {
        // Only resolution is cloned; colorSpace, xmpSetup and pageSetup are shared with the
        // source, so changing one of those objects affects both options.
        super(source);
        this.colorSpace = source.colorSpace;
        this.xmpSetup = source.xmpSetup;
        this.pageSetup = source.pageSetup;
        this.resolution = source.resolution.Clone();
        this.antialiased = source.antialiased;
    }

    /**
     * Gets the page setup.
     *
     * @return The page setup
     */
    public TextProperties getPageSetup()
    {
        return this.pageSetup;
    }

    /**
     * Sets the page setup.
     *
     * @param value The page setup
     */
    public void setPageSetup(TextProperties value)
    {
        this.pageSetup = value;
    }

    /**
     * Gets the JPEG setup.
     *
     * @return JPEG setup
     */
    public JpegSettings getXmpSetup()
    {
        return this.xmpSetup;
    }

    /**
     * Sets the JPEG setup.
     *
     * @param value JPEG setup
     */
    public void setXmpSetup(JpegSettings value)
    {
        this.xmpSetup = value;
    }

    /**
     * Gets the resolution of the rendering.
     *
     * @return The resolution of the rendering.
     */
    public final SizeF2 getResolution()
    {
        // Returns the owned instance, not a copy.
        return this.resolution;
    }

    /**
     * Sets the resolution of the rendering.
     *
     * @param value The resolution of the rendering.
     */
    public final void setResolution(SizeF2 value)
    {
        // Copies into the owned SizeF2 rather than storing the argument; null throws
        // NullPointerException.
        value.CloneTo(this.resolution);
    }

    /**
     * Gets a value indicating whether text will be antialiased during rendering.
     * @return {@code true} if text is antialiased
     */
    public boolean isAntialiased()
    {
        return this.antialiased;
    }

    public void setAntialiased(boolean value)
    {
        this.antialiased = value;
    }

    public PdfSaveOptions2 getColorSpace()
    {
        return this.colorSpace;
    }

    public void setColorSpace(PdfSaveOptions2 value)
    {
        this.colorSpace = value;
    }

    @Override
    protected Object memberwiseClone() {
        // Cloning uses the copy constructor and so shares the same objects apart from resolution.
        return new RasterOptions(this);
    }
}
