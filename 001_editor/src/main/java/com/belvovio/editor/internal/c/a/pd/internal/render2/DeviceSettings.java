package com.belvovio.editor.internal.c.a.pd.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Class that contains options of device rendering
 *
 */
public class DeviceSettings extends JpegOptions2
{
    /**
     * Page size, margins and background stay null until set; the getters return the stored objects
     * themselves, so changing a returned object changes these settings.
     */
    private Dimension pageSize;
    private Insets margins;
    private Color background;
    /**
     * Both flags start false until set.
     */
    private boolean fitToPage;
    private boolean embedFonts;
    /**
     * Orientation is kept as free text; no value is checked here.
     */
    private String orientation;
    /**
     * This is the only field with a non-null default: the unit is PageUnit.PS unless setUnit
     * replaces it, and setUnit also accepts null.
     */
    private PageUnit unit = PageUnit.PS;

    public DeviceSettings()
    {
        super();
    }

    /**
     * Constructor
     * @param scaleForImageDevice flag passed to the base options
     */
    public DeviceSettings(boolean scaleForImageDevice)
    {
        // The flag goes straight to the base options; this class keeps no copy of it.
        super(scaleForImageDevice);
    }

    /**
     * Getter of page size
     * @return Size of page
     */
    public Dimension getPageSize()
    {
        return pageSize;
    }

    /**
     * Setter of page size
     * @param pageSize Size of page
     */
    public void setPageSize(Dimension pageSize)
    {
        this.pageSize = pageSize;
    }

    /**
     * Getter of margins of page
     * @return Margins of page
     */
    public Insets getMargins()
    {
        return margins;
    }

    /**
     * Setter of margins of page
     * @param insets {@code Insets}
     */
    public void setMargins(Insets insets)
    {
        this.margins = insets;
    }

    /**
     * Getter of background color of page
     * @return {@code Color}
     */
    public Color getBackground()
    {
        return this.background;
    }

    /**
     * Setter of background color of page
     * @param color {@code Color}
     */
    public void setBackground(Color color)
    {
        this.background = color;
    }

    /**
     * Getter of fit to page property of page
     * @return {@code true} if property is set
     */
    public boolean getFitToPage()
    {
        return this.fitToPage;
    }

    /**
     * Setter of fit to page property of page
     * @param fitToPage {@code true} if property is set
     */
    public void setFitToPage(boolean fitToPage)
    {
        this.fitToPage = fitToPage;
    }

    /**
     * Getter whether fonts are embedded
     * @return {@code true} if fonts are embedded
     */
    public boolean getEmbedFonts()
    {
        return this.embedFonts;
    }

    /**
     * Setter whether fonts are embedded
     * @param embedFonts {@code true} if fonts are embedded
     */
    public void setEmbedFonts(boolean embedFonts)
    {
        this.embedFonts = embedFonts;
    }

    /**
     * Getter of orientation
     * @return Orientation
     */
    public String getOrientation()
    {
        return orientation;
    }

    /**
     * Setter of orientation
     * @param orientation Orientation
     */
    public void setOrientation(String orientation)
    {
        this.orientation = orientation;
    }

    /**
     * Getter of the {@code PageUnit} value
     * @return {@code PageUnit}
     */
    public PageUnit getUnit()
    {
        return unit;
    }

    /**
     * Setter of the {@code PageUnit} value
     * @param unit {@code PageUnit}
     */
    public void setUnit(PageUnit unit)
    {
        this.unit = unit;
    }
}
