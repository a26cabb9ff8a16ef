/*
 * Converts text to a TimeSpan for its type code 54, following the same path as the type-53
 * handler: parse hands the text to parseValue, which normalizes it and reads it with
 * XmlConvert.toTimeSpan, so unreadable text fails there. The flag overrides describe a size-1
 * value that is not nullable, not mutable and not read-only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TimeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Handler for type code 54; values are parsed as time spans.
 */
class VectorHandler extends TypeHandler {

    @Override
    public int typeCode() {
        return 54;
    }

    @Override
    public Type valueClass() {
        return Operators.typeOf(TimeSpan.class);
    }

    @Override
    public Object parse(String value, SourceDocument info, DeclaredInfo declaredInfo) {
        return parseValue(value, info, declaredInfo);
    }

    @Override
    ValueType parseValue(String value, SourceDocument info, DeclaredInfo declaredInfo) {
        // Because normalization runs first, XmlConvert sees normalize's output rather than the raw
        // input text.
        return XmlConvert.toTimeSpan(normalize(value));
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
