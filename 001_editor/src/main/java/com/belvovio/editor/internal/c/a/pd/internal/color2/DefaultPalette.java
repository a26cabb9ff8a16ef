/*
 * A fixed four-entry palette of white, black, red and green that reports two components per color.
 * clone creates a new instance and lets copyTo fill it. equals matches only objects of the same
 * class whose color arrays are equal element by element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;

import java.util.Arrays;

public class DefaultPalette extends PaletteBase {
    private final int componentCount = 2;
    /**
     * setColors replaces this array outright, so the four defaults last only until it is called.
     */
    private RgbColor[] palette = {new RgbColor(255, 255, 255), new RgbColor(0, 0, 0), new RgbColor(255, 0, 0), new RgbColor(0, 255, 0)};

    @Override
    public RgbColor[] getColors() {
        return this.palette;
    }

    @Override
    public void setColors(RgbColor[] palette) {
        this.palette = palette;
    }

    @Override
    public int getComponentCount() {
        return 2;
    }

    @Override
    public Object clone() {
        DefaultPalette place_holder = new DefaultPalette();
        copyTo(place_holder);
        return place_holder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DefaultPalette other = (DefaultPalette) obj;
        if (Arrays.equals(this.palette, other.palette) && 2 == 2) {
            return true;
        }
        return false;
    }
}
