/*
 * Unit tests for the Angle value type. They cover the default instance, integer versus float
 * storage, unit codes, and value equality across different units. They also check recognition of
 * quarter, half, three-quarter and full turns, argument checks in conversion and the factories,
 * and parsing through tryParse. Unit code 0 acts as the unitless default. The tests share no state
 * beyond Angle.DEFAULT.
 */
package com.belvovio.editor.tests.unittests.css.datatypes;

import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class AngleTest {
	@Test
	@Public
	public final void testPrimitive() {
		// A freshly constructed angle and the shared DEFAULT are expected to behave identically: a
		// unitless integer zero serialized as a bare 0.
		Angle angleNew = new Angle();
		Angle angleDefault = Angle.DEFAULT;

		// check defaults serialization
		msAssert.areEqual("0", angleNew.serializeDefault());
		msAssert.areEqual("0", angleDefault.serializeDefault());

		// unit of defaults
		msAssert.isTrue(angleNew.isDefault());
		msAssert.isTrue(angleDefault.isDefault());

		// check that integer methods works
		msAssert.isTrue(angleNew.isInteger());
		msAssert.areEqual(0, angleNew.getIntegerValue());
		msAssert.isTrue(angleDefault.isInteger());
		msAssert.areEqual(0, angleDefault.getIntegerValue());

		// some values
		Angle angle180deg = Angle.ofInteger(180, (byte)1);
		// Reference comparison: ofInteger with a nonzero value must hand back a new object, not
		// the DEFAULT instance.
		msAssert.isTrue(angle180deg != angleDefault);
		msAssert.areEqual(180, angle180deg.getIntegerValue());
		msAssert.isTrue(angle180deg.isInteger());
		msAssert.isFalse(angle180deg.isFloat());

		// 180 in unit 1 and 200 in unit 2 are both half a turn, so they compare equal by value
		// even though they serialize differently below.
		Angle angle200grad = Angle.ofInteger(200, (byte)2);

		// compare by value
		msAssert.isTrue(angle180deg.isSameValue(angle200grad));
		msAssert.isTrue(angle200grad.equals(angle180deg));
		msAssert.isTrue(angle200grad.equals((Object)angle180deg));

		msAssert.areEqual("180deg", angle180deg.serializeDefault());
		msAssert.areEqual("200grad", angle200grad.serializeDefault());

		msAssert.areEqual((byte)0, angleNew.getUnit());
		msAssert.areEqual((byte)0, angleDefault.getUnit());
		msAssert.areEqual((byte)1, angle180deg.getUnit());
		msAssert.areEqual((byte)2, angle200grad.getUnit());

		msAssert.areEqual(0.0, angleNew.getFloatValue());
		msAssert.areEqual(0.0, angleDefault.getFloatValue());
		msAssert.areEqual(180.0, angle180deg.getFloatValue());
		msAssert.areEqual(200.0, angle200grad.getFloatValue());

		// Blank or unknown unit names fall back to unit 0 instead of failing.
		msAssert.areEqual((byte)0, Angle.getUnitFromName("  "));
		msAssert.areEqual((byte)0, Angle.getUnitFromName("bla-bla-bla"));

		Angle deg = Angle.ofInteger(0, (byte)1);
		msAssert.areEqual((byte)1, deg.getUnit());
		// Converting zero keeps it an integer zero while switching the unit to 2.
		Angle grad = deg.convertTo((byte)2);
		msAssert.areEqual(0, grad.getIntegerValue());
		msAssert.areEqual((byte)2, grad.getUnit());
	}

	@Test
	@Public
	public final void testFixedAngles() {
		// Each group of four expresses the same fraction of a turn in units 4, 1, 2 and 3, where
		// the unit 3 values are float approximations of multiples of pi over two; every form must
		// be recognized.
		Angle t1turn = Angle.ofFloat((float)0.25, (byte)4);
		Angle t1deg = Angle.ofInteger(90, (byte)1);
		Angle t1grad = Angle.ofInteger(100, (byte)2);
		Angle t1rad = Angle.ofFloat((float)1.570796326794897, (byte)3);

		msAssert.isTrue(t1turn.isQuarter());
		msAssert.isTrue(t1deg.isQuarter());
		msAssert.isTrue(t1grad.isQuarter());
		msAssert.isTrue(t1rad.isQuarter());

		Angle t2turn = Angle.ofFloat((float)0.5, (byte)4);
		Angle t2deg = Angle.ofInteger(180, (byte)1);
		Angle t2grad = Angle.ofInteger(200, (byte)2);
		Angle t2rad = Angle.ofFloat((float)3.141592653589793, (byte)3);

		msAssert.isTrue(t2turn.isHalf());
		msAssert.isTrue(t2deg.isHalf());
		msAssert.isTrue(t2grad.isHalf());
		msAssert.isTrue(t2rad.isHalf());

		Angle t3turn = Angle.ofFloat((float)0.75, (byte)4);
		Angle t3deg = Angle.ofInteger(270, (byte)1);
		Angle t3grad = Angle.ofInteger(300, (byte)2);
		Angle t3rad = Angle.ofFloat((float)4.71238898038469, (byte)3);

		msAssert.isTrue(t3turn.isThreeQuarters());
		msAssert.isTrue(t3deg.isThreeQuarters());
		msAssert.isTrue(t3grad.isThreeQuarters());
		msAssert.isTrue(t3rad.isThreeQuarters());

		// A full turn in unit 4 is given as the integer 1 rather than as a float.
		Angle t4turn = Angle.ofInteger(1, (byte)4);
		Angle t4deg = Angle.ofInteger(360, (byte)1);
		Angle t4grad = Angle.ofInteger(400, (byte)2);
		Angle t4rad = Angle.ofFloat((float)6.283185307179586, (byte)3);

		msAssert.isTrue(t4turn.isFull());
		msAssert.isTrue(t4deg.isFull());
		msAssert.isTrue(t4grad.isFull());
		msAssert.isTrue(t4rad.isFull());
	}

	@Test
	@Public
	public final void testEquality() {
		Angle a1 = Angle.ofFloat((float)0.25, (byte)4);

		// A quarter turn in unit 4 equals 90 in unit 1 through equals(Object), while a string
		// compares unequal.
		msAssert.isTrue(a1.equals((Object)Angle.ofInteger(90, (byte)1)));
		msAssert.isFalse(a1.equals("xxx"));

		// Nonzero angles must hash to a positive value, while DEFAULT must hash to zero.
		msAssert.isTrue(a1.hashCode() > 0);

		msAssert.areEqual(0, Angle.DEFAULT.hashCode());

		Angle a2 = Angle.ofInteger(180, (byte)1);
		Angle a3 = Angle.ofFloat((float)180, (byte)1);
		Angle a4 = Angle.DEFAULT;
		Angle a5 = Angle.DEFAULT;
		Angle a6 = Angle.ofInteger(0, (byte)1);

		// DEFAULT is one shared instance, so reference equality holds between two reads of it.
		msAssert.isTrue(a4 == a5);
		msAssert.isFalse(a5 == a2);
		msAssert.isFalse(a6 == a2);
	}

	@Test
	@Public
	public final void testConversionCreation() {
		Angle a1 = Angle.ofFloat((float)0.25, (byte)4);
		Angle a2 = Angle.ofFloat((float)1.570796326794897, (byte)3);

		// Fractional values are stored as floats, so neither angle reports isInteger.
		msAssert.isFalse(a1.isInteger());
		msAssert.isFalse(a2.isInteger());

		// A one-element final array lets the anonymous delegates below use the converted angle.
		final Angle[] a5 = new Angle[] { a1.convertTo((byte)1) };
		Angle a6 = a2.convertTo((byte)2);

		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
				public void invoke() {
					// Converting to unit 0 raises ArgumentOutOfRangeException, while code 20 below
					// raises InvalidEnumArgumentException, so the unitless code and an unknown
					// code fail different checks.
					a5[0].convertTo((byte)0);
				}
			});
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
				public void invoke() {
					a5[0].convertTo((byte)20);
				}
			});

		//default angle to another unit is default
		msAssert.isTrue(Angle.DEFAULT.convertTo((byte)3).isDefault());


		// The factories apply the same two checks as convertTo: unit 0 is out of range, and code
		// 20 is not a valid unit.
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
				public void invoke() {
					Angle.ofFloat((float)5, (byte)0);
				}
			});
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
				public void invoke() {
					Angle.ofFloat((float)5, (byte)20);
				}
			});
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
				public void invoke() {
					Angle.ofInteger(5, (byte)0);
				}
			});
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
				public void invoke() {
					Angle.ofInteger(5, (byte)20);
				}
			});
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
				public void invoke() {
					// NaN is rejected even with a valid unit.
					Angle.ofFloat(Float.NaN, (byte)1);
				}
			});

		// A float zero is normalized to integer storage, so isInteger is true and isFloat is
		// false.
		Angle a7 = Angle.ofFloat((float)0.0, (byte)2);
		msAssert.isTrue(a7.isInteger());
		msAssert.isFalse(a7.isFloat());
		msAssert.isTrue(a7.isZero());
		msAssert.areEqual(0, a7.getIntegerValue());
		msAssert.areEqual((float)0, a7.getFloatValue());
	}

	@Test
	@Public
	public final void testParsing() {
		String val1 = "";
		Angle[] angle1 = new Angle[] { null };
		// tryParse returns success or failure and writes the angle into the first array slot; on
		// failure that slot still receives the default angle rather than null, which the checks
		// below rely on.
		boolean res = Angle.tryParse(val1, angle1);
		Angle a = angle1[0];
		msAssert.isFalse(res);
		msAssert.isTrue(a.isDefault());

		// Surrounding spaces, tabs and line breaks are ignored, and a bare zero parses as the
		// unitless default.
		String val2 = " 0  \r\n ";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val2, angle1);
		a = angle1[0];
		msAssert.isTrue(res);
		msAssert.isTrue(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.isTrue(a.isInteger());
		msAssert.areEqual((byte)0, a.getUnit());
		msAssert.areEqual("0", a.serializeDefault());

		// A decimal zero collapses to integer zero and serializes as 0, not 0.00.
		String val3 = "	0.00  \r";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val3, angle1);
		a = angle1[0];
		msAssert.isTrue(res);
		msAssert.isTrue(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.isTrue(a.isInteger());
		msAssert.areEqual((byte)0, a.getUnit());
		msAssert.areEqual("0", a.serializeDefault());

		// With a unit suffix the zero is no longer the default: it keeps unit 4 and serializes as
		// 0turn.
		String val4 = "	0.00turn  \r";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val4, angle1);
		a = angle1[0];
		msAssert.isTrue(res);
		msAssert.isFalse(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.isTrue(a.isInteger());
		msAssert.areEqual(0, a.getIntegerValue());
		msAssert.areEqual((byte)4, a.getUnit());
		msAssert.areEqual("0turn", a.serializeDefault());

		// A nonzero number without a unit is rejected; only zero may omit the unit.
		String val5 = " 25 ";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val5, angle1);
		a = angle1[0];
		msAssert.isFalse(res);
		msAssert.isTrue(a.isDefault());

		String val6 = " 25.01 ";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val6, angle1);
		a = angle1[0];
		msAssert.isFalse(res);

		// This input is rejected, and the output slot is still reset to the default.
		String val9 = " -500.5 grad ";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val9, angle1);
		a = angle1[0];
		msAssert.isFalse(res);
		msAssert.isTrue(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.areEqual("0", a.serializeDefault());

		String val10 = "blah";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val10, angle1);
		a = angle1[0];
		msAssert.isFalse(res);
		msAssert.isTrue(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.areEqual("0", a.serializeDefault());

		// A misspelled unit suffix is rejected rather than treated as unitless.
		String val11 = "180trun";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val11, angle1);
		a = angle1[0];
		msAssert.isFalse(res);
		msAssert.isTrue(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.areEqual("0", a.serializeDefault());

		// Leading zeros still parse as the unitless zero.
		String val12 = " 000 ";
		angle1 = new Angle[] { null };
		res = Angle.tryParse(val12, angle1);
		a = angle1[0];
		msAssert.isTrue(res);
		msAssert.isTrue(a.isDefault());
		msAssert.isTrue(a.isZero());
		msAssert.areEqual((byte)0, a.getUnit());
		msAssert.areEqual("0", a.serializeDefault());
	}
}
