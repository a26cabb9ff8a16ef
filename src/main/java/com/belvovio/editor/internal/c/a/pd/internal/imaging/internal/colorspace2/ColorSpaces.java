package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters2.CmykToRgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.GrayConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters2.RgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Provides methods for creating color space converters.
 */
public final class ColorSpaces
{

    /**
     * <p>
     * The <i>colorSpaceNames</i> field.
     * </p>
     * Keyword table with color space names.
     */
    public static final KeywordTable colorSpaceNames = new KeywordTable("DeviceRGB", "DeviceCMYK",
            "DeviceGray");

    /**
     * Prevents a default instance of the {@link ColorSpaces} class from being created.
     */
    private ColorSpaces()
    {
    }

    /**
     * <p>
     * Creates color space converter.</p>
     * 
     * @param colorSpaceName The color space name.
     * @return The color space converter.
     */
    public static ColorConverter createColorSpace(String colorSpaceName)
    {
        // Null or empty names are rejected here, so only non-empty names reach the table lookup.
        if (StringUtils.isNullOrEmpty(colorSpaceName))
        {
            throw new ArgumentException("colorSpaceName");
        }

        // The case numbers are positions in colorSpaceNames, so reordering or inserting names in
        // that table needs the cases renumbered to match. Any name not in the table falls through
        // to NotSupportedException, and each call returns a new converter.
        switch (colorSpaceNames.indexOf(colorSpaceName))
        {
            case 0: // DeviceRGB
                return new RgbConverter();

            case 1: // DeviceCMYK
                return new CmykToRgbConverter();

            case 2: // DeviceGray
                return new GrayConverter();

            default:
                throw new NotSupportedException(StringUtils.format("Color space '{0}' is not supported", new Object[] { colorSpaceName }));
        }
    }
}
