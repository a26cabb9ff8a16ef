package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.EqualityComparer2;
import com.belvovio.editor.internal.shaded.imaging.api.internal.types.TypeHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Equality, copy and range helpers that mostly accept null arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Checks if the specified byte arrays are equal to each other.
     *
     * @param value1 The byte array to compare to <paramref name="value2"/>.
     * @param value2 The byte array to compare to <paramref name="value1"/>.
     * @return <b>True</b> if the values of the two parameters are identical;
     * otherwise, <b>False</b>.
     */
    public static boolean arraysEqual(final byte[] value1, final byte[] value2) {
        if (value1 == value2) {
            return true;
        }

        // A null array counts as length 0, so null and an empty array compare equal. The other
        // arraysEqual overloads follow the same rule.
        final int value1Length = value1 == null ? 0 : value1.length;
        final int value2Length = value2 == null ? 0 : value2.length;

        if (value1Length != value2Length) {
            return false;
        }

        if (value1Length == 0) {
            return true;
        }

        for (int i = 0; i < value1.length; ++i) {
            if (value1[i] != value2[i]) {
                return false;
            }
        }

        return true;
    }
}
