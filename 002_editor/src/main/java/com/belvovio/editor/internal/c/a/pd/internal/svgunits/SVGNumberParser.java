/*
 * Parses one SVG number value. The inherited string parse builds an ANTLR tokenizer with
 * getTokenizer and passes it to the parse method here. That method reads a single number node from
 * the parser and turns its token text into an SVGNumber. Only two token types are accepted; a node
 * with no token, or one of any other type, is handed to ParserErrors. This parser creates no
 * builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ParserErrors;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;
import org.antlr.runtime.tree.CommonTree;

/**
 * Represents the &lt;number&gt; object of grammar in SVG file.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberParser")
public class SVGNumberParser extends UnitParser<SVGNumber> {
    /**
     * Create the object builder.
     *
     * @param b The <see cref="T:Aspose.Html.BrowsingContext"/>.
     * @return The <see cref="T:Aspose.Html.Dom.Svg.Parsing.Builder`1"/>.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberParser.CreateBuilder(BrowsingContext)")
    public com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder<SVGNumber> createBuilder(BrowsingContext b) {
        // Parse below builds the SVGNumber directly from the token text and never calls this
        // method.
        return null;
    }

    /**
     * Parse a &lt;number&gt; value.
     *
     * @param c The <see cref="T:Aspose.Html.BrowsingContext"/>.
     * @param p The <see cref="T:Aspose.Html.Dom.Svg.Parsing.SVGPropertiesAntlrParser"/>.
     * @return The <see cref="T:Aspose.Html.Dom.Svg.Datatypes.SVGNumber"/> object.
     */
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGNumberParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    @Override
    public SVGNumber parse(BrowsingContext c, SvgPropertiesAntlrParser p) {
        // The number rule yields one tree node whose token carries the text of the whole value.
        CommonTree list = p.parseNumberValue();
        // A node with no token is reported as a syntax error before the switch reads its type.
        if (list.getToken() == null)
            ParserErrors.throwSyntaxError();

        switch (list.getToken().getType()) {
            case 17:
            case 24: {
                // Both accepted types go through the same float parse with invariant format info,
                // so text such as "1.5" yields 1.5f whatever the platform locale.
                return new SVGNumber(Single.parseFloat(list.getToken().getText(), NumberFormatInfo.getInvariantInfo()));
            }

            default: {
                // Every other token type goes to throwSyntaxErrorValue; its result is cast so that
                // each path of the switch returns an SVGNumber.
                return (SVGNumber) ParserErrors.throwSyntaxErrorValue();
            }
        }
    }
}
