/*
 * Base class for IEnumHelper implementations: subclasses supply getName and tryGetValue. This
 * class derives getType from the Class given at construction and builds getValue on top of
 * tryGetValue. getValue needs a typed one-element array for tryGetValue's out parameter, and
 * newArray creates it by reflection from the subclass's generic superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

@AbstractMarker
@ApiMember
@DocReference("T:Aspose.Web.Common.EnumHelpers.EnumHelperBase`1")
public abstract class EnumHelperBase<T> implements IEnumHelper<T> {
    private Class type;

    protected EnumHelperBase(Class type) {
        this.type = type;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Common.EnumHelpers.EnumHelperBase`1.Type")
    public RuntimeType getType() {
        return TypeHelper.typeOf(type);
    }

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelperBase`1.GetName(T)")
    public abstract String getName(T value);

    @Override
    @ApiMember
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelperBase`1.GetValue(string)")
    public final T getValue(String name) {
        T value = null;
        // The element type comes from the runtime subclass's declared type argument, not from the
        // type field: for a class declared as extending EnumHelperBase<X>, getClass() yields that
        // class and newArray returns an X[1].
        T[] valueArray = newArray(getClass(), 1);
        boolean result = tryGetValue(name, valueArray);
        // Element 0 is read before the result check, but it is returned only on success; a failed
        // lookup throws InvalidOperationException2 instead.
        value = valueArray[0];
        if (!result) {
            throw new InvalidOperationException2("value");
        }
        return value;
    }

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelperBase`1.TryGetValue(string,T)")
    public abstract boolean tryGetValue(String name, T[] value);

    public static Class<? extends ValueType> getGenericArgument(Class type) {
        // Requires the given class's direct superclass to be parameterised with a plain class as
        // its first argument; otherwise one of the casts throws ClassCastException.
        return (Class) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T[] newArray(Class type, int len) {
        // Unchecked cast: Array.newInstance returns Object, and the element type is whatever
        // getGenericArgument found.
        return (T[]) Array.newInstance(getGenericArgument(type), len);
    }
}
