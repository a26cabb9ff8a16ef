/*
 * Parses an SVG transform list into a List2<SVGTransform> using one TreeIterator shared by two
 * loops. The outer loop meets a function-name node, steps past it and hands the iterator to
 * parseFunctionContent. That method feeds numbers and exponents to the shared
 * SVGTransformListBuilder until a node of type 47, and the outer loop then calls the generate
 * method matching the function. Because the iterator is shared, the outer loop resumes exactly
 * where the inner one stopped. An empty token stream yields the fresh builder's result, and every
 * other failure is a syntax error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGTransformListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGTransformListParser")
public class SVGTransformListParser extends UnitParser {
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGTransformListParser.CreateBuilder(BrowsingContext)")
    public Builder<List2<SVGTransform>> createBuilder(BrowsingContext context) {
        return new SVGTransformListBuilder(context);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGTransformListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public List2<SVGTransform> parseTransformList(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        CommonTree v = parser.parseTransformListValue();
        SVGTransformListBuilder builder = (SVGTransformListBuilder) createBuilder(context);
        // With no transform tree, an empty token stream is a valid empty value and returns the
        // fresh builder's result. Leftover tokens are a syntax error.
        if (v == null) {
            if (parser.getTokenStream().size() == 0)
                return builder.getResult();

            ExceptionHelper.throwSyntaxError();
        }

        TreeIterator iterator = TreeIterator.getIterator(v);
        do {
            switch (iterator.getCurrent().getType()) {
                // moveNext steps off the function-name node, so parseFunctionContent starts on the
                // node after it. When that method stops on a type-47 node, the do-while's moveNext
                // below steps past it.
                case 58:
                    iterator.moveNext();
                    parseFunctionContent(iterator, builder);
                    // generateTranslate runs only after the scan, once this function's numbers
                    // have been added to the builder; each other function follows the same order.
                    builder.generateTranslate();
                    break;
                case 30:
                    iterator.moveNext();
                    parseFunctionContent(iterator, builder);
                    builder.generateMatrix();
                    break;
                case 46:
                    iterator.moveNext();
                    parseFunctionContent(iterator, builder);
                    builder.generateRotate();
                    break;
                case 50:
                    iterator.moveNext();
                    parseFunctionContent(iterator, builder);
                    builder.generateScale();
                    break;
                case 52:
                    iterator.moveNext();
                    parseFunctionContent(iterator, builder);
                    builder.generateSkewX();
                    break;
                case 53:
                    iterator.moveNext();
                    parseFunctionContent(iterator, builder);
                    builder.generateSkewY();
                    break;
                // Type-62 nodes at this level are skipped without effect.
                case 62:
                    break;
                default:
                    // Any other node at function level, including a bare number, is a syntax
                    // error.
                    ExceptionHelper.throwSyntaxError();
                    break;
            }
        } while (iterator.moveNext());

        return builder.getResult();
    }

    /**
     * Feeds one transform function's argument nodes to the builder until a node of type 47,
     * leaving the iterator on that node so the caller's moveNext moves past it. Exponent text
     * loses its first character, and integers are widened to float, as in the other parsers here.
     * If moveNext runs out first, the method returns without reaching that node, and the caller
     * still generates the transform.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGTransformListParser.ParseFunctionContent(TreeIterator,SVGTransformListBuilder)")
    private void parseFunctionContent(TreeIterator iterator, SVGTransformListBuilder builder) {
        do {
            switch (iterator.getCurrent().getType()) {
                case 15:
                    builder.applyExponent(IntegerParser.parse(
                            Strings.substring(iterator.getCurrent().getText(), 1), CommonConstants.defaultCulture));
                    break;
                case 17:
                    builder.addNumber(Single.parse(iterator.getCurrent().getText(), CommonConstants.defaultCulture));
                    break;
                case 24:
                    builder.addNumber((float) IntegerParser.parse(iterator.getCurrent().getText(), CommonConstants.defaultCulture));
                    break;
                case 47:
                    return;
                default:
                    // Inside a function, any node other than a number, an exponent or type 47 is a
                    // syntax error.
                    ExceptionHelper.throwSyntaxError();
                    break;
            }
        } while (iterator.moveNext());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGTransformListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public Object parse(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        // Overrides UnitParser's Object-returning parse by delegating, so both entry points give
        // the same transform list.
        return parseTransformList(context, parser);
    }
}
