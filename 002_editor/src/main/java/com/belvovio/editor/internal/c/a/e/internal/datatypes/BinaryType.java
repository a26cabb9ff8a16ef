/*
 * Describes a schema data type whose values are byte arrays, checked by the inherited binaryFacet.
 * parse normalizes the text through the facet, decodes it with ValueParser.parseBinary, and
 * validates the decoded bytes. On success the array goes into fun[0] and null is returned;
 * otherwise the first exception met is returned rather than thrown. compare casts both arguments
 * to byte[] and delegates to compareBytes.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.JavaType;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.vendor.common.net.system.exceptions.XmlException;

public class BinaryType extends XmlDataType {
    private static final JavaType ELEMENT_TYPE = TypeUtil.typeOf(byte[].class);
    private static final JavaType ARRAY_TYPE = TypeUtil.typeOf(byte[][].class);

    @Override
    public ValueReader createReader(SchemaContext schemaContext) {
        return ObjectReaders.create(schemaContext);
    }

    @Override
    public ValueFacet facets() {
        return binaryFacet;
    }

    @Override
    public int typeCode() {
        return 26;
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
        return 63;
    }

    @Override
    public int compare(Object val1, Object val2) {
        // A cast is used rather than unboxing because byte[] is a reference type with no boxed
        // form.
        return compareBytes(TypeUtil.cast(val1, byte[].class),
                TypeUtil.cast(val2, byte[].class));
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        String[] text = new String[] { s };
        RuntimeException baseException = binaryFacet.normalize(text, this);
        s = text[0];
        if (baseException != null) {
            return baseException;
        }
        byte[] bytes = null;
        // ArgumentException and XmlException from the decoder are caught and returned, so decoding
        // errors reach callers through the same return value as facet errors; other runtime
        // exceptions still propagate.
        try {
            bytes = ValueParser.parseBinary(s, false);
        } catch (ArgumentException ae) {
            return ae;
        } catch (XmlException xe) {
            return xe;
        }
        baseException = binaryFacet.validate(bytes, this);
        if (baseException != null) {
            return baseException;
        }
        // Set only after every check passes, so fun[0] stays null on any error return.
        fun[0] = bytes;
        return null;
    }
}
