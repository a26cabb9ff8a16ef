/*
 * Tests each consume method of TokenConsumers on its own. Each case builds a CssInputReader over a
 * literal string and uses setPosition to skip prefixes such as "#", "U+" or "url(", so the
 * consumer starts as if a caller had already recognised the token. The consumer is called once.
 * The case then asserts the token's type code, decoded value, span bounds or flags, and what the
 * reader reports as remaining. Every case uses a fresh reader, so no state carries between cases
 * or methods.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.text.Substrings;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.FunctionToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.HashToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.NumericToken;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.StringToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.IdentLikeToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.UrlToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.WhitespaceToken;
import com.belvovio.editor.htmlcss.css.parser.tokens.UnicodeRangeToken;
import com.belvovio.editor.htmlcss.css.parser.CssInputReader;
import com.belvovio.editor.htmlcss.css.parser.TokenConsumers;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TokensConsumersTest {

    @Test
    @Public
    public final void consumeWhitespaces() {
        CssInputReader reader = new CssInputReader("  abcd");
        msAssert.isTrue(reader.isAtStart());
        WhitespaceToken token = TokenConsumers.consumeWhitespaces(reader, true);
        // The span covers only the run of spaces and stops before 'a', leaving the letters for the
        // next consumer.
        msAssert.areEqual("  ", token.getSpan().getValue());
        // A span of plain spaces reports isSimple true, while the next case, whose run holds line
        // breaks, reports false.
        msAssert.isTrue(token.getSpan().isSimple());
        msAssert.areEqual(19, token.getType());
        msAssert.areEqual("abcd", reader.remaining());
        msAssert.isTrue(reader.isEof());

        reader = new CssInputReader("0123\n  \r abcd");
        // Index 4 is the '\n' right after "0123", so the run to consume is "\n  \r " and the
        // reader is no longer at its start.
        reader.setPosition(4);
        msAssert.isFalse(reader.isAtStart());
        token = TokenConsumers.consumeWhitespaces(reader, true);
        msAssert.areEqual("\n  \r ", token.getSpan().getValue());
        msAssert.isFalse(token.getSpan().isSimple());
        msAssert.isFalse(token.getSpan().isFlagged());
        msAssert.areEqual(19, token.getType());
        msAssert.areEqual("abcd", reader.remaining());
        msAssert.isTrue(reader.isEof());
    }

    @Test
    @Public
    public final void consumeEnquotedString() {
        //Consume a string with escapes and quotes inside
        //Also test, that appear EOF when consuming reader is inside string's body
        CssInputReader reader = new CssInputReader("0123'\"one\" = \\000031 'other");
        // Index 4 is the opening single quote, and the consumer is called on the quote itself.
        reader.setPosition(4);
        msAssert.areEqual('\'', reader.current());
        StringToken token = TokenConsumers.consumeQuotedString(reader);
        msAssert.areEqual(4, token.getType());
        // Traced: the double quotes are kept as content, the six-digit escape becomes '1' and
        // swallows the one space after it, and the second single quote ends the string, leaving
        // "other".
        msAssert.areEqual("\"one\" = 1", token.getValue());
        msAssert.areEqual("other", reader.remaining());
        msAssert.isTrue(reader.isEof());

        //A form feed inside the string makes it a bad string
        reader = new CssInputReader("0123' \f \"one\" = \\31 |\"'other");
        reader.setPosition(4);
        msAssert.areEqual('\'', reader.current());
        token = TokenConsumers.consumeQuotedString(reader);
        // Type 5 sets this result apart from the 4 of a normal string, and the value holds only
        // the space read before the form feed.
        msAssert.areEqual(5, token.getType());
        msAssert.areEqual(" ", token.getValue());
        // The form feed is not consumed, so the remaining input starts with it.
        msAssert.areEqual("\f \"one\" = \\31 |\"'other", reader.remaining());
        msAssert.isTrue(reader.isEof());

        //Consume "double-quoted" string with different single quotes inside
        reader = new CssInputReader("0123\"  'one' = \\31 |'\"other");
        reader.setPosition(4);
        msAssert.areEqual('"', reader.current());
        token = TokenConsumers.consumeQuotedString(reader);
        msAssert.areEqual(4, token.getType());
        // With a double-quote delimiter the single quotes are content, and the short escape "\31 "
        // again becomes '1' with its space dropped, giving "1|'".
        msAssert.areEqual("  'one' = 1|'", token.getValue());
        msAssert.areEqual("other", reader.remaining());
        msAssert.isTrue(reader.isEof());

        //Consume string and stumble on EOF without string end identifier(\" or \')
        reader = new CssInputReader("0123\"  'one' = \\31 |'");
        reader.setPosition(4);
        msAssert.areEqual('"', reader.current());
        token = TokenConsumers.consumeQuotedString(reader);
        // Running out of input inside the string still yields type 4, the same as a closed string,
        // with everything read kept as the value.
        msAssert.areEqual(4, token.getType());
        msAssert.areEqual("  'one' = 1|'", token.getValue());
        msAssert.isTrue(reader.isEof());
        msAssert.areEqual("", reader.remaining());
    }

    @Test
    @Public
    public final void consumeHashToken() {
        CssInputReader reader = new CssInputReader("0123 #abc\\31 efg\rend");
        // Index 5 is '#' and index 6 is 'a', so the consumer starts after the hash sign and reads
        // only the name.
        reader.setPosition(6);
        msAssert.areEqual('a', reader.current());
        HashToken token = TokenConsumers.consumeHashToken(reader);
        msAssert.areEqual(3, token.getType());
        // The escape "\31 " becomes '1' and its terminating space is dropped: "abc" + "1" + "efg".
        msAssert.areEqual("abc1efg", token.getValue());
        msAssert.isTrue(token.isId());
        msAssert.isFalse(reader.isEof());
        // The carriage return ends the name and stays in the reader.
        msAssert.areEqual("\rend", reader.remaining());
    }

    @Test
    @Public
    public final void consumeNumericToken() {
        //unit token
        String s = "0123 -123.5abcdef";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(5);
        msAssert.areEqual('-', reader.current());
        NumericToken token = TokenConsumers.consumeNumericToken(reader);
        msAssert.isInstanceOf(DimensionToken.class, token);
        DimensionToken dim = (DimensionToken) token;
        // The fractional part gives number type 1, read with getFloat, while the integer cases
        // below are type 0 and read with getInteger.
        msAssert.areEqual((byte) 1, dim.getNumber().getType());
        msAssert.areEqual(-123.5f, dim.getNumber().getFloat());
        // Letters after the number become the unit and make the result a DimensionToken whose span
        // runs from the sign at index 5 to the end.
        msAssert.areEqual("abcdef", dim.getUnit());
        msAssert.areEqual(11, dim.getType());
        msAssert.areEqual(Substrings.substringFrom(s, 5), dim.getSpan());

        //percentage token
        s = "0123 +23%555";
        reader = new CssInputReader(s);
        reader.setPosition(5);
        msAssert.areEqual('+', reader.current());
        token = TokenConsumers.consumeNumericToken(reader);
        msAssert.isInstanceOf(PercentageToken.class, token);
        PercentageToken pt = (PercentageToken) token;
        msAssert.areEqual((byte) 0, pt.getNumber().getType());
        msAssert.areEqual(23, pt.getNumber().getInteger());
        msAssert.areEqual(10, pt.getType());
        // The span is "+23%", four characters from index 5, so the '%' ends the token and "555" is
        // not consumed.
        msAssert.areEqual(Substrings.substringOfLength(s, 5, 4), pt.getSpan());

        //number token
        s = "0123 +23%555";
        reader = new CssInputReader(s);
        // With no setPosition the reader starts at index 0, on the leading zero.
        msAssert.areEqual('0', reader.current());
        token = TokenConsumers.consumeNumericToken(reader);
        msAssert.isInstanceOf(NumberToken.class, token);
        NumberToken nt = (NumberToken) token;
        msAssert.areEqual((byte) 0, nt.getNumber().getType());
        // "0123" reads as 123, and the space at index 4 ends the number, so the span is the first
        // four characters with no '%' or unit.
        msAssert.areEqual(123, nt.getNumber().getInteger());
        msAssert.areEqual(9, nt.getType());
        msAssert.areEqual(Substrings.substringOfLength(s, 0, 4), nt.getSpan());
    }

    @Test
    @Public
    public final void consumeUnicodeRangeToken1() {
        //this test will produce a range with start and end
        String s = "012U+00abcd-10abcdaaaa";
        CssInputReader reader = new CssInputReader(s);
        // Indices 3 and 4 hold "U+", so position 5 is the first hex digit of the range.
        reader.setPosition(5);
        msAssert.areEqual('0', reader.current());
        UnicodeRangeToken token = TokenConsumers.consumeUnicodeRange(reader);
        msAssert.areEqual(0xabcd, token.getStart());
        // The 13 characters are "00abcd-10abcd", six start digits, the hyphen and six end digits,
        // so "aaaa" is left unread after the end part.
        msAssert.areEqual(Substrings.substringOfLength(s, 5, 13), token.getSpan());
        msAssert.areEqual(12, token.getType());
        msAssert.isFalse(reader.isEof());
        msAssert.areEqual("aaaa", reader.remaining());
    }

    @Test
    @Public
    public final void consumeUnicodeRangeToken2() {
        //This test will end EOF while consume a unicode range token
        String s = "U+00ffa-00ffb";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(2);
        msAssert.areEqual('0', reader.current());
        UnicodeRangeToken token = TokenConsumers.consumeUnicodeRange(reader);
        // The end part "00ffb" reaches the end of the input, so the span runs from index 2 to the
        // end and the reader reports EOF.
        msAssert.areEqual(0xffa, token.getStart());
        msAssert.areEqual(Substrings.substringFrom(s, 2), token.getSpan());
        msAssert.areEqual(12, token.getType());
        msAssert.isTrue(reader.isEof());
        msAssert.areEqual("", reader.remaining());
    }

    @Test
    @Public
    public final void consumeUnicodeRangeToken3() {
        //This test will produce simple range (only question signs at the end)
        String s = "U+00f??-00abc";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(2);
        msAssert.areEqual('0', reader.current());
        UnicodeRangeToken token = TokenConsumers.consumeUnicodeRange(reader);
        // The two question marks count as zero digits in the start, so "00f??" gives 0xf00.
        msAssert.areEqual(0xf00, token.getStart());
        msAssert.areEqual(Substrings.substringOfLength(s, 2, 5), token.getSpan());
        msAssert.areEqual(12, token.getType());
        msAssert.isFalse(reader.isEof());
        // After the question marks the token ends at five characters, and the hyphen and the
        // digits after it stay in the reader.
        msAssert.areEqual("-00abc", reader.remaining());
    }

    @Test
    @Public
    public final void consumeUrlToken1() {
        //Simple url without leading/trailing whitespaces.
        String url = "https://www.w3.org/TR/css-syntax-3/#consume-a-url-token0";
        String s = "url(" + url + ")";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(4);
        msAssert.areEqual('h', reader.current());
        UrlToken token = TokenConsumers.consumeUrlToken(reader);
        // An unquoted URL closed by ')' gives a flagged span, unlike the quoted form in the next
        // test.
        msAssert.isTrue(token.getSpan().isFlagged());
        msAssert.areEqual(4, token.getSpan().getStartIndex());
        msAssert.areEqual(url, token.getValue());
        msAssert.isFalse(token.isBad());
        msAssert.areEqual(6, token.getType());
    }

    @Test
    @Public
    public final void consumeUrlToken2() {
        //Url enclosed by single quotes
        //Also, test text after closing bracket
        String url = "https://www.w3.org/TR/css-syntax-3/#consume-a-url-token0";
        String s = "url('" + url + "')bla-bla";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(4);
        msAssert.areEqual('\'', reader.current());
        UrlToken token = TokenConsumers.consumeUrlToken(reader);
        msAssert.isFalse(token.getSpan().isFlagged());
        msAssert.areEqual(4, token.getSpan().getStartIndex());
        // The input ends with "')bla-bla", and subtracting 1 and the 7 characters of "bla-bla"
        // from the length gives the index of ')', so the span ends at the bracket and excludes the
        // trailing text.
        msAssert.areEqual(s.length() - 1 - 7, token.getSpan().getEndIndex());
        msAssert.areEqual(url, token.getValue());
        msAssert.isFalse(token.isBad());
        msAssert.areEqual(6, token.getType());
    }

    @Test
    @Public
    public final void consumeUrlToken3() {
        //Url opened by a double quote and never closed
        String url = "https://www.w3.org/TR/css-syntax-3/#consume-a-url-token0";
        String s = "url(\"" + url;
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(4);
        msAssert.areEqual('"', reader.current());
        UrlToken token = TokenConsumers.consumeUrlToken(reader);
        // A quote that is never closed still gives a flagged span that is not marked bad, and the
        // value is the URL text without the quote.
        msAssert.isTrue(token.getSpan().isFlagged());
        msAssert.areEqual(4, token.getSpan().getStartIndex());
        msAssert.areEqual(url, token.getValue());
        msAssert.isFalse(token.isBad());
        msAssert.areEqual(6, token.getType());
    }

    @Test
    @Public
    public final void consumeIdentLikeToken1() {
        //Consume an ident-like token which turns out to be a 'url(..'
        String url = "https://www.w3.org/TR/css-syntax-3/#consume-a-url-token0";
        String s = "bla_url('" + url + "')bla-bla";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(4);
        // Index 4 is the 'u' of "url(", so the ident-like consumer reads the name itself.
        msAssert.areEqual('u', reader.current());
        IdentLikeToken token = TokenConsumers.consumeIdentLikeToken(reader);
        msAssert.isInstanceOf(UrlToken.class, token);
        msAssert.areEqual(6, token.getType());
        msAssert.areEqual(url, token.getValue());
        // Index 8 is the quote after "url(", so the returned UrlToken's span starts at its
        // argument rather than at the name, and ends at ')' as in consumeUrlToken2.
        msAssert.areEqual(8, token.getSpan().getStartIndex());
        msAssert.areEqual(s.length() - 1 - 7, token.getSpan().getEndIndex());
    }

    @Test
    @Public
    public final void consumeIdentLikeToken2() {
        //Consume a function
        String url = "https://www.w3.org/TR/css-syntax-3/#consume-a-url-token0";
        String s = "bla_NotAnUrl('" + url;
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(4);
        msAssert.areEqual('N', reader.current());
        IdentLikeToken token = TokenConsumers.consumeIdentLikeToken(reader);
        msAssert.isInstanceOf(FunctionToken.class, token);
        msAssert.areEqual(1, token.getType());
        msAssert.areEqual("NotAnUrl", token.getValue());
        msAssert.areEqual(4, token.getSpan().getStartIndex());
        // "NotAnUrl" occupies indices 4 to 11 and '(' is at 12, so the end index includes the
        // bracket, which matches the value "NotAnUrl(".
        msAssert.areEqual(12, token.getSpan().getEndIndex());
        msAssert.areEqual("NotAnUrl(", token.getSpan().getValue());
        msAssert.isFalse(token.getSpan().isFlagged());
        // Because the name is not url, the consumer stops right after '(' and leaves the quoted
        // argument, opening quote included, in the reader.
        msAssert.areEqual("'https://www.w3.org/TR/css-syntax-3/#consume-a-url-token0", reader.remaining());
    }

    @Test
    @Public
    public final void consumeIdentLikeToken3() {
        //Consume an ident
        String s = "blah_SomeIdent bla";
        CssInputReader reader = new CssInputReader(s);
        reader.setPosition(4);
        msAssert.areEqual('_', reader.current());
        IdentLikeToken token = TokenConsumers.consumeIdentLikeToken(reader);
        msAssert.isInstanceOf(IdentToken.class, token);
        msAssert.areEqual(0, token.getType());
        msAssert.areEqual("_SomeIdent", token.getValue());
        msAssert.areEqual(4, token.getSpan().getStartIndex());
        // "_SomeIdent" is ten characters from index 4, so the end index 13 is its last character,
        // and the space at 14 ends the name and stays in the reader.
        msAssert.areEqual(13, token.getSpan().getEndIndex());
        msAssert.areEqual("_SomeIdent", token.getSpan().getValue());
        msAssert.isFalse(token.getSpan().isFlagged());
        msAssert.areEqual(" bla", reader.remaining());
    }

}
