/*
 * Element2 pairing an int styleId with a BinaryRecord format, whose computeSize gives its byte
 * length; ShapeRecord uses it as its brush.
 */
package com.belvovio.editor.internal.layout.model;

public class StyleRecord extends Element2 {
    private int styleId;
    private BinaryRecord format;

    public final BinaryRecord getFormat() {
        return format;
    }

    public final void setFormat(BinaryRecord value) {
        format = value;
    }

    public final int getStyleId() {
        return styleId;
    }

    public final void setStyleId(int value) {
        styleId = value;
    }
}
