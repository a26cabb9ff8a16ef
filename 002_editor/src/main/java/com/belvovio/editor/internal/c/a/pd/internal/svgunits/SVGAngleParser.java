/*
 * Parses an SVG angle, built into an SVGAngle by SVGAngleBuilder, from the tree returned by
 * parseAngleValue. Nodes are visited in order: number tokens set the value and the recognised unit
 * tokens set a unit code. A null tree, any other token type, or tokens left after the last node
 * are syntax errors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGAngleBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Doubles;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

/**
 * SVGAngleParser.
 */
@DocReference(id="T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGAngleParser")
public class SVGAngleParser extends UnitParser {

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGAngleParser.CreateBuilder(BrowsingContext)")
  public Builder<SVGAngle> createBuilder(BrowsingContext context) {
    // A fresh builder per call; parse casts it to SVGAngleBuilder, so an override must keep
    // returning that type.
    return new SVGAngleBuilder(context);
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGAngleParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public SVGAngle parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    CommonTree integer = Style_value_antlr.parseAngleValue();
    // Without a tree there is nothing to build from, so the input is rejected before a builder is
    // created.
    if (integer == null) ExceptionHelper.throwSyntaxError();

    SVGAngleBuilder builder = (SVGAngleBuilder)createBuilder(context);

    // Declared outside the loop so that afterwards it still points at the last node visited, which
    // the trailing-token check below reads.
    TreeIterator iter = TreeIterator.getIterator(integer);
    for (;;) {
      switch (iter.getCurrent().getType()) {
        case 15:
          // The three number token forms are read as in FloatParser: everything after the first
          // character as a double, direct float, or a double narrowed to float.
          builder.setNumber(Doubles.parseDouble(Strings.substring(iter.getCurrent().getText(), 1), CommonConstants.defaultCulture));
          break;
        case 17:
          builder.setNumber(Single.parseFloat(iter.getCurrent().getText(), CommonConstants.defaultCulture));
          break;
        case 24:
          builder.setNumber((float)Doubles.parseDouble(iter.getCurrent().getText(), CommonConstants.defaultCulture));
          break;
        // unit tokens
        case 9:
          // If no unit token appears, setUnit is never called, so whatever unit the builder starts
          // with is kept.
          builder.setUnit(2);
          break;
        case 45:
          builder.setUnit(3);
          break;
        case 18:
          builder.setUnit(4);
          break;
        default:
          ExceptionHelper.throwSyntaxError();
          break;
      }

      if (!iter.moveNext()) break;
    }

    // the angle must end at the last token
    if (iter.getCurrent().getTokenStopIndex() != Style_value_antlr.getTokenStream().size() - 1) ExceptionHelper.throwSyntaxError();

    return builder.getResult();
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGAngleParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Object parseValue(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    // Untyped entry point that forwards to the typed parse and returns its SVGAngle as an Object.
    return parse(context, Style_value_antlr);
  }
}
