/*
 * Parses an SVG boolean into a Boolean through SVGBooleanBuilder, using the tree from
 * parseBooleanValue. Each node must be one of two token types, which map to false and true. A null
 * tree, any other node type, or tokens remaining after the last node are syntax errors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGBooleanBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

/**
 * SVGBooleanParser.
 */
@DocReference(id="T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGBooleanParser")
public class SVGBooleanParser extends UnitParser {

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGBooleanParser.CreateBuilder(BrowsingContext)")
  public Builder<Boolean> createBuilder(BrowsingContext context) {
    return new SVGBooleanBuilder(context);
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGBooleanParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Boolean parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    CommonTree integer = Style_value_antlr.parseBooleanValue();
    // A missing tree is rejected before any builder is created.
    if (integer == null) ExceptionHelper.throwSyntaxError();

    // A new builder per call; the cast requires createBuilder to return an SVGBooleanBuilder.
    SVGBooleanBuilder builder = (SVGBooleanBuilder)createBuilder(context);

    // Kept outside the loop so its final position, the last node, is available to the stop-index
    // check below.
    TreeIterator iter = TreeIterator.getIterator(integer);
    for (;;) {
      switch (iter.getCurrent().getType()) {
        // If the tree holds several boolean tokens, setBoolean runs once per token in order, so
        // the builder decides what repeated values mean.
        case 16:
          builder.setBoolean(false);
          break;
        case 59:
          builder.setBoolean(true);
          break;
        default:
          ExceptionHelper.throwSyntaxError();
          break;
      }

      if (!iter.moveNext()) break;
    }

    // the value must end at the last token
    if (iter.getCurrent().getTokenStopIndex() != Style_value_antlr.getTokenStream().size() - 1) ExceptionHelper.throwSyntaxError();

    return builder.getResult();
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGBooleanParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Object parseValue(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    // Untyped entry point that forwards to the typed parse and returns its Boolean as an Object.
    return parse(context, Style_value_antlr);
  }
}
