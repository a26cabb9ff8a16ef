package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * The object helpers (Object.Equals, Object.ReferenceEquals, GetType) under the name this engine
 * uses: ObjectHelper's static members, plus equal and typeOf.
 */
public class Equality extends ObjectHelper {
    protected Equality() {
    }

    /** Object.Equals(a, b). */
    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    /** typeof(T). */
    public static RuntimeType typeOf(Class<?> type) {
        return TypeHelper.getTypeInfo(type);
    }
}
