/*
 * Describes a schema data type for primitive doubles, validated by the inherited floatingFacet and
 * read through FloatingReaders. parse normalizes the text with the facet, parses it via
 * ValueParser.parseDouble into a one-slot array, validates the number against the facet, and only
 * then boxes it into fun[0]. Each stage reports failure by returning the exception rather than
 * throwing it. compare unboxes the first argument and hands it, with the second argument as given,
 * to DoubleParser.compare.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.DoubleParser;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.JavaType;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;

public class DoubleType extends XmlDataType {
    private static final JavaType ELEMENT_TYPE = TypeUtil.typeOf(Double.TYPE);
    private static final JavaType ARRAY_TYPE = TypeUtil.typeOf(double[].class);

    @Override
    public ValueReader createReader(SchemaContext schemaContext) {
        return FloatingReaders.create(schemaContext);
    }

    @Override
    public ValueFacet facets() {
        return floatingFacet;
    }

    @Override
    public int typeCode() {
        return 16;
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
    public int minLength() {
        return 2;
    }

    @Override
    public int maxLength() {
        return 1016;
    }

    @Override
    public int compare(Object val1, Object val2) {
        return DoubleParser.compare(TypeUtil.unbox(val1, Double.TYPE).doubleValue(), val2);
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        String[] text = new String[] { s };
        RuntimeException baseException = floatingFacet.normalize(text, this);
        s = text[0];
        if (baseException != null) {
            return baseException;
        }
        // The slot starts at 0.0 and is read back even on failure, but d is used only after the
        // error check, so a failed parse never reaches the facet.
        double[] dArr = new double[] { 0.0d };
        baseException = ValueParser.parseDouble(s, dArr);
        double d = dArr[0];
        if (baseException != null) {
            return baseException;
        }
        baseException = floatingFacet.validate(d, this);
        if (baseException != null) {
            return baseException;
        }
        // Boxing happens last, so fun[0] remains null on every error path.
        fun[0] = Double.valueOf(d);
        return null;
    }
}
