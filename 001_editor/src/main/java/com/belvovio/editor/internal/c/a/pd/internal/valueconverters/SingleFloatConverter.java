/*
 * Converts text to a single Float. PathDataParser.getOperatorValue splits the text into tokens,
 * and a SingleFloatValue builder applies them: number tokens set the value, a power-of-ten token
 * rescales it, and a percent-type token divides it by a hundred. The mode argument decides whether
 * that percent token is allowed. Entry points without a mode pass SINGLE_FLAG. A missing token
 * list or any other token type raises a DOM syntax error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.SingleFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;

public class SingleFloatConverter extends ValueConverter {
    /**
     * Mode values for convert: only SINGLE_FLAG is tested, so DOUBLE_FLAG or any other int allows
     * the percent token.
     */
    public static final int SINGLE_FLAG = 1;
    public static final int DOUBLE_FLAG = 2;

    //Creates the builder that holds the converted value.
    @Override
    public ValueBuilder<Float> createBuilder(IBrowsingContext context) {
        return new SingleFloatValue(context);
    }

    public Float convert(IBrowsingContext context, String text) {
        //Converts the given text to a float.
        return convert(context, text, SINGLE_FLAG);
    }

    public Float convert(IBrowsingContext context, PathDataParser parser) {
        return convert(context, parser, SINGLE_FLAG);
    }

    /**
     * Both inherited entry points use SINGLE_FLAG, so a percentage is rejected when conversion
     * goes through them.
     */
    @Override
    public Object parseToObject(IBrowsingContext var1, String var2) {
        return this.convert(var1, var2);
    }

    @Override
    public Object convertToObject(IBrowsingContext var1, PathDataParser var2) {
        return this.convert(var1, var2);
    }

    public Float convert(IBrowsingContext context, String lexicalValue, int mode) {
        //Converts the given text to a float; with SINGLE_FLAG a percentage is rejected.
        PathDataParser parser = createParser(lexicalValue);
        return convert(context, parser, mode);
    }

    /**
     * Tokens are applied in order, and the builder is created only after the token list is found
     * to be non-null.
     */
    public Float convert(IBrowsingContext context, PathDataParser parser, int mode) {
        PathSegmentList pathSegmentList = parser.getOperatorValue();
        if (pathSegmentList == null) {
            throw DOMExceptionFactory.createSyntaxError();
        } else {
            SingleFloatValue stepper = (SingleFloatValue) createBuilder(context);
            SegmentCursor cursor = SegmentCursor.create(pathSegmentList);

            do {
                switch (cursor.current().getType()) {
                    case 15:
                        // The first character is dropped and the rest is parsed as a long
                        // exponent; for text such as "e2" the builder is scaled by 2.
                        stepper.scaleByPowerOfTen(Int64Helper.parse(StringUtil.substring(cursor.current().getValue(), 1), DomConstants.FORMAT_PROVIDER));
                        break;
                    case 17:
                        stepper.setValue(Single.parse(cursor.current().getValue(), DomConstants.FORMAT_PROVIDER));
                        break;
                    case 24:
                        stepper.setValue((float) Int64Helper.parse(cursor.current().getValue(), DomConstants.FORMAT_PROVIDER));
                        break;
                    case 39:
                        // With SINGLE_FLAG the percent token is an error; in any other mode the
                        // builder's divideByHundred is applied and the loop continues.
                        if (mode == SINGLE_FLAG) {
                            throw DOMExceptionFactory.createSyntaxError();
                        }

                        stepper.divideByHundred();
                        break;
                    default:
                        throw DOMExceptionFactory.createSyntaxError();
                }
            } while (cursor.moveNext());

            // Reached only if every token matched one of the cases above.
            return stepper.getValue();
        }
    }
}
