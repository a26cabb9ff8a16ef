package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfoHelper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

/**
 Converter of 'int' type for attributes that require a value converter.
 */
public class LongValueConverter extends ValueConverter {
    /**
     Creates the builder that holds the parsed value.

     @param context The current browsing context.

     @return A new {@link LongValue}.
     */
    @Override
    public ValueBuilder<Long> createBuilder(IBrowsingContext context) {
        return new LongValue(context);
    }

    /**
     Parses the integer value.

     @param context The current browsing context.
     @param parser The path data parser.
     @return Returns the integer value.
     */
    public Long parseLong(IBrowsingContext context, PathDataParser parser) {
        PathSegmentList segments = parser.getLongSegments();

        // A missing token is a syntax error, not a default value.
        if (segments.getToken() == null) {
            throw DOMExceptionFactory.createSyntaxError();
        }

        // The builder is only created once a token is known to exist.
        LongValue intValue = (LongValue) createBuilder(context);

        // Only the first token is examined, and only kind 24 is accepted. Parsing uses the
        // invariant culture, so the host locale does not change how the text is read.
        switch (segments.getToken().getKind()) {
            case 24: {
                long val = Int64Helper.parse(segments.getToken().getRawText(), CultureInfoHelper.invariant());
                intValue.setValue(val);
                break;
            }
            default:
                throw DOMExceptionFactory.createSyntaxError();
        }

        return intValue.getValue();
    }

    /**
     Converts the specified interpreter to a value.

     @param context The current browsing context.
     @param parser The path data parser.
     @return Returns the value.
     */
    @Override
    public Object convert(IBrowsingContext context, PathDataParser parser) {
        return parseLong(context, parser);
    }
}
