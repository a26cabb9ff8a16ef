/*
 * Texture brush of brush type 2 that stores raw image bytes, an opacity, an optional Color2
 * pattern array and a color-space rectangle. It starts with a fresh layout matrix and the given
 * mode, which is 0 when the one-argument constructor is used.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class TextureBrush2 extends StyleBase {
    private Color2[] patterns;
    private byte[] imageData;
    private float opacity;
    private final RectangleF2 colorSpace;

    public TextureBrush2(byte[] imageData) {
        this(imageData, 0);
    }

    public TextureBrush2(byte[] imageData, int mode) {
        super(2);
        // Opacity starts at the most negative finite float until setOpacity replaces it.
        this.opacity = -3.4028235E38F;
        this.colorSpace = RectangleF2.getEmpty();
        this.imageData = imageData;
        this.setLayout(new Matrix2());
        this.setMode(mode);
    }

    public byte[] getImageData() {
        return this.imageData;
    }

    public void setImageData(byte[] value) {
        this.imageData = value;
    }

    public float getOpacity() {
        return this.opacity;
    }

    public void setOpacity(float value) {
        this.opacity = value;
    }

    public Color2[] getPatterns() {
        return this.patterns;
    }

    public void setPatterns(Color2[] value) {
        this.patterns = value;
    }

    public RectangleF2 getColorSpace() {
        return this.colorSpace;
    }

    public void setColorSpace(RectangleF2 value) {
        // The field is final, so the given rectangle is handed to CloneTo with the existing
        // instance as target instead of replacing it; a null value throws NullPointerException.
        value.CloneTo(this.colorSpace);
    }
}
