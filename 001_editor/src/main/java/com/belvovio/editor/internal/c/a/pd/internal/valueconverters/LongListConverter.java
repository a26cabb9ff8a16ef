/*
 * Parses the list read by PathDataParser.readNumberList into a read-only list of longs collected
 * by a LongListValue builder. A list whose own kind is a number code holds one value and is parsed
 * from its text. Otherwise the segments are walked: two types are skipped, integer tokens are
 * parsed directly as longs, float tokens are parsed as floats and converted, and anything else
 * raises a DOM syntax error. The float and integer paths stay separate because they lose precision
 * differently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.LongListValue;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;

public class LongListConverter extends ValueConverter {
    @Override
    public TypeKey getTypeKey() {
        // The key names Long, the element type of the produced list.
        return TypeKey.ofStrict(Long.class);
    }

    //Creates the builder that collects the converted values.
    @Override
    public ValueBuilder<IReadOnlyList<Long>> createBuilder(IBrowsingContext context) {
        return new LongListValue(context);
    }

    @Override
    public Object convertToObject(IBrowsingContext var1, PathDataParser var2) {
        return this.convertLongList(var1, var2);
    }

    public IReadOnlyList<Long> convertLongList(IBrowsingContext context, PathDataParser parser) {
        //Parses a list of numbers; floats are converted to longs.
        PathSegmentList pathSegmentList = parser.readNumberList();
        // A list of kind 0 with null content is rejected before any builder is made.
        if (pathSegmentList.getKind() == 0 && pathSegmentList.getContent() == null) {
            throw DOMExceptionFactory.createSyntaxError();
        } else {
            LongListValue stepper = (LongListValue) createBuilder(context);
            // A float-kind value goes through a float and then Convert2.toInt64. The integer kind
            // below is parsed directly, so large integers keep the full 64-bit precision a float
            // could not hold.
            if (pathSegmentList.getKind() == 17) {
                stepper.addValue(Convert2.toInt64(Single.parse(pathSegmentList.getSingleValue().getText(), CultureInfo2.getDefault())));
                return stepper.getValues();
            } else if (pathSegmentList.getKind() == 24) {
                stepper.addValue(Int64Helper.parse(pathSegmentList.getSingleValue().getText(), CultureInfo2.getDefault()));
                return stepper.getValues();
            } else {
                // From here on the list has several segments, and each one is read by index.
                int count = pathSegmentList.getCount();

                for (int i = 0; i < count; i++) {
                    PathSegment pathSegment = pathSegmentList.get(i);
                    switch (pathSegment.getType()) {
                        case 6:
                        // Types 6 and 62 add nothing to the result and are skipped.
                        case 62:
                            break;
                        case 17:
                            // Text such as "2.5" is parsed to 2.5f first; Convert2.toInt64 then
                            // decides which long is stored.
                            stepper.addValue(Convert2.toInt64(Single.parse(pathSegment.getValue(), CultureInfo2.getDefault())));
                            break;
                        case 24:
                            // Integer text is parsed straight to a long, e.g. "42" gives 42L,
                            // without passing through a float.
                            stepper.addValue(Int64Helper.parse(pathSegment.getValue(), CultureInfo2.getDefault()));
                            break;
                        default:
                            throw DOMExceptionFactory.createSyntaxError();
                    }
                }

                return stepper.getValues();
            }
        }
    }
}
