/*
 * Checks the radial gradient parser two ways: direct calls to RadialGradient.parse on literal
 * texts, and a full stylesheet parse of a CSS file from the test data folder. Valid cases build an
 * expected gradient with create or createWithTwoStops, then add position, circle radius, ellipse
 * radii or an extent keyword through setters. Each test then either checks only that parsing gave
 * a result, or requires RadialGradient.allEqual to hold over the expected value and every parsed
 * variant. The variants differ in spacing, line breaks, how the function is closed and the junk
 * that follows the last good stop. Invalid cases take rows from TestNG data providers and check
 * whether parse returned null. The tests share no fields, so they can run in any order.
 */
package com.belvovio.editor.tests.unittests.css.gradients;

import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.gradient.RadialGradient;
import com.belvovio.editor.htmlcss.css.component.CssParser;
import com.belvovio.editor.htmlcss.css.datatypes.Color;
import com.belvovio.editor.htmlcss.css.datatypes.EllipseRadii;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests of <see cref="RadialGradient"/>.
 */
@Test
public class RadialGradientParsingTests
{
    //*************************************************************************
    // Public Methods

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>A test for non-valid cases.</summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test(dataProvider = "_checkAtInvalid")
    @Public public final void checkAtInvalid(String text, boolean expectNull)
    {
        // Each provider row pairs a text with a flag. The assertion passes when parse returning
        // null agrees with that flag, so a row flagged true must be rejected and a row flagged
        // false must produce a gradient.
        msAssert.areEqual(
            (RadialGradient.parse(text) == null),
            (boolean)expectNull);
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// A test with two colors and without explicit position.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void only2ColorsValid()
    {
        // Two bare colors with no shape, size or position: the smallest form the parser is
        // expected to accept.
        String text = "radial-gradient(red, blue);";

        // The first argument is the repeating flag, false here because the text uses
        // radial-gradient rather than repeating-radial-gradient. The byte is the shape code that
        // every test in this file pairs with texts that name no shape word.
        RadialGradient expected = RadialGradient.createWithTwoStops(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Blue));

        // Only acceptance is asserted below. Stop-by-stop equality is checked in the tests that
        // call allEqual.
        RadialGradient actual = RadialGradient.parse(text);

        msAssert.isNotNull(actual);
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// A test with three colors and without explicit position.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void only3ColorsValid()
    {
        // The canonical form, with one explicit stop length on the last color.
        String text1 = "radial-gradient(red, green, blue 100px);";
        // The same stops with spaces around every token, including before the semicolon and after
        // it.
        String text2 = "radial-gradient( red ,  green , blue " +
                       " 100px ) ; ";
        // Never closed: there is no ')' and no ';', so the parser must accept input that simply
        // ends.
        String text3 = "radial-gradient( red ,  green , blue " +
                       " 100px";
        // Blue carries a second length, 300pt, after 100px. The expected value keeps only the
        // first.
        String text4 = "radial-gradient( red ,  green , blue " +
                       " 100px 300pt ";

        // Blue is the only stop built with fromColorAt. Red and green use fromColor, so their
        // positions stay unset, matching stops written without a length.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColorAt(Color.Named.Basic.Blue, Length.fromValueWithUnit(100, (byte)1)));

        // Each parse is checked for null first, so a rejected variant fails on its own assertion
        // before the combined equality check.
        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        // For this to hold, text4's extra 300pt has to be dropped rather than rejected, and the
        // missing ')' or ';' in text3 and text4 must not change the result.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// A test with four colors and without explicit position. Different
    /// allowed ways for closing.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void only4ColorsValidTruncated()
    {
        // Ends after transparent with only a trailing space: no ')' and no ';'.
        String text1 = "radial-gradient( red 0, green 0 " +
                       ",  blue 100px , transparent ";
        // A ';' closes the value with no ')' before it.
        String text2 = "radial-gradient( red 0, green 0 " +
                       ",  blue 100px , transparent ; ";
        // The regular ')' followed by ';'.
        String text3 = "radial-gradient( red 0, green 0 " +
                       ",  blue 100px , transparent ); ";
        // A ';' directly after the last color, with no space and no ')'.
        String text4 = "radial-gradient( red 0, green 0 " +
                       ",  blue 100px , transparent;";
        // Ends on the last character of transparent.
        String text5 = "radial-gradient( red 0, green 0 " +
                       ",  blue 100px , transparent";
        // A ')' followed by two semicolons; the second ';' must not make the text invalid.
        String text6 = "radial-gradient( red 0, green 0 " +
                       ",  blue 100px , transparent " +
                       ") ; ; ";

        // Red and green sit at Length.UnitlessZero, matching the bare '0' in the text. Transparent
        // comes from Color.Named rather than Color.Named.Basic.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Blue, Length.fromValueWithUnit(100, (byte)1)),
            ColorStop.fromColor(Color.Named.Transparent));

        // No null checks come first here, so a rejected variant is caught only through the
        // equality check below.
        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);
        RadialGradient actual5 = RadialGradient.parse(text5);
        RadialGradient actual6 = RadialGradient.parse(text6);

        // All six must match, so every way of ending shown above counts as the same end of the
        // function.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4, actual5, actual6));
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// A test with different possible positions.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void positionAndColors1()
    {
        // The position is given as two edge words, each followed by an offset, before the color
        // list.
        String text1 = "radial-gradient(at top 80px right 30px, " +
                       "red, green, blue);";

        // The expected stops carry no lengths; only the position distinguishes this gradient from
        // the plain three-color case.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // fromEdgeOffsets takes two edge codes, each followed by its offset length.
        expected.setPosition(Position.fromEdgeOffsets(
            (byte)0,
            Length.fromValueWithUnit(80, (byte)1),
            (byte)1,
            Length.fromValueWithUnit(30, (byte)1)));

        // Only acceptance is asserted; the position is not compared here.
        RadialGradient actual1 = RadialGradient.parse(text1);

        msAssert.isNotNull(actual1);
    }

    @Test @Public public final void positionAndColors2()
    {
        // The position is two bare lengths with no edge words, and the third entry, blah, is not a
        // color.
        String text1 = "radial-gradient(at 10px 0.8em  , " +
                       "red, green ,  blah);";

        // Only red and green are expected, because blah is not a color.
        RadialGradient expected = RadialGradient.createWithTwoStops(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green));
        // A position written as two bare lengths is still built through fromEdgeOffsets, so the
        // expected value carries edge codes although the text names no edge.
        expected.setPosition(Position.fromEdgeOffsets(
            (byte)3,
            Length.fromValueWithUnit(10, (byte)1),
            (byte)0,
            Length.fromValueWithUnit(0.8, (byte)2)));

        RadialGradient actual1 = RadialGradient.parse(text1);

        msAssert.isNotNull(actual1);
    }

