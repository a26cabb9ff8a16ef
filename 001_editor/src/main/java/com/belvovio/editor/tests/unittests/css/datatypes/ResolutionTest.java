/*
 * Exercises the CSS resolution value type through its factories, parser and converter, pinning
 * which calls must throw and what each accessor returns. mainTest covers the default instance and
 * creation from explicit numbers. The convertTo test checks a conversion between two units and
 * back against exact float results, and the two tryParse tests feed strings through the
 * out-parameter array form of Resolution.tryParse. The serialization assertions tie the unit codes
 * to their suffixes: 1 gives "dpi", 2 gives "dpcm" and 3 gives "dppx". Each method builds its own
 * values, so the tests share no state.
 */
package com.belvovio.editor.tests.unittests.css.datatypes;

import com.belvovio.editor.htmlcss.css.datatypes.Resolution;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ResolutionTest
{
    @Test
    @Public
    public final void mainTest()
    {
        // The shared Invalid constant must report itself as not valid, like the freshly
        // constructed instance below.
        msAssert.isFalse(Resolution.Invalid.isValid());

        // The value sits in a one-element final array so the anonymous TestDelegate instances
        // below can reach it.
        final Resolution[] d = new Resolution[] {new Resolution()};

        // A no-argument instance is the default: an integer zero with unit code 0, which counts as
        // not valid.
        msAssert.isTrue(d[0].isDefault());
        msAssert.isFalse(d[0].isValid());
        msAssert.isTrue(d[0].isInteger());
        msAssert.isFalse(d[0].isFloat());
        msAssert.areEqual(0, d[0].getIntValue());
        msAssert.areEqual((float) 0, d[0].getFloatValue());
        msAssert.areEqual((byte) 0, d[0].getUnitType());

        // Serializing or converting the default is rejected with InvalidOperationException rather
        // than producing text or a new value.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                d[0].serializeDefault();
            }
        });

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                d[0].convertTo((byte) 3);
            }
        });

        // Factory argument checks: unit code 8 fails as an invalid enum argument, while unit code
        // 0 and non-positive numbers, through either create or createInt, fail as out of range.
        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                Resolution.create(5, (byte) 8);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                Resolution.create(5, (byte) 0);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                Resolution.create(-5, (byte) 2);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                Resolution.createInt(0L, (byte) 2);
            }
        });

        // createFloat keeps the float form even for the whole number 2.0, so isInteger is false
        // here, although tryParse of "4.000dpi" below yields the integer form.
        final Resolution[] dpi = new Resolution[] {Resolution.createFloat(2.0, (byte) 1)};

        msAssert.isFalse(dpi[0].isDefault());
        msAssert.isTrue(dpi[0].isValid());
        msAssert.isFalse(dpi[0].isInteger());
        msAssert.isTrue(dpi[0].isFloat());

        // Reading the int value of a float-form resolution throws instead of truncating.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                dpi[0].getIntValue();
            }
        });

        msAssert.areEqual(2.0, dpi[0].getFloatValue());
        msAssert.areEqual("2dpi", dpi[0].serializeDefault());

        final Resolution[] dpcm = new Resolution[] {Resolution.createFloat(3.4, (byte) 2)};

        msAssert.isFalse(dpcm[0].isDefault());
        msAssert.isTrue(dpcm[0].isValid());
        msAssert.isFalse(dpcm[0].isInteger());
        msAssert.isTrue(dpcm[0].isFloat());

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                dpcm[0].getIntValue();
            }
        });

        msAssert.areEqual((float) 3.4, dpcm[0].getFloatValue());
        msAssert.areEqual((byte) 2, dpcm[0].getUnitType());
        msAssert.areEqual("3.4dpcm", dpcm[0].serializeDefault());

        // create with a whole number gives the integer form, whose float view equals the same
        // number.
        Resolution dppx = Resolution.create(10, (byte) 3);

        msAssert.isFalse(dppx.isDefault());
        msAssert.isTrue(dppx.isValid());
        msAssert.isTrue(dppx.isInteger());
        msAssert.isFalse(dppx.isFloat());
        msAssert.areEqual(10, dppx.getIntValue());
        msAssert.areEqual((float) 10, dppx.getFloatValue());
        msAssert.areEqual((byte) 3, dppx.getUnitType());
        msAssert.areEqual("10dppx", dppx.serializeDefault());
    }

    @Test
    @Public
    public final void convertTo()
    {
        // Unit code 1 serializes as dpi in mainTest, so this value starts out as 5.08dpi.
        Resolution dpcm = Resolution.createFloatInt((float) 5.08, (byte) 1);

        // Converting to unit 2 is expected to give 1.9812, which equals 5.08 × 0.39, and the
        // result must be in float form with number type 1.
        Resolution dpi = dpcm.convertTo((byte) 2);

        msAssert.isTrue(dpi.isFloat());
        msAssert.areEqual((float) 1.9812, dpi.getFloatValue());
        msAssert.areEqual((byte) 1, dpi.getNumberType());

        // Converting back to unit 1 is expected to give 5.032248, which equals 1.9812 × 2.54, so
        // the test expects the round trip to land there rather than on the starting 5.08.
        Resolution dpcmConvert = dpi.convertTo((byte) 1);

        msAssert.isTrue(dpcmConvert.isFloat());
        msAssert.areEqual((float) 5.032248, dpcmConvert.getFloatValue());

    }

    /**
     * tryParse reports success through its boolean and writes the parsed value into slot 0 of the
     * supplied one-element array.
     */
    @Test
    @Public
    public final void tryParsevValid()
    {
        String resolution01 = "96dpi";
        Resolution[] res01Ref = {null};
        boolean parse01 = Resolution.tryParse(resolution01, res01Ref);
        Resolution res01 = res01Ref[0];

        msAssert.isTrue(parse01);
        msAssert.isTrue(res01.isValid());
        msAssert.isTrue(res01.isInteger());
        msAssert.areEqual(96, res01.getIntValue());
        msAssert.areEqual(96, res01.getFloatValue());
        msAssert.areEqual((byte) 1, res01.getUnitType());

        String resolution02 = "2dpcm";
        Resolution[] res02Ref = {null};
        boolean parse02 = Resolution.tryParse(resolution02, res02Ref);
        Resolution res02 = res02Ref[0];

        msAssert.isTrue(parse02);
        msAssert.isTrue(res02.isValid());
        msAssert.isTrue(res02.isInteger());
        msAssert.areEqual(2, res02.getIntValue());
        msAssert.areEqual(2, res02.getFloatValue());
        msAssert.areEqual((byte) 2, res02.getUnitType());

        // Leading and trailing whitespace around the token is accepted.
        String resolution03 = " 3dppx ";
        Resolution[] res03Ref = {null};
        boolean parse03 = Resolution.tryParse(resolution03, res03Ref);
        Resolution res03 = res03Ref[0];

        msAssert.isTrue(parse03);
        msAssert.isTrue(res03.isValid());
        msAssert.isTrue(res03.isInteger());
        msAssert.areEqual(3, res03.getIntValue());
        msAssert.areEqual(3, res03.getFloatValue());
        msAssert.areEqual((byte) 3, res03.getUnitType());

        // A decimal whose fraction is all zeros still parses to the integer form, with value 4.
        String resolution04 = " 4.000dpi  ";
        Resolution[] res04Ref = {null};
        boolean parse04 = Resolution.tryParse(resolution04, res04Ref);
        Resolution res04 = res04Ref[0];

        msAssert.isTrue(parse04);
        msAssert.isTrue(res04.isValid());
        msAssert.isTrue(res04.isInteger());
        msAssert.areEqual(4, res04.getIntValue());
        msAssert.areEqual(4, res04.getFloatValue());
        msAssert.areEqual((byte) 1, res04.getUnitType());

        // A non-zero fraction gives the float form, so only getFloatValue is read here.
        String resolution05 = " 4.0022dpi  ";
        Resolution[] res05Ref = {null};
        boolean parse05 = Resolution.tryParse(resolution05, res05Ref);
        Resolution res05 = res05Ref[0];

        msAssert.isTrue(parse05);
        msAssert.isTrue(res05.isValid());
        msAssert.isFalse(res05.isInteger());
        msAssert.isTrue(res05.isFloat());
        msAssert.areEqual((float) 4.0022, res05.getFloatValue());
        msAssert.areEqual((byte) 1, res05.getUnitType());
    }

    /**
     * On failure, tryParse must still fill slot 0 with a non-null value that reports not valid,
     * because each result is dereferenced here.
     */
    @Test
    @Public
    public final void tryParseInvalid()
    {
        // Whitespace between the number and the unit makes the string fail, unlike whitespace
        // around the whole token.
        String resolution01 = "72 dpi";
        Resolution[] res01Ref = {null};
        boolean parse01 = Resolution.tryParse(resolution01, res01Ref);
        Resolution res01 = res01Ref[0];

        msAssert.isFalse(parse01);
        msAssert.isFalse(res01.isValid());

        // A spelled-out number is rejected.
        String resolution02 = "ten dpi ";
        Resolution[] res02Ref = {null};
        boolean parse02 = Resolution.tryParse(resolution02, res02Ref);
        Resolution res02 = res02Ref[0];

        msAssert.isFalse(parse02);
        msAssert.isFalse(res02.isValid());

        // A bare number without a unit fails, whether zero or positive.
        String resolution03 = "0";
        Resolution[] res03Ref = {null};
        boolean parse03 = Resolution.tryParse(resolution03, res03Ref);
        Resolution res03 = res03Ref[0];

        msAssert.isFalse(parse03);
        msAssert.isFalse(res03.isValid());

        String resolution04 = "8";
        Resolution[] res04Ref = {null};
        boolean parse04 = Resolution.tryParse(resolution04, res04Ref);
        Resolution res04 = res04Ref[0];

        msAssert.isFalse(parse04);
        msAssert.isFalse(res04.isValid());

        // Zero and negative numbers fail even with a known unit, matching the out-of-range checks
        // on the factories in mainTest.
        String resolution05 = "0dpi";
        Resolution[] res05Ref = {null};
        boolean parse05 = Resolution.tryParse(resolution05, res05Ref);
        Resolution res05 = res05Ref[0];

        msAssert.isFalse(parse05);
        msAssert.isFalse(res05.isValid());

        String resolution06 = "-2dpi";
        Resolution[] res06Ref = {null};
        boolean parse06 = Resolution.tryParse(resolution06, res06Ref);
        Resolution res06 = res06Ref[0];

        msAssert.isFalse(parse06);
        msAssert.isFalse(res06.isValid());
    }
}
