package com.belvovio.editor.internal.c.a.pd.internal.parsing2;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.svgproperties.SVGPropertiesLexer;
import com.belvovio.editor.internal.c.a.pd.internal.svgparser.SvgPropertiesAntlrParser;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

/**
 * Implementing the behavior of one unit parser.
 *
 * @param <T> The object type.
 */
@AbstractMarker
@DocReference(reference = "T:Aspose.Html.Dom.Svg.Parsing.UnitParser`1")
public abstract class UnitParser<T> implements IUnitParser<T> {
    /**
     * Create the object builder.
     *
     * @param context The context.
     * @return The <see cref="Builder"/>.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParser`1.CreateBuilder(BrowsingContext)")
    public abstract Builder<T> createBuilder(BrowsingContext context);

    /**
     * Get the tokenizer from the specified string.
     *
     * @param content The string expression.
     * @return The <see cref="SVGPropertiesAntlrParser"/>.
     */
    @ApiStatic
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParser`1.GetTokenizer(string)")
    protected static SvgPropertiesAntlrParser getTokenizer(String content) {
        // Each call builds a new lexer, token stream and parser chain over the string, so no
        // parser state carries over between calls. The order is fixed, because each object wraps
        // the previous one.
        SVGPropertiesLexer l = new SVGPropertiesLexer(new ANTLRStringStream(content));
        CommonTokenStream s = new CommonTokenStream(l);
        SvgPropertiesAntlrParser p = new SvgPropertiesAntlrParser(s);
        return p;
    }

    /**
     * Parse the specified expression.
     *
     * @param c       The <see cref="BrowsingContext"/>.
     * @param content The expression.
     * @return The parsed object.
     */
    @Override
    @ApiExposed
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParser`1.Parse(BrowsingContext,string)")
    public T parse(BrowsingContext c, String content) {
        // Tokenizes the string, then hands off to the abstract overload. Subclasses implement only
        // parsing from the tokenizer, and the string form comes for free.
        return this.parse(c, getTokenizer(content));
    }

    /**
     * Parse the specified input.
     *
     * @param c     The <see cref="BrowsingContext"/>.
     * @param input The <see cref="SVGPropertiesAntlrParser"/>.
     * @return The new object.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.UnitParser`1.Parse(BrowsingContext,SVGPropertiesAntlrParser)")
    public abstract T parse(BrowsingContext c, SvgPropertiesAntlrParser input);
}
