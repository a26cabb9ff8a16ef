/*
 * Two-colour palette with one component per colour. BmpFileHeader uses it as its default palette,
 * which matches its colorCount of 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

public class MonochromePalette extends PaletteBase {
    private final int channelCount = 1;

    // По битовой маске определяется значение цвета пикселей,
    // исходя из которого подбирается значение цвета из палитры
    private RgbColor[] colors = new RgbColor[] {
            new RgbColor(255, 255, 255),
            new RgbColor(0, 0, 0) };

    @Override
    public RgbColor[] getColors() {
        return colors;
    }

    @Override
    public void setColors(RgbColor[] value) {
        colors = value;
    }

    @Override
    public int getComponentCount() {
        return this.channelCount;
    }

  
    @Override
    public Object clone() {
        // copyTo fills in the new instance, so clone depends on PaletteBase copying the colours.
        final MonochromePalette palette = new MonochromePalette();
        copyTo(palette);
        return palette;
    }
}
