/*
 * Maps a color space name to its number of color components by the name's position in a keyword
 * table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Provides methods related to color spaces
 */
public final class ColorSpaceComponents {
    
    /**
     * Order matters: getComponentCount switches on each name's index, so reordering or inserting
     * names changes the results.
     */
    public static final KeywordTable COLOR_SPACE_NAMES = new KeywordTable(
         "DeviceRGB", "DeviceCMYK", "DeviceGray", "Indexed");
    
    /**
     * Returns count of components in a color space
     * @param colorSpaceName - Name of a color space
     * @return Count of components
     */
     public static int getComponentCount(String colorSpaceName) {
        // A null or empty name fails with ArgumentException before the lookup.
        if (StringUtils.isNullOrEmpty(colorSpaceName)) {
            throw new ArgumentException("colorSpaceName");
        }

        // The cases follow table order: DeviceRGB gives 3, DeviceCMYK gives 4, and DeviceGray and
        // Indexed give 1 each. Any name whose index is not 0 to 3 throws NotSupportedException
        // naming it.
        switch (COLOR_SPACE_NAMES.indexOf(colorSpaceName)) {
            case 0:
                return 3;
            case 1:
                return 4;
            case 2:
            case 3:
                return 1;
            default:
                throw new NotSupportedException(
                    StringUtils.format(
                        "Color space '{0}' is not supported", new Object[]{colorSpaceName}));
        }
    }
    
    private ColorSpaceComponents() {}
}
