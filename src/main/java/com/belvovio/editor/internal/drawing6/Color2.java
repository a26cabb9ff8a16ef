/*
 * Stores a color as four signed bytes and converts between them and a packed 32-bit ARGB int, with
 * copying and channel-by-channel equality.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

// ARGB color with value-copy semantics (see copyTo and copy).
public class Color2 extends PropertyBase {

    public static final Color2 EMPTY = new Color2();

    public byte alpha;
    public byte red;
    public byte green;
    public byte blue;

    public final RgbColor toRgb() {
        // The result carries only red, green and blue; alpha is dropped.
        RgbColor color2 = new RgbColor();

        color2.red = red;
        color2.green = green;
        color2.blue = blue;

        return color2;
    }

    public final int toArgb() {
        // Each byte is masked with 0xff before the shift, so a channel of 200 (stored as -56) adds
        // 0xC8 instead of sign bits that would spread over the higher channels. For example, alpha
        // 255, red 0, green 128 and blue 1 pack to 0xFF008001, which is a negative int.
        return (((alpha & 0xff) << 24)
                | ((red & 0xff) << 16)
                | ((green & 0xff) << 8)
                | (blue & 0xff));
    }

    public static Color2 fromArgb(int argb) {
        Color2 color = new Color2();

        // The arithmetic shift brings in sign bits when argb is negative, so each channel is
        // masked to 0..255 before the narrowing cast.
        color.alpha = (byte) ((argb >> 24) & 0xff);
        color.red = (byte) ((argb >> 16) & 0xff);
        color.green = (byte) ((argb >> 8) & 0xff);
        color.blue = (byte) (argb & 0xff);

        return color;
    }

    public void copyTo(Color2 target) {
        target.alpha = this.alpha;
        target.red = this.red;
        target.green = this.green;
        target.blue = this.blue;
    }

    public Color2 copy() {
        Color2 target = new Color2();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean hasSameChannels(Color2 other) {
        return other.alpha == alpha
                && other.red == red
                && other.green == green
                && other.blue == blue;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame((Object) null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof Color2)) {
            return false;
        }

        Color2 point3D = (Color2)obj;
        return hasSameChannels(point3D);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object m) {
        copyTo((Color2)m);
    }
}
