/*
 * Turns the token list from PathDataParser.readLength into a value of type T by passing each
 * token, in order, to an AnimatedValue builder from the subclass's createBuilder. Unit tokens set
 * a unit code, number tokens set the value, and a power-of-ten token rescales it. Subclasses
 * supply the builder and toResult, which receives the builder when an unhandled token type is met.
 * Empty input yields the untouched builder's result, while other unreadable input raises a DOM
 * syntax error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.AnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;

public abstract class AbstractAnimatedConverter<T> extends ValueConverter<T> {
    @Override
    public T convertToObject(IBrowsingContext context, PathDataParser parser) {
        PathSegmentList segmentList = parser.readLength();
        // createBuilder must return an AnimatedValue; any other builder makes this unchecked cast
        // fail with ClassCastException.
        AnimatedValue<T> value = (AnimatedValue<T>) createBuilder(context);
        SegmentCursor cursor;
        // A null list is accepted only for empty input, which returns the builder's initial
        // result; any unread characters make it a syntax error.
        if (segmentList == null) {
            if (parser.getInput().getLength() != 0) {
                throw DOMExceptionFactory.createSyntaxError();
            }
            return value.getResult();
        }
        cursor = SegmentCursor.create(segmentList);
        // The do-while handles the current token before the first moveNext, so the token the
        // cursor starts on is processed.
        do {
            // Unit tokens set the unit type, number tokens set the value.
            switch (cursor.current().getType()) {
                case 5:
                    value.setUnitType(6);
                    break;
                case 13:
                    value.setUnitType(3);
                    break;
                case 14:
                    value.setUnitType(4);
                    break;
                case 42:
                    value.setUnitType(5);
                    break;
                case 39:
                    value.setUnitType(2);
                    break;
                case 33:
                    value.setUnitType(7);
                    break;
                case 23:
                    value.setUnitType(8);
                    break;
                case 41:
                    value.setUnitType(9);
                    break;
                case 38:
                    value.setUnitType(10);
                    break;
                case 17:
                    value.setValue(Single.parse(cursor.current().getValue(), DomConstants.FORMAT_PROVIDER));
                    break;
                case 24:
                    value.setValue((float) Int64Helper.parse(cursor.current().getValue(), DomConstants.FORMAT_PROVIDER));
                    break;
                case 15:
                    // The first character of the token is dropped and the rest is parsed as a long
                    // exponent; for text such as "e-2" the builder is scaled by -2.
                    value.scaleByPowerOfTen(Int64Helper.parse(StringUtil.substring(cursor.current().getValue(), 1), DomConstants.FORMAT_PROVIDER));
                    break;
                // An unhandled token stops the loop at once, so any tokens after it are ignored
                // rather than rejected.
                default:
                    return this.toResult(value);
            }
        }
        while (cursor.moveNext());
        return value.getResult();
    }

    protected abstract T toResult(AnimatedValue<T> value);
}
