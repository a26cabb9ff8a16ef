/*
 * Equality comparer for HeaderFields used as font keys: two keys are equal when colorSpace, the
 * photoInterp string and the style mask from FontFactory.getStyleFlags all match. Every other
 * field, such as width or lineHeight, is ignored, so keys that differ only in size compare equal.
 * The hash is built from the same three values, which keeps it consistent with equality, and all
 * the typed and untyped entry points route to areEqual and computeHash.
 */
package com.belvovio.editor.internal.c.a.s.internal.fontcache;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.headers.ImageHeaders.HeaderFields;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

public class FontKeyComparer
        implements IGenericEqualityComparer {
    /**
     * Shared instance; the comparer has no state of its own.
     */
    public static final FontKeyComparer instance = new FontKeyComparer();


    public final boolean areEqual(HeaderFields a, HeaderFields b) {
        if (a == null && b == null) {
            return true;
        }
        // Reached only when at least one side is non-null, so exactly one null side gives false.
        if (a == null | b == null) {
            return false;
        }
        return compareFields(a, b);
    }


    public final int computeHash(HeaderFields w) {
        // A null key hashes to 0; otherwise each part is mixed in with the
        // multiply-by-397-then-xor pattern.
        return ObjectHelper.areSame(w, null) ? 0 : ((Int32Helper.getHashCode(w.colorSpace) * 397 ^ w.photoInterp.hashCode()) * 397 ^ EnumFormatter.hashOf(FontFactory.getStyleFlags(w)));
    }


    private boolean compareFields(HeaderFields a, HeaderFields b) {
        return (a.colorSpace == b.colorSpace && StringHelper.areEqual(a.photoInterp, b.photoInterp)

                &&

                FontFactory.getStyleFlags(a) == FontFactory.getStyleFlags(b));
    }


    public boolean equalKeys(HeaderFields a, HeaderFields b) {
        return areEqual(a, b);
    }


    public int hashKey(HeaderFields w) {
        return computeHash(w);
    }


    @Override
    public boolean equals(Object x, Object y) {
        // The untyped overloads convert with asType, while equalsT and hashCodeT below use direct
        // casts, which throw ClassCastException for a non-HeaderFields argument.
        return equalKeys(TypeHelper.<HeaderFields>asType(x, HeaderFields.class), TypeHelper.<HeaderFields>asType(y, HeaderFields.class));
    }


    @Override
    public int hashCode(Object obj) {
        return computeHash(TypeHelper.<HeaderFields>asType(obj, HeaderFields.class));
    }


    @Override
    public int hashCodeT(Object par0) {
        return hashKey((HeaderFields) par0);
    }


    @Override
    public boolean equalsT(Object par0, Object par1) {
        return equalKeys((HeaderFields) par0, (HeaderFields) par1);
    }
}
