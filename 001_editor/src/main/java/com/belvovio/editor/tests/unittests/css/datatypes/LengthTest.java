/*
 * Exercises the CSS length value type through its parsing, factory, equality, unit-conversion and
 * serialization calls, with each test building its own values so no state is shared. Parsing goes
 * either through tryParse, which returns success as a boolean and writes the result into element 0
 * of a one-element array, or through parse, which throws ArgumentException instead. The assertions
 * pin down the numeric unit codes by their serialized text and by getUnitFromName: 0 unitless, 1
 * px, 2 em, 3 ex, 4 cm, 5 mm, 6 in, 7 pt, 8 pc, 11 vw, 12 vh, 13 vmin, 14 vmax and 15 %.
 */
package com.belvovio.editor.tests.unittests.css.datatypes;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The class-level TestNG annotation makes TestNG run every public method of the class as a test.
 */
@Test
public class LengthTest {

    @Test
    @Public
    public final void parsingTest()
    {
        // One-element array used as the out parameter of tryParse; a fresh array is assigned on
        // each call, so every assertion sees only the value written by the latest call.
        Length[] holder;

        // A leading tab and a trailing space are tolerated. A zero with an explicit unit keeps
        // that unit, so it is not the unitless zero, and it serializes as 0pt with the .0 dropped.
        final String tpt0 = "\t0.0pt ";
        final boolean parsePt = Length.tryParse(tpt0, (holder = new Length[]{null}));
        Length length = holder[0];
        msAssert.isTrue(parsePt);
        msAssert.isFalse(length.isUnitlessZero());
        msAssert.isTrue(length.isInteger());
        msAssert.isFalse(length.isFloat());
        msAssert.areEqual(0f, length.getFloatValue());
        msAssert.areEqual((int) 0, length.getIntegerValue());
        msAssert.areEqual((byte) 7, length.getUnitType());
        msAssert.areEqual("0pt", length.serializeDefault());

        // A nonzero fraction makes the value a float rather than an integer, and the serialized
        // text keeps the 0 before the point.
        final String tSpmin075 = " -0.75px"; // float part
        final boolean parsePxFloat = Length.tryParse(tSpmin075, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(parsePxFloat);
        msAssert.isFalse(length.isUnitlessZero());
        msAssert.isFalse(length.isInteger());
        msAssert.isTrue(length.isFloat());
        msAssert.areEqual(-.75f, length.getFloatValue());
        msAssert.areEqual((byte) 1, length.getUnitType());
        msAssert.areEqual("-0.75px", length.serializeDefault());

        // On failure tryParse still writes a value into the holder, the unitless zero with unit 0,
        // instead of leaving the initial null; that is why the calls on length below do not throw.
        final String tSpace = " -0.75 px"; // parse error
        final boolean whiteBetween = Length.tryParse(tSpace, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isFalse(whiteBetween);
        msAssert.isTrue(length.isUnitlessZero());
        msAssert.isTrue(length.isInteger());
        msAssert.isFalse(length.isFloat());
        msAssert.areEqual(0f, length.getFloatValue());
        msAssert.areEqual((byte) 0, length.getUnitType());
        msAssert.areEqual("0", length.serializeDefault());

        // With no fraction the value is an integer and serializes exactly as written.
        final String tIntemPt = "2pt"; // int part, no float part
        final boolean parseIntPt = Length.tryParse(tIntemPt, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(parseIntPt);
        msAssert.isFalse(length.isUnitlessZero());
        msAssert.isTrue(length.isInteger());
        msAssert.isFalse(length.isFloat());
        msAssert.areEqual(2, length.getIntegerValue());
        msAssert.areEqual((byte) 7, length.getUnitType());
        msAssert.areEqual("2pt", length.serializeDefault());

        // A viewport unit parses the same way as the absolute units, giving unit code 11.
        final String tvw20 = "20vw";
        final boolean parseVw = Length.tryParse(tvw20, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(parseVw);
        msAssert.isFalse(length.isUnitlessZero());
        msAssert.isTrue(length.isInteger());
        msAssert.isFalse(length.isFloat());
        msAssert.areEqual(20, length.getIntegerValue());
        msAssert.areEqual((byte) 11, length.getUnitType());
        msAssert.areEqual("20vw", length.serializeDefault());

        // The same rule holds for a viewport unit: the failed result is both the unitless zero and
        // the default value.
        final String tspVh = "2 vh"; // white space wrong
        final boolean spWrongVh = Length.tryParse(tspVh, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isFalse(spWrongVh);
        msAssert.isTrue(length.isUnitlessZero());
        msAssert.isTrue(length.isDefault());

        // Trailing zeros in the fraction do not make a float: 3.000 is stored as the integer 3 and
        // serializes as 3vh.
        final String theyCanBeTrue = "3.000vh";
        final boolean extraZeros = Length.tryParse(theyCanBeTrue, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(extraZeros);
        msAssert.isFalse(length.isUnitlessZero());
        msAssert.isTrue(length.isInteger());
        msAssert.isFalse(length.isFloat());
        msAssert.areEqual(3, length.getIntegerValue());
        msAssert.areEqual((byte) 12, length.getUnitType());
        msAssert.areEqual("3vh", length.serializeDefault());


        // The integer part may be omitted. parse gives a value that equals, through equals, the
        // result of the double factory overload with unit 4.
        final String tZeroLeadCm = ".001cm";
        Length tZeroLead = Length.parse(tZeroLeadCm);
        Length tZeroLeadCtrl = Length.fromValueWithUnit(.001, (byte) 4);
        msAssert.areEqual(tZeroLeadCtrl, tZeroLead);

        // For whitespace before the unit, parse throws ArgumentException where tryParse would
        // return false.
        final String tWrapCm = ".001 cm";
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            public void invoke() {
                Length tWrapParse = Length.parse(tWrapCm);
            }
        });

        // Input made only of whitespace contains no number, so parsing fails.
        final String tBadChars = "\t\r\n";
        final boolean badChars = Length.tryParse(tBadChars, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isFalse(badChars);
        msAssert.isTrue(length.isUnitlessZero());

        // A bare 0 surrounded by whitespace parses successfully to the unitless zero.
        final String tSpacesInt0 = " 0 \t";
        final boolean spIntSp = Length.tryParse(tSpacesInt0, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(spIntSp);
        msAssert.isTrue(length.isUnitlessZero());

        // Leading zeros collapse, so 0000 is still the unitless zero.
        final String tIntLead = " 0000\t";
        final boolean intLead = Length.tryParse(tIntLead, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(intLead);
        msAssert.isTrue(length.isUnitlessZero());

        // tryParse accepts a nonzero number with no unit, giving the integer 50 with unit 0, which
        // is not the unitless zero.
        final String tIntPlain = " 50\t";
        final boolean intPlain = Length.tryParse(tIntPlain, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isTrue(intPlain);
        msAssert.isFalse(length.isUnitlessZero());
        msAssert.areEqual(50, length.getIntegerValue());
        msAssert.areEqual((byte) 0, length.getUnitType());

        final String tBlah = "blah";
        final boolean blah = Length.tryParse(tBlah, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isFalse(blah);
        msAssert.isTrue(length.isUnitlessZero());

        // A valid number followed by an unknown unit name fails as a whole; the holder gets the
        // unitless zero, and the 20 is not kept.
        final String tValBlah = "20blah";
        final boolean valTryParse = Length.tryParse(tValBlah, (holder = new Length[]{null}));
        length = holder[0];
        msAssert.isFalse(valTryParse);
        msAssert.isTrue(length.isUnitlessZero());

    }

    /**
     * Values reached by parsing and by the factories compare equal when number and unit match,
     * whether they were built from an int or a float and whatever trailing zeros the text had.
     */
    @Test
    @Public
    public final void equalityTest()
    {
        Length[] holder;


        // 0.0 without a unit equals both the UnitlessZero constant and the float factory result
        // with unit 0.
        final String tInt0zm = "0.0";
        Length uLess;
        final boolean parseUlessFloatInt = Length.tryParse(tInt0zm, (holder = new Length[]{null}));
        uLess = holder[0];
        msAssert.isTrue(parseUlessFloatInt);
        msAssert.isTrue(uLess.isUnitlessZero());
        msAssert.isTrue(uLess.isDefault());
        msAssert.isTrue(uLess.isInteger());
        msAssert.areEqual(uLess, Length.UnitlessZero);
        msAssert.areEqual(uLess, Length.fromValueWithUnit(0f, (byte) 0));



        // A zero that carries a unit (2, em) is not the unitless zero, and its all-zero fraction
        // still counts as an integer.
        final String t0 = "0.000em";
        Length z;
        final boolean parseZero = Length.tryParse(t0, (holder = new Length[]{null}));
        z = holder[0];
        msAssert.isTrue(parseZero);
        msAssert.isFalse(z.isUnitlessZero());
        msAssert.isFalse(z.isFloat());
        msAssert.isTrue(z.isInteger());
        msAssert.areEqual((byte) 2, z.getUnitType());

        final String tMinus42 = "-4.00pt";

        Length zss;
        final boolean parsemin42dd = Length.tryParse(tMinus42, (holder = new Length[]{null}));
        zss = holder[0];
        msAssert.isTrue(parsemin42dd);
        msAssert.isFalse(zss.isUnitlessZero());
        msAssert.isTrue(zss.isInteger());
        msAssert.isFalse(zss.isFloat());
        msAssert.areEqual(-4, zss.getIntegerValue());

        // The equals(Object) overload matches the parsed -4.00pt against the int factory overload
        // with unit 7.
        msAssert.isTrue(zss.equals((Object) Length.fromValueWithUnit(-4, (byte) 7)));



        // When every digit is zero and there is no unit, the result is the default value and
        // isUnitlessNonZero is false.
        final String tKoneshnoType = "0.000";
        Length fullZeroDefault;
        final boolean koneshnoParse = Length.tryParse(tKoneshnoType, (holder = new Length[]{null}));
        fullZeroDefault = holder[0];
        msAssert.isTrue(koneshnoParse);
        msAssert.isTrue(fullZeroDefault.isDefault());
        msAssert.isTrue(fullZeroDefault.isUnitlessZero());
        msAssert.isFalse(fullZeroDefault.isUnitlessNonZero());
        msAssert.isTrue(fullZeroDefault.isInteger());
        msAssert.isFalse(fullZeroDefault.isFloat());
        msAssert.areEqual(0, fullZeroDefault.getIntegerValue());
    }

    /**
     * isDefault holds only for a zero with unit 0. Zero cm and zero pt are not default, whichever
     * of the float or int overloads made them, while the no-argument constructor and the unit-0
     * factory both are.
     */
    @Test
    @Public
    public final void zeroEqualityTest()
    {
        final Length uless, cm, pt, empty;
        uless = Length.UnitlessZero;
        cm = Length.fromValueWithUnit(0f, (byte) 4);
        pt = Length.fromValueWithUnit(0, (byte) 7);
        empty = new Length();
        final Length plainZero0009 = Length.fromValueWithUnit(0, (byte) 0);

        msAssert.isTrue(uless.isDefault());
        msAssert.isFalse(cm.isDefault());
        msAssert.isFalse(pt.isDefault());
        msAssert.isTrue(empty.isDefault());
        msAssert.isTrue(plainZero0009.isDefault());
    }

    /**
     * Three routes to the unitless zero, namely the no-argument constructor, the static constant
     * and the factory, must show identical state; zero counts as neither negative nor positive.
     */
    @Test
    @Public
    public final void defaultTest()
    {
        final Length uLSt = new Length();
        msAssert.isTrue(uLSt.isDefault());
        msAssert.isTrue(uLSt.isInteger());
        msAssert.areEqual(0, uLSt.getIntegerValue());
        msAssert.areEqual(0f, uLSt.getFloatValue());
        msAssert.isFalse(uLSt.isNegative());
        msAssert.isFalse(uLSt.isPositive());
        msAssert.isTrue(uLSt.isZero());
        msAssert.isTrue(uLSt.isUnitlessZero());
        msAssert.areEqual((byte) 0, uLSt.getUnitType());
        msAssert.areEqual("0", uLSt.serializeDefault());

        final Length uLstStatic = Length.UnitlessZero;
        msAssert.isTrue(uLstStatic.isDefault());
        msAssert.isTrue(uLstStatic.isInteger());
        msAssert.areEqual(0, uLstStatic.getIntegerValue());
        msAssert.areEqual(0f, uLstStatic.getFloatValue());
        msAssert.isFalse(uLstStatic.isNegative());
        msAssert.isFalse(uLstStatic.isPositive());
        msAssert.isTrue(uLstStatic.isZero());
        msAssert.isTrue(uLstStatic.isUnitlessZero());
        msAssert.areEqual((byte) 0, uLstStatic.getUnitType());
        msAssert.areEqual("0", uLstStatic.serializeDefault());

        final Length uLfact = Length.fromValueWithUnit(0, (byte) 0);
        msAssert.isTrue(uLfact.isDefault());
        msAssert.isTrue(uLfact.isInteger());
        msAssert.areEqual(0, uLfact.getIntegerValue());
        msAssert.areEqual(0f, uLfact.getFloatValue());
        msAssert.isFalse(uLfact.isNegative());
        msAssert.isFalse(uLfact.isPositive());
        msAssert.isTrue(uLfact.isZero());
        msAssert.isTrue(uLfact.isUnitlessZero());
        msAssert.areEqual((byte) 0, uLfact.getUnitType());
        msAssert.areEqual("0", uLfact.serializeDefault());

        // Unit code 20 is outside the accepted codes, and each of the int, float and double
        // factory overloads rejects it with InvalidEnumArgumentException.
        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            public void invoke() {
                final Length point = Length.fromValueWithUnit(10, (byte) 20);
            }
        });
        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            public void invoke() {
                final Length pointf = Length.fromValueWithUnit(10f, (byte) 20);
            }
        });
        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            public void invoke() {
                final Length pointd = Length.fromValueWithUnit(10d, (byte) 20);
            }
        });
    }

    @Test
    @Public
    public final void differentTests()
    {
        // 2.6 with unit 6 (in) is absolute, so converting it to pixels or to any of the units
        // listed below yields a positive number.
        final Length[] lengthHolder = new Length[]{Length.fromValueWithUnit(2.6f, (byte) 6)};
        msAssert.isTrue(lengthHolder[0].isAbsolute());
        msAssert.isFalse(lengthHolder[0].isRelative());
        msAssert.isFalse(lengthHolder[0].isZero());

        msAssert.isTrue(lengthHolder[0].toPixel() > 0);

        msAssert.isTrue(lengthHolder[0].to((byte) 5) > 0);
        msAssert.isTrue(lengthHolder[0].to((byte) 6) > 0);
        msAssert.isTrue(lengthHolder[0].to((byte) 8) > 0);
        msAssert.isTrue(lengthHolder[0].to((byte) 7) > 0);
        msAssert.isTrue(lengthHolder[0].to((byte) 4) > 0);
        msAssert.isTrue(lengthHolder[0].to((byte) 1) > 0);

        // An unknown unit code throws InvalidEnumArgumentException, while code 0, a known code, is
        // refused as a conversion target with ArgumentOutOfRangeException.
        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            public void invoke() {
                lengthHolder[0].toStringSpecified((byte) 20);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            public void invoke() {
                lengthHolder[0].toStringSpecified((byte) 0);
            }
        });

        // 10 with unit 5 (mm) printed in unit 4 gives 1cm, so toStringSpecified converts the value
        // before serializing it.
        final Length mm10 = Length.fromValueWithUnit(10, (byte) 5);
        msAssert.areEqual("1cm", mm10.toStringSpecified((byte) 4));
        // equals is false for a different unit and value, and for an object of another type.
        msAssert.isFalse(mm10.equals((Object) lengthHolder[0]));
        msAssert.isFalse(mm10.equals("xxx"));
        mm10.Clone();
        msAssert.isTrue(mm10.equals((Object) mm10.Clone()));

        // getUnitFromName returns 0 for empty or unknown names. It ignores case and surrounding
        // spaces, tabs and line breaks, as IN, pC and vmaX show.
        msAssert.areEqual((byte) 0, Length.getUnitFromName(""));
        msAssert.areEqual((byte) 0, Length.getUnitFromName("blah"));
        msAssert.areEqual((byte) 3, Length.getUnitFromName("ex"));
        msAssert.areEqual((byte) 6, Length.getUnitFromName("IN "));
        msAssert.areEqual((byte) 8, Length.getUnitFromName("\tpC "));
        msAssert.areEqual((byte) 14, Length.getUnitFromName("\tvmaX\r\n"));
        msAssert.areEqual((byte) 13, Length.getUnitFromName("vmin"));
        msAssert.areEqual((byte) 15, Length.getUnitFromName("%"));
    }
}
