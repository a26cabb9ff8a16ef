/*
 * Compares CMX colors by combining the color model and the color value into one hash and treating
 * equal hashes as equal colors; the interface methods cast their arguments and forward to
 * colorsEqual or hashColor.
 */
package com.belvovio.editor.internal.c.a.i.internal.comparers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/// <summary>
/// Equality comparer for CMX colors, based on the color model and the color value.
/// </summary>
public class ColorComparer implements IGenericEqualityComparer {

    /**
     * Two nulls are equal and a single null is unequal; otherwise only the hashColor results are
     * compared.
     */
    public final boolean colorsEqual(CmxColor l, CmxColor r) {
        if (l == null && r == null)
            return true;

        if ((l == null) || (r == null))
            return false;

        return hashColor(l) == hashColor(r);
    }

    public int hashColor(CmxColor l) {
        // The color model is multiplied by 397 and XOR-ed with the value's hash, e.g. model 2
        // gives 794 XOR the value hash.
        return (l.getColorModel() * 397) ^ HashUtil.hash(l.getValue());
    }

    @Override
    public int hashCode(Object o) {
        return hashColor((CmxColor) o);
    }

    /**
     * Unlike equalsT, this returns false for any argument that is not a CmxColor, null included,
     * so equals(null, null) is false while equalsT(null, null) is true.
     */
    @Override
    public boolean equals(Object o1, Object o2) {
        if (!(o1 instanceof CmxColor))
            return false;

        if (!(o2 instanceof CmxColor))
            return false;

        return colorsEqual((CmxColor) o1, (CmxColor) o2);
    }

    /**
     * A null argument passes the cast and then throws NullPointerException inside hashColor.
     */
    @Override
    public int hashCodeT(Object o) {
        return hashColor((CmxColor) o);
    }

    @Override
    public boolean equalsT(Object o1, Object o2) {
        return colorsEqual((CmxColor) o1, (CmxColor) o2);
    }
}
