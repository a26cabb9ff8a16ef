/*
 * Runs ValueParsers.dimensionParser and turns a parsed value of exactly zero into an error. So "0"
 * and "0%" are rejected while a nonzero value passes through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parserimpl;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.Parsers.Impl.NonZeroDimensionValueParser")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class NonZeroDimensionValueParser
        implements com.belvovio.editor.internal.c.a.pd.internal.parsers.ValueParser<com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2> {
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.Impl.NonZeroDimensionValueParser.Parse(string)")
    public final com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult<com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2> parse(String str) {
        // An error from the inner parser is returned as is. Otherwise the parsed value is compared
        // with 0.0f, so only an exact zero is rejected; any other value returns the original
        // success result, percentage flag included.
        com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult<com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2> result = com.belvovio.editor.internal.c.a.pd.internal.parsers.ValueParsers.dimensionParser.parse(str);
        return result.isError() ? result : result.getParsedObject().getValue() == 0.0f ? com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error() : result;
    }
}
