package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * A CIE XYZ value (the profile illuminant, the XYZ tags), kept as read from the s15Fixed16 numbers.
 */
public class Xyz {
    public float x;
    public float y;
    public float z;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    /**
     * Overwrites the three components of target.
     */
    public void copyTo(Xyz target) {
        target.x = x;
        target.y = y;
        target.z = z;
    }

    /**
     * @return whether both have the same three components
     */
    public static boolean sameValues(Xyz first, Xyz second) {
        return first.x == second.x && first.y == second.y && first.z == second.z;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Xyz && sameValues(this, (Xyz) obj);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y) ^ Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return StringUtils.format("[X={0}; Y={1}; Z={2}]", x, y, z);
    }
}
