package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a PDF color space.
 */
class ColorSpace3
{
    /**
     * The constructor is private, so the five static instances below are the only ones and can be
     * compared by identity.
     */
    private ColorSpace3(String name, String abbreviation, int componentCount)
    {
        this.name = name;
        this.abbreviation = abbreviation;
        this.componentCount = componentCount;
    }

    /**
     * Initializes from bitmap color space.
     */
    static ColorSpace3 fromBitmapType(int colorSpace)
    {
        // Only codes 0, 1 and 2 are accepted, mapping to RGB, indexed and gray. CMYK and pattern
        // are never returned from here, and any other code throws.
        switch (colorSpace)
        {
            case 0:
                return deviceRgb;

            case 1:
                return indexed;

            case 2:
                return deviceGray;

            default:
                throw new InvalidOperationException("Unknown bitmap color space.");
        }
    }

    /**
     * Device gray color space.
     */
    static ColorSpace3 getGray()
    {
        return deviceGray;
    }

    /**
     * Device RGB color space.
     */
    static ColorSpace3 getRgb()
    {
        return deviceRgb;
    }

    /**
     * Device CMYK color space.
     */
    static ColorSpace3 getCmyk()
    {
        return deviceCmyk;
    }

    /**
     * Indexed color space.
     */
    static ColorSpace3 getIndexed()
    {
        return indexed;
    }

    /**
     * Pattern color space.
     */
    static ColorSpace3 getPattern()
    {
        return pattern;
    }

    private final String name;

    /**
     * Gets the name of the color space.
     */
    String getName()
    {
        return name;
    }

    private final String abbreviation;

    /**
     * Get the abbreviated name of the color space.
     */
    String getAbbreviation()
    {
        return abbreviation;
    }

    private final int componentCount;

    /**
     * Gets the number of components.
     */
    int getComponentCount()
    {
        return componentCount;
    }

    private static final ColorSpace3 deviceGray = new ColorSpace3("DeviceGray", "G", 1);
    private static final ColorSpace3 deviceRgb = new ColorSpace3("DeviceRGB", "RGB", 3);
    private static final ColorSpace3 deviceCmyk = new ColorSpace3("DeviceCMYK", "CMYK", 4);
    /**
     * Indexed has one component because each pixel holds a single palette index.
     */
    private static final ColorSpace3 indexed = new ColorSpace3("Indexed", "I", 1);
    /**
     * Pattern has no components and an empty abbreviation.
     */
    private static final ColorSpace3 pattern = new ColorSpace3("Pattern", StringHelper.EMPTY, 0);
}
