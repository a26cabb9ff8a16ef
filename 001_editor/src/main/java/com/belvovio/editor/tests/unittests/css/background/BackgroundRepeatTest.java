/*
 * Checks instances of e first through their flags and two byte codes, then through their CSS text.
 * testBasic covers five instances: the default sF, sG, one built by b from two codes, and two (sJ,
 * sK) whose code getters throw InvalidOperationException while bV is true. It then compares all
 * five pairwise. testSerialization compares getValue with the property form from a(...).
 */
package com.belvovio.editor.tests.unittests.css.background;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests the e class functionality
 */
@Test
public class BackgroundRepeatTest
{

	/**
	* Tests the eD, eB, eC, eE, eF, isDefault and bV members
	 */
	@Test
	@Public
	public void testBasic()
	{
		com.belvovio.editor.htmlcss.css.e.a.e repeat = com.belvovio.editor.htmlcss.css.e.a.e.sF;
		msAssert.isTrue( repeat.eD());
		msAssert.areEqual( (byte)0, repeat.eB());
		msAssert.areEqual( (byte)0, repeat.eC());
		msAssert.isFalse( repeat.eE());
		msAssert.isFalse( repeat.eF());
		msAssert.isTrue(repeat.isDefault());
		msAssert.isFalse(repeat.bV());

		com.belvovio.editor.htmlcss.css.e.a.e repeatX = com.belvovio.editor.htmlcss.css.e.a.e.sG;
		msAssert.isFalse(repeatX.eD());
		msAssert.areEqual( (byte)0, repeatX.eB());
		msAssert.areEqual( (byte)3, repeatX.eC());
		msAssert.isTrue( repeatX.eE());
		msAssert.isFalse( repeatX.eF());
		msAssert.isFalse(repeatX.isDefault());
		msAssert.isFalse(repeatX.bV());

		// b takes the two codes in order: eB returns the first (2) and eC the second (1), and
		// testSerialization shows the text "round space", first word from the first code.
		com.belvovio.editor.htmlcss.css.e.a.e roundSpace = com.belvovio.editor.htmlcss.css.e.a.e.b((byte)2, (byte)1);
		msAssert.isFalse(roundSpace.eD());
		msAssert.areEqual( (byte)2, roundSpace.eB());
		msAssert.areEqual( (byte)1, roundSpace.eC());
		msAssert.isFalse(roundSpace.eE());
		msAssert.isFalse(roundSpace.eF());
		msAssert.isFalse(roundSpace.isDefault());
		msAssert.isFalse(roundSpace.bV());

		// Kept in a final one-element array so the anonymous TestDelegate instances below can read
		// it, since anonymous classes capture only final or effectively final locals.
		final com.belvovio.editor.htmlcss.css.e.a.e[] firstInvalid = new com.belvovio.editor.htmlcss.css.e.a.e[] { com.belvovio.editor.htmlcss.css.e.a.e.sJ };
		msAssert.isTrue( firstInvalid[0].eD());
		// For instances with bV true, both code getters are expected to throw instead of returning
		// a byte, so code reading eB or eC has to test bV first.
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				// The assignment only forces the getter call inside the delegate; the value is
				// never used.
				byte tmp = firstInvalid[0].eB();
			};
		});
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				byte tmp = firstInvalid[0].eC();
			};
		});

		msAssert.isFalse(firstInvalid[0].eE());
		msAssert.isFalse(firstInvalid[0].eF());
		msAssert.isFalse(firstInvalid[0].isDefault());
		// eD is true here just as for the default sF, so eD alone cannot tell them apart;
		// isDefault and bV do.
		msAssert.isTrue( firstInvalid[0].bV());

		final com.belvovio.editor.htmlcss.css.e.a.e[] secondInvalid = new com.belvovio.editor.htmlcss.css.e.a.e[] { com.belvovio.editor.htmlcss.css.e.a.e.sK };
		msAssert.isTrue(secondInvalid[0].eD());
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				byte tmp = secondInvalid[0].eB();
			};
		});
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				byte tmp = secondInvalid[0].eC();
			};
		});
		msAssert.isFalse( secondInvalid[0].eE());
		msAssert.isFalse( secondInvalid[0].eF());
		msAssert.isFalse(secondInvalid[0].isDefault());
		msAssert.isTrue( secondInvalid[0].bV());

		// These ten comparisons cover every pair of the five instances.
		msAssert.areNotEqual(repeat, repeatX);
		msAssert.areNotEqual(repeat, roundSpace);
		msAssert.areNotEqual(repeat, firstInvalid[0]);
		msAssert.areNotEqual(repeat, secondInvalid[0]);

		msAssert.areNotEqual(repeatX, roundSpace);
		msAssert.areNotEqual(repeatX, firstInvalid[0]);
		msAssert.areNotEqual(repeatX, secondInvalid[0]);

		msAssert.areNotEqual(roundSpace, firstInvalid[0]);
		msAssert.areNotEqual(roundSpace, secondInvalid[0]);

		msAssert.areNotEqual(firstInvalid[0], secondInvalid[0]);
	}

	/**
	* Tests the getValue() and a() methods
	 */
	@Test
	@Public
	public void testSerialization()
	{
		// One context is shared by all four a(...) calls, so the later assertions pass only if
		// earlier calls leave its output unchanged.
		com.belvovio.editor.htmlcss.b.e context = new com.belvovio.editor.htmlcss.b.e();

		com.belvovio.editor.htmlcss.css.e.a.e repeat = com.belvovio.editor.htmlcss.css.e.a.e.sF;
		msAssert.areEqual("repeat", repeat.getValue());
		// The expected form is "background-repeat: " plus the getValue text plus "; ", trailing
		// space included.
		msAssert.areEqual("background-repeat: repeat; ", repeat.a(context));

		com.belvovio.editor.htmlcss.css.e.a.e unset = com.belvovio.editor.htmlcss.css.e.a.e.sL;
		msAssert.areEqual("unset", unset.getValue());
		msAssert.areEqual("background-repeat: unset; ", unset.a(context));

		com.belvovio.editor.htmlcss.css.e.a.e repeatY = com.belvovio.editor.htmlcss.css.e.a.e.sH;
		msAssert.areEqual("repeat-y", repeatY.getValue());
		msAssert.areEqual("background-repeat: repeat-y; ", repeatY.a(context));

		final com.belvovio.editor.htmlcss.css.e.a.e roundSpace = com.belvovio.editor.htmlcss.css.e.a.e.b((byte)2, (byte)1);
		msAssert.areEqual("round space", roundSpace.getValue());
		msAssert.areEqual("background-repeat: round space; ", roundSpace.a(context));
	}
}
