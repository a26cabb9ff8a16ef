package com.belvovio.editor.internal.c.a.pd.internal.parserimpl;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.Parsers.Impl.IntegerParser")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class IntegerParser
        implements com.belvovio.editor.internal.c.a.pd.internal.parsers.ValueParser<Integer> {
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.Impl.IntegerParser.Parse(string)")
    public final com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult<Integer> parse(String str) {
        // This is 1 for '+' or no sign and 0 after '-'. When it is 0, the magnitude is negated at
        // the end.
        int positive = 0;
        boolean found = true;
        com.belvovio.editor.internal.c.a.pd.internal.parsers.CharStream charStream = new com.belvovio.editor.internal.c.a.pd.internal.parsers.CharStream(str);
        // skip leading white space
        int ch = charStream.read();
        while (true) {
            if (ch == -1) {
                found = false;
                break;
            } else if (!com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isWhitespace(ch)) {
                break;
            } else {
                ch = charStream.read();
            }
        }
        // Empty or all-whitespace input is an error.
        if (!found) {
            return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
        }
        // '-' or '+' sign
        if (ch == 45) {
            ch = charStream.read();
            // A sign with nothing after it is an error. A sign followed by a non-digit fails the
            // digit check below.
            if (ch == -1) {
                return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
            }
        } else if (ch == 43) {
            ch = charStream.read();
            if (ch == -1) {
                return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
            }
            positive = 1;
        } else {
            positive = 1;
        }
        if (!com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isDigit(ch)) {
            return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
        }
        int value = 0;
        while (true) {
            // For example, "-37" builds 37 here and is negated to -37 on return.
            value = ((value * 10) + ch) - 48;
            ch = charStream.read();
            // Parsing stops at the first non-digit, so trailing text is ignored and "12px" gives
            // 12.
            if (ch == -1 || !com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isDigit(ch)) {
                if (positive == 0) {
                    value = 0 - value;
                }
                return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(Integer.valueOf(value));
            }
        }
    }
}
