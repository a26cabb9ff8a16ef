/*
 * Converts text to a boxed Double for schema values and rejects any input that parses to NaN or an
 * infinity. A parser failure is rethrown as an XmlSchemaException built from the input text, and
 * the non-finite case throws an exception with the same message.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.primitives.DoubleParser;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.MessageFormatter;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;
import com.belvovio.editor.internal.vendor.common.net.system.exceptions.XmlSchemaException;

public class DoubleParsingType extends DoubleType {
    @Override
    public Object parseValue(String s, ValidationContext validationContext,
            ValidationEventArgs validationEventArgs) {
        double d;
        try {
            d = ValueParser.parseDoubleValue(s);
        } catch (RuntimeException re) {
            throw new XmlSchemaException(
                    MessageFormatter.format("The value '{0}' is invalid according to its data type.", s), re);
        }
        // Only finite results are boxed and returned; text that parses but yields NaN or an
        // infinity falls through to the throw below.
        if (!DoubleParser.isNaN(d) && !DoubleParser.isInfinite(d)) {
            return Double.valueOf(d);
        }
        // No cause is attached here, because parsing itself succeeded.
        throw new XmlSchemaException("The value '{0}' is invalid according to its data type.", s);
    }
}
