package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Value type for time span values.
 */
class TimeSpanValueType
    extends DecimalValueType {

    /**
     * Type code of this value type.
     */
    @Override
    public int getTypeCode() {
        // Must stay unique among value type codes.
        return 53;
    }

    /**
     * Runtime type of values of this type.
     */
    @Override
    public RuntimeType getJavaType() {
        return TypeHelper.typeOf(TimeSpan2.class);
    }

    /**
     * Parses the given string into a value of this type.
     */
    @Override
    public Object parse(String value, Resolver resolver, NamespaceManager namespaces) {
        // Delegates so both parse entry points give the same result.
        return parseValue(value, resolver, namespaces);
    }

    /**
     * Parses the given string into value of this type.
     * <p/>
     * @param value The value to parse.
     * @return Typed value.
     */
    @Override
    CloneableObject parseValue(String value, Resolver resolver, NamespaceManager namespaces) {
        // The text is normalized before parsing, so parseTimeSpan never sees the raw value.
        return ValueConverter.parseTimeSpan(normalize(value));
    }

    /**
     * A value indicating if this type is numeric.
     */
    @Override
    public boolean isNumeric() {
        // Overrides the inherited decimal behaviour, so spans are not treated as numbers even
        // though this type extends DecimalValueType.
        return false;
    }

    /**
     * A value indicating if values of this type can be compared using
     * comparison operators (LT, GT).
     */
    @Override
    public boolean isComparable() {
        // Also overridden, so LT and GT are not offered for spans.
        return false;
    }

    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
