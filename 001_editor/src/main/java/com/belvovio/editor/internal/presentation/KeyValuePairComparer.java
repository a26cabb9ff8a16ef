/*
 * Compares and hashes pairs of a PortionStyle key and a string, so that equal font styles with
 * equal text match in hashed collections. The typed equalsT and hashCodeT route to comparePairs
 * and hashPair, which compare and hash seven style fields plus the string. The untyped equals and
 * hashCode use reference identity and the object's own hash code.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class KeyValuePairComparer implements IGenericEqualityComparer {
    public final boolean comparePairs(KeyValuePair<PortionStyle, String> x, KeyValuePair<PortionStyle, String> y) {
        // Any null key or value throws rather than comparing as unequal.
        if (x.getKey() == null || y.getKey() == null || x.getValue() == null || y.getValue() == null) {
            throw new InvalidOperationException();
        }

        return equalsKey(x.getKey(), y.getKey()) && StringHelper.areEqual(x.getValue(), y.getValue());
    }

    @Override
    public boolean equals(Object x, Object y) {
        return ObjectHelper.areSame(x, y);
    }

    /**
     * Uses the seed -324743029 and the multiplier 486187739, with int overflow simply wrapping; a
     * null value throws NullPointerException, since it is not checked here.
     */
    public final int hashPair(KeyValuePair<PortionStyle, String> x) {
        int hash = -324743029 + hashKey(x.getKey());
        hash = hash * 486187739 + x.getValue().hashCode();
        return hash;
    }

    @Override
    public int hashCode(Object x) {
        return x.hashCode();
    }

    private boolean equalsKey(PortionStyle x, PortionStyle y) {
        return x.getTextCapTypeValue() == y.getTextCapTypeValue() && MiscUtils.equalsFloat(x.getSpacing(), y.getSpacing()) && MiscUtils.equalsFloat(x.getCachedSize(), y.getCachedSize()) && StringHelper.areEqual(x.getFontName(), y.getFontName()) && x.getFontSizeRounded() == y.getFontSizeRounded() && x.getCharSet() == y.getCharSet() && x.getFontStyleFlags() == y.getFontStyleFlags();
    }

    /**
     * Hashes the same seven fields that equalsKey compares, in the same order.
     */
    private int hashKey(PortionStyle key) {
        int hash = -324743029 + EnumFormatter.getHashCode(key.getTextCapTypeValue());
        hash = hash * 486187739 + SingleUtils.getHashCode(key.getSpacing());
        hash = hash * 486187739 + SingleUtils.getHashCode(key.getCachedSize());
        hash = hash * 486187739 + key.getFontName().hashCode();
        hash = hash * 486187739 + Int16.hashInt16(key.getFontSizeRounded());
        hash = hash * 486187739 + EnumFormatter.hashValue(key.getCharSet());
        hash = hash * 486187739 + EnumFormatter.getHashCode(key.getFontStyleFlags());
        return hash;
    }

    @Override
    public int hashCodeT(Object obj) {
        // The argument must be a KeyValuePair, or the cast throws ClassCastException.
        return hashPair((KeyValuePair<PortionStyle, String>) obj);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return comparePairs((KeyValuePair<PortionStyle, String>) x, (KeyValuePair<PortionStyle, String>) y);
    }
}
