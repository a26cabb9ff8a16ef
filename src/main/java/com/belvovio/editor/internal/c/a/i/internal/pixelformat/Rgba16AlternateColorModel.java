package com.belvovio.editor.internal.c.a.i.internal.pixelformat;

/**
 * The Rgba16 color model with premultiplied alpha (Format64bppPArgb).
 */
public class Rgba16AlternateColorModel extends Rgba16ColorModel {

    public Rgba16AlternateColorModel() {
        super(true);
    }
}
