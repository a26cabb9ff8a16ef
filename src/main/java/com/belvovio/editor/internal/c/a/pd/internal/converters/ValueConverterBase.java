/*
 * Base for typed converters: the one-argument convert calls the two-argument form with fresh
 * default options, and the target type comes by reflection from the subclass's generic argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

import java.lang.reflect.ParameterizedType;

public abstract class ValueConverterBase<T> implements ValueConverter<T> {

    protected static final String SPACE = " ";

    @Override
    public abstract String convert(T value, StyleOptions options);

    @Override
    public String convert(T value) {
        return this.convert(value, new StyleOptions());
    }

    // The target type is taken from the concrete subclass's generic argument.
    @Override
    public TypeKey getTargetType() {
        // Works only when the concrete class directly extends ValueConverterBase with a plain
        // class argument: a class declared as extending ValueConverterBase of Foo yields Foo,
        // while an indirect subclass or a type-variable argument fails one of these casts.
        return TypeKey.of(((Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
    }
}
