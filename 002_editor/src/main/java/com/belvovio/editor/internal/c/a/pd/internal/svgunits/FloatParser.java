/*
 * Parses one SVG numeric value into a float, and can optionally accept a percentage. Every entry
 * point ends in parse(context, tokenizer, constraint). The string overloads first get a tokenizer
 * from getTokenizer. The tree from parseNumberValue is then walked node by node, each number token
 * is fed into a fresh FloatBuilder, and that builder's result is returned. The overloads without a
 * constraint pass NUMBER, so a percentage is rejected unless a caller passes NUMBER_OR_PERCENT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.FloatBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Doubles;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

@DocReference(id="T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser")
public class FloatParser extends UnitParser {
  /**
   * Constraint that rejects the percent token; the overloads that take no constraint pass this
   * value.
   */
  @ApiMember @ConstantField
  @DocReference(id="F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.NUMBER")
  public static final int NUMBER = 0x01;
  /**
   * Constraint that lets the percent token reach applyPercent; parse only tests equality with
   * NUMBER, so any other value behaves like this one.
   */
  @ApiMember @ConstantField
  @DocReference(id="F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.NUMBER_OR_PERCENT")
  public static final int NUMBER_OR_PERCENT = 0x02;

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.CreateBuilder(BrowsingContext)")
  public Builder<Float> createBuilder(BrowsingContext context) {
    // A new builder on each call keeps the numbers from separate parses apart; parse casts the
    // result to FloatBuilder, so an override must still return that type or the cast fails.
    return new FloatBuilder(context);
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Float parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    return parse(context, Style_value_antlr, FloatParser.NUMBER);
  }


  @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.Parse(BrowsingContext,SVGPropertiesAntlrParser,int)")
  public final float parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr, int constraint) {
    // A null tree means no number was recognised, and it is treated as a syntax error before any
    // builder exists.
    CommonTree integer = Style_value_antlr.parseNumberValue();
    if (integer == null) ExceptionHelper.throwSyntaxError();

    FloatBuilder builder = (FloatBuilder)createBuilder(context);

    // The current node is handled before moveNext is called, so the iterator must start on the
    // first node; the loop ends when moveNext reports no further node.
    for (TreeIterator iter = TreeIterator.getIterator(integer);;) {
      switch (iter.getCurrent().getType()) {
        case 39:
          // Under NUMBER this token is a syntax error; under any other constraint the builder is
          // told to apply percent to what it has gathered.
          if (constraint == NUMBER) ExceptionHelper.throwSyntaxError();
          builder.applyPercent();
          break;
        case 15:
          // The token text is parsed as a double only from its second character onward, so its
          // first character never reaches the number.
          builder.addNumber(Doubles.parseDouble(Strings.substring(iter.getCurrent().getText(), 1), CommonConstants.defaultCulture));
          break;
        case 17:
          // This token type is parsed straight to float.
          builder.addNumber(Single.parseFloat(iter.getCurrent().getText(), CommonConstants.defaultCulture));
          break;
        case 24:
          // This token type is parsed as a double and then narrowed, so precision beyond float is
          // dropped; for example, 0.1 becomes the nearest float, about 0.100000001.
          builder.addNumber((float)Doubles.parseDouble(iter.getCurrent().getText(), CommonConstants.defaultCulture));
          break;
        default:
          // Any other token type in the tree is a syntax error.
          ExceptionHelper.throwSyntaxError();
          break;
      }

      if (!iter.moveNext()) break;
    }

    return builder.getResult();
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.Parse(BrowsingContext,string)")
  public Float parse(BrowsingContext context, String Style_value) {
    return parse(context, Style_value, FloatParser.NUMBER);
  }


  @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.Parse(BrowsingContext,string,int)")
  public final float parse(BrowsingContext context, String Style_value, int constraint) {
    // The raw string is tokenized and handed to the tree-based overload, so string and tokenizer
    // inputs follow the same token rules and constraint checks.
    SvgPropertiesAntlrParser antlr = getTokenizer(Style_value);
    return parse(context, antlr, constraint);
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.Parse(BrowsingContext,string)")
  public Object parseValue(BrowsingContext context, String Style_value) {
    // Untyped entry point; because it goes through parse(context, String), it applies NUMBER, so a
    // percentage here is a syntax error.
    return parse(context, Style_value);
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.FloatParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Object parseValue(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    return parse(context, Style_value_antlr);
  }
}
