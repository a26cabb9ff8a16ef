/*
 * Parses an SVG number list into a List2<SVGNumber> via SVGNumberListBuilder, walking the tree
 * from parseNumberListValue. It is lenient where the other parsers here raise errors. A null tree
 * yields the builder's result with nothing added. The first node that is not a number token ends
 * parsing early and returns the numbers gathered so far.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGNumberListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import org.antlr.runtime.tree.CommonTree;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Doubles;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;

/**
 * SVGNumberListParser.
 */
@DocReference(id="T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberListParser")
public class SVGNumberListParser extends UnitParser {

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberListParser.CreateBuilder(BrowsingContext)")
  public Builder<List2<SVGNumber>> createBuilder(BrowsingContext context) {
    // A new builder per call; parse casts it to SVGNumberListBuilder, so an override must return
    // that type.
    return new SVGNumberListBuilder(context);
  }

  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public List2<SVGNumber> parse(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    CommonTree integer = Style_value_antlr.parseNumberListValue();
    // The builder is made before the null check so that even when nothing was parsed, the caller
    // gets the builder's result and not null.
    SVGNumberListBuilder builder = (SVGNumberListBuilder)createBuilder(context);

    if (integer == null) return builder.getResult();

    // The current node is handled before moveNext is called, so the iterator must start on the
    // first node.
    for (TreeIterator iter = TreeIterator.getIterator(integer);;) {
      switch (iter.getCurrent().getType()) {
        case 15:
          // The three number forms match FloatParser: everything after the first character as a
          // double, direct float, or a double narrowed to float.
          builder.addNumber(Doubles.parseDouble(Strings.substring(iter.getCurrent().getText(), 1), CommonConstants.defaultCulture));
          break;
        case 17:
          builder.addNumber(Single.parseFloat(iter.getCurrent().getText(), CommonConstants.defaultCulture));
          break;
        case 24:
          builder.addNumber((float)Doubles.parseDouble(iter.getCurrent().getText(), CommonConstants.defaultCulture));
          break;
        default:
          // For example, given nodes number, number, other, number, the result holds the first two
          // numbers and the fourth is never read.
          return builder.getResult();
      }

      if (!iter.moveNext()) break;
    }

    // Reached only when every node in the tree was one of the three number token types.
    return builder.getResult();
  }

  @Override
  @ApiMethod @ApiMember
  @DocReference(id="M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
  public Object parseValue(BrowsingContext context, SvgPropertiesAntlrParser Style_value_antlr) {
    // Untyped entry point that forwards to the typed parse and returns its list as an Object.
    return parse(context, Style_value_antlr);
  }
}
