/*
 * Type handler for time-span values. It names the runtime types, compares values through
 * TimeSpan.compareWith and parses strings in three steps, any of which can end the parse with a
 * returned exception. Stream processing and facet checks go to the inherited reader field, which
 * also serves as the base type object.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.exceptions.XmlSchemaException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.TimeSpan;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNamespaceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlValidationHandler;

public class ValueTypeHandler extends TypeHandlerBase {
    private static final RuntimeType clrType = TypeHelper.getTypeInfo(TimeSpan.class);
    private static final RuntimeType clrArrayType = TypeHelper.getTypeInfo(TimeSpan[].class);

    @Override
    public ValueReader createReader(SchemaTypeBase type) {
        return ReaderFactory.create(type);
    }

    @Override
    public ValueFacetBase getBaseType() {
        // Returns the inherited reader field, the same object parseValue uses for the stream step
        // and the facet checks.
        return this.reader;
    }

    @Override
    public int getTypeCode() {
        // This and the other two constant overrides return fixed values, independent of instance
        // state.
        return 17;
    }

    @Override
    public RuntimeType getClrType() {
        return clrType;
    }

    @Override
    public RuntimeType getClrArrayType() {
        return clrArrayType;
    }

    @Override
    public int getVariety() {
        return 2;
    }

    @Override
    public int getTypeId() {
        return 1016;
    }

    @Override
    public int compare(Object v1, Object v2) {
        // Both arguments must be non-null TimeSpan values, and the sign of the result follows
        // compareWith called on the first argument.
        return this.compareValues(TypeHelper.checkNotNull(v1, TimeSpan.class), TypeHelper.checkNotNull(v2, TimeSpan.class));
    }

    public int compareValues(TimeSpan v1, TimeSpan v2) {
        return v1.compareWith(v2);
    }

    @Override
    public RuntimeException parseValue(String originalString, XmlNamespaceContext nsm, XmlValidationHandler eventHandler, Object[] result) {
        result[0] = null;
        // Null and empty strings are rejected up front with a schema exception, so they never
        // reach the parser.
        if (originalString != null && originalString.length() != 0) {
            // reader.stream may replace the string through the one-element array, and the replaced
            // string is what tryParse sees.
            String[] originalStringRef = {originalString};
            RuntimeException exception = this.reader.stream(originalStringRef, this);
            originalString = originalStringRef[0];
            if (exception != null) {
                return exception;
            }
            TimeSpan v = new TimeSpan();
            TimeSpan[] vRef = {v};
            exception = XmlConvert.tryParse(originalString, vRef);
            vRef[0].copyTo(v);
            if (exception != null) {
                return exception;
            }
            // Facets are checked only on a successfully parsed value, so a string that fails to
            // parse never reaches checkFacets. The first exception found is returned rather than
            // thrown.
            exception = this.reader.checkFacets(v.copy(), this);
            if (exception != null) {
                return exception;
            }
            v.copyTo((TimeSpan) result[0]);
            return null;
        } else {
            return new XmlSchemaException("The attribute value cannot be empty.", StringHelper.EMPTY);
        }
    }
}
