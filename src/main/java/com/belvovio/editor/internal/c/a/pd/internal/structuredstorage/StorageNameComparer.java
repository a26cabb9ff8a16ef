package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/**
 * Compares stream and storage names as structured storage does: without regard to case, so
 * "Contents" and "CONTENTS" name the same entry.
 */
class StorageNameComparer implements IGenericEqualityComparer<String> {
    private static final StringComparer IGNORE_CASE = StringComparer.getOrdinalIgnoreCase();

    @Override
    public boolean equals(Object x, Object y) {
        return IGNORE_CASE.equals(x, y);
    }

    @Override
    public int hashCode(Object obj) {
        return IGNORE_CASE.hashCode(obj);
    }

    @Override
    public boolean equalsT(String x, String y) {
        return IGNORE_CASE.equalsT(x, y);
    }

    @Override
    public int hashCodeT(String obj) {
        return IGNORE_CASE.hashCodeT(obj);
    }
}
