package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfoHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.SingleHelper;

/**
 Converter of SVGNumber attribute values.
 */
public class SVGNumberConverter extends ValueConverter {
    /**
     This converter has no value builder.

     @param context The current browsing context.

     @return Always {@code null}.
     */
    @Override
    public ValueBuilder<SVGNumber> createBuilder(IBrowsingContext context) {
        // parseNumber builds SVGNumber directly and never calls this method, so returning null
        // does not affect parsing.
        return null;
    }

    /**
     Parses the number value.

     @param context The current browsing context.
     @param parser The path data parser.
     @return Returns the number value.
     */
    public SVGNumber parseNumber(IBrowsingContext context, PathDataParser parser) {
        PathSegmentList segments = parser.getNumberSegments();

        // A missing token is a syntax error.
        if (segments.getToken() == null) {
            throw DOMExceptionFactory.createSyntaxError();
        }

        // Both accepted kinds are parsed as float. The list converters instead parse kind 24 as a
        // 64-bit integer and then widen it to float.
        switch (segments.getToken().getKind()) {
            case 17: {
                return new SVGNumber(SingleHelper.parse(segments.getToken().getRawText(), CultureInfoHelper.invariant()));
            }
            case 24: {
                // Integer text goes straight to float, so values above 2^24 round. For example,
                // 16777217 becomes 16777216.
                return new SVGNumber(SingleHelper.parse(segments.getToken().getRawText(), CultureInfoHelper.invariant()));
            }
            default:
                throw DOMExceptionFactory.createSyntaxError();
        }
    }

    /**
     Converts the specified interpreter to a value.

     @param context The current browsing context.
     @param parser The path data parser.
     @return Returns the value.
     */
    @Override
    public Object convert(IBrowsingContext context, PathDataParser parser) {
        return parseNumber(context, parser);
    }
}
