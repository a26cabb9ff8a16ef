/*
 * Parses an SVG integer into a Long via SVGIntegerBuilder. Only the first node of the tree from
 * parseIntegerValue is examined. It must be of kind 24; its value is parsed as a double with
 * invariant format info and passed to setValue. A missing first node or any other kind is a syntax
 * error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGIntegerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Doubles;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

/**
 * SVGIntegerParser.
 */
@DocReference(id="T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGIntegerParser")
public class SVGIntegerParser extends UnitParser {

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGIntegerParser.CreateBuilder(BrowsingContext)")
  public Builder<Long> createBuilder(BrowsingContext context) {
    // A new builder per call; parse casts it to SVGIntegerBuilder, so an override must return that
    // type.
    return new SVGIntegerBuilder(context);
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGIntegerParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Long parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    CommonTree integerValue = Style_value_antlr.parseIntegerValue();
    // Without a first node there is no value to read, so the input is rejected before a builder is
    // created.
    if (integerValue.getFirstNode() == null) ExceptionHelper.throwSyntaxError();

    SVGIntegerBuilder builder = (SVGIntegerBuilder)createBuilder(context);

    // The result comes from this one node alone: the switch looks only at the first node's kind.
    switch (integerValue.getFirstNode().getKind()) {
      case 24:
        // The text is parsed as a double, and converting it to the Long result is left to the
        // builder; for example, the text "42" reaches setValue as 42.0.
        builder.setValue(Doubles.parseDouble(integerValue.getFirstNode().getValue(), NumberFormatInfo.getInvariantInfo()));
        break;
      default:
        ExceptionHelper.throwSyntaxError();
        break;
    }

    return builder.getResult();
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGIntegerParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Object parseValue(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    // Untyped entry point that forwards to the typed parse and returns its Long as an Object.
    return parse(context, Style_value_antlr);
  }
}
