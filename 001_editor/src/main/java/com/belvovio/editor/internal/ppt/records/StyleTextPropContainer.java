/*
 * Record container whose allowed child keys come from types; getAtom finds the child with key
 * 61762 and the given record type and converts it through TypeHelper.asType to TypedRecord.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StyleTextPropContainer extends ExtendedDataRecord {
    private static final int[] types = new int[] { 61762, Integer.MAX_VALUE };

    public final TypedRecord getAtom(short recordType) {
        return TypeHelper.asType(this.findChild(61762, recordType), TypedRecord.class);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return types;
    }
}
