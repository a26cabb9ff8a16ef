/*
 * Parses an SVG points list into a list of SVGPoint. The number-list grammar rule yields a tree,
 * and a TreeIterator walks its nodes in order. Each numeric token is fed to an
 * SVGPointListBuilder, whose getPoints supplies the returned list. Exponent tokens go to
 * applyExponent instead of addNumber. A fresh builder is made on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgunits;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.formats.FormatDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.UnitParser;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SVGPointListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.TreeIterator;
import org.antlr.runtime.tree.CommonTree;

/**
 * Represents the &lt;points&gt; object of grammar in SVG file.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPointListParser")
public class SVGPointListParser extends UnitParser<List2<SVGPoint>> {
    /**
     * Create the object builder.
     *
     * @param b The <see cref="T:Aspose.Html.BrowsingContext"/>.
     * @return The <see cref="T:Aspose.Html.Dom.Svg.Parsing.Builder`1"/>.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPointListParser.CreateBuilder(BrowsingContext)")
    public com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder<List2<SVGPoint>> createBuilder(BrowsingContext b) {
        // A new builder per call keeps points from earlier parses out of this result.
        return new SVGPointListBuilder(b);
    }

    /**
     * Parse a &lt;points&gt; value.
     *
     * @param c The <see cref="T:Aspose.Html.BrowsingContext"/>.
     * @param p The <see cref="T:Aspose.Html.Dom.Svg.Parsing.SVGPropertiesAntlrParser"/>.
     * @return The list of <see cref="T:Aspose.Html.Dom.Svg.Datatypes.SVGPoint"/> objects.
     */
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.SVGPointListParser.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    @Override
    public List2<SVGPoint> parse(BrowsingContext c, SvgPropertiesAntlrParser p) {
        CommonTree its = p.parseNumberListValue();
        // The cast relies on createBuilder returning an SVGPointListBuilder; an override returning
        // another builder type would fail here with ClassCastException.
        SVGPointListBuilder b = (SVGPointListBuilder) this.createBuilder(c);

        // When the rule returns no tree, the fresh builder's points are returned without
        // iterating.
        if (its == null)
            return b.getPoints();

        TreeIterator it = TreeIterator.getIterator(its);

        // The loop reads getCurrent before the first moveNext, so it relies on getIterator
        // returning an iterator already on the first node.
        do {
            switch (it.getCurrent().getType()) {
                case 24: {
                    // Type 24 text is parsed as a long in the default culture and widened to
                    // float, so "12" becomes 12f.
                    b.addNumber((float) LongParser.longParse(it.getCurrent().getText(), FormatDefaults.defaultCulture));
                    break;
                }

                case 17: {
                    // Type 17 text is parsed directly as a float and keeps any fraction, so "0.5"
                    // becomes 0.5f.
                    b.addNumber(Single.parseFloat(it.getCurrent().getText(), FormatDefaults.defaultCulture));
                    break;
                }

                case 15: {
                    // The token text is parsed without its first character.
                    b.applyExponent(LongParser.longParse(Strings.substring(it.getCurrent().getText(), 1), FormatDefaults.defaultCulture));
                    // The remaining characters, parsed as a long, go to applyExponent; this token
                    // adds no number of its own.
                    break;
                }

                default: {
                    // Any other node type ends the walk early and returns the points gathered so
                    // far; later nodes are ignored.
                    return b.getPoints();
                }
            }
        }
        while (it.moveNext());

        // Reached once moveNext reports no further node.
        return b.getPoints();
    }
}
