/*
 * Holds dithering options: a free integer value, a palette that may stay null, and bits per
 * component, which starts at 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;

public class DitherSettings
{

    private int value;
    private int bitsPerComponent = 1;
    private PaletteSource palette;

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public int getBitsPerComponent()
    {
        return bitsPerComponent;
    }

    public void setBitsPerComponent(int bitsPerComponent)
    {
        // Only 1, 4 and 8 pass, the same widths Ditherer maps to grayscale palettes; any other
        // throws NotSupportedException and the previous value stays.
        if (bitsPerComponent != 1
                && bitsPerComponent != 4
                && bitsPerComponent != 8)
        {
            throw new NotSupportedException();
        }

        this.bitsPerComponent = bitsPerComponent;
    }

    public PaletteSource getPalette()
    {
        return palette;
    }

    public void setPalette(PaletteSource value)
    {
        this.palette = value;
    }
}
