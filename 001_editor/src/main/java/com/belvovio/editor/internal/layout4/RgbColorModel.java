/*
 * Holds a color as three double channels, each in 0 to 1 as the getter comments state, and
 * converts them to an integer ColorValue2 on demand. Copies carry the three channels plus the
 * modifiers copied by copyModifiersTo, and equality and hashing combine the base class result with
 * the channels.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class RgbColorModel extends ColorValue
{
    private double red;
    private double green;
    private double blue;

    @Override
    protected final ColorValue2 convert(ThemeStyleProvider theme)
    {
        // Each channel is scaled by 255 and rounded to an int; for example 0.2 gives 51 and 1.0
        // gives 255. Values outside 0 to 1 are not clamped here.
        int r = MapUtil.roundToInt(this.red * 255);
        int g = MapUtil.roundToInt(this.green * 255);
        int b = MapUtil.roundToInt(this.blue * 255);
        ColorValue2 sc = new ColorValue2(r, g, b);
        return sc;
    }

    @Override
    public final ColorValue copy()
    {
        RgbColorModel cm = new RgbColorModel();
        cm.red = this.red;
        cm.green = this.green;
        cm.blue = this.blue;
        // Modifiers are copied with copyModifiersTo, so the copy compares equal to this model as
        // well as having the same channels.
        this.copyModifiersTo(cm);
        return cm;
    }

    @Override
    public final boolean equals(Object b)
    {
        if (!super.equals(b))
            return false;

        // This cast is reached only after super.equals has returned true for b.
        RgbColorModel typedFill = (RgbColorModel) b;
        // Channels are compared with NumberUtil.doubleEquals rather than ==.
        boolean eq = NumberUtil.doubleEquals(typedFill.red, this.red) && NumberUtil.doubleEquals(typedFill.green, this.green)
            && NumberUtil.doubleEquals(typedFill.blue, this.blue);
        return eq;
    }

    @Override
    public final int hashCode()
    {
        int hashCode = super.hashCode();
        {
            // The three channel hashes are XOR-ed into the base hash, so models that are equal
            // produce the same hash.
            hashCode ^= HashUtil.hashDouble(this.red);
            hashCode ^= HashUtil.hashDouble(this.green);
            hashCode ^= HashUtil.hashDouble(this.blue);
        }

        return hashCode;
    }

    @Override
    public final int getTypeCode()
    {
        return 2;
    }

    final double getRed()
    {
        return red;
    }// [0...1]

    final void setRed(double value)
    {
        red = value;
    }

    final double getGreen()
    {
        return green;
    }// [0...1]

    final void setGreen(double value)
    {
        green = value;
    }

    final double getBlue()
    {
        return blue;
    }// [0...1]

    final void setBlue(double value)
    {
        blue = value;
    }

}
