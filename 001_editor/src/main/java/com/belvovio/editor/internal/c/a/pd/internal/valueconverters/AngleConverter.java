/*
 * Converts angle text into an SVGAngle by having readAngle split it into tokens and applying each
 * one to an AngleValue builder, which either sets its unit, sets its number or rescales it by a
 * power of ten. Unlike AbstractAnimatedConverter, this converter rejects input with a DOM syntax
 * error in three cases: the token list is null, a token type is not handled, or text remains after
 * the last token. Only input consumed in full produces an angle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.AngleValue;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;

public class AngleConverter extends ValueConverter {
    //Creates the builder that holds the converted angle.
    @Override
    public ValueBuilder<SVGAngle> createBuilder(IBrowsingContext var1) {
        return new AngleValue(var1);
    }

    @Override
    public Object convertToObject(IBrowsingContext var1, PathDataParser var2) {
        return this.convertAngle(var1, var2);
    }

    /**
     * The token list is applied in order; the angle is read from the builder only after every
     * token passed the switch and the end-position check.
     */
    public SVGAngle convertAngle(IBrowsingContext context, PathDataParser parser) {
        PathSegmentList pathSegmentList = parser.readAngle();
        if (pathSegmentList == null) {
            throw DOMExceptionFactory.createSyntaxError();
        } else {
            AngleValue stepper = (AngleValue) createBuilder(context);
            SegmentCursor cursor = SegmentCursor.create(pathSegmentList);

            do {
                switch (cursor.current().getType()) {
                    case 9:
                        stepper.setUnit(2);
                        break;
                    case 15:
                        // The first character is dropped and the rest is parsed as a long
                        // exponent; for text such as "E3" the builder is scaled by 3.
                        stepper.scaleByPowerOfTen(Int64Helper.parse(StringUtil.substring(cursor.current().getValue(), 1), DomConstants.FORMAT_PROVIDER));
                        break;
                    case 17:
                        stepper.setValue(Single.parse(cursor.current().getValue(), DomConstants.FORMAT_PROVIDER));
                        break;
                    case 18:
                        stepper.setUnit(4);
                        break;
                    case 24:
                        stepper.setValue((float) Int64Helper.parse(cursor.current().getValue(), DomConstants.FORMAT_PROVIDER));
                        break;
                    case 45:
                        stepper.setUnit(3);
                        break;
                    default:
                        // Any token type not listed above rejects the whole input instead of
                        // stopping early.
                        throw DOMExceptionFactory.createSyntaxError();
                }
            } while (cursor.moveNext());

            // The last token has to end at the end of the input.
            if (cursor.current().getEndPosition() != parser.getInput().getLength() - 1) {
                // End positions are inclusive indexes, hence the minus one: for a six-character
                // input the last token must end at 5.
                throw DOMExceptionFactory.createSyntaxError();
            } else {
                return stepper.getAngle();
            }
        }
    }
}
