/*
 * Decides whether two CMX outlines match by folding line type, caps, join, width, stretch, angle,
 * color and stroke pattern into one hash and comparing the hashes. The four interface methods cast
 * their arguments to CmxOutline and forward to outlinesEqual or hashOutline, and the color part is
 * hashed through a ColorComparer.
 */
package com.belvovio.editor.internal.c.a.i.internal.comparers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

import java.util.Arrays;

public class OutlineComparer implements IGenericEqualityComparer {

    private final ColorComparer colorComparer = new ColorComparer();

    /**
     * Two nulls are equal and a single null is unequal; otherwise the result rests entirely on
     * comparing hashOutline values, reached here through hashCode(Object).
     */
    public final boolean outlinesEqual(CmxOutline l, CmxOutline r) {
        if (l == null && r == null)
            return true;

        if ((l == null) || (r == null))
            return false;

        return hashCode(l) == hashCode(r);
    }

    public final int hashOutline(CmxOutline l) {
        int hashCode = 0;
        // Each field is mixed by multiplying the running value by 397 and XOR-ing in that field's
        // hash; masking with 0xff keeps only the low 8 bits of the line type, so a value of -1
        // adds 255 rather than -1.
        hashCode = (hashCode * 397) ^ (l.getLineType() & 0xff);
        hashCode = (hashCode * 397) ^ l.getCapsType();
        hashCode = (hashCode * 397) ^ l.getJoinType();
        hashCode = (hashCode * 397) ^ SingleHelper.hashCode(l.getLineWidth());
        hashCode = (hashCode * 397) ^ SingleHelper.hashCode(l.getStretch());
        hashCode = (hashCode * 397) ^ DoubleParser.hashCode(l.getAngle());
        // A null color or stroke contributes 0, so a missing color mixes in the same way as a
        // color whose own hash is 0.
        hashCode = (hashCode * 397) ^ (l.getColor() != null ? colorComparer.hashCode(l.getColor()) : 0);
        hashCode = (hashCode * 397) ^ (l.getStroke() != null ? Arrays.hashCode(l.getStroke()) : 0);
        return hashCode;
    }

    /**
     * These overrides cast without a type check, so an argument that is not a CmxOutline throws
     * ClassCastException.
     */
    @Override
    public boolean equals(Object o1, Object o2) {
        return outlinesEqual((CmxOutline) o1, (CmxOutline) o2);
    }

    @Override
    public int hashCode(Object o) {
        return hashOutline((CmxOutline) o);
    }

    @Override
    public int hashCodeT(Object o) {
        return hashOutline((CmxOutline) o);
    }

    @Override
    public boolean equalsT(Object o1, Object o2) {
        return outlinesEqual((CmxOutline) o1, (CmxOutline) o2);
    }
}
