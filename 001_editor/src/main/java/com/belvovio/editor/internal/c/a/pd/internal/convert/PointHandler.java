/*
 * Converts text to a TimeSpan for its type code: parse forwards to parseValue, which runs the
 * inherited normalize step on the text before XmlConvert.toTimeSpan reads it, so text that cannot
 * be read fails there. The other overrides report a value that is not nullable, not mutable and
 * not read-only, with size 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TimeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Handler for type code 53; values are parsed as time spans.
 */
class PointHandler extends TypeHandler {

    @Override
    public int typeCode() {
        return 53;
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
