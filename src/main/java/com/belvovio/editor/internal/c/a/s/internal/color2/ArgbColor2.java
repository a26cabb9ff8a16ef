/*
 * Adds an alpha byte to the inherited red, green and blue bytes. Equality needs the same runtime
 * class, the same colour channels and the same alpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ArgbColor2 extends RgbColor {

    private byte alpha;

    public ArgbColor2(Color2 sourceColor) {
        super(sourceColor);
        alpha = sourceColor.getA();
    }

    public ArgbColor2(byte alpha, byte red, byte green, byte blue) {
        super(red, green, blue);

        this.alpha = alpha;
        // A zero alpha clears the colour channels, so fully transparent colours built from bytes
        // all compare equal. The Color2 constructor does not do this.
        if ((alpha & 0xFF) == 0) {
            setRed((byte) 0x00);
            setGreen((byte) 0x00);
            setBlue((byte) 0x00);
        }
    }

    public final byte getAlpha() {
        return alpha;
    }

    @Override
    public Color2 toColor() {
        // Masking with 0xFF turns the signed Java bytes into 0..255.
        return Color2.fromArgb((getAlpha() & 0xFF), (getRed() & 0xFF), (getGreen() & 0xFF), (getBlue() & 0xFF));
    }

    protected final boolean sameColor(ArgbColor2 other) {
        return super.equalsRgb(other) && (alpha == other.alpha);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return sameColor((ArgbColor2) obj);
    }

}
