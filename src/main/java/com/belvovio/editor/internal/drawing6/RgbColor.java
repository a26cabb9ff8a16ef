/*
 * Three-channel color without alpha, as produced by Color2.toRgb. copy and both clone methods
 * build a new instance through copyTo, and equality compares red, green and blue.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class RgbColor extends PropertyBase {
    public byte red;
    public byte green;
    public byte blue;

    public void copyTo(RgbColor target) {
        target.red = red;
        target.green = green;
        target.blue = blue;
    }

    public RgbColor copy() {
        RgbColor retval = new RgbColor();
        copyTo(retval);
        return retval;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(RgbColor other) {
        return other.red == red && other.green == green && other.blue == blue;
    }

    @Override
    public boolean equals(Object object) {
        if (ObjectHelper.areSame(null, object)) {
            return false;
        }
        if (ObjectHelper.areSame(this, object)) {
            return true;
        }
        // A Color2 with the same channels is not equal here, since Color2 is not an RgbColor
        // subtype.
        if (!(object instanceof RgbColor)) {
            return false;
        }
        return matches((RgbColor) object);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * The target must be an RgbColor; any other type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((RgbColor) target);
    }
}
