/*
 * Parses a list of numbers into an Enumerable<Float> via SVGEnumerableNumberBuilder, using the
 * tree from parseNumberListValue. A tree whose own type is a number token is read as a single
 * value and returned at once. Otherwise the nodes are scanned by index: number tokens are added,
 * two token types are passed over, and anything else is a syntax error. All numbers are parsed
 * with invariant format info.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGEnumerableNumberBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsetree.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

/**
 * SVGEnumerableNumberParser.
 */
@DocReference(id="T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableNumberParser")
public class SVGEnumerableNumberParser extends UnitParser {

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableNumberParser.CreateBuilder(BrowsingContext)")
  public Builder<Enumerable<Float>> createBuilder(BrowsingContext context) {
    return new SVGEnumerableNumberBuilder(context);
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableNumberParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Enumerable<Float> parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    CommonTree integerValue = Style_value_antlr.parseNumberListValue();
    // A tree of type 0 with no root is taken to hold nothing and is rejected before a builder is
    // created.
    if (integerValue.getType() == 0 && integerValue.getRoot() == null) {
      ExceptionHelper.throwSyntaxError();
    }

    SVGEnumerableNumberBuilder builder = (SVGEnumerableNumberBuilder)createBuilder(context);

    // a single number: take it from the first node
    if (integerValue.getType() == 17 || integerValue.getType() == 24) {
      // Only the first node's value is parsed, and the method returns at once without looking at
      // any other node.
      builder.Add(Single.parseFloat(integerValue.getFirstNode().getValue(), NumberFormatInfo.getInvariantInfo()));
      return builder.getResult();
    }

    // The count is read once before the loop, and nodes are visited from index 0 up to count minus
    // 1, so the numbers keep their input order in the result.
    for (int i = 0, j = integerValue.getCount(); i < j; ++i) {
      ValueNode integerNode = integerValue.getNode(i);
      switch (integerNode.getType()) {
      case 17:
      case 24:
        // Both number token types are parsed straight to float with invariant info, with no
        // narrowing from double as in the other parsers here.
        builder.Add(Single.parseFloat(integerNode.getText(), NumberFormatInfo.getInvariantInfo()));
        break;
      // These two token types add nothing and may appear anywhere among the numbers without
      // causing an error.
      case 6:
      case 62:
        break; // skipped tokens
      default:
        ExceptionHelper.throwSyntaxError();
        break;
      }
    }

    // A tree made only of skipped tokens reaches this point with nothing added to the builder.
    return builder.getResult();
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGEnumerableNumberParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Object parseValue(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    // Untyped entry point that forwards to the typed parse and returns its Enumerable<Float> as an
    // Object.
    return parse(context, Style_value_antlr);
  }
}
