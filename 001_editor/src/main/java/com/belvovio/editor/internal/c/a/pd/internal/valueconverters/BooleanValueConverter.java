package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

/**
 Converter of 'bool' type for attributes that require a value converter.
 */
public class BooleanValueConverter extends ValueConverter {
    /**
     Creates the builder that holds the parsed value.

     @param context The current browsing context.

     @return A new {@link BooleanValue}.
     */
    @Override
    public ValueBuilder<Boolean> createBuilder(IBrowsingContext context) {
        return new BooleanValue(context);
    }

    /**
     Parses the boolean value.

     @param context The current browsing context.
     @param parser The path data parser.
     @return Returns the boolean value.
     */
    public Boolean parseBoolean(IBrowsingContext context, PathDataParser parser) {
        // Get the boolean segments.
        PathSegmentList segments = parser.getBooleanSegments();

        // Unlike the list converters, a missing segment list is a syntax error rather than an
        // empty result.
        if (segments == null) {
            throw DOMExceptionFactory.createSyntaxError();
        }

        BooleanValue boolValue = (BooleanValue) createBuilder(context);
        SegmentCursor cursor = SegmentCursor.create(segments);

        // The do-while sets the value at least once, so the value is always set when this method
        // returns. With several tokens, each one overwrites the value and the last one wins.
        do {
            switch (cursor.current().getType()) {
                case 16:
                    boolValue.setValue(false);
                    break;
                case 59:
                    boolValue.setValue(true);
                    break;
                default:
                    // Only the two recognised kinds are accepted. Any other token fails the whole
                    // attribute.
                    throw DOMExceptionFactory.createSyntaxError();
            }
        } while (cursor.moveNext());

        // The last token must be at the end of the source.
        if (cursor.current().getIndex() != parser.getSource().getLength() - 1) {
            throw DOMExceptionFactory.createSyntaxError();
        }

        return boolValue.getValue();
    }


    /**
     Converts the specified interpreter to a value.

     @param context The current browsing context.
     @param parser The path data parser.
     @return Returns the value.
     */
    @Override
    public Object convert(IBrowsingContext context, PathDataParser parser) {
        return parseBoolean(context, parser);
    }
}
