/*
 * Reads a non-negative number, optionally followed by a percent sign, from the start of a string
 * and returns it as a Dimension2 inside a ParserResult. A single pass over a CharStream skips
 * leading whitespace and accepts one optional '+'. It then requires at least one digit and reads
 * an integer part and an optional '.' with digits. Parsing stops at the first other character.
 * Only a '%' at that point changes the result, marking it as a percentage, and any other trailing
 * text is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parserimpl;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.Parsers.Impl.DimensionValueParser")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class DimensionValueParser
        implements com.belvovio.editor.internal.c.a.pd.internal.parsers.ValueParser<com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2> {
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.Impl.DimensionValueParser.Parse(string)")
    public final com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult<com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2> parse(String str) {
        // Set to 1 when a trailing '%' is seen; it selects the Dimension2 constructor that flags a
        // percentage.
        int percent = 0;
        com.belvovio.editor.internal.c.a.pd.internal.parsers.CharStream charStream = new com.belvovio.editor.internal.c.a.pd.internal.parsers.CharStream(str);
        // skip leading white space
        int ch = charStream.read();
        // Whitespace, as judged by CharUtils, is skipped. An empty or all-whitespace string
        // reaches the -1 test below and is an error.
        while (ch != -1 && com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isWhitespace(ch)) {
            ch = charStream.read();
        }
        if (ch == -1) {
            return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
        }
        // optional '+' sign
        if (ch == 43) {
            // Code 43 is '+'. After it the stream must not end, so "+" alone is an error. A '-' is
            // never accepted, because it fails the digit test that follows.
            ch = charStream.read();
            if (ch == -1) {
                return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
            }
        }
        // At least one digit is required before any '.', so ".5" and "px" are errors.
        if (!com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isDigit(ch)) {
            return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.error();
        }
        int value = 0;
        while (true) {
            // Horner step, with 48 as the code of '0': for "42", value becomes 4, then 4*10 + 50 -
            // 48 = 42. There is no range check, so a long digit run follows Java int wraparound
            // past the maximum.
            value = ((value * 10) + ch) - 48;
            ch = charStream.read();
            if (ch == -1 || !com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isDigit(ch)) {
                // End of input after the digits gives a plain, non-percentage value; for example "
                // +42" yields 42.
                if (ch == -1) {
                    return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value));
                } else if (ch == 46) {
                    // fractional part after '.'
                    ch = charStream.read();
                    // Code 46 is '.'. A dot not followed by a digit ends parsing with the integer
                    // value, so "7." and "7.%" both give 7 without the percent flag.
                    if (ch == -1 || !com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isDigit(ch)) {
                        return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value));
                    }
                    // Each fractional digit is divided by a divisor that grows tenfold per digit
                    // before being added to value. Reading continues until the stream ends or a
                    // non-digit appears.
                    int divisor = 1;
                    while (true) {
                        divisor *= 10;
                        value += (ch - 48) / divisor;
                        ch = charStream.read();
                        if (ch == -1) {
                            return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value));
                        }
                        if (!com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils.isDigit(ch)) {
                            // a trailing '%' marks a percentage
                            if (ch == 37) {
                                percent = 1;
                            }
                            // Code 37 is '%'. For example "12.5%" ends here with the percentage
                            // flag set, while "12.5em" returns a plain value.
                            if (percent != 0) {
                                return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value, true));
                            }
                            return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value));
                        }
                    }
                } else {
                    // a trailing '%' marks a percentage
                    if (ch == 37) {
                        percent = 1;
                    }
                    // Same ending on the integer path: "50%" gives Dimension2(50, true), while
                    // "42px" gives Dimension2(42) and the "px" is never examined.
                    if (percent != 0) {
                        return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value, true));
                    }
                    return com.belvovio.editor.internal.c.a.pd.internal.parsers.ParserResult.success(new com.belvovio.editor.internal.c.a.pd.internal.parsers.Dimension2(value));
                }
            }
        }
    }
}
