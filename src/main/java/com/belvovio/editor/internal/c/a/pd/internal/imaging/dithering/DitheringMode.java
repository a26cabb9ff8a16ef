/*
 * Mutable settings holder with an int method, a bit depth limited to 1, 4 or 8, and an optional
 * custom palette; only the bit-depth setter validates its input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class DitheringMode {
    private int method;
    /**
     * Starts at 1, one of the three accepted depths, so a new instance is already valid.
     */
    private int bits = 1;
    private IColorPalette customPalette;

    public int getMethod() {
        return method;
    }

    public void setMethod(int value) {
        method = value;
    }

    public int getBits() {
        return bits;
    }

    public void setBits(int value) {
        // Any other value, including 0, 2 or 16, throws NotSupportedException and leaves the
        // current bits unchanged.
        if (value != 1 && value != 4 && value != 8) {
            throw new NotSupportedException();
        }
        bits = value;
    }

    public IColorPalette getCustomPalette() {
        return customPalette;
    }

    public void setCustomPalette(IColorPalette value) {
        customPalette = value;
    }
}
