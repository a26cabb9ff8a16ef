/*
 * Describes a schema data type whose values are TimeSpan objects, checked by the inherited
 * timeSpanFacet and read through ObjectReaders. parse rejects null or empty text with an
 * XmlSchemaException. Otherwise it normalizes the text with the facet, parses it with
 * ValueParser.parseTimeSpan, and validates the result's value against the facet, returning the
 * first exception met rather than throwing it. compare unboxes both arguments to TimeSpan and
 * delegates to compareTimeSpans. DurationType extends this class and replaces only parse and
 * typeCode.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.JavaType;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.StringUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;
import com.belvovio.editor.internal.vendor.common.net.system.TimeSpan;
import com.belvovio.editor.internal.vendor.common.net.system.exceptions.XmlSchemaException;

public class TimeSpanType extends XmlDataType {
    private static final JavaType ELEMENT_TYPE = TypeUtil.typeOf(TimeSpan.class);
    private static final JavaType ARRAY_TYPE = TypeUtil.typeOf(TimeSpan[].class);

    @Override
    public ValueReader createReader(SchemaContext schemaContext) {
        return ObjectReaders.create(schemaContext);
    }

    @Override
    public ValueFacet facets() {
        return timeSpanFacet;
    }

    @Override
    public int typeCode() {
        return 17;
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
        return compareTimeSpans(TypeUtil.unbox(val1, TimeSpan.class),
                TypeUtil.unbox(val2, TimeSpan.class));
    }

    /**
     * Relies on TimeSpan.compareTo, so a null val1 fails with a NullPointerException.
     */
    public int compareTimeSpans(TimeSpan val1, TimeSpan val2) {
        return val1.compareTo(val2);
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        // Empty input is caught before normalize, so the facet never sees a zero-length or null
        // string.
        if (!(s == null || s.length() == 0)) {
            String[] text = new String[] { s };
            RuntimeException baseException = timeSpanFacet.normalize(text, this);
            s = text[0];
            if (baseException != null) {
                return baseException;
            }
            TimeSpan timeSpan = new TimeSpan();
            TimeSpan[] timeSpanArr = new TimeSpan[] { timeSpan };
            baseException = ValueParser.parseTimeSpan(s, timeSpanArr);
            // parseTimeSpan fills the slot, and its contents are copied into the local timeSpan
            // rather than replacing the reference, so timeSpan holds the parsed value before the
            // error check.
            timeSpanArr[0].copyTo(timeSpan);
            if (baseException != null) {
                return baseException;
            }
            baseException = timeSpanFacet.validate(timeSpan.getValue(), this);
            if (baseException != null) {
                return baseException;
            }
            timeSpan.copyTo((TimeSpan) fun[0]);
            return null;
        }
        // Only null or empty text reaches this point; the message and StringUtil.EMPTY_ATTRIBUTE
        // are passed as separate arguments.
        return new XmlSchemaException("The attribute value cannot be empty.", StringUtil.EMPTY_ATTRIBUTE);
    }
}
