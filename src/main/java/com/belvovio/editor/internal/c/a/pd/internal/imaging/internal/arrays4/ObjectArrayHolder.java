/*
 * Builds Object arrays whose runtime component type is the stored element class, filled from a
 * starting value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;
import java.util.Arrays;

class ObjectArrayHolder implements ArrayHolderFactory.ArrayCreator {
    private Class<?> elementType;

    ObjectArrayHolder(Class<?> cls) {
        this.elementType = cls;
    }

    @Override
    public Object createArray(int length, Object initialValue) {
        boolean differentTypes = !TypeResolver.equalsOrBothNull(
                initialValue, ObjectTypes.resolve(this.elementType));
        // For CloneableObject element types, a non-null initialValue is copied with Clone() once
        // per slot, so no two slots share an instance; this happens when
        // TypeResolver.equalsOrBothNull reports that it differs from ObjectTypes.resolve of the
        // element type. Otherwise the array comes from TypeHelper.newArray and initialValue is not
        // used.
        if (CloneableObject.class.isAssignableFrom(this.elementType)) {
            if (differentTypes && initialValue != null) {
                CloneableObject v = (CloneableObject) initialValue;
                Object[] values = (Object[])Array.newInstance(this.elementType, length);
                for(int i = 0;i < values.length;i++) {
                    Object clone = v.Clone();
                    values[i] = clone;
                }
                return values;
            }
            Object[] values = (Object[]) TypeHelper.newArray(this.elementType, new int[]{length});
            return values;
        }

        Object[] values = (Object[])Array.newInstance(this.elementType, length);
        // Other reference types share the single initialValue reference in every slot; with null
        // the slots stay null.
        if (initialValue != null) {
            Arrays.fill(values, initialValue);
        }
        return values;
    }
}
