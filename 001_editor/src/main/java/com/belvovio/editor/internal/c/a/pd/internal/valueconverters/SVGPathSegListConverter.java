/*
 * Converts path data into a GenericList of SVGPathSeg. PathDataParser.readPathData supplies the
 * tokens, and each command token selects a new PathSegmentReader that reads its operands from the
 * shared cursor and appends segments to one PathSegListValue builder. A number token where a
 * command is expected calls repeat on the last reader and runs it again. Unlike the other
 * converters in this package, this method never raises a syntax error itself. A null list, an
 * unknown token, a failed read or the end of the tokens all return the segments collected so far.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valuebuilders.PathSegListValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.PathSegmentReader;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken4;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken8;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken12;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken19;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken20;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken27;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken28;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken34;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken35;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken43;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken44;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken54;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken55;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken56;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken57;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken60;
import com.belvovio.editor.internal.c.a.pd.internal.segmentreaders.SegmentReaderForToken61;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.segmentcursor.SegmentCursor;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PathDataParser;

public class SVGPathSegListConverter extends ValueConverter {
    @Override
    public TypeKey getTypeKey() {
        // The key names SVGPathSeg, the element type of the produced list.
        return TypeKey.ofStrict(SVGPathSeg.class);
    }

    //Creates the builder that collects the converted path segments.
    @Override
    public ValueBuilder<GenericList<SVGPathSeg>> createBuilder(IBrowsingContext context) {
        return new PathSegListValue(context);
    }

    @Override
    public Object convertToObject(IBrowsingContext var1, PathDataParser var2) {
        return this.convertPathSegList(var1, var2);
    }

    /**
     * The builder is created before the null check so that every exit returns the same list,
     * either empty or partly filled.
     */
    public GenericList<SVGPathSeg> convertPathSegList(IBrowsingContext context, PathDataParser parser) {
        PathSegmentList pathSegmentList = parser.readPathData();
        PathSegListValue stepper = (PathSegListValue) createBuilder(context);
        if (pathSegmentList == null) {
            return stepper.getValues();
        } else {
            SegmentCursor cursor = SegmentCursor.create(pathSegmentList);
            // The reader lives outside the loop so that a later implicit repeat reuses the last
            // command's reader.
            PathSegmentReader step = null;

            while (true) {
                // Each case that names a command builds a fresh reader, so no reader state carries
                // over from one explicit command to the next.
                switch (cursor.current().getType()) {
                    case 4:
                        step = new SegmentReaderForToken4();
                        break;
                    case 7:
                        step = new MarkupRule();
                        break;
                    case 8:
                        step = new SegmentReaderForToken8();
                        break;
                    case 11:
                        step = new Disposable();
                        break;
                    case 12:
                        step = new SegmentReaderForToken12();
                        break;
                    case 17:
                    case 24:
                        // A number before any command leaves nothing to repeat, so conversion ends
                        // with whatever has been collected, possibly an empty list.
                        if (step == null) {
                            return stepper.getValues();
                        }

                        // A number repeats the previous command; step back so the reader sees it.
                        step.repeat();
                        // Stepping back offsets the reader's own advance, so it starts with the
                        // number token as its first operand.
                        cursor.movePrevious();
                        break;
                    case 19:
                        step = new SegmentReaderForToken19();
                        break;
                    case 20:
                        step = new SegmentReaderForToken20();
                        break;
                    case 27:
                        step = new SegmentReaderForToken27();
                        break;
                    case 28:
                        step = new SegmentReaderForToken28();
                        break;
                    case 34:
                        step = new SegmentReaderForToken34();
                        break;
                    case 35:
                        step = new SegmentReaderForToken35();
                        break;
                    case 43:
                        step = new SegmentReaderForToken43();
                        break;
                    case 44:
                        step = new SegmentReaderForToken44();
                        break;
                    case 54:
                        step = new SegmentReaderForToken54();
                        break;
                    case 55:
                        step = new SegmentReaderForToken55();
                        break;
                    case 56:
                        step = new SegmentReaderForToken56();
                        break;
                    case 57:
                        step = new SegmentReaderForToken57();
                        break;
                    case 60:
                        step = new SegmentReaderForToken60();
                        break;
                    case 61:
                        step = new SegmentReaderForToken61();
                        break;
                    default:
                        // An unrecognised token ends conversion quietly; segments built before it
                        // are kept.
                        return stepper.getValues();
                }

                // A reader returning false stops the loop and keeps the segments already added, so
                // partly valid path data still yields its valid prefix.
                if (!step.read(cursor, stepper)) {
                    return stepper.getValues();
                }

                // Running out of tokens after a successful read is the normal end of the loop.
                if (!cursor.moveNext()) {
                    return stepper.getValues();
                }
            }
        }
    }
}
