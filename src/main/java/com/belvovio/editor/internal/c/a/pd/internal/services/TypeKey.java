/*
 * A key made from a Class and a strict flag. Its hash is computed once in the constructor and
 * equals compares only that hash. Instances can be created only through of, which gives a
 * non-strict key, and ofStrict.
 */
package com.belvovio.editor.internal.c.a.pd.internal.services;

import com.belvovio.editor.internal.c.a.pd.internal.linebreak.ObjectUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TypeKey {
    @Override
    public boolean equals(Object obj) {
        // TypeHelper.as gives null for null or non-TypeKey arguments, and both lead to false.
        TypeKey other = TypeHelper.as(obj, TypeKey.class);
        if (RuntimeTypes.referenceEquals(null, other)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other)) {
            return true;
        }

        return Int32Helper.valueEquals(hash, other.hash);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    public static boolean areEqual(TypeKey x, TypeKey y) {
        // The same reference gives true, including when both are null; a null y then gives false
        // before x.equals is reached.
        if (RuntimeTypes.referenceEquals(x, y)) {
            return true;
        }
        if (RuntimeTypes.referenceEquals(null, y)) {
            return false;
        }

        return x.equals(y);
    }

    public static boolean areNotEqual(TypeKey x, TypeKey y) {
        // Follows the same steps as areEqual with every result inverted.
        if (RuntimeTypes.referenceEquals(x, y)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(null, y)) {
            return true;
        }

        return !x.equals(y);
    }

    private final Class type;
    
    private final boolean strict;

    /**
     * Assigned only in the constructor, so hashCode and equals see the same value for the whole
     * life of the key.
     */
    private int hash;

    private TypeKey(Class type) {
        this(type, false);
    }

    private TypeKey(Class type, boolean strict) {
        this.type = type;
        this.strict = strict;

        // hash = 37 * (37 * 17 + h(type)) + h(strict), where 37 * 17 = 629. This mixes the type's
        // hash first and then the flag's.
        hash = 17;
        hash = 37 * hash + ObjectUtil.hashCodeOf(type);
        hash = 37 * hash + ObjectUtil.hashCodeOf(Boolean.valueOf(strict));
    }

    public static TypeKey of(Class type) {
        // Each call builds a new instance, so keys made for the same type are found equal through
        // the hash comparison, not by identity.
        return new TypeKey(type);
    }

    public static TypeKey ofStrict(Class type) {
        return new TypeKey(type, true);
    }
}
