/*
 * Exercises PresentationFormats as a fixed set of values. It checks each value's extension and
 * display name, reference and equals comparisons, and the hash sign, then looks values up from
 * extension strings in mixed forms. It also walks the All collection by hand through its
 * enumerator and again with a for-each loop. Expected failures are checked by passing a
 * TestDelegate to msAssert.throws_, which passes only if the delegate's invoke throws the named
 * exception type. The for-each loop expects exactly twelve values in order, from Ppt95 first to
 * Otp last.
 */
package com.belvovio.editor.tests.integrationtests.primitivecoverage;

import com.belvovio.editor.formats.IDocumentFormat;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Formats tests
 */
@Test
public class FormatsTests
{
	// Tests on PresentationFormats
	@Public
	@Test
	public final void testPresentations()
	{
		// One variable is reused for every value, so after the last assignment it holds Otp, which
		// the equality checks further down rely on.
		PresentationFormats formatFromProp;

		formatFromProp = PresentationFormats.Ppt95;
		// Ppt95 and Ppt both report "ppt", so the extension alone does not identify a value; only
		// the name tells them apart.
		msAssert.areEqual("ppt", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft PowerPoint 95 Presentation (PPT)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Ppt;
		msAssert.areEqual("ppt", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft PowerPoint 97-2003 Presentation (PPT)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Pptx;
		msAssert.areEqual("pptx", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft Office Open XML PresentationML Macro-Free Document (PPTX)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Pptm;
		msAssert.areEqual("pptm", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft Office Open XML PresentationML Macro-Enabled Document (PPTM)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Pps;
		msAssert.areEqual("pps", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft PowerPoint 97-2003 SlideShow (PPS)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Ppsx;
		msAssert.areEqual("ppsx", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft Office Open XML PresentationML Macro-Free SlideShow (PPSX)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Ppsm;
		msAssert.areEqual("ppsm", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft Office Open XML PresentationML Macro-Enabled SlideShow (PPSM)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Pot;
		msAssert.areEqual("pot", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft PowerPoint 97-2003 Presentation Template (POT)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Potx;
		msAssert.areEqual("potx", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft Office Open XML PresentationML Macro-Free Template (POTX)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Potm;
		msAssert.areEqual("potm", formatFromProp.getExtension());
		msAssert.areEqual("Microsoft Office Open XML PresentationML Macro-Enabled Template (POTM)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Odp;
		msAssert.areEqual("odp", formatFromProp.getExtension());
		msAssert.areEqual("OpenDocument Presentation (ODP)", formatFromProp.getName());

		formatFromProp = PresentationFormats.Otp;
		msAssert.areEqual("otp", formatFromProp.getExtension());
		msAssert.areEqual("OpenDocument Presentation template (OTP)", formatFromProp.getName());

		// Test equality.
		// Equality operator tests
		msAssert.isTrue(formatFromProp == PresentationFormats.Otp);
		// == and != compare references; these pass because the variable was last assigned
		// PresentationFormats.Otp itself.
		msAssert.isTrue(formatFromProp != PresentationFormats.Odp);

		// Equals and hashcode tests
		msAssert.isFalse(PresentationFormats.Odp.equals(PresentationFormats.Potm));
		// The cast passes the argument with IDocumentFormat as its static type, so equals is
		// exercised through the interface-typed argument rather than the concrete type.
		msAssert.isTrue(PresentationFormats.Ppsm.equals((IDocumentFormat) PresentationFormats.Ppsm));
		// Only a positive hash is accepted here, so a format whose hashCode is zero or negative
		// would fail this check even though Java allows any int.
		msAssert.greater(formatFromProp.hashCode(), 0);

		// Get the class instance
		Operators.typeOf(PresentationFormats.class);

		// Zero-initialized placeholder value
		Object[] dummy = new Object[1];
		dummy[0] = (byte) 0;

		// Test extension right handling
		msAssert.areEqual(PresentationFormats.Ppt, PresentationFormats.fromExtension(".ppt"));
		// A leading dot and any letter case are expected to be accepted, so ".Pptx" and ".PPTM"
		// resolve like their lowercase forms.
		msAssert.areEqual(PresentationFormats.Pptx, PresentationFormats.fromExtension(".Pptx"));
		msAssert.areEqual(PresentationFormats.Pptm, PresentationFormats.fromExtension(".PPTM"));
		// Lookup must also work without the dot; "pot", "Potx" and "POTM" each resolve to their
		// value.
		msAssert.areEqual(PresentationFormats.Pot, PresentationFormats.fromExtension("pot"));
		msAssert.areEqual(PresentationFormats.Potx, PresentationFormats.fromExtension("Potx"));
		msAssert.areEqual(PresentationFormats.Potm, PresentationFormats.fromExtension("POTM"));
		// Leading CR LF characters are expected to be ignored, so "\r\npps" maps to Pps.
		msAssert.areEqual(PresentationFormats.Pps, PresentationFormats.fromExtension("\r\npps"));
		msAssert.areEqual(PresentationFormats.Ppsx, PresentationFormats.fromExtension("\r\nppsx"));
		msAssert.areEqual(PresentationFormats.Ppsm, PresentationFormats.fromExtension("\r\nppsm"));
		// Mixed case such as "OdP" and "oTp" shows that matching ignores case for each character,
		// not only for all-upper or all-lower input.
		msAssert.areEqual(PresentationFormats.Odp, PresentationFormats.fromExtension("OdP"));
		msAssert.areEqual(PresentationFormats.Otp, PresentationFormats.fromExtension("oTp"));

		// Exception when extension is blank when accessing static method fromExtension.
		TestDelegate testDelegate = new TestDelegate()
		{
			public void invoke()
			{
				// Input made only of spaces, CR LF and a tab counts as blank and must raise
				// ArgumentException.
				PresentationFormats.fromExtension(" \r\n \t");
			}
		};
		msAssert.throws_(ArgumentException.class, testDelegate);

		// Exception when extension is not supported when accessing static method fromExtension.
		testDelegate = new TestDelegate()
		{
			public void invoke()
			{
				// An extension that is not blank but matches no value raises the same
				// ArgumentException type, so the exception type alone does not tell blank input
				// from unknown input.
				PresentationFormats.fromExtension("xxx");
			}
		};
		msAssert.throws_(ArgumentException.class, testDelegate);

		// The enumerator is driven by hand, with hasNext checked before each step and dispose
		// called at the end of the block.
		IGenericEnumerator<PresentationFormats> enumerator = PresentationFormats.All.iterator();
		{
			// A one-element array holds the current element because the anonymous TestDelegate
			// classes can only capture effectively final locals; the array reference stays final
			// while its slot is reassigned.
			PresentationFormats[] currentElement = new PresentationFormats[1];
			currentElement[0] = enumerator.next();

			// Try to access not-yet-available element and see the result
			testDelegate = new TestDelegate()
			{
				public void invoke()
				{
					currentElement[0].getExtension();
				}
			};
			msAssert.throws_(InvalidOperationException.class, testDelegate);
			testDelegate = new TestDelegate()
			{
				public void invoke()
				{
					currentElement[0].getName();
				}
			};
			msAssert.throws_(InvalidOperationException.class, testDelegate);

			// StringExtensions.format fills the {0} and {1} placeholders with a name and an
			// extension to build the assertion message.
			final String outputPattern = "Name is '{0}' and extension is '{1}'";

			// Go to the first element
			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Ppt95, enumerator.next(), StringExtensions.format(outputPattern, enumerator.next().getName(), enumerator.next().getExtension()));

			// Go to the second element
			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Ppt, enumerator.next(), StringExtensions.format(outputPattern, enumerator.next().getName(), enumerator.next().getExtension()));

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Pptx, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Pptm, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Pps, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Ppsx, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Ppsm, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Pot, enumerator.next(), StringExtensions.format(outputPattern, enumerator.next().getName(), enumerator.next().getExtension()));

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Potx, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Potm, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Odp, enumerator.next());

			msAssert.isTrue(enumerator.hasNext());
			msAssert.areEqual(PresentationFormats.Otp, enumerator.next());

			// Go to past-the-end element
			msAssert.isFalse(enumerator.hasNext());
			// next is called even though hasNext has just reported false, and its result is kept
			// so that the delegates below can check what reading from it does.
			currentElement[0] = enumerator.next();

			// Try to access past-the-end element and see the result
			testDelegate = new TestDelegate()
			{
				public void invoke()
				{
					currentElement[0].getExtension();
				}
			};
			msAssert.throws_(InvalidOperationException.class, testDelegate);
			testDelegate = new TestDelegate()
			{
				public void invoke()
				{
					currentElement[0].getName();
				}
			};
			msAssert.throws_(InvalidOperationException.class, testDelegate);

			// dispose ends this manual walk; the for-each loop below starts its own separate
			// iteration over All.
			enumerator.dispose();
		}

		// Now try foreach() instead of manual enumeration
		int index = 0;
		// index counts the loop passes, so each case checks the value expected at that position:
		// position 0 must be Ppt95 and position 11 must be Otp.
		for (PresentationFormats currentElement : PresentationFormats.All)
		{
			switch (index)
			{
				case 0:
					msAssert.areEqual(PresentationFormats.Ppt95, currentElement);
					break;
				case 1:
					msAssert.areEqual(PresentationFormats.Ppt, currentElement);
					break;
				case 2:
					msAssert.areEqual(PresentationFormats.Pptx, currentElement);
					break;
				case 3:
					msAssert.areEqual(PresentationFormats.Pptm, currentElement);
					break;
				case 4:
					msAssert.areEqual(PresentationFormats.Pps, currentElement);
					break;
				case 5:
					msAssert.areEqual(PresentationFormats.Ppsx, currentElement);
					break;
				case 6:
					msAssert.areEqual(PresentationFormats.Ppsm, currentElement);
					break;
				case 7:
					msAssert.areEqual(PresentationFormats.Pot, currentElement);
					break;
				case 8:
					msAssert.areEqual(PresentationFormats.Potx, currentElement);
					break;
				case 9:
					msAssert.areEqual(PresentationFormats.Potm, currentElement);
					break;
				case 10:
					msAssert.areEqual(PresentationFormats.Odp, currentElement);
					break;
				case 11:
					msAssert.areEqual(PresentationFormats.Otp, currentElement);
					break;
				// A pass with index 12 or more lands here and fails, so All may hold at most
				// twelve values; a shorter collection would not be caught by this loop.
				default:
					msAssert.fail("Should not be here");
					break;
			}
			// The increment comes after the switch so that the first pass is checked against case
			// 0.
			index++;
		}
	}
}
