package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.PointListValue;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.SingleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

/**
 Converter of SVGPointList value attributes.
 */
public class SVGPointListConverter extends ValueConverter {

    /**
     Creates the builder that collects the parsed points.

     @param context The current browsing context.

     @return A new {@link PointListValue}.
     */
    @Override
    public ValueBuilder<GenericList<SVGPoint>> createBuilder(IBrowsingContext context) {
        return new PointListValue(context);
    }

    /**
     Parses the list of points.

     @param context The current browsing context.
     @param parser The path data parser.
     @return The list of points.
     */
    public GenericList<SVGPoint> parsePointList(IBrowsingContext context, PathDataParser parser) {
        // Get the token segments.
        PathSegmentList segments = parser.getSegments();

        // The builder is created before the null check so that a missing segment list still
        // returns the builder's value instead of null.
        PointListValue pointList = (PointListValue) createBuilder(context);

        if (segments == null) {
            return pointList.getValue();
        }

        // current() is read before the first moveNext(), so the cursor must already be on the
        // first segment.
        SegmentCursor cursor = SegmentCursor.create(segments);

        // Stops at the first token that is not a number.
        do {
            // Kind 15 adds no coordinate. It scales the last added value by the integer after its
            // first character. Kinds 17 and 24 each add one value, parsed as a float and as an
            // integer widened to float.
            switch (cursor.current().getType()) {
                case 15:
                    pointList.scaleLastValue(Int64Helper.parse(StringUtil.substring(cursor.current().getText(), 1), DomConstants.invariantCulture));
                    break;
                case 17:
                    pointList.addValue(SingleHelper.parse(cursor.current().getText(), DomConstants.invariantCulture));
                    break;
                case 24:
                    pointList.addValue((float) Int64Helper.parse(cursor.current().getText(), DomConstants.invariantCulture));
                    break;
                // Any other token ends parsing without an error. Coordinates collected so far are
                // returned.
                default:
                    return pointList.getValue();
            }
        } while (cursor.moveNext());

        return pointList.getValue();
    }

    /**
     Returns the supported type for the converter.
     */
    @Override
    public TypeKey getSupportedType() {
        // The key is the element type SVGPoint, even though the converter produces a list of
        // points.
        return TypeKey.ofStrict(SVGPoint.class);
    }

    /**
     Converts the specified interpreter to a value.

     @param context The current browsing context.
     @param parser The path data parser.

     @return Returns the value.
     */
    @Override
    public Object convert(IBrowsingContext context, PathDataParser parser) {
        return parsePointList(context, parser);
    }
}
