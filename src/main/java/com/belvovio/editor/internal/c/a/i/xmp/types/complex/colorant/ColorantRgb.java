/*
 * Models an RGB colorant as three bytes. getXmpRepresentation first appends the base colorant's
 * output, then adds one element per channel in the order red, green, blue. Each element is
 * followed by a newline.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.colorant;

import com.belvovio.editor.internal.thirdparty.lib.imaging.internal.colorant.ColorantKeys;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class ColorantRgb extends ColorantBase {
    private byte red;
    private byte green;
    private byte blue;

    public ColorantRgb() {
        // Passes 2, the same number as ColorMode.Rgb.
        super(2);
    }

    public ColorantRgb(byte red, byte green, byte blue) {
        // Runs the no-argument constructor first, so the base part is built with 2 before the
        // channels are assigned.
        this();
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public byte getRed() {
        return this.red;
    }

    public void setRed(byte value) {
        this.red = value;
    }

    public byte getGreen() {
        return this.green;
    }

    public void setGreen(byte value) {
        this.green = value;
    }

    public byte getBlue() {
        return this.blue;
    }

    public void setBlue(byte value) {
        this.blue = value;
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append(super.getXmpRepresentation());
        // {0} fills both the opening and the closing tag. For red, this gives the RED key name
        // wrapping ByteHelper2.toString(red), then the newline from {2}. The next two lines repeat
        // this pattern for green and blue.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.RgbKeys.RED, ByteHelper2.toString(this.red), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.RgbKeys.GREEN, ByteHelper2.toString(this.green), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.RgbKeys.BLUE, ByteHelper2.toString(this.blue), Character.valueOf('\n')});
        return sb.toString();
    }
}
