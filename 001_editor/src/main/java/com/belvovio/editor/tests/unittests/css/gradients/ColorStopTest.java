/*
 * Exercises the gradient color stop type. A stop built with no arguments and one built from the
 * transparent color must behave as the same default: transparent color, no position, a zero hash
 * code and an InvalidOperationException on position access. Stops with and without a length are
 * then checked for equality, for their serialized and toString forms, and for rejecting a length
 * built with unit code 0. Calls expected to throw are wrapped in TestDelegate callbacks and passed
 * to the assertion helper.
 */
package com.belvovio.editor.tests.unittests.css.gradients;

import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ColorStopTest {

    @Test
    @Public
    public final void test() {
        // The stops are held in final one-element arrays so the anonymous delegates below can
        // reach them.
        final ColorStop[] defaultStop = new ColorStop[] { new ColorStop() };
        final ColorStop[] transpStop = new ColorStop[] { ColorStop.fromColor(ArgbColor.KnownColors.Transparent) };

        msAssert.isTrue(defaultStop[0].isDefault());
        msAssert.isTrue(transpStop[0].isDefault());
        // Both default forms serialize to the keyword rather than to an rgb() string.
        msAssert.areEqual("transparent", defaultStop[0].serializeDefault());
        msAssert.areEqual("transparent", transpStop[0].serializeDefault());
        msAssert.areEqual(ArgbColor.KnownColors.Transparent, defaultStop[0].getColor());
        msAssert.areEqual(ArgbColor.KnownColors.Transparent, transpStop[0].getColor());
        msAssert.isFalse(defaultStop[0].hasStopPosition());
        msAssert.isFalse(transpStop[0].hasStopPosition());

        // Reading the position of a stop that has none must fail rather than return a placeholder
        // length.
        msAssert.throws_(
                InvalidOperationException.class,
                new TestDelegate() {
                    @Override
                    public void invoke() {
                        defaultStop[0].getStopPosition();
                    }
                });

        msAssert.throws_(
                InvalidOperationException.class,
                new TestDelegate() {
                    @Override
                    public void invoke() {
                        transpStop[0].getStopPosition();
                    }
                });

        // A default stop is expected to hash to exactly zero, so both ways of building it agree.
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(defaultStop[0].hashCode()));
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(transpStop[0].hashCode()));

        ColorStop red = ColorStop.fromColor(ArgbColor.KnownColors.CssLevel1.Red);
        // The assertions below expect unit code 2 to serialize as em, giving "5em".
        ColorStop blue = ColorStop.fromColorStop(ArgbColor.KnownColors.CssLevel1.Blue, Length.fromValueWithUnit(5, (byte) 2));

        // This compares references; equality by value is checked with equals.
        msAssert.isTrue(red != blue);
        msAssert.isTrue(blue.equals(blue));
        msAssert.isTrue(blue.equals(blue));
        msAssert.isFalse(blue.equals(red));

        // Without a position only the color is written; with one, the length follows after a
        // space.
        msAssert.areEqual("rgb(255, 0, 0)", red.serializeDefault());
        msAssert.areEqual("rgb(0, 0, 255) 5em", blue.serializeDefault());
        msAssert.areEqual("rgb(0, 0, 255) 5em", blue.toString());

        // Building a positioned stop with unit code 0 must be rejected.
        msAssert.throws_(
                ArgumentOutOfRangeException.class,
                new TestDelegate() {
                    @Override
                    public void invoke() {
                        ColorStop.fromColorStop(ArgbColor.KnownColors.CssLevel1.Blue, Length.fromValueWithUnit(5, (byte) 0));
                    }
                });

        // Equals against an unrelated type returns false rather than throwing.
        msAssert.isFalse(red.equals("abc"));
    }

}
