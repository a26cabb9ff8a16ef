/*
 * Extends the Currency-based type with a stricter range check: both entry points parse the text as
 * a Currency and validate it with the inherited facet, cast to RangeRestriction, passing the extra
 * arguments 18, 4, true, true. parseValue throws, wrapping any non-schema runtime failure in an
 * XmlSchemaException built from the offending text. parse instead returns the exception, and
 * unlike the base class it skips the normalize step.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.Currency;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.MessageFormatter;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;
import com.belvovio.editor.internal.vendor.common.net.system.exceptions.XmlSchemaException;

public class DecimalType extends BigIntegerType {
    @Override
    public Object parseValue(String s, ValidationContext validationContext,
            ValidationEventArgs validationEventArgs) {
        try {
            // facets() here resolves to the base class's shared RANGE_FACET, viewed as a
            // RangeRestriction to reach the longer validate overload.
            RangeRestriction rangeFacet = TypeUtil.castAs(facets(), RangeRestriction.class);
            Currency currency = ValueParser.parseCurrencyValue(s).getValue();
            RuntimeException baseException = rangeFacet.validate(currency.getValue(), 18, 4, true, true);
            if (baseException != null) {
                throw baseException;
            }
            return currency;
        } catch (XmlSchemaException ex) {
            throw ex;
        } catch (RuntimeException re) {
            // Any other failure, such as unparsable text, becomes a schema error whose message is
            // formatted with the input, and the original exception is passed along with it.
            throw new XmlSchemaException(
                    MessageFormatter.format("The value '{0}' is invalid according to its data type.", s), re);
        }
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        Currency currency = new Currency();
        Currency[] currencyArr = new Currency[] { currency };
        RuntimeException baseException = ValueParser.parseCurrency(s, currencyArr);
        currency = currencyArr[0];
        if (baseException != null) {
            return baseException;
        }
        baseException = TypeUtil.castAs(facets(), RangeRestriction.class).validate(
                currency.getValue(), 18, 4, true, true);
        if (baseException != null) {
            return baseException;
        }
        currency.assign((Currency) fun[0]);
        return null;
    }
}
