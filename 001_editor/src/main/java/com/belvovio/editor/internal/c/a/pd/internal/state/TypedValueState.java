/*
 * Carries a typed value in a URL state that starts hidden. The value is fixed in the constructor
 * because its setter is private, and getType reports the supplied class instead of void.
 */
package com.belvovio.editor.internal.c.a.pd.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * A URL state that carries a value of a given type.
 */
public class TypedValueState<TData> extends UrlState
{
    private Class <TData> type;

    public TypedValueState(TData value, Class <TData> ctype)
    {
        super(true);

        type = ctype;
        setValue(value);
    }

    private TData fieldValue;

    public TData getValue()
    {
        return fieldValue;
    }

    private void setValue(TData value)
    {
        fieldValue = value;
    }

    @Override
    public RuntimeType getType()
    {
        return TypeHelper.typeOf(type);
    }
}
