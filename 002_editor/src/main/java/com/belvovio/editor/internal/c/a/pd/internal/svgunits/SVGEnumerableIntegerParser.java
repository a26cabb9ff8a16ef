/*
 * Reads a list of integers from the tree returned by parseNumberListValue into an Enumerable<Long>
 * made by SVGEnumerableIntegerBuilder. A single number arrives as the root node itself and is
 * added alone. Otherwise the root's direct children are visited in order: integer nodes are parsed
 * as integers, decimal nodes are parsed as floats and converted with MovetoReturn.toInteger, two
 * node types are skipped and anything else is a syntax error. parse is the untyped entry point and
 * only delegates here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGEnumerableIntegerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MovetoReturn;
import org.antlr.runtime.tree.Tree;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableIntegerParser")
public class SVGEnumerableIntegerParser extends UnitParser {
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableIntegerParser.CreateBuilder(BrowsingContext)")
    public Builder<Enumerable<Long>> createBuilder(BrowsingContext context) {
        return new SVGEnumerableIntegerBuilder(context);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableIntegerParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public Enumerable<Long> parseEnumerableInteger(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        CommonTree v = parser.parseNumberListValue();
        // An ANTLR nil list root has no token and reports type 0, so such a root with no children
        // means no numbers were found. That is treated as a syntax error rather than as an empty
        // list.
        if (v.getType() == 0 && v.getChildren() == null)
            ExceptionHelper.throwSyntaxError();

        SVGEnumerableIntegerBuilder builder = (SVGEnumerableIntegerBuilder) createBuilder(context);
        // Decimal text is parsed with Single.parse, boxed and passed to MovetoReturn.toInteger, so
        // a fractional number still adds exactly one integer entry.
        if (v.getType() == 17) {
            builder.add(MovetoReturn.toInteger(Float.valueOf(Single.parse(
                    v.getToken().getText(), NumberFormatInfo.getDefault()))));

            return builder.getResult();
        }

        if (v.getType() == 24) {
            builder.add(IntegerParser.parse(v.getToken().getText(), NumberFormatInfo.getDefault()));
            return builder.getResult();
        }

        // From here the root is a list node, and only its direct children are read.
        int count = v.getChildCount();
        for (int index = 0; index < count; index++) {
            Tree subnode = v.getChild(index);
            switch (subnode.getType()) {
                case 17:
                    builder.add(MovetoReturn.toInteger(Float.valueOf(Single.parse(
                            subnode.getText(), NumberFormatInfo.getDefault()))));
                    break;
                case 24:
                    builder.add(IntegerParser.parse(subnode.getText(), NumberFormatInfo.getDefault()));
                    break;
                // Nodes of types 6 and 62 add nothing and do not end the loop.
                case 6:
                case 62:
                    break;
                default:
                    ExceptionHelper.throwSyntaxError();
                    break;
            }
        }
        return builder.getResult();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableIntegerParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public Object parse(BrowsingContext context, SvgPropertiesAntlrParser parser) {
        // Overrides UnitParser's Object-returning parse by delegating, so both entry points give
        // the same list.
        return parseEnumerableInteger(context, parser);
    }
}
