/*
 * Parses SVG path data into a list of SVGPathSeg by walking the tree from parsePathSegListValue
 * with one TreeIterator. Each command node selects a fresh PathSegBuilder subclass, which is
 * handed the shared iterator and the shared SVGPathSegListBuilder so it can read its arguments and
 * add segments. A number node with no command before it reuses the last selected builder, after
 * stepping the iterator back by one. This parser never raises a syntax error: an unrecognized
 * node, a number before any command, or a builder reporting failure stops the walk and returns the
 * segments collected so far.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGPathSegListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.ClosePathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoCubicSmoothAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoCubicSmoothRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoQuadraticAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoQuadraticRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoQuadraticSmoothAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoQuadraticSmoothRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.CurvetoRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.EllipticalArcAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.EllipticalArcRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.LinetoAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.LinetoHorizontalAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.LinetoHorizontalRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.LinetoRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.LinetoVerticalAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.LinetoVerticalRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.MovetoAbsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.MovetoRelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders.PathSegBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPathSegListParser")
public class SVGPathSegListParser extends UnitParser {
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPathSegListParser.CreateBuilder(BrowsingContext)")
    public Builder<List2<SVGPathSeg>> createBuilder(BrowsingContext context) {
        return new SVGPathSegListBuilder(context);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPathSegListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public List2<SVGPathSeg> parseSegList(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        // A null tree is not an error here, and the fresh builder's result is returned as is.
        CommonTree v = parser.parsePathSegListValue();
        SVGPathSegListBuilder builder = (SVGPathSegListBuilder) createBuilder(context);
        if (v == null)
            return builder.getResult();

        TreeIterator iterator = TreeIterator.getIterator(v);
        // processor keeps the builder of the most recent command across loop passes so a following
        // bare number can reuse it. It stays null until the first command node.
        PathSegBuilder processor = null;
        do {
            // Each command node type creates a new PathSegBuilder of its own class, so a segment
            // begun by a command starts without argument state from another command.
            switch (iterator.getCurrent().getType()) {
                case 4:
                    processor = new ClosePathBuilder();
                    break;
                case 35:
                    processor = new MovetoRelBuilder();
                    break;
                case 11:
                    processor = new EllipticalArcAbsBuilder();
                    break;
                case 12:
                    processor = new EllipticalArcRelBuilder();
                    break;
                case 19:
                    processor = new LinetoHorizontalAbsBuilder();
                    break;
                case 20:
                    processor = new LinetoHorizontalRelBuilder();
                    break;
                case 43:
                    processor = new CurvetoQuadraticAbsBuilder();
                    break;
                case 44:
                    processor = new CurvetoQuadraticRelBuilder();
                    break;
                case 54:
                    processor = new CurvetoCubicSmoothAbsBuilder();
                    break;
                case 56:
                    processor = new CurvetoQuadraticSmoothAbsBuilder();
                    break;
                case 55:
                    processor = new CurvetoCubicSmoothRelBuilder();
                    break;
                case 7:
                    processor = new CurvetoAbsBuilder();
                    break;
                case 60:
                    processor = new LinetoVerticalAbsBuilder();
                    break;
                case 8:
                    processor = new CurvetoRelBuilder();
                    break;
                case 27:
                    processor = new LinetoAbsBuilder();
                    break;
                case 61:
                    processor = new LinetoVerticalRelBuilder();
                    break;
                case 28:
                    processor = new LinetoRelBuilder();
                    break;
                case 57:
                    processor = new CurvetoQuadraticSmoothRelBuilder();
                    break;
                case 34:
                    processor = new MovetoAbsBuilder();
                    break;
                case 17:
                case 24:
                    // Numbers without a command repeat the previous command.
                    if (processor == null)
                        return builder.getResult();

                    // clear drops the state the reused builder gathered for the previous segment.
                    // movePrev then leaves the iterator one node before the number, the same spot
                    // process is given after a command node. Example: a command with two arguments
                    // followed by two more number nodes reaches this case at the third number and
                    // runs the same builder again.
                    processor.clear();
                    iterator.movePrev();
                    break;
                // Any other node type ends parsing quietly, and segments already added stay in the
                // result.
                default:
                    return builder.getResult();
            }

            // Runs for both a new and a reused builder. A false return stops the walk and returns
            // the segments added up to that point.
            if (!processor.process(iterator, builder))
                return builder.getResult();
        } while (iterator.moveNext());

        // Reached when moveNext finds no further node.
        return builder.getResult();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPathSegListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public Object parse(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        // Overrides UnitParser's Object-returning parse by delegating, so both entry points give
        // the same segment list.
        return parseSegList(context, parser);
    }
}