    @Test @Public public final void positionAndColors3()
    {
        // blah now sits between green and blue, so a valid color follows the unreadable entry.
        String text1 = "radial-gradient(at 10px 0.8em  , " +
                       "red, green ,  blah , blue );";
        // The same text with a space after the opening parenthesis.
        String text2 = "radial-gradient( at 10px 0.8em  , " +
                       "red, green ,  blah , blue );";
        // Extra spaces between the lengths and around every comma, and a space before the closing
        // ';'.
        String text3 = "radial-gradient( at 10px  0.8em  , " +
                       "red , green ,  blah , blue ) ; ";

        // Only red and green are expected, although blue follows blah. For allEqual to hold, the
        // parser must stop collecting stops at the first entry it cannot read, rather than
        // skipping that entry and continuing.
        RadialGradient expected = RadialGradient.createWithTwoStops(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green));
        expected.setPosition(Position.fromEdgeOffsets(
            (byte)3,
            Length.fromValueWithUnit(10, (byte)1),
            (byte)0,
            Length.fromValueWithUnit(0.8, (byte)2)));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);

        // All three variants are compared without prior null checks, so a rejected text shows up
        // only as a false result here.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3));
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// Tests of ending shape specified but without position and size values.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testEndingShapeWithoutPositionAndSize1()
    {
        // The shape word circle appears alone, with no size or position after it.
        String text1 = "radial-gradient(circle, " +
                       "red, green, blue);";

        // The shape code differs from the one used for texts without a shape word. No position,
        // size or extent setter is called.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)1,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColor(Color.Named.Basic.Blue));

        RadialGradient actual1 = RadialGradient.parse(text1);

        // Only acceptance is asserted for the circle form; the ellipse test below compares full
        // values.
        msAssert.isNotNull(actual1);
    }

    @Test @Public public final void testEndingShapeWithoutPositionAndSize2()
    {
        // Ellipse with no size or position, in the regular closed form.
        String text1 = "radial-gradient(ellipse, " +
                       "red, green, blue);";
        String text2 = "radial-gradient( ellipse, " +
                       "red, green, blue); ";
        // Spaces before every comma and before the closing ';'.
        String text3 = "radial-gradient( ellipse , " +
                       "red , green , blue ) ; ";
        // Unclosed: the text ends on the last color.
        String text4 = "radial-gradient( ellipse , " +
                       "red , green , blue";
        // A tab before the first comma and a CRLF before the second, with a ';' and no ')'. Line
        // breaks inside the function must be treated as ordinary spacing.
        String text5 = "radial-gradient(ellipse \t, " +
                       "red\r\n, green, blue ;";

        // The ellipse variants share one expected value, built with the shape code this file pairs
        // with the word ellipse.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)2,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColor(Color.Named.Basic.Blue));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);
        RadialGradient actual5 = RadialGradient.parse(text5);

        // Each variant must first be accepted on its own before the combined comparison.
        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);
        msAssert.isNotNull(actual5);

        // All five must parse to the same gradient, so tab, CRLF and the missing ')' do not affect
        // the result.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4, actual5));
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// Tests of ending shape and position specified but without size values.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testEndingShapeWithPositionWithoutSize1()
    {
        // Circle with a position and no size. The stops mix '0%', a bare '0' and an em length.
        String text1 = "radial-gradient(circle at 40px 30pt, " +
                       "cyan 0%, transparent 0, salmon 40em);";
        String text2 = "radial-gradient( circle at 40px 30pt, " +
                       "cyan 0%, transparent 0, salmon 40em);";
        // CRLF right after the opening parenthesis, extra spaces inside the position and stops,
        // and a spaced ') ; ' ending.
        String text3 = "radial-gradient( \r\ncircle at 40px   " +
                       "30pt , cyan  0% , transparent 0 , " +
                       "salmon  40em ) ; ";
        // Unclosed: the text ends on the last stop's length.
        String text4 = "radial-gradient( circle at 40px " +
                       "30pt, cyan 0%, transparent 0, salmon 40em";
        // Double spaces inside the position and a ';' with no ')'.
        String text5 = "radial-gradient( circle at  40px  30pt " +
                       ", cyan 0%, transparent 0, salmon 40em;";
        // Ends with trailing spaces and no terminator.
        String text6 = "radial-gradient(circle at 40px 30pt, cyan 0%, " +
                       "transparent 0, salmon 40em  ";
        // A trailing entry, blah!, follows the last valid stop, and the text is not closed.
        String text7 = "radial-gradient(circle at 40px 30pt, cyan 0%, " +
                       "transparent 0, salmon 40em , blah! ";
        // blah sits between salmon and two more stops, yellow 45em and black.
        String text8 = "radial-gradient(circle at 40px 30pt, " +
                       "cyan 0%, transparent 0, salmon 40em, blah, " +
                       "yellow 45em, black);";

        // The expected value uses ZeroPercents for the '0%' on cyan and UnitlessZero for the bare
        // '0' on transparent, following how each is written.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Extended.Cyan, Length.ZeroPercents),
            ColorStop.fromColorAt(Color.Named.Transparent, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Extended.Salmon, Length.fromValueWithUnit(40, (byte)2)));
        // The two lengths after at become edge offsets, in the same form as the bare-length
        // position in positionAndColors2.
        expected.setPosition(Position.fromEdgeOffsets(
            (byte)3,
            Length.fromValueWithUnit(40, (byte)1),
            (byte)0,
            Length.fromValueWithUnit(30, (byte)7)));

        // The eight variants are parsed in turn; none is null-checked separately.
        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);
        RadialGradient actual5 = RadialGradient.parse(text5);
        RadialGradient actual6 = RadialGradient.parse(text6);
        RadialGradient actual7 = RadialGradient.parse(text7);
        RadialGradient actual8 = RadialGradient.parse(text8);

        // For text7 and text8 to match, everything from blah onward, including yellow 45em and
        // black, must be left out of the stop list.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4,
            actual5, actual6, actual7, actual8));
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>Tests of only size specified.</summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testSizeOnlyCircleRadiusValid1()
    {
        // A single length before the colors, with no shape word.
        String text1 = "radial-gradient(30px, " +
                       "red, green, blue);";
        // Spaces around every token and a spaced ') ; ' ending.
        String text2 = "radial-gradient( 30px , " +
                       "red , green , blue ) ; ";
        // No spaces between colors and no terminator.
        String text3 = "radial-gradient( 30px , " +
                       "red,green,blue";
        // Double spaces after commas and a ';' with no ')'.
        String text4 = "radial-gradient(30px,  " +
                       "red,  green, blue ; ";
        // CRLFs around the size length, and blah followed by yellow after the valid stops.
        String text5 = "radial-gradient(\r\n" +
                       "30px\r\n , red , green , blue, " +
                       "blah, yellow);";
        // A trailing comma followed by a function-like token, xxx(aaa), with no closing
        // parenthesis for the gradient.
        String text6 = "radial-gradient( 30px , " +
                       "red , green, blue , " +
                       "xxx(aaa)";
        // yellow is followed without a comma by xxx(aaa), so the fourth entry is a color with junk
        // after it.
        String text7 = "radial-gradient( 30px , " +
                       "red , green, blue, yellow " +
                       "xxx(aaa)";

        // The shape code is the no-shape one, although the text gives a size.
        RadialGradient expected = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // A lone length with no shape word is expected to become the circle radius.
        expected.setCircleRadius(Length.fromValueWithUnit(30, (byte)1));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);
        RadialGradient actual5 = RadialGradient.parse(text5);
        RadialGradient actual6 = RadialGradient.parse(text6);
        RadialGradient actual7 = RadialGradient.parse(text7);

        // For text7 to match, yellow, together with the xxx(aaa) that follows it, must be dropped,
        // leaving three stops.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4,
            actual5, actual6, actual7));
    }

    @Test @Public public final void testSizeOnlyEllipseRadiiValid1()
    {
        // Two lengths and no shape word; the second length has no leading zero.
        String text1 = "radial-gradient(20pt .5%, " +
                       "red, green, blue);";
        // Spaces spread across the two lengths, and the text is not closed.
        String text2 = "radial-gradient( 20pt " +
                       "  .5% ,  red , green, blue ";
        // A CRLF separates the two lengths.
        String text3 = "radial-gradient(  20pt\r\n" +
                       ".5%, red,green,blue);";

        RadialGradient expected = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // Two lengths with no shape word are expected as ellipse radii, with the first length
        // first.
        expected.setEllipseRadii(EllipseRadii.fromLengths(
            Length.fromValueWithUnit(20, (byte)7),
            Length.fromValueWithUnit(0.5, (byte)15)));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);

        // All three variants must resolve to the same radii, whatever whitespace separates the
        // lengths.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3));
    }

    @Test @Public public final void testSizeOnlyExtentKeywordValid1()
    {
        // An extent keyword on its own is the only size information.
        String text1 = "radial-gradient(closest-side, " +
                       "red, green, blue);";

        RadialGradient expected = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The expected extent keyword code for closest-side. The shape code stays the no-shape
        // one.
        expected.setExtentKeyword((byte)0);

        RadialGradient actual1 = RadialGradient.parse(text1);

        // The explicit array form passes the same arguments that the varargs calls elsewhere build
        // implicitly.
        msAssert.isTrue(RadialGradient.allEqual(new RadialGradient[]{expected, actual1}));
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>Tests of only ending shape and colors specified.</summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testEndingShapeColorsValid1()
    {
        // repeating-radial-gradient with circle and no size or position.
        String text1 = "repeating-radial-gradient( circle , " +
                       "red 0, green 5%, blue );";
        // No space between the comma after circle and the first color.
        String text2 = "repeating-radial-gradient( circle,"+
                       "red 0, green 5%, blue );";

        // The repeating flag is true for every text that starts with repeating-radial-gradient.
        RadialGradient expected = RadialGradient.create(
            true,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));

        // Both texts must be accepted before their values are compared.
        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);

        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2));
    }

    @Test @Public public final void testEndingShapeColorsValid2()
    {
        // The ellipse counterpart of the circle test above.
        String text1 = "repeating-radial-gradient( ellipse , " +
                       "red 0, green 5%, blue );";
        // No space after the comma, double spaces inside the stop, a CRLF between green and its
        // percentage, and no terminator.
        String text2 = "repeating-radial-gradient(ellipse," +
                       "red  0, green " +
                       "\r\n 5%, blue";

        // Only the shape code differs from the circle test above.
        RadialGradient expected = RadialGradient.create(
            true,
            (byte)2,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);

        // A CRLF inside a stop, between the color and its length, must leave that stop intact.
        msAssert.isTrue(RadialGradient.allEqual(expected, actual1, actual2));
    }

    /**
     * Rows come from the provider named in the annotation, each a text and a flag for whether
     * parse should return null.
     */
    @Test(dataProvider = "_testEndingShapeColorsInvalid")
    @Public public final void testEndingShapeColorsInvalid(
        String orig,
        boolean expectNull)
    {
        RadialGradient actual = RadialGradient.parse(orig);

        // Fails on any non-null result. The gradient's text form goes into the message, so a
        // wrongly accepted input shows what the parser built.
        msAssert.isNull(
            actual,
            (actual == null ? "" : actual.toString()));

        // Compares whether the parse returned null with the row's flag.
        msAssert.areEqual((actual == null), (boolean)expectNull);
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// Tests with ending shape and position but without size.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testEndingShapePositionColorsValid1()
    {
        // Circle with a keyword position and no size, in the regular closed form.
        String text1 = "repeating-radial-gradient(circle at top left, " +
                       "red 0, green 5%, blue );";
        // Double spaces inside the position, a spaced comma, and a ';' with no ')'.
        String text2 = "repeating-radial-gradient(circle  at  top  left " +
                       ", red  0 ,  green  5% ,  blue   ;";
        // The keywords appear in the other order, and a trailing red20% with no space between
        // color and length follows blue.
        String text3 = "repeating-radial-gradient(circle at left top, " +
                       "red 0 ,  green  5% ,  blue , red20%";
        // The position is written as offsets, right 100% bottom 100%, and blah is followed by
        // yellow 40pt.
        String text4 = "repeating-radial-gradient( circle at " +
                       "right 100% bottom 100%,red 0 ,green " +
                       " 5% ,  blue " +
                       ", blah, yellow 40pt);" ;

        // Red sits at the bare zero, green at 5%, and blue has no length.
        RadialGradient expected = RadialGradient.create(
            true,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // fromKeywords builds the position from two keyword codes. Every variant, including the
        // offset form in text4, must resolve to it.
        expected.setPosition(Position.fromKeywords((byte)3, (byte)0));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        // All four must be accepted before their values are compared.
        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        // Equality across the four means 'top left', 'left top' and 'right 100% bottom 100%' give
        // the same position. It also means red20% is not read as a fourth stop.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    /**
     * The same check as the other invalid-input tests, run over this provider's rows of position
     * texts.
     */
    @Test(dataProvider = "_testEndingShapePositionColorsInvalid")
    @Public public final void testEndingShapePositionColorsInvalid(
        String orig,
        boolean expectNull)
    {
        // parse is the only call under test; the two assertions below examine its result.
        RadialGradient actual = RadialGradient.parse(orig);

        msAssert.isNull(
            actual,
            (actual == null ? "" : actual.toString()));

        // This second check applies the row's flag after the unconditional null check above.
        msAssert.areEqual((actual == null), (boolean)expectNull);
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>Tests of ending shape, size and colors specified.</summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testEndingShapeSizeColorsValid1()
    {
        // Circle with an explicit radius in pt.
        String text1 = "repeating-radial-gradient(circle 30pt, " +
                       "red 0, green 5%, blue );";
        // Double spaces before the radius and before the comma, and no terminator.
        String text2 = "repeating-radial-gradient(circle" +
                       "  30pt ,  red 0, green 5%, blue";
        // No space between tokens after the size, and blah after blue.
        String text3 = "repeating-radial-gradient(circle" +
                       "   30pt,red 0,green 5%, " +
                       "blue, blah );";
        // yellow 30 follows blue, with a bare non-zero number as its length.
        String text4 =  "repeating-radial-gradient( circle 30pt,"+
                        " red 0, green 5%, blue, yellow 30);" ;

        // The expected stops match the earlier repeating tests; only the radius setter below is
        // added.
        RadialGradient expected = RadialGradient.create(
            true,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The length after circle is expected as the circle radius.
        expected.setCircleRadius(Length.fromValueWithUnit(30, (byte)7));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        // For text4 to match, yellow 30 must not become a fourth stop.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    @Test @Public public final void testEndingShapeSizeColorsValid4()
    {
        // Ellipse with two explicit radii, a percentage then a pt length.
        String text1 = "repeating-radial-gradient(ellipse 10% 20pt, " +
                       "red 0, green 5%, blue );";
        String text2 = "repeating-radial-gradient(ellipse 10%" +
                       "   20pt ,  red 0, green 5%, blue";
        // Triple spaces between the shape and each length, and blah after blue.
        String text3 = "repeating-radial-gradient(ellipse" +
                       "   10%   20pt,red 0,green 5%, " +
                       "blue, blah );";
        // yellow 30 again trails the valid stops.
        String text4 =  "repeating-radial-gradient( ellipse 10% 20pt,"+
                        " red 0, green 5%, blue, yellow 30);";

        // The ellipse shape code with the same three stops.
        RadialGradient expected = RadialGradient.create(
            true,
            (byte)2,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The radii are kept in text order: the percentage first, the pt length second.
        expected.setEllipseRadii(EllipseRadii.fromLengths(
            Length.fromValueWithUnit(10, (byte)15),
            Length.fromValueWithUnit(20, (byte)7)));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        // All four variants, including those with trailing junk, must yield the same radii and
        // three stops.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    @Test @Public public final void testEndingShapeSizeColorsValid5()
    {
        // Ellipse with the farthest-corner extent keyword.
        String text1 = "repeating-radial-gradient(ellipse " +
                       "farthest-corner, " +
                       "red 0, green 5%, blue );";
        // A space between the keyword and the comma, and no terminator.
        String text2 = "repeating-radial-gradient(ellipse " +
                       "farthest-corner " +
                       ",  red 0, green " +
                       "5%, blue";
        // Double spaces before the keyword and blah after blue.
        String text3 = "repeating-radial-gradient(ellipse  " +
                       " farthest-corner,red 0,green 5%, " +
                       "blue, blah );";
        // yellow 30 after blue.
        String text4 =  "repeating-radial-gradient( ellipse "+
                        "farthest-corner , " +
                        "red 0, green 5%, blue, yellow 30);";

        RadialGradient expected = RadialGradient.create(
            true,
            (byte)2,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The extent keyword code expected for farthest-corner. Each keyword tested in this file
        // is paired with a different code.
        expected.setExtentKeyword((byte)3);

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        // As with explicit sizes, trailing junk and missing terminators must not affect the parsed
        // extent.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    /**
     * Ellipse with the farthest-side extent keyword, in the same four variants as the
     * farthest-corner test.
     */
    @Test @Public public final void testEndingShapeSizeColorsValid6()
    {
        String text1 = "repeating-radial-gradient(ellipse " +
                       "farthest-side, " +
                       "red 0, green 5%, blue );";
        String text2 = "repeating-radial-gradient(ellipse " +
                       "farthest-side " +
                       ",  red 0, green " +
                       "5%, blue";
        String text3 = "repeating-radial-gradient(ellipse" +
                       "   farthest-side,red 0,green 5%, " +
                       "blue, blah );";
        String text4 =  "repeating-radial-gradient( ellipse "+
                        "farthest-side , " +
                        "red 0, green 5%, blue, yellow 30);";

        RadialGradient expected = RadialGradient.create(
            true,
            (byte)2,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The code expected for farthest-side; it differs from the farthest-corner code above.
        expected.setExtentKeyword((byte)2);

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    /**
     * Ellipse with the closest-corner extent keyword.
     */
    @Test @Public public final void testEndingShapeSizeColorsValid7()
    {
        String text1 = "repeating-radial-gradient(ellipse " +
                       "closest-corner, " +
                       "red 0, green 5%, blue );";
        String text2 = "repeating-radial-gradient(ellipse " +
                       "closest-corner ,  " +
                       "red 0, green 5%, blue";
        String text3 = "repeating-radial-gradient(ellipse   " +
                       "closest-corner,red 0,green 5%, " +
                       "blue, blah );";
        String text4 =  "repeating-radial-gradient( ellipse "+
                        "closest-corner , red 0, green " +
                        "5%, blue, yellow 30);";

        RadialGradient expected = RadialGradient.create(
            true,
            (byte)2,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The code expected for closest-corner.
        expected.setExtentKeyword((byte)1);

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    /**
     * Circle with the closest-side extent keyword.
     */
    @Test @Public public final void testEndingShapeSizeColorsValid8()
    {
        String text1 = "repeating-radial-gradient(circle " +
                       "closest-side, " +
                       "red 0, green 5%, blue );";
        String text2 = "repeating-radial-gradient(circle " +
                       "closest-side ,  " +
                       "red 0, green 5%, blue";
        String text3 = "repeating-radial-gradient(circle   " +
                       "closest-side,red 0,green 5%, " +
                       "blue, blah );";
        String text4 =  "repeating-radial-gradient("+
                        " circle closest-side , red 0, " +
                        "green 5%, blue, yellow 30);";

        RadialGradient expected = RadialGradient.create(
            true,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.fromValueWithUnit(5, (byte)15)),
            ColorStop.fromColor(Color.Named.Basic.Blue));
        // The same code as the size-only closest-side test, so the keyword maps to one code
        // whether or not a shape word comes before it.
        expected.setExtentKeyword((byte)0);

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);

        msAssert.isNotNull(actual1);
        msAssert.isNotNull(actual2);
        msAssert.isNotNull(actual3);
        msAssert.isNotNull(actual4);

        // All four variants must share the shape, extent and stops.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4));
    }

    /**
     * Rows from the provider named in the annotation cover invalid shape and size combinations.
     */
    @Test(dataProvider = "_testEndingShapeSizeColorsInvalid1")
    @Public public final void testEndingShapeSizeColorsInvalid1(
        String orig,
        boolean expectNull)
    {
        // The two assertions below use the same null checks as the other invalid-input tests.
        RadialGradient actual = RadialGradient.parse(orig);

        msAssert.isNull(
            actual,
            (actual == null ? "" : actual.toString()));

        msAssert.areEqual((actual == null), (boolean)expectNull);
    }

    /**
     * The dataProvider attribute sits on the next line; Java allows the annotation's parentheses
     * to be separated from its name by whitespace.
     */
    @Test
	(dataProvider = "_testEndingShapeSizeColorsInvalid2")
    @Public public final void testEndingShapeSizeColorsInvalid2(
        String orig,
        boolean expectNull)
    {
        // Parses a row from the second provider of invalid shape and size texts.
        RadialGradient actual = RadialGradient.parse(orig);

        msAssert.isNull(
            actual,
            (actual == null ? "" : actual.toString()));

        msAssert.areEqual((actual == null), (boolean)expectNull);
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// Tests with ending shape, size and position specified.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void testEndingShapeSizePositionColorsValid1()
    {
        // Circle with a closest-side extent and a position that mixes an edge with an offset and
        // an edge without one.
        String text1 = "repeating-radial-gradient(circle " +
                       "closest-side at bottom 50% right, " +
                       "red 0, green, blue 10vh);";
        // The horizontal edge is given as left 100% instead of right, with extra spaces and a
        // spaced ') ; ' ending.
        String text2 = "repeating-radial-gradient(circle " +
                       " closest-side " +
                       " at  bottom 50% left 100%,red " +
                       " 0 ,  green, " +
                       " blue 10vh ) ; ";
        // The edges appear in the other order, right then top 50%, and blah and yellow follow the
        // valid stops.
        String text3 = "repeating-radial-gradient(circle " +
                       "closest-side " +
                       "at right top 50% ,  red  0 ,  green, " +
                       "blue 10vh, blah, yellow);";
        // yellow 70, a bare non-zero number, trails the valid stops.
        String text4 = "repeating-radial-gradient(circle " +
                       "closest-side at bottom 50% right, " +
                       "red 0, green, blue 10vh, yellow 70);";
        // Both edges are given with offsets, left 100% top 50%, in that order.
        String text5 = "repeating-radial-gradient( circle  " +
                       "closest-side" +
                       " at left 100% top 50% ," +
                       "red 0, green, blue 10vh);";

        // Green keeps no length, while blue carries a viewport-height length.
        RadialGradient expected = RadialGradient.create(
            true,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColor(Color.Named.Basic.Green),
            ColorStop.fromColorAt(Color.Named.Basic.Blue, Length.fromValueWithUnit(10, (byte)12)));
        // The closest-side code again, now combined with a position.
        expected.setExtentKeyword((byte)0);
        // All five texts name the edges in different orders; some give an edge with no offset,
        // others the opposite edge at 100%. Every one must reduce to this position built from
        // FiftyPercents and ZeroPercents.
        expected.setPosition(Position.fromEdgeOffsets(
            (byte)2,
            Length.FiftyPercents,
            (byte)1,
            Length.ZeroPercents));

        RadialGradient actual1 = RadialGradient.parse(text1);
        RadialGradient actual2 = RadialGradient.parse(text2);
        RadialGradient actual3 = RadialGradient.parse(text3);
        RadialGradient actual4 = RadialGradient.parse(text4);
        RadialGradient actual5 = RadialGradient.parse(text5);

        // No separate null checks come first; a rejected variant makes allEqual false.
        msAssert.isTrue(RadialGradient.allEqual(
            expected, actual1, actual2, actual3, actual4, actual5));
    }

    /**
     * The last invalid-input group, fed by the provider named in the annotation.
     */
    @Test(dataProvider = "_testEndingShapeSizePositionColorsInvalid")
    @Public public final void testEndingShapeSizePositionColorsInvalid(
        String orig,
        boolean expectNull)
    {
        // The row's text is parsed on its own; nothing else in the class is involved.
        RadialGradient actual = RadialGradient.parse(orig);

        msAssert.isNull(
            actual,
            (actual == null ? "" : actual.toString()));

        msAssert.areEqual((actual == null), (boolean)expectNull);
    }

    ///////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// Tests as in attached CSS file for this unit tests.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////
    @Test @Public public final void parseStylesheet()
    {
    	// The file name is used both to build the path under the test data folder and, below, as
    	// the stylesheet's name.
    	String cssContent =
            File.readAllText(
                Path.combine(TestPaths.getTestDataPath(), "radial-gradients.css"));

        msAssert.isNotNull(cssContent);

        // The whole file goes through CssParser, so each gradient is reached through rule,
        // declaration and image rather than a direct parse call.
        CssStylesheet actual = CssParser.parseStyleSheet(
            cssContent, "radial-gradients.css");

        msAssert.isNotNull(actual);

        // Exactly seven rules and no at-rules; the index-based lookups below rely on this count.
        msAssert.areEqual(7, actual.getRules().size());
        msAssert.areEqual(0, actual.getAtRules().size());

        // .first

        msAssert.isNotNull(actual.getRules().get_Item(0));

        // The cast throws ClassCastException if the item is not a CssRule, which fails the test
        // before any value check.
        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(0)).getSelector());
        // Rules must come back in file order; each index is matched to its class selector.
        msAssert.areEqual(".first", ((CssRule) actual.getRules().get_Item(0)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(0)).getDeclarations());
        // One declaration per rule. The cast below requires it to be a BackgroundImage.
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(0)).getDeclarations().size());

        BackgroundImage bgi1 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(0)).getDeclarations().get_Item(0);

        // A single image in this declaration.
        msAssert.areEqual(1, bgi1.getImages().size());

        // The image is cast straight to RadialGradient, so any other image type fails with an
        // exception rather than an assertion.
        RadialGradient value1 = (RadialGradient) bgi1.getImages().get(0);

        // areEqual here relies on RadialGradient's own equality. The colors are built from RGB
        // triples rather than names.
        msAssert.areEqual(
            RadialGradient.createWithTwoStops(
                false,
                (byte)0,
                ColorStop.fromColor(Color.fromRgb(230, 100, 101)),
                ColorStop.fromColor(Color.fromRgb(145, 152, 229))),
            value1);

        // .second

        msAssert.isNotNull(actual.getRules().get_Item(1));

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(1)).getSelector());
        msAssert.areEqual(".second", ((CssRule) actual.getRules().get_Item(1)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(1)).getDeclarations());
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(1)).getDeclarations().size());

        // The same chain of casts and index lookups as for the first rule.
        BackgroundImage bgi2 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(1)).getDeclarations().get_Item(0);

        msAssert.areEqual(1, bgi2.getImages().size());

        RadialGradient value2 = (RadialGradient) bgi2.getImages().get(0);

        // Three stops, the last with a length, plus an extent keyword set below.
        RadialGradient expectedValue2 = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColor(Color.fromRgb(63, 135, 166)),
            ColorStop.fromColor(Color.fromRgb(235, 248, 225)),
            ColorStop.fromColorAt(Color.fromRgb(246, 157, 60), Length.fromValueWithUnit(0.9, (byte)2)));
        // The closest-side code, as in the direct-parse tests.
        expectedValue2.setExtentKeyword((byte)0);

        // A mismatch here reports through areEqual's default message, unlike the seventh rule's
        // check.
        msAssert.areEqual(expectedValue2, value2);

        // .third

        msAssert.isNotNull(actual.getRules().get_Item(2));

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(2)).getSelector());
        msAssert.areEqual(".third", ((CssRule) actual.getRules().get_Item(2)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(2)).getDeclarations());
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(2)).getDeclarations().size());

        BackgroundImage bgi3 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(2)).getDeclarations().get_Item(0);

        msAssert.areEqual(1, bgi3.getImages().size());

        RadialGradient value3 = (RadialGradient) bgi3.getImages().get(0);

        // Two stops share one color at 0 and 50%, and two more share the 75% position. The parser
        // must keep stops with repeated colors or positions as separate entries.
        RadialGradient expectedValue3 = RadialGradient.create(
            false,
            (byte)1,
            ColorStop.fromColorAt(Color.fromRgb(51, 51, 51), Length.UnitlessZero),
            ColorStop.fromColorAt(Color.fromRgb(51, 51, 51), Length.FiftyPercents),
            ColorStop.fromColorAt(Color.fromRgb(238, 238, 255), Length.fromValueWithUnit(75, (byte)15)),
            ColorStop.fromColorAt(Color.fromRgb(17, 34, 51), Length.fromValueWithUnit(75, (byte)15)));
        // The position comes from a single keyword code rather than a pair.
        expectedValue3.setPosition(Position.fromKeyword((byte)1));

        msAssert.areEqual(expectedValue3, value3);

        // .fourth

        msAssert.isNotNull(actual.getRules().get_Item(3));

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(3)).getSelector());
        msAssert.areEqual(".fourth", ((CssRule) actual.getRules().get_Item(3)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(3)).getDeclarations());
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(3)).getDeclarations().size());

        BackgroundImage bgi4 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(3)).getDeclarations().get_Item(0);

        // Two gradients in one declaration; the order of images must follow the text.
        msAssert.areEqual(2, bgi4.getImages().size());

        RadialGradient value4 = (RadialGradient) bgi4.getImages().get(0);
        RadialGradient value5 = (RadialGradient) bgi4.getImages().get(1);

        RadialGradient expectedValue4 = RadialGradient.createWithTwoStops(
            false,
            (byte)2,
            ColorStop.fromColor(Color.fromRgb(230, 100, 101)),
            ColorStop.fromColor(Color.Named.Transparent));
        // Explicit ellipse radii with the library's Default value, and a single-keyword position.
        expectedValue4.setEllipseRadii(EllipseRadii.Default);
        expectedValue4.setPosition(Position.fromKeyword((byte)0));

        RadialGradient expectedValue5 = RadialGradient.createWithTwoStops(
            false,
            (byte)2,
            ColorStop.fromColor(Color.fromRgb(77, 159, 12)),
            ColorStop.fromColor(Color.Named.Transparent));
        // The second image has radii in two different units.
        expectedValue5.setEllipseRadii(EllipseRadii.fromLengths(
            Length.fromValueWithUnit(35, (byte)15),
            Length.fromValueWithUnit(0.9, (byte)2)));
        expectedValue5.setPosition(Position.fromKeyword((byte)2));

        // Each image is compared with its own expected value, by index.
        msAssert.areEqual(expectedValue4, value4);
        msAssert.areEqual(expectedValue5, value5);

        // .fifth

        msAssert.isNotNull(actual.getRules().get_Item(4));

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(4)).getSelector());
        msAssert.areEqual(".fifth", ((CssRule) actual.getRules().get_Item(4)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(4)).getDeclarations());
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(4)).getDeclarations().size());

        BackgroundImage bgi5 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(4)).getDeclarations().get_Item(0);

        // Another two-image declaration, both circle gradients.
        msAssert.areEqual(2, bgi5.getImages().size());

        RadialGradient value6 = (RadialGradient) bgi5.getImages().get(0);
        RadialGradient value7 = (RadialGradient) bgi5.getImages().get(1);

        RadialGradient expectedValue6 = RadialGradient.create(
            false,
            (byte)1,
            ColorStop.fromColorAt(Color.Named.Basic.Red, Length.UnitlessZero),
            ColorStop.fromColor(Color.Named.Basic.Blue),
            ColorStop.fromColorAt(Color.Named.Basic.Green, Length.OneHundredPercents));
        // This position is built by parsing the string center rather than from codes, so
        // Position.fromString must produce a value equal to what the gradient parser builds.
        expectedValue6.setPosition(Position.fromString("center"));

        // The second image sets no position, size or extent.
        RadialGradient expectedValue7 = RadialGradient.createWithTwoStops(
            false,
            (byte)1,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green));

        msAssert.areEqual(expectedValue6, value6);
        msAssert.areEqual(expectedValue7, value7);

        // .sixth

        msAssert.isNotNull(actual.getRules().get_Item(5));

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(5)).getSelector());
        msAssert.areEqual(".sixth", ((CssRule) actual.getRules().get_Item(5)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(5)).getDeclarations());
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(5)).getDeclarations().size());

        BackgroundImage bgi6 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(5)).getDeclarations().get_Item(0);

        // Two images again; the first uses an extent keyword and the second explicit radii.
        msAssert.areEqual(2, bgi6.getImages().size());

        RadialGradient value8 = (RadialGradient) bgi6.getImages().get(0);
        RadialGradient value9 = (RadialGradient) bgi6.getImages().get(1);

        // Stops at 0%, 20% and 40%, with an extent keyword set below.
        RadialGradient expectedValue8 = RadialGradient.create(
            false,
            (byte)0,
            ColorStop.fromColorAt(Color.Named.Extended.Cyan, Length.ZeroPercents),
            ColorStop.fromColorAt(Color.Named.Transparent, Length.fromValueWithUnit(20, (byte)15)),
            ColorStop.fromColorAt(Color.Named.Extended.Salmon, Length.fromValueWithUnit(40, (byte)15)));
        // The code the direct-parse tests pair with closest-corner.
        expectedValue8.setExtentKeyword((byte)1);

        RadialGradient expectedValue9 = RadialGradient.createWithTwoStops(
            false,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.Green));
        // Radii in pt and px, first length first.
        expectedValue9.setEllipseRadii(EllipseRadii.fromLengths(
            Length.fromValueWithUnit(30, (byte)7),
            Length.fromValueWithUnit(20, (byte)1)));

        msAssert.areEqual(expectedValue8, value8);
        msAssert.areEqual(expectedValue9, value9);

        // .seventh

        msAssert.isNotNull(actual.getRules().get_Item(6));

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(6)).getSelector());
        msAssert.areEqual(".seventh", ((CssRule) actual.getRules().get_Item(6)).getSelector().toString());

        msAssert.isNotNull(((CssRule) actual.getRules().get_Item(6)).getDeclarations());
        msAssert.areEqual(1, ((CssRule) actual.getRules().get_Item(6)).getDeclarations().size());

        // The last rule's single declaration holds two images.
        BackgroundImage bgi7 = (BackgroundImage) ((CssRule) actual.getRules()
            .get_Item(6)).getDeclarations().get_Item(0);

        msAssert.areEqual(2, bgi7.getImages().size());

        RadialGradient value10 = (RadialGradient) bgi7.getImages().get(0);
        RadialGradient value11 = (RadialGradient) bgi7.getImages().get(1);

        // Both stops carry explicit positions, the first at ZeroPercents and the second at
        // OneHundredPercents.
        RadialGradient expectedValue10 = RadialGradient.createWithTwoStops(
            false,
            (byte)0,
            ColorStop.fromColorAt(Color.fromRgb(255, 51, 85), Length.ZeroPercents),
            ColorStop.fromColorAt(Color.fromRgb(68, 51, 238), Length.OneHundredPercents));
        // The farthest-corner code, combined with an edge-offset position below.
        expectedValue10.setExtentKeyword((byte)3);
        expectedValue10.setPosition(Position.fromEdgeOffsets(
            (byte)3,
            Length.fromValueWithUnit(40, (byte)1),
            (byte)0,
            Length.fromValueWithUnit(40, (byte)1)));

        // Repeating is true here while the first image in the same declaration is not, so the flag
        // is kept per image.
        RadialGradient expectedValue11 = RadialGradient.createWithTwoStops(
            true,
            (byte)0,
            ColorStop.fromColor(Color.Named.Basic.Red),
            ColorStop.fromColor(Color.Named.Basic.White));
        expectedValue11.setExtentKeyword((byte)0);

        // The message shows both string forms, so a mismatch in this more detailed value can be
        // read off the failure directly.
        msAssert.areEqual(
            expectedValue10,
            value10,
            StringExtensions.format(
                "Expected is '{0}', while actual is '{1}'",
                expectedValue10.toString(),
                value10.toString()));

        // The last comparison; all seven rules have been checked by this point.
        msAssert.areEqual(expectedValue11, value11);
    }
}
