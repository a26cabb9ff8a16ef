package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.NumberListValue;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.SingleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Converter of SVGNumberList value attributes.
 */
public class SVGNumberListConverter extends ValueConverter {
    /**
     Creates the builder that collects the parsed numbers.

     @param context The current browsing context.

     @return A new {@link NumberListValue}.
     */
    @Override
    public ValueBuilder<GenericList<SVGNumber>> createBuilder(IBrowsingContext context) {
        return new NumberListValue(context);
    }

    /**
     Parses the list of numbers.

     @param context The current browsing context.
     @param parser The path data parser.
     @return The list of numbers.
     */
    public GenericList<SVGNumber> parseNumberList(IBrowsingContext context, PathDataParser parser) {
        // Get the token segments.
        final PathSegmentList segments = parser.getSegments();

        // The builder is created before the null check so that a missing segment list still
        // returns the builder's value instead of null.
        final NumberListValue numberList = (NumberListValue) createBuilder(context);
        if (segments == null) {
            return numberList.getValue();
        }

        // current() is read before the first moveNext(), so the cursor must already be on the
        // first segment.
        SegmentCursor cursor = SegmentCursor.create(segments);

        // Stops at the first token that is not a number.
        do {
            // Kind 15 adds no number. It scales the last added value by the integer after its
            // first character. Kinds 17 and 24 each add one value.
            switch (cursor.current().getType()) {
                case 15:
                    // Parsing runs before scaleLastValue, so a remainder that is not a valid
                    // integer throws from the parser.
                    numberList.scaleLastValue(Int64Helper.parse(StringUtil.substring(cursor.current().getText(), 1), DomConstants.invariantCulture));
                    break;
                case 17:
                    numberList.addValue(SingleHelper.parse(cursor.current().getText(), DomConstants.invariantCulture));
                    break;
                case 24:
                    // The integer is widened to float and loses precision above 2^24. For example,
                    // 16777217 is stored as 16777216.
                    numberList.addValue((float) Int64Helper.parse(cursor.current().getText(), DomConstants.invariantCulture));
                    break;
                // Any other token ends parsing without an error. Values collected so far are
                // returned and the rest of the input is ignored.
                default:
                    return numberList.getValue();
            }
        } while (cursor.moveNext());

        return numberList.getValue();
    }

    /**
     Returns the supported type for the converter.
     */
    @Override
    public TypeKey getSupportedType() {
        // The key is the element type SVGNumber, even though the converter produces a list of
        // them.
        return TypeKey.ofStrict(SVGNumber.class);
    }

    /**
     Converts the specified interpreter to a value.

     @param context The current browsing context.
     @param parser The path data parser.

     @return Returns the value.
     */
    @Override
    public Object convert(IBrowsingContext context, PathDataParser parser) {
        return parseNumberList(context, parser);
    }
}
