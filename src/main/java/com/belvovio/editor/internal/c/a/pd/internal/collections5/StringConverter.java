/*
 * Converts between strings and one EnumValue type. tryParse reports success and passes the parsed
 * value back through the result array. getType returns the handled type as a RuntimeType.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public interface StringConverter<T extends EnumValue> {
    T parse(String value);

    boolean tryParse(String value, T[] result);

    String format(T value);

    RuntimeType getType();
}
