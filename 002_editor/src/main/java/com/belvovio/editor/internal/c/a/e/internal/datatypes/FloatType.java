/*
 * Describes a schema data type for primitive floats, sharing floatingFacet and FloatingReaders
 * with DoubleType. parse normalizes the text with the facet, parses it via ValueParser.parseFloat
 * into a one-slot array, validates the number against the facet, and only then boxes it into
 * fun[0]. Each stage reports failure by returning the exception rather than throwing it. compare
 * unboxes the first argument and hands it, with the second argument as given, to
 * FloatParser.compare.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.FloatParser;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.JavaType;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;

public class FloatType extends XmlDataType {
    private static final JavaType ELEMENT_TYPE = TypeUtil.typeOf(Float.TYPE);
    private static final JavaType ARRAY_TYPE = TypeUtil.typeOf(float[].class);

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
        return 15;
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
        return FloatParser.compare(TypeUtil.unbox(val1, Float.TYPE).floatValue(), val2);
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
        // The slot starts at 0.0f and is read back even on failure, but f is used only after the
        // error check, so a failed parse never reaches the facet.
        float[] fArr = new float[] { 0.0f };
        baseException = ValueParser.parseFloat(s, fArr);
        float f = fArr[0];
        if (baseException != null) {
            return baseException;
        }
        baseException = floatingFacet.validate(f, this);
        if (baseException != null) {
            return baseException;
        }
        // Boxing happens last, so fun[0] remains null on every error path.
        fun[0] = Float.valueOf(f);
        return null;
    }
}
