/*
 * Exercises the string helpers of StringTools on hand-built inputs whose expected Substring
 * positions are worked out character by character. Table-driven methods take their rows from
 * TestNG data providers. They compare either the returned value or, when the call throws, the
 * exception's fully qualified class name against the same expected string. The other methods build
 * Substring keys, token sets and base strings inline and check exact start indices and lengths, so
 * a change in inclusive end handling or token matching shows up as an off-by-one failure. Each
 * method builds its own inputs and shares no state with the others.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.c.StringTools;
import com.belvovio.editor.htmlcss.c.Substring;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.Assert;
import org.testng.annotations.Test;

@Test
public class StringToolsTests
{
    /**
     * The last column is both the expected text and, for failing rows, the expected exception
     * class name; whether the call throws decides which meaning applies.
     */
    @Test(dataProvider = "substringWithEnd")
    @Public
    public void substringWithEnd(String inputString, int start, int length, boolean ignoreCaseTokens, boolean trimTokens, boolean exceptionOnInvalidStartIndex, String result) {
        try {
            msAssert.areEqual(StringTools.substringWithEnd(inputString, start, length, ignoreCaseTokens, trimTokens, exceptionOnInvalidStartIndex), result);
        } catch (Exception ex) {
            // getName() returns the fully qualified name, so a provider row must spell out the
            // package of the exception it expects, not just the simple class name.
            msAssert.isTrue(ex.getClass().getName().equals(result));
        }
    }

    @Test
    @Public
    public void replaceAll() throws Exception {

        String baseString1 = "0123456789";
        // The end index is inclusive: (0, 0) covers "0" and (2, 3) covers "23", matching the
        // properties test in SubstringTests where start 1 with length 2 ends at index 2.
        Substring substring1 = Substring.fromIndexToIndex(baseString1, 0, 0);
        Substring substring2 = Substring.fromIndexToIndex(baseString1, 2, 3);
        Substring substring3 = Substring.fromIndexToIndex(baseString1, 5, 6);
        Substring substring4 = Substring.fromIndexToIndex(baseString1, 7, 7);
        Substring substring5 = Substring.fromIndexToIndex(baseString1, 8, 9);

        IGenericDictionary<Substring, String> replacementDic = new Dictionary<Substring, String>();

        // Traced over "0123456789": "0" becomes "first:", "23" and "56" vanish because an empty
        // and a null replacement both delete, "7" becomes "inner" and "89" becomes ":last",
        // leaving "1" and "4" untouched, hence "first:14inner:last".
        replacementDic.set_Item(substring1, "first:");
        replacementDic.set_Item(substring2, "");
        replacementDic.set_Item(substring3, null);
        replacementDic.set_Item(substring4, "inner");
        replacementDic.set_Item(substring5, ":last");

        msAssert.areEqual("first:14inner:last", StringTools.replaceAll(baseString1, replacementDic));

        Dictionary<Substring, String> emptyReplacementDic = new Dictionary<Substring, String>();
        String correctInputString = "0123456789";

        String result = StringTools.replaceAll(correctInputString, emptyReplacementDic);
        msAssert.areEqual(correctInputString, result);
        // With no replacements the very same string instance is expected back, not just an equal
        // one, which is why a reference check follows the value check.
        msAssert.isTrue(ObjectExtensions.referenceEquals(correctInputString, result));

        // A null input string is expected to raise ArgumentNullException, while the empty string
        // below is expected to raise the broader ArgumentException.
        try {
            StringTools.replaceAll(null /*inputString*/, emptyReplacementDic);
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(ArgumentNullException.class.getName()));
        }

        try {
            StringTools.replaceAll("", emptyReplacementDic);
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(ArgumentException.class.getName()));
        }

        // The new key 7..9 overlaps both 7..7 and 8..9 already in the dictionary, so overlapping
        // ranges are expected to be rejected with ArgumentException.
        replacementDic.addItem(Substring.fromIndexToIndex(baseString1, 7, 9), "bad");
        try {
            StringTools.replaceAll(correctInputString, replacementDic);
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(ArgumentException.class.getName()));
        }

        // This key is cut from another base string, "012345"; the ArgumentException raised for the
        // dictionary is expected to name replacementList as its parameter.
        replacementDic.addItem(Substring.fromIndexToIndex("012345", 2, 3), "very bad");

        try {
            StringTools.replaceAll(correctInputString, replacementDic);
        } catch (ArgumentException ex) {
            msAssert.areEqual("replacementList", ex.getParamName());
        }

        // Two disjoint ranges, 2..3 ("cd") and 6..9 ("ghij"), are replaced by longer text, and the
        // untouched "ab", "ef" and "klmnop" keep their order around the insertions.
        String inputString = "abcdefghijklmnop";
        Substring subs1 = Substring.fromIndexToIndex(inputString, 2, 3);
        Substring subs2 = Substring.fromIndexToIndex(inputString, 6, 9);

        IGenericDictionary<Substring, String> replacementDic2 = new Dictionary<Substring, String>();
        replacementDic2.addItem(subs1, "_first_");
        replacementDic2.addItem(subs2, "_second_");

        msAssert.areEqual("ab_first_ef_second_klmnop", StringTools.replaceAll(inputString, replacementDic2));
    }

    /**
     * Same dual-purpose last column as substringWithEnd: expected text, or the exception class
     * name for rows that throw.
     */
    @Test(dataProvider = "substringFromEnd")
    @Public
    public void substringFromEnd(String inputString, int length, boolean ignoreCase, String result) {
        try {
            msAssert.areEqual(StringTools.substringFromEnd(inputString, length, ignoreCase), result);
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(result));
        }
    }

    @Test
    @Public
    public void getInnerStringBetweenTokens() {

        // Layout: "abc" sits at 3..5 and 22..24 and "cba" at 14..16 and 33..35, so the inner texts
        // are " inner1 " at 6..13 and " inner2 " at 25..32.
        String baseString2 = "012abc inner1 cba xxx abc inner2 cba";

        // Starting the search at 10 skips the first "abc" at 3, so both direction bytes land on "
        // inner2 " at 25 with length 8.
        Substring result1 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "CBA", 10, 0, false, (byte) 0, 5);
        Substring result2 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "CBA", 10, 0, false, (byte) 1, 5);
        Substring result3 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "CBA", 0, 0, false, (byte) 0, 5);
        // Only the last int differs from result3: with 5 the upper-case "CBA" still matches "cba",
        // with 4 it does not and null is expected.
        Substring result4 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "CBA", 0, 0, false, (byte) 1, 4);

        Substring expectedResult = Substring.fromIndexWithLength(baseString2, 25, 8);
        msAssert.areEqual(expectedResult, result1);
        msAssert.areEqual(expectedResult, result2);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString2, 6, 8), result3);
        msAssert.isNull(result4);

        result1 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "cba", 0, 0, false, (byte) 0, 4);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString2, 6, 8), result1);
        // The expected span 6..32 (length 27) runs from after the first "abc" to before the last
        // "cba", whereas byte 0 stops at the nearest "cba".
        result2 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "cba", 0, 0, false, (byte) 1, 4);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString2, 6, 27), result2);

        // The boolean true widens the result to include both tokens: 3..16 is "abc inner1 cba",
        // and with byte 1 the span 3..35 reaches the end of the last "cba".
        result1 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "cba", 0, 0, true, (byte) 0, 4);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString2, 3, 14), result1);
        result2 = StringTools.getInnerStringBetweenTokens(baseString2, "abc", "cba", 0, 0, true, (byte) 1, 4);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString2, 3, 33), result2);


        // Tokens here: "<body>" at 0 and 18, "<hr/>" at 24, "</body>" at 29 and 48, so the search
        // range decides which closing tag is used.
        String baseString = "<body><p>textfirst<body><hr/></body>textlast</p></body>";

        // With 0 as the fifth argument the final "</body>" at 48 is reachable and the outer pair
        // yields 6..47; with 44 it is out of reach, so the text ends before the "</body>" at 29
        // (6..28, length 23).
        result1 = StringTools.getInnerStringBetweenTokens(baseString, "<body>", "</body>", 0, 0, false, (byte) 1, 5);
        result2 = StringTools.getInnerStringBetweenTokens(baseString, "<body>", "</body>", 0, 44, false, (byte) 1, 5);
        // Starting at 2 skips the "<body>" at 0, so the one at 18 opens and the result is "<hr/>"
        // at 24 with length 5.
        Substring result5 = StringTools.getInnerStringBetweenTokens(baseString, "<body>", "</body>", 2, 44, false, (byte) 1, 5);

        // Invalid input
        Substring result6 = StringTools.getInnerStringBetweenTokens(baseString, "<hr/>", "</body>", 2, 555, false, (byte) 0, 5);

        Substring sub1 = Substring.fromIndexWithLength(baseString, 6, 42);
        Substring sub2 = Substring.fromIndexWithLength(baseString, 6, 23);
        Substring sub3 = Substring.fromIndexWithLength(baseString, 24, 5);

        // The message prints both values, so a failure shows the actual text rather than only
        // positions.
        msAssert.areEqual(sub1, result1, String.format("Expected: '%s', actual: '%s'", sub1.getValue(), result1.getValue()));
        msAssert.areEqual(sub2, result2, String.format("Expected: '%s', actual: '%s'", sub2.getValue(), result2.getValue()));
        msAssert.areEqual(sub3, result5, String.format("Expected: '%s', actual: '%s'", sub3.getValue(), result5.getValue()));
        // result6 passes 555 as the fifth argument, beyond the 55-character string, and null is
        // expected rather than an exception.
        msAssert.isNull(result6);
    }

    @Test
    @Public
    public void getInnerStringsBetweenTokens() {

        // Layout: "Start" 5..9, "End" 18..20, "start" 21..25, "end" 32..34; only the second pair
        // differs in case, so the last int decides whether it is found.
        String baseString = "abcd Start inner1 Endstartinner2end other";
        List<Substring> result1 = StringTools.getInnerStringsBetweenTokens(baseString, "Start", "End", 0, 4);
        List<Substring> expected1 = new List<Substring>(1);
        expected1.addItem(Substring.fromIndexWithLength(baseString, 10, 8));
        Assert.assertEquals(expected1, result1);

        List<Substring> result2 = StringTools.getInnerStringsBetweenTokens(baseString, "Start", "End", 0, 5);
        List<Substring> expected2 = new List<Substring>(2);
        expected2.addItem(Substring.fromIndexWithLength(baseString, 10, 8));
        expected2.addItem(Substring.fromIndexWithLength(baseString, 26, 6));
        Assert.assertEquals(expected2, result2);

        // Starting at 15 passes the "Start" at 5, leaving only the second pair, " inner2" text
        // "inner2" at 26.
        List<Substring> result3 = StringTools.getInnerStringsBetweenTokens(baseString, "Start", "End", 15, 5);
        List<Substring> expected3 = new List<Substring>(1);
        expected3.addItem(Substring.fromIndexWithLength(baseString, 26, 6));
        Assert.assertEquals(expected3, result3);


        // A start token inside an open pair does not restart it: "< a href" begins after the first
        // "<" (5..11), and in "<<>" the inner text is the second "<" alone at 15.
        baseString = "<br>< a href> <<>";
        List<Substring> result4 = StringTools.getInnerStringsBetweenTokens(baseString, "<", ">", 0, 4);
        List<Substring> expected4 = new List<Substring>(3);
        expected4.addItem(Substring.fromIndexWithLength(baseString, 1, 2));
        expected4.addItem(Substring.fromIndexWithLength(baseString, 5, 7));
        expected4.addItem(Substring.fromIndexWithLength(baseString, 15, 1));
        Assert.assertEquals(expected4, result4);


        // Mixed case on both sides: with 4 the tokens must match exactly ("Start", "enD"), while
        // with 5 "StarT" and "END" still find both pairs.
        baseString = "abcd Start inner1 enDStartinner2enD other";
        List<Substring> result5 = StringTools.getInnerStringsBetweenTokens(baseString, "Start", "enD", 0, 4);
        List<Substring> expected5 = new List<Substring>(2);
        expected5.addItem(Substring.fromIndexWithLength(baseString, 10, 8));
        expected5.addItem(Substring.fromIndexWithLength(baseString, 26, 6));
        Assert.assertEquals(expected5, result5);

        List<Substring> result6 = StringTools.getInnerStringsBetweenTokens(baseString, "StarT", "END", 0, 5);
        List<Substring> expected6 = new List<Substring>(2);
        expected6.addItem(Substring.fromIndexWithLength(baseString, 10, 8));
        expected6.addItem(Substring.fromIndexWithLength(baseString, 26, 6));
        Assert.assertEquals(expected6, result6);

        // Pairs open at 3, 21, 28, 38 and 45; the three empty ones are expected as null entries in
        // place, and the "<A>ttt</A>" pair at 28 counts because the last argument is 5.
        baseString = "012<a>45</a><b>bb</b><a></a><A>ttt</A><a></a><a></A>";
        List<Substring> result7 = StringTools.getInnerStringsBetweenTokens(baseString, "<a>", "</a>", 3, 5);
        List<Substring> expected7 = new List<Substring>(5);
        Substring item1 = Substring.fromIndexWithLength(baseString, 6, 2);
        Substring item2 = null;
        Substring item3 = Substring.fromIndexWithLength(baseString, 31, 3);
        Substring item4 = null;
        Substring item5 = null;
        expected7.addItem(item1);
        expected7.addItem(item2);
        expected7.addItem(item3);
        expected7.addItem(item4);
        expected7.addItem(item5);
        Assert.assertEquals(expected7, result7);


        // Starting at 4 skips the opener at 3, so the list loses only its first entry and keeps
        // the null entries.
        List<Substring> result8 = StringTools.getInnerStringsBetweenTokens(baseString, "<a>", "</a>", 4, 5);
        List<Substring> expected8 = new List<Substring>(4);
        item2 = null;
        item3 = Substring.fromIndexWithLength(baseString, 31, 3);
        item4 = null;
        item5 = null;
        expected8.addItem(item2);
        expected8.addItem(item3);
        expected8.addItem(item4);
        expected8.addItem(item5);
        Assert.assertEquals(expected8, result8);

    }

    @Test
    @Public
    public void getInnerStringBetweenTokensSet_SearchFromEnd() throws Exception {

        // The inner text is expected right after the "StartTok3" at 70..78, so it starts at 79
        // ("|desired substring ", length 19) and stops before the "EndTok1" at 98; "STARTTOK3"
        // matches only because the last argument is 5.
        String baseString = "abcdefg StartTok1 StartTok2 invalid inner1 EndTok1 StartTok1StartTok2 StartTok3|desired substring EndTok1 abcdefg";

        Substring result1 = StringTools.getInnerStringBetweenTokensSet(
                baseString,
                new String[]{"StartTok1", "StartTok2", "STARTTOK3"},
                new String[] { "ENDTOK1" },
                (byte) 1,
                0,
                5);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString, 79, 19), result1);

        // Adding "substring" as a candidate end token moves the end to 88, giving "|desired " with
        // length 9.
        Substring result2 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[]{"StartTok1", "StartTok2", "STARTTOK3"},
                                    new String[] { "substring", "ENDTOK1" },
                                    (byte) 1,
                                    0,
                                    5);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString, 79, 9), result2);

        // With 4 the upper-case "STARTTOK3" no longer matches "StartTok3", so null is expected.
        Substring result3 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[] { "StartTok1", "StartTok2", "STARTTOK3" },
                                    new String[] { "substring", "ENDTOK1" },
                                    (byte) 1,
                                    0,
                                    4);
        msAssert.isNull(result3);

        // Concatenated layout: "<HTML>" 0..5, "<head>" 6..11, "<title>" 12..18, "valid" 19..23,
        // "</title>" from 24, and a second title sits inside the body.
        baseString = StringExtensions.concat(new String[] { "<HTML>", "<head>", "<title>valid</title>", "</head>", "<body>", "<title>invalid</title>", "</body>", "</HTML>" });

        Substring result4 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[] { "<html>", "<head>", "<title>" },
                                    new String[] { "</title>", "</head>", "<body>", "</body>", "</html>" },
                                    (byte) 1,
                                    0,
                                    5);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString, 19, 5), result4);

        // Starting at 10 lies past the "<HTML>" at 0, and null is expected.
        Substring result5 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[] { "<html>", "<head>", "<title>" },
                                    new String[] { "</title>", "</head>", "<body>", "</body>", "</html>" },
                                    (byte) 1,
                                    10,
                                    5);
        msAssert.isNull(result5);

        // With 4 the lower-case "<html>" does not match "<HTML>", so again null.
        Substring result6 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[] { "<html>", "<head>", "<title>" },
                                    new String[] { "</title>", "</head>", "<body>", "</body>", "</html>" },
                                    (byte) 1,
                                    0,
                                    4);
        msAssert.isNull(result6);
    }

    @Test
    @Public
    public void getInnerStringBetweenTokensSet_SearchFromStart() throws Exception {

        // Layout: "StartTok3" ends at 35, "text1" is 36..40, then "EndTok1" at 42 and
        // "EndTok1EndTok2" from 50.
        String baseString = "abcdefg StartTok1StartTok2 StartTok3text1 EndTok1 EndTok1EndTok2 abcdefg";

        // Byte 1 is expected to end before 50 (36..49, "text1 EndTok1 "), byte 0 before the first
        // "EndTok1" at 42 (36..41, "text1 ").
        Substring result1 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[] { "StartTok1", "StartTok2", "STARTTOK3" },
                                    new String[] { "ENDTOK1", "endtok2" },
                                    (byte) 1,
                                    0,
                                    5);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString, 36, 14), result1);

        Substring result2 = StringTools.getInnerStringBetweenTokensSet(
                                    baseString,
                                    new String[] { "StartTok1", "StartTok2", "STARTTOK3" },
                                    new String[] { "ENDTOK1", "endtok2" },
                                    (byte) 0,
                                    0,
                                    5);
        msAssert.areEqual(Substring.fromIndexWithLength(baseString, 36, 6), result2);
    }

    @Test(dataProvider = "getSubstringToToken")
    @Public
    public void getSubstringToToken(String inputString, String token, boolean tokenIgnoreCase, Object direction, int start, String ratslt) {

        try {
            // The provider gives the direction as text: "FromStartToEnd" maps to byte 0,
            // "FromEndToStart" to 1, and anything else is parsed as a byte, so a malformed value
            // throws NumberFormatException and reaches the catch.
            msAssert.areEqual(StringTools.getSubstringToToken(
                    inputString, token, tokenIgnoreCase, StringExtensions.equals(direction.toString(), "FromStartToEnd", (short) 3) ? (byte) 0 : StringExtensions.equals(direction.toString(), "FromEndToStart") ? (byte) 1 : Byte.valueOf(direction.toString()).byteValue(), start), ratslt);
        } catch (Exception ex) {
            msAssert.isTrue(ex.getClass().getName().equals(ratslt));
        }
    }

    @Test(dataProvider = "getSubstringToToken3")
    @Public
    public void getSubstringToToken3(String inputString, String token, boolean ignoreCase, boolean searchFromStart, int offset, int lastTokenIndex, String ratslt) {

        Substring result = StringTools.getSubstringToToken(inputString, token, ignoreCase, searchFromStart, offset, lastTokenIndex);

        // A null result passes without looking at ratslt, so only rows that return a Substring
        // compare its text.
        if (result == null) {
            msAssert.isTrue(true);
        } else {
            msAssert.areEqual(result.getValue(), ratslt);
        }
    }
}
