/*
 * TestNG tests for RadialGradient that build gradients with create, fromStops and fromSortedStops,
 * change their repeating flag, shape, size and position, and check how the getters, the has-flags
 * and toString reflect each change. Size comes in three forms: an extent keyword, a single radius
 * or a pair of ellipse radii. Each setter swaps one form for another, so the tests check the flags
 * after every step. The other tests cover equals, equalsGradient, allEqual and parse. The final
 * fields are shared fixtures that the tests only pass in and compare, and each test builds its own
 * gradients.
 */
package com.belvovio.editor.tests.unittests.css.gradients;

import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.gradient.RadialGradient;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.EllipseRadii;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RadialGradientTest 
{
    /**
     * Red stop with no position; the toString expectations print it as rgb(255, 0, 0).
     */
    private final ColorStop startColorStop = ColorStop.fromColor(Color2.ColorKeywords.NamedColors.Red);

    /**
     * Blue stop with no position; toString prints it as rgb(0, 0, 255), always after the red stop
     * in these expectations.
     */
    private final ColorStop endColorStop = ColorStop.fromColor(Color2.ColorKeywords.NamedColors.Blue);

    /**
     * Positioned stop built with unit code 2, the same code that prints as em in the position
     * expectations below; used as an extra or third stop in the equality and creation tests.
     */
    private final ColorStop stopAt5em = ColorStop.fromColorAt(Color2.ColorKeywords.NamedColors.SecondaryColor, Length.fromValueWithUnit(5, (byte)2));

    /**
     * Positioned stop appended in TestEquality to make the stop counts differ, then removed again.
     */
    private final ColorStop stopAt15percent = ColorStop.fromColorAt(Color2.ColorKeywords.NamedColors.AccentColor, Length.fromValueWithUnit(15, (byte)1));

    /**
     * Position that the toString expectations print as "at right 20em top 100%".
     */
    private final Position2 positionRight20emTop100 = Position2.fromEdgesAndOffsets(1, Length.fromValueWithUnit(20, (byte)2), (byte)1, Length.ZeroPercents);

    /**
     * Keyword position used only in TestEquality, as a second position that differs from the
     * first.
     */
    private final Position2 positionRightBottom = Position2.fromKeywords("right", "bottom");

    /**
     * Ellipse radii that toString prints as "100% 5cm", so unit code 4 renders as cm.
     */
    private final EllipseRadii sizeFullByFiveCm = EllipseRadii.fromLengths(Length.OneHundredPercents, Length.fromValueWithUnit(5, (byte)4));

    // Unit Test: TestSwitchingFlags
    /// <summary>
    /// Test for flag switching while creation.
    /// </summary>
    @Test
    @Public
    public final void TestSwitchingFlags()
    {
        // Non-repeating gradient with shape code 0 and two unpositioned stops: no position and no
        // size of any kind, so toString prints only the stops.
        RadialGradient radialGradient = RadialGradient.create(false, (byte)0, this.startColorStop, this.endColorStop);
        msAssert.areEqual((byte)0, radialGradient.getShape());
        msAssert.isFalse(radialGradient.isRepeating());
        msAssert.isFalse(radialGradient.hasPosition());
        msAssert.isFalse(radialGradient.hasSize());
        // resetSize returns whether there was a size to clear; with none set it returns false.
        msAssert.isFalse(radialGradient.resetSize());
        msAssert.isFalse(radialGradient.hasRadius());
        msAssert.isFalse(radialGradient.hasRadii());
        msAssert.isFalse(radialGradient.hasExtent());
        // With no extent keyword set, the extent name is the empty string rather than null.
        msAssert.areEqual("", radialGradient.getExtentName());
        msAssert.areEqual("radial-gradient", radialGradient.getName());
        msAssert.areEqual("radial-gradient(rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());
        msAssert.areEqual(2, radialGradient.getCount());

        // The repeating flag changes only the function name, which gains the "repeating-" prefix;
        // stops and other flags stay the same.
        radialGradient.setRepeating(true);
        msAssert.isTrue(radialGradient.isRepeating());
        msAssert.areEqual("repeating-radial-gradient", radialGradient.getName());
        msAssert.isFalse(radialGradient.hasPosition());
        msAssert.isFalse(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.resetSize());
        msAssert.isFalse(radialGradient.hasRadius());
        msAssert.isFalse(radialGradient.hasRadii());
        msAssert.isFalse(radialGradient.hasExtent());
        msAssert.areEqual("", radialGradient.getExtentName());
        msAssert.areEqual("repeating-radial-gradient(rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());
        msAssert.areEqual(2, radialGradient.getCount());

        radialGradient.setRepeating(false);
        msAssert.isFalse(radialGradient.isRepeating());

        // Setting a position also turns hasPosition on, and toString adds an "at ..." clause
        // before the stops.
        radialGradient.setPosition(this.positionRight20emTop100);
        msAssert.isTrue(radialGradient.hasPosition());
        msAssert.areEqual(this.positionRight20emTop100, radialGradient.getPosition());
        msAssert.isFalse(radialGradient.isRepeating());
        msAssert.isFalse(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.resetSize());
        msAssert.isFalse(radialGradient.hasRadius());
        msAssert.isFalse(radialGradient.hasRadii());
        msAssert.isFalse(radialGradient.hasExtent());
        msAssert.areEqual("", radialGradient.getExtentName());
        msAssert.areEqual("radial-gradient(at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        msAssert.isFalse(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.hasExtent());
        // Extent codes map to names as 0 closest-side, 1 closest-corner, 2 farthest-side and 3
        // farthest-corner, as the asserts below show.
        radialGradient.setExtent((byte)1);// closest corner
        msAssert.isTrue(radialGradient.hasExtent());
        msAssert.areEqual("closest-corner", radialGradient.getExtentName());
        radialGradient.setExtent((byte)0);// closest side
        msAssert.areEqual("closest-side", radialGradient.getExtentName());
        radialGradient.setExtent((byte)2);// farthest side
        msAssert.areEqual("farthest-side", radialGradient.getExtentName());
        radialGradient.setExtent((byte)3);// farthest corner
        msAssert.isTrue(radialGradient.hasExtent());
        msAssert.areEqual("farthest-corner", radialGradient.getExtentName());
        // An extent keyword counts as a size, so hasSize is now true, and toString places the
        // keyword before the "at" clause.
        msAssert.isTrue(radialGradient.hasSize());
        msAssert.isTrue(radialGradient.hasExtent());
        msAssert.areEqual("radial-gradient(farthest-corner at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // Explicit radii replace the extent keyword: hasSize stays true, but hasExtent turns
        // false.
        radialGradient.setRadii(sizeFullByFiveCm);
        msAssert.isTrue(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.hasExtent());
        msAssert.isTrue(radialGradient.hasRadii());
        msAssert.areEqual(sizeFullByFiveCm, radialGradient.getRadii());
        // Clearing the radii leaves no size, so the next shape and extent changes start from a
        // gradient without size.
        msAssert.isTrue(radialGradient.resetSize());
        msAssert.isFalse(radialGradient.hasSize());

        // This will switch to "circle"
        radialGradient.setShape((byte)1);
        // Extent set after the switch to shape 1, which toString prints as "circle".
        radialGradient.setExtent((byte)2);
        msAssert.areEqual((byte)2, radialGradient.getExtent());

        // A radius replaces the extent; with shape 1 the output reads "circle 10pt", so unit code
        // 7 prints as pt.
        radialGradient.setRadius(Length.fromValueWithUnit(10, (byte)7));
        msAssert.areEqual(Length.fromValueWithUnit(10, (byte)7), radialGradient.getRadius());
        msAssert.isTrue(radialGradient.hasRadius());
        msAssert.areEqual((byte)1, radialGradient.getShape());
        msAssert.areEqual("radial-gradient(circle 10pt at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // And now to the default shape
        radialGradient.setShape((byte)0);
        // Going back to shape 0 keeps the radius but drops the "circle" word, giving "10pt at
        // ...".
        msAssert.areEqual((byte)0, radialGradient.getShape());
        msAssert.areEqual("radial-gradient(10pt at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());
        msAssert.isTrue(radialGradient.hasRadius());
        msAssert.isFalse(radialGradient.hasRadii());

        // Elliptic size instead of the radius
        radialGradient.setRadii(sizeFullByFiveCm);
        // Setting radii after a radius swaps the size kind: hasRadius becomes false and hasRadii
        // true.
        msAssert.isFalse(radialGradient.hasRadius());
        msAssert.isTrue(radialGradient.hasRadii());
        msAssert.areEqual("radial-gradient(100% 5cm at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // Get rid of position
        msAssert.isTrue(radialGradient.hasPosition());
        // setHasPosition(false) hides the position, and toString drops the whole "at ..." clause.
        radialGradient.setHasPosition(false);
        msAssert.isFalse(radialGradient.hasPosition());
        msAssert.areEqual("radial-gradient(100% 5cm, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // Resetting the size works only once
        msAssert.isTrue(radialGradient.hasSize());
        // The first reset returns true and clears the radii; the second finds nothing, returns
        // false and changes nothing.
        msAssert.isTrue(radialGradient.resetSize());
        msAssert.isFalse(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.resetSize());
        msAssert.isFalse(radialGradient.hasSize());
        msAssert.areEqual("radial-gradient(rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // Size given by a keyword again
        radialGradient.setExtent((byte)2); // farthest-side
        // Setting an extent again restores a size on a gradient that had none.
        msAssert.isTrue(radialGradient.hasSize());
        msAssert.isTrue(radialGradient.hasExtent());
        msAssert.areEqual("radial-gradient(farthest-side, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // Add back the position
        msAssert.isFalse(radialGradient.hasPosition());
        // Adding the position back leaves the extent in place, so both print: "farthest-side at
        // right 20em top 100%".
        radialGradient.setPosition(this.positionRight20emTop100);
        msAssert.isTrue(radialGradient.hasPosition());
        msAssert.isTrue(radialGradient.hasExtent());
        msAssert.areEqual(this.positionRight20emTop100, radialGradient.getPosition());
        msAssert.areEqual("radial-gradient(farthest-side at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        msAssert.areEqual((byte)0, radialGradient.getShape());
        // Make a circle
        radialGradient.setShape((byte)1);
        // On shape 1 the extent keyword follows the "circle" word.
        msAssert.areEqual("radial-gradient(circle farthest-side at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());
        msAssert.isTrue(radialGradient.hasExtent());
        msAssert.isFalse(radialGradient.hasRadii());
        msAssert.isFalse(radialGradient.hasRadius());
        // On a circle a radius replaces the extent keyword, giving "circle 20ex"; unit code 3
        // prints as ex.
        radialGradient.setRadius(Length.fromValueWithUnit(20, (byte)3));
        msAssert.areEqual(Length.fromValueWithUnit(20, (byte)3), radialGradient.getRadius());
        msAssert.isFalse(radialGradient.hasExtent());
        msAssert.isFalse(radialGradient.hasRadii());
        msAssert.isTrue(radialGradient.hasRadius());
        msAssert.areEqual("radial-gradient(circle 20ex at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());

        // Switching from a circle with a radius to shape 2 drops the size completely: every size
        // flag reads false and only "ellipse" is printed.
        radialGradient.setShape((byte)2); // Now will return to ellipse
        msAssert.isFalse(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.hasExtent());
        msAssert.isFalse(radialGradient.hasRadii());
        msAssert.isFalse(radialGradient.hasRadius());
        msAssert.areEqual("radial-gradient(ellipse at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());
        // Radii on shape 2 print after the "ellipse" word, giving "ellipse 100% 5cm".
        radialGradient.setRadii(sizeFullByFiveCm);
        msAssert.isTrue(radialGradient.hasSize());
        msAssert.isFalse(radialGradient.hasExtent());
        msAssert.isTrue(radialGradient.hasRadii());
        msAssert.isFalse(radialGradient.hasRadius());
        msAssert.areEqual("radial-gradient(ellipse 100% 5cm at right 20em top 100%, rgb(255, 0, 0), rgb(0, 0, 255))", radialGradient.toString());
        msAssert.areEqual((byte)2, radialGradient.getShape());
        // Setting the shape it already has keeps shape 2.
        radialGradient.setShape((byte)2); // Here is no change
        msAssert.areEqual((byte)2, radialGradient.getShape()); // So an ellipse
    }
    // Unit Test: TestSwitchingFlags


    // Unit Test: TestEquality
    /// <summary>
    /// Test for equality.
    /// </summary>
    @Test
    @Public
    public final void TestEquality()
    {
        // Repeating gradient with shape 2 (ellipse) and stops red then blue; the later steps bring
        // the second gradient's flags, size, stops and position into line with this one.
        RadialGradient radialGradient1 = RadialGradient.create(true, (byte)2, this.startColorStop, this.endColorStop);

        // Different stops + different flags
        RadialGradient radialGradient2 = RadialGradient.create(false, (byte)1, this.endColorStop, this.stopAt5em);
        msAssert.isTrue((radialGradient1 != radialGradient2));
        // Both equality methods return true when a gradient is compared with itself.
        msAssert.isTrue(radialGradient1.equalsGradient(radialGradient1));
        msAssert.isTrue(radialGradient1.equals(radialGradient1));
        msAssert.isFalse(radialGradient1 == null);
        msAssert.isFalse(null == radialGradient2);

        // Flags are almost the same
        radialGradient2.setRepeating(true);
        msAssert.isFalse((radialGradient1 == radialGradient2));
        // After this call both gradients are repeating ellipses, so only their stops still differ.
        radialGradient2.setShape((byte)2);
        msAssert.isFalse((radialGradient1 == radialGradient2));

        // Diffent sizes are different sizes
        radialGradient1.setRadii(EllipseRadii.fromLengths(Length.fromValueWithUnit(20, (byte)2), Length.fromValueWithUnit(30, (byte)1)));
        // These radii differ from the first gradient's only in the first length, 25 against 20.
        radialGradient2.setRadii(EllipseRadii.fromLengths(Length.fromValueWithUnit(25, (byte)2), Length.fromValueWithUnit(30, (byte)1)));
        msAssert.isFalse((radialGradient1 == radialGradient2));

        // Get equal
        radialGradient2.prependStop(this.startColorStop); // Now 3 stops
        // Prepending puts red in front, so the stops are red, blue and the 5em stop: three in all.
        msAssert.areEqual(3, radialGradient2.getCount());
        // Removing index 2 drops the 5em stop and leaves red then blue, the same stops as the
        // first gradient.
        radialGradient2.removeStopAt(2); // Now 2 stops
        msAssert.isFalse((radialGradient1 == radialGradient2));


        // Make the first one a circle
        radialGradient1.setShape((byte)1);

        // Setting non-equal sizes to both circles
        radialGradient2.setShape((byte)1);
        // These two radii differ only in unit code, 4 against 5, so they are not the same size.
        radialGradient1.setRadius(Length.fromValueWithUnit(30, (byte)4));
        radialGradient2.setRadius(Length.fromValueWithUnit(30, (byte)5));
        msAssert.isFalse((radialGradient1 == radialGradient2));
        msAssert.isTrue((radialGradient1 != radialGradient2));
        // Equal
        radialGradient2.setRadius(Length.fromValueWithUnit(30, (byte)4));


        // Position on one of them only
        msAssert.isFalse(radialGradient1.hasPosition());
        msAssert.isFalse(radialGradient2.hasPosition());
        // Only the first gradient now has a position.
        radialGradient1.setPosition(this.positionRight20emTop100);
        msAssert.isTrue(radialGradient1.hasPosition());
        msAssert.isFalse(radialGradient2.hasPosition());
        msAssert.isTrue((radialGradient1 != radialGradient2));

        // Different positions
        radialGradient2.setPosition(this.positionRightBottom);
        // Both gradients now have a position, but not the same one.
        msAssert.isTrue(radialGradient1.hasPosition());
        msAssert.isTrue(radialGradient2.hasPosition());
        msAssert.isTrue((radialGradient1 != radialGradient2));

        // Equal again after all
        radialGradient2.setPosition(this.positionRight20emTop100);
        msAssert.isTrue(radialGradient1.hasPosition());
        msAssert.isTrue(radialGradient2.hasPosition());


        // Add one more stop
        radialGradient2.addStop(this.stopAt15percent);
        // The second gradient now has three stops against two.
        msAssert.isFalse((radialGradient1 == radialGradient2));

        // Remove it again
        radialGradient2.removeStopAt(2);

        // Setting the flag back to true on a gradient that already has a position keeps
        // hasPosition true, and setting it false hides it again.
        radialGradient1.setHasPosition(true);
        msAssert.isTrue(radialGradient1.hasPosition());
        radialGradient1.setHasPosition(false);
        msAssert.isFalse(radialGradient1.hasPosition());

        msAssert.isFalse((radialGradient1 == radialGradient2));

        // Hiding the second gradient's position too leaves neither gradient with a position.
        radialGradient2.setHasPosition(false);

        // Checking all possible Equals calls
        msAssert.isFalse(radialGradient2.equals((Object)null));
        // Null and a value of another type never compare equal.
        msAssert.isFalse(radialGradient2.equalsGradient((RadialGradient)null));
        msAssert.isFalse(radialGradient2.equals("xxx"));
        // Both gradients are now repeating circles with radius 30 in unit code 4, no position, and
        // stops red then blue, so equals returns true.
        msAssert.isTrue(radialGradient2.equals(radialGradient1));
    }
    // Unit Test: TestEquality

    // Unit Test: TestMultipleEquality
    /// <summary>
    /// Test for multiple equality.
    /// </summary>
    @Test
    @Public
    public final void TestMultipleEquality() 
    {
        RadialGradient radialGradient1 = RadialGradient.create(false, (byte)0, this.startColorStop, this.endColorStop);
        RadialGradient radialGradient2 = RadialGradient.create(false, (byte)0, this.startColorStop, this.endColorStop);
        RadialGradient radialGradient3 = radialGradient2;
        RadialGradient radialGradient4 = RadialGradient.create(true, (byte)0, this.startColorStop, this.endColorStop);
        // The fourth gradient differs from the first only in the repeating flag.
        msAssert.isTrue((radialGradient1 != radialGradient4));

        // Some multiple gradients in one array
        RadialGradient[] singleGradients = null;
        RadialGradient[] emptyGradients = new RadialGradient[0];

        singleGradients = new RadialGradient[] {radialGradient1};

        // allEqual takes an array or varargs; the third gradient is the same object as the second,
        // and the other two are separate but built alike.
        msAssert.isTrue(RadialGradient.allEqual(new RadialGradient[] {radialGradient1, radialGradient3}));
        msAssert.isTrue(RadialGradient.allEqual(radialGradient1, radialGradient2, radialGradient3));
        // Adding the repeating fourth gradient makes the set unequal.
        msAssert.isFalse(RadialGradient.allEqual(radialGradient1, radialGradient2, radialGradient3, radialGradient4));
    }
    // Unit Test: TestMultipleEquality


    // Unit Test: TestCreation
    /// <summary>
    /// Test for creation.
    /// </summary>
    @Test
    @Public
    public final void TestCreation()
    {
        // fromStops keeps the stops in argument order: index 0 red, 1 blue, 2 the 5em stop.
        RadialGradient gradient = RadialGradient.fromStops(true, (byte)1, this.startColorStop, this.endColorStop, this.stopAt5em);
        msAssert.isTrue(gradient.isRepeating());
        msAssert.areEqual((byte)1, gradient.getShape());
        msAssert.areEqual(3, gradient.getCount());
        msAssert.areEqual(this.startColorStop, gradient.getStopAt(0));
        msAssert.areEqual(this.endColorStop, gradient.getStopAt(1));
        msAssert.areEqual(this.stopAt5em, gradient.getStopAt(2));

        SortedList<Float, ColorStop> stops = null;
        stops = new SortedList<Float, ColorStop>(2);
        // The float keys set the order of the stops; 5.5 sorts before 6.5, so the red stop comes
        // first.
        stops.addItem(5.5f, this.startColorStop);
        stops.addItem(6.5f, this.stopAt5em);

        // fromSortedStops takes the list's values in key order, giving red then the 5em stop with
        // count 2.
        gradient = RadialGradient.fromSortedStops(true, (byte)2, stops);
        msAssert.isTrue(gradient.isRepeating());
        msAssert.areEqual((byte)2, gradient.getShape());
        msAssert.areEqual(2, gradient.getCount());
        msAssert.areEqual(this.startColorStop, gradient.getStopAt(0));
        msAssert.areEqual(this.stopAt5em, gradient.getStopAt(1));

    }
    // Unit Test: TestCreation

    // Unit Test: TestParsing
    /// <summary>
    /// Tests for parsing.
    /// </summary>
    @Test
    @Public
    public final void TestParsing()
    {
        // Following strings should not be parsed

        msAssert.isNull(RadialGradient.parse((String)null));

        // Empty and whitespace-only input parse to null, just as null input does.
        msAssert.isNull(RadialGradient.parse(""));

        msAssert.isNull(RadialGradient.parse("\t  \r\n"));

        // Following strings should be parsed
        String parseMe = "radial-gradient(at right 20em bottom 0% ,  red , transparent  0 , blue , )";
        RadialGradient.create(
                false, 
                (byte)0, 
                ColorStop.fromColor(Color2.ColorKeywords.NamedColors.Red), 
                ColorStop.fromColorAt(Color2.ColorKeywords.Transparent, Length.UnitlessZero)
            )
            .addStop(
                ColorStop.fromColor(Color2.ColorKeywords.NamedColors.Blue)
            );

        // Input with extra spaces around commas, a unitless 0 stop position and a trailing comma
        // still parses to a gradient.
        msAssert.isNotNull(RadialGradient.parse(parseMe));

    }
    // Unit Test: TestParsing

}
