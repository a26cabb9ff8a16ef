/*
 * Checks that Ratio holds a fraction in lowest terms. As a result, inputs with the same proportion
 * compare equal, give the same "n/d" text from toString and serializeDefault, and give the same
 * quotient from calculate. The three tests cover the 1/1 default, arbitrary ratios with an
 * inverse, and common screen sizes.
 */
package com.belvovio.editor.tests.unittests.css.datatypes;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RatioTest
{

    @Public
    @Test
    public final void testDefault()
    {
        // The Single constant, a no-argument instance and create(2, 2) must all come out as 1/1
        // and count as the default.
        Ratio d = Ratio.Single;

        msAssert.areEqual(1, d.getNumerator());
        msAssert.areEqual(1, d.getDenominator());
        msAssert.isTrue(d.isDefault());
        msAssert.isTrue(d.equals(Ratio.Single));
        msAssert.areEqual("1/1", d.serializeDefault());

        Ratio d2 = new Ratio();

        msAssert.areEqual(1, d2.getNumerator());
        msAssert.areEqual(1, d2.getDenominator());
        msAssert.isTrue(d2.isDefault());
        msAssert.isTrue(d2.equals(Ratio.Single));
        msAssert.areEqual("1/1", d2.serializeDefault());

        // create(2, 2) is reduced by the common factor 2 to 1/1, so it equals Single.
        d2 = Ratio.create(2, 2);

        msAssert.areEqual(1, d2.getNumerator());
        msAssert.areEqual(1, d2.getDenominator());
        msAssert.isTrue(d2.isDefault());
        msAssert.isTrue(d2.equals(Ratio.Single));
        msAssert.areEqual("1/1", d2.serializeDefault());
    }

    @Public
    @Test
    public final void testDifferent()
    {
        Ratio x16to9 = Ratio.create(16, 9);

        msAssert.isFalse(x16to9.isDefault());
        msAssert.areEqual("16/9", x16to9.toString());
        msAssert.areEqual(16, x16to9.getNumerator());
        msAssert.areEqual(9, x16to9.getDenominator());
        msAssert.areEqual(16.0 / 9.0, x16to9.calculate());

        // 48 and 27 share the factor 3, so this reduces to 16/9 and equals x16to9.
        Ratio x32to27 = Ratio.create(48, 27);

        msAssert.areEqual("16/9", x32to27.toString());
        msAssert.areEqual(16, x32to27.getNumerator());
        msAssert.areEqual(9, x32to27.getDenominator());
        msAssert.areEqual(16.0 / 9.0, x32to27.calculate());
        msAssert.areEqual(x16to9, x32to27);

        // Dividing 36/64 by 4 gives 9/16; term order matters, so it differs from 16/9.
        Ratio x9to16 = Ratio.create(36, 64);

        msAssert.areEqual("9/16", x9to16.toString());
        msAssert.areEqual(9, x9to16.getNumerator());
        msAssert.areEqual(16, x9to16.getDenominator());
        msAssert.areEqual(9.0 / 16.0, x9to16.calculate());
        msAssert.areNotEqual(x16to9, x9to16);

        // The inverse swaps numerator and denominator, giving 16/9, which equals x16to9.
        Ratio x9to16inverse = x9to16.getInverseRatio();

        msAssert.areEqual("16/9", x9to16inverse.toString());
        msAssert.areEqual(16, x9to16inverse.getNumerator());
        msAssert.areEqual(9, x9to16inverse.getDenominator());
        msAssert.areEqual(16.0 / 9.0, x9to16inverse.calculate());
        msAssert.areEqual(x16to9, x9to16inverse);

        // 16/16 reduces to 1/1, which equals Single and no other ratio built here.
        Ratio x1to1 = Ratio.create(16, 16);
        msAssert.areEqual("1/1", x1to1.toString());
        msAssert.areEqual(1, x1to1.getNumerator());
        msAssert.areEqual(1, x1to1.getDenominator());
        msAssert.areEqual(1.0, x1to1.calculate());
        msAssert.areNotEqual(x16to9, x1to1);
        msAssert.areNotEqual(x32to27, x1to1);
        msAssert.areNotEqual(x9to16, x1to1);
        msAssert.areNotEqual(x9to16inverse, x1to1);
        msAssert.areEqual(x1to1, x1to1);
        msAssert.areEqual(x1to1, Ratio.Single);
    }

    @Public
    @Test
    public final void testStandarts()
    {
        // Each pair is divided by its greatest common divisor: 800/600 by 200 and 1024/768 by 256
        // both give 4/3, and 1280/1024 by 256 gives 5/4.
        msAssert.areEqual("4/3", Ratio.create(800, 600).serializeDefault());
        msAssert.areEqual("4/3", Ratio.create(1024, 768).serializeDefault());
        msAssert.areEqual("5/4", Ratio.create(1280, 1024).serializeDefault());

        // full HD
        Ratio r16to9 = Ratio.create(1920, 1080);
        // 1920/1080 reduces by 120 to 16/9.
        msAssert.areEqual("16/9", r16to9.serializeDefault());

        // wide HD
        Ratio r8to5 = Ratio.create(1680, 1050);
        // 1680/1050 reduces by 210 to 8/5, the same as 16/10 reduced by 2.
        msAssert.areEqual("8/5", r8to5.serializeDefault());
        msAssert.areEqual(r8to5, Ratio.create(16, 10));

        // 4K
        Ratio d4K = Ratio.create(3840, 2160);
        // 3840/2160 reduces by 240 to 16/9, so it equals the 1920 by 1080 ratio.
        msAssert.areEqual("16/9", d4K.serializeDefault());
        msAssert.areEqual(d4K, r16to9);
    }
}
