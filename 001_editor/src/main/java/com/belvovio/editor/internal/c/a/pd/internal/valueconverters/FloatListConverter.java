/*
 * Parses the list read by PathDataParser.readNumberList into a read-only list of floats collected
 * by a FloatListValue builder. A list whose own kind is one of the two number codes holds one
 * value and is parsed from its text. Otherwise each segment is examined: two segment types are
 * skipped, both number types become floats, and anything else raises a DOM syntax error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.FloatListValue;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;

public class FloatListConverter extends ValueConverter {
    @Override
    public TypeKey getTypeKey() {
        // The key names Float, the element type of the produced list, not the list type.
        return TypeKey.ofStrict(Float.class);
    }

    //Creates the builder that collects the converted values.
    @Override
    public ValueBuilder<IReadOnlyList<Float>> createBuilder(IBrowsingContext context) {
        return new FloatListValue(context);
    }

    @Override
    public Object convertToObject(IBrowsingContext var1, PathDataParser var2) {
        return this.convertFloatList(var1, var2);
    }

    public IReadOnlyList<Float> convertFloatList(IBrowsingContext context, PathDataParser parser) {
        //Parses the list of numbers and converts each into a float.
        PathSegmentList pathSegmentList = parser.readNumberList();
        // A list of kind 0 with null content is rejected, so this case never yields an empty
        // result.
        if (pathSegmentList.getKind() == 0 && pathSegmentList.getContent() == null) {
            throw DOMExceptionFactory.createSyntaxError();
        } else {
            FloatListValue stepper = (FloatListValue) createBuilder(context);
            // Kinds 17 and 24 match the number token codes used below; such a list carries one
            // value, read through getSingleValue rather than by index.
            if (pathSegmentList.getKind() != 17 && pathSegmentList.getKind() != 24) {
                int count = pathSegmentList.getCount();

                for (int i = 0; i < count; i++) {
                    PathSegment pathSegment = pathSegmentList.get(i);
                    switch (pathSegment.getType()) {
                        case 6:
                        // Types 6 and 62 add nothing to the result, so they may sit between
                        // numbers without changing the number of values.
                        case 62:
                            break;
                        case 17:
                        case 24:
                            // Both number types go through Single.parse, so integer text such as
                            // "7" becomes 7.0f. CultureInfo2.getDefault() is the format provider
                            // here, not DomConstants.FORMAT_PROVIDER.
                            stepper.addValue(Single.parse(pathSegment.getValue(), CultureInfo2.getDefault()));
                            break;
                        default:
                            throw DOMExceptionFactory.createSyntaxError();
                    }
                }

                return stepper.getValues();
            } else {
                stepper.addValue(Single.parse(pathSegmentList.getSingleValue().getText(), CultureInfo2.getDefault()));
                return stepper.getValues();
            }
        }
    }
}
