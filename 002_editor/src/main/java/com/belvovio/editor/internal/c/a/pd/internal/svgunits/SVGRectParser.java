/*
 * Parses a rectangle value into an SVGRect by feeding every node of the tree from parseRectValue
 * to an SVGRectBuilder in order. Decimal and integer nodes become float numbers through addNumber,
 * and an exponent node goes to applyExponent with its first character removed. Unlike the path
 * parser, this one returns no partial result: a missing tree, any other node type, or tokens left
 * after the last node each cause a syntax error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGRectBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGRectParser")
public class SVGRectParser extends UnitParser {
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGRectParser.CreateBuilder(BrowsingContext)")
    public Builder<SVGRect> createBuilder(BrowsingContext context) {
        return new SVGRectBuilder(context);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGRectParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public SVGRect parseRect(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        CommonTree v = parser.parseRectValue();
        // A null tree is a syntax error, so an empty input is rejected rather than yielding the
        // builder's initial result.
        if (v == null)
            ExceptionHelper.throwSyntaxError();

        SVGRectBuilder builder = (SVGRectBuilder) createBuilder(context);
        // The node the iterator ends on is checked after the loop. For a stream of 5 tokens its
        // stop index must be 4, so anything after the rectangle's last node fails.
        TreeIterator iterator = TreeIterator.getIterator(v);
        do {
            switch (iterator.getCurrent().getType()) {
                case 17:
                    builder.addNumber(Single.parse(iterator.getCurrent().getText(), CommonConstants.defaultCulture));
                    break;
                case 24:
                    // Integer text is widened to float so addNumber receives the same type for
                    // both number kinds.
                    builder.addNumber((float) IntegerParser.parse(iterator.getCurrent().getText(), CommonConstants.defaultCulture));
                    break;
                case 15:
                    builder.applyExponent(IntegerParser.parse(
                            Strings.substring(iterator.getCurrent().getText(), 1), CommonConstants.defaultCulture));
                    break;
                default:
                    ExceptionHelper.throwSyntaxError();
                    break;
            }
        } while (iterator.moveNext());

        // The value has to end at the last token of the input.
        if (iterator.getCurrent().getTokenStopIndex() != parser.getTokenStream().size() - 1)
            ExceptionHelper.throwSyntaxError();

        // This method checks no count of numbers, so handling too few or too many is left to
        // SVGRectBuilder.getResult.
        return builder.getResult();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGRectParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public Object parse(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        return parseRect(context, parser);
    }
}
