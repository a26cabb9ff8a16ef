/*
 * Describes one lexical unit of a CSS value and its place in a chain of units. getFirst,
 * getNextLexicalUnit and getPreviousLexicalUnit link the chain, getLexicalUnitType gives a numeric
 * type, and the typed getters return the content. The type decides which getter holds the content:
 * in the shown parsers, types 35 and 36 are read with getStringValue, 13 with getIntegerValue and
 * most others with getFloatValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit")
@ApiType
public interface CssLexicalUnit {
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.First")
    CssLexicalUnit getFirst();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.LexicalUnitType")
    short getLexicalUnitType();

    /**
     * CounterStyleRuleBuilder's glyphs loop stops when this returns null, which marks the end of
     * the chain.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.NextLexicalUnit")
    CssLexicalUnit getNextLexicalUnit();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.PreviousLexicalUnit")
    CssLexicalUnit getPreviousLexicalUnit();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.GetDimensionUnitText()")
    String getDimensionUnitText();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.GetFloatValue()")
    float getFloatValue();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.GetFunctionName()")
    String getFunctionName();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.GetIntegerValue()")
    int getIntegerValue();

    /**
     * Parameters come back as a single CssLexicalUnit, so they are reached as a chain rather than
     * as a collection.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.GetParameters()")
    CssLexicalUnit getParameters();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ICSSLexicalUnit.GetStringValue()")
    String getStringValue();
}
