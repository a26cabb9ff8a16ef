/*
 * Type handler for GUID values. It reports the runtime types used for single values and arrays and
 * compares values only for equality. It turns strings into values in two ways: parse throws on bad
 * input, while parseValue returns the error instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.exceptions.XmlSchemaException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.MessageFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNamespaceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlValidationHandler;

public class GuidTypeHandler extends TypeHandlerBase {
    private static final RuntimeType clrType = TypeHelper.getTypeInfo(Guid2.class);
    private static final RuntimeType clrArrayType = TypeHelper.getTypeInfo(Guid2[].class);

    @Override
    public RuntimeType getClrType() {
        return clrType;
    }

    @Override
    public RuntimeType getClrArrayType() {
        return clrArrayType;
    }

    @Override
    public int getTypeId() {
        return 0;
    }

    @Override
    public int compare(Object v1, Object v2) {
        return TypeHelper.checkNotNull(v1, Guid2.class).equals(v2)
                ? 0
                : -1;
    }

    @Override
    public Object parse(String s, XmlNamespaceContext nsm, XmlValidationHandler eventHandler) {
        // Schema exceptions from the converter pass through unchanged. Any other runtime failure
        // is wrapped in a schema exception whose message quotes the input string.
        try {
            return XmlConvert.parse(s);
        } catch (XmlSchemaException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new XmlSchemaException(MessageFormatter.format("The value '{0}' is invalid according to its data type.", s), e);
        }
    }

    @Override
    public RuntimeException parseValue(String originalString, XmlNamespaceContext nsm, XmlValidationHandler eventHandler, Object[] result) {
        // Errors come back as the return value instead of being thrown, and the parsed value is
        // meant to go out through result[0]. tryParse writes into a one-element array, and
        // whatever it leaves there is copied back into v before the error is checked.
        result[0] = null;
        Guid2 v = new Guid2();
        Guid2[] vRef = {v};
        Exception e = XmlConvert.tryParse(originalString, vRef);
        vRef[0].copyTo(v);
        if (e != null) {
            return e;
        }
        v.copyTo((Guid2) result[0]);
        return null;
    }
}
