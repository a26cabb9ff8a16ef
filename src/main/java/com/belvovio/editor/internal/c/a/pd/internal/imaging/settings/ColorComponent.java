package com.belvovio.editor.internal.c.a.pd.internal.imaging.settings;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;

/**
 * Color Component
 */
public class ColorComponent {
    private int index;
    private int bitDepth;
    private ColorPalette3 colorMap;

    {
        // Default depth; setBitDepth only ever stores 1, 4 or 8.
        bitDepth = 1;
    }

    /**
     * Gets color index.
     *
     * @return Color index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets color index.
     *
     * @param value Color index.
     */
    public void setIndex(int value) {
        // Not checked against bitDepth; with depth 4, only 0 to 15 fit in one index.
        index = value;
    }

    /**
     * Gets bits per one index value.
     *
     * @return One index bit depth. Default is 1.
     */
    public int getBitDepth() {
        return bitDepth;
    }

    /**
     * Sets bits per one index value.
     *
     * @param value One index bit depth: 1, 4 or 8.
     */
    public void setBitDepth(int value) {
        // Any other depth throws NotSupportedException and keeps the previous value.
        if ((value == 1) || (value == 4) || (value == 8)) {
            bitDepth = value;
        } else {
            throw new NotSupportedException();
        }
    }

    /**
     * Gets Color palette for the component.
     *
     * @return Color palette.
     */
    public ColorPalette3 getColorMap() {
        // Null until setColorMap is called.
        return colorMap;
    }

    /**
     * Sets Color palette for the component.
     *
     * @param value Color palette.
     */
    public void setColorMap(ColorPalette3 value) {
        colorMap = value;
    }
}
