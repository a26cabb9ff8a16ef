package com.belvovio.editor.internal.c.a.s.internal.options;

import com.belvovio.editor.internal.pixels3.PageState;

/**
 * Load options for JPEG images that name the colour space of the data, so that the loader takes
 * it instead of detecting it (see the loader's mapColorSpace).
 */
public class ColorSpaceHint extends PageState {
    private int colorSpace;

    public final int getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(int value) {
        colorSpace = value;
    }
}
