/*
 * Describes a schema data type for primitive ints, extending NumericDataType and bounded by a
 * static RangeRestriction whose ends are Integer.MIN_VALUE and Integer.MAX_VALUE converted through
 * TypeUtil.toDecimal. parse runs normalize, then ValueParser.parseInt, then range validation, then
 * boxing into fun[0], and returns the first exception met instead of throwing it. compare unboxes
 * the first argument and passes it, with the second argument as given, to IntFormatter.compare.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.IntFormatter;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.JavaType;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;

public class IntType extends NumericDataType {
    private static final JavaType ELEMENT_TYPE = TypeUtil.typeOf(Integer.TYPE);
    private static final JavaType ARRAY_TYPE = TypeUtil.typeOf(int[].class);
    /**
     * Shared by all instances and returned by facets(), so parse and every caller of facets()
     * check against the same bounds.
     */
    private static final ValueFacet RANGE_FACET = new RangeRestriction(
            TypeUtil.toDecimal(Integer.MIN_VALUE, 9).getValue(), TypeUtil.toDecimal(Integer.MAX_VALUE, 9).getValue());

    @Override
    public ValueFacet facets() {
        return RANGE_FACET;
    }

    @Override
    public int typeCode() {
        return 44;
    }

    @Override
    public int compare(Object val1, Object val2) {
        return IntFormatter.compare(TypeUtil.unbox(val1, Integer.TYPE).intValue(), val2);
    }

    @Override
    public JavaType getElementType() {
        return ELEMENT_TYPE;
    }

    @Override
    public JavaType getArrayType() {
        return ARRAY_TYPE;
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        String[] text = new String[] { s };
        RuntimeException baseException = RANGE_FACET.normalize(text, this);
        s = text[0];
        if (baseException != null) {
            return baseException;
        }
        // parseInt writes into this slot; i is used only once the returned exception is known to
        // be null.
        int[] iArr = new int[] { 0 };
        baseException = ValueParser.parseInt(s, iArr);
        int i = iArr[0];
        if (baseException != null) {
            return baseException;
        }
        // The parsed int still goes through the facet, so text that parses as an int is also
        // checked against the facet's bounds.
        baseException = RANGE_FACET.validate(i, this);
        if (baseException != null) {
            return baseException;
        }
        fun[0] = Integer.valueOf(i);
        return null;
    }
}
