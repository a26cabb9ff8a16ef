/*
 * Runs integration checks that open two XML samples through an Editor and check the resulting
 * editable document. The licensed tests apply a license file first, then call a shared helper.
 * That helper opens an Editor on the sample and edits it with XmlEditOptions. It then checks for
 * one stylesheet, no images, no fonts and non-null content, and disposes the document before the
 * editor. The trial tests only assert, while holding the shared license lock, that the static
 * license check reports no license.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.XmlEditOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * XML editing tests.
 */
@Test
public class XmlEditingTests {
	/**
	 * Applies a license through a new License object and then runs the correct-sample checks.
	 */
	@Test
	@Public
	public final void testSampleXmlCorrectLicensed() {
		String license = TestLicenses.getLicensePath();
		// Falls back only when the primary lookup returns null, so any non-null primary path is
		// passed to setLicense as is.
		if (license == null) {
			license = TestLicenses.getFallbackLicensePath();
		}

		new License().setLicense(license);
		// Confirms that licensing took effect before any editing, so a failure here points at the
		// license rather than at the XML handling.
		msAssert.isTrue(LicenseChecker.isLicensed());
		assertSampleXmlCorrect();
	}

	@Test
	@Public
	public final void testSampleXmlCorrectTrial() {
		// Reads the license state while holding the lock that TestLicenses hands out.
		synchronized (TestLicenses.getLicenseLock()) {
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	/**
	 * Opens the well-formed sample and checks the edited document's resource counts, releasing
	 * both the document and the editor in nested finally blocks.
	 */
	private static void assertSampleXmlCorrect() {
		String dataFilePath = Path.combine(TestPaths.getXmlDirectory(), "SampleXmlCorrect.xml");

		XmlEditOptions options = new XmlEditOptions();
		options.setAttributeValuesQuoteType('\"');
		// Email recognition is on here but URI recognition is off, which differs from the
		// incorrect-sample helper, where both are on.
		options.setRecognizeEmails(true);
		options.setRecognizeUris(false);
		Editor editor = new Editor(dataFilePath);
		try {
			msAssert.isFalse(editor.isDisposed());
			EditableDocument document = editor.edit(options);
			try {
				msAssert.isNotNull(document);
				// Expects exactly one CSS entry and no images or fonts for this sample.
				msAssert.areEqual(1, document.getCss().size());
				msAssert.areEqual(0, document.getImages().size());
				msAssert.areEqual(0, document.getFonts().size());
				msAssert.isNotNull(document.getContent());
			} finally {
				// The inner finally disposes the document before the outer one disposes the editor
				// that produced it.
				if (document != null) {
					document.dispose();
				}
			}
		} finally {
			if (editor != null) {
				editor.dispose();
			}
		}
	}

	@Test
	@Public
	public final void testSampleXmlIncorrectLicensed() {
		String license = TestLicenses.getLicensePath();
		if (license == null) {
			license = TestLicenses.getFallbackLicensePath();
		}

		new License().setLicense(license);
		msAssert.isTrue(LicenseChecker.isLicensed());
		assertSampleXmlIncorrect(false);
	}

	@Test
	@Public
	public final void testSampleXmlIncorrectTrial() {
		synchronized (TestLicenses.getLicenseLock()) {
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	/**
	 * Edits the malformed sample, saves it as HTML with a resources folder, and deletes that
	 * output unless saveResult is true.
	 */
	private static void assertSampleXmlIncorrect(boolean saveResult) {
		String dataFilePath = Path.combine(TestPaths.getXmlDirectory(), "SampleXmlIncorrect.xml");
		String htmlFilePath = Path.combine(TestPaths.getOutputDirectory(), "SampleXmlIncorrect.html");
		String resourcesDirectory = Path.combine(TestPaths.getOutputDirectory(), "SampleXmlIncorrect_resources");
		// Clear any output left over from a previous run
		TestPaths.removeOutput(htmlFilePath, resourcesDirectory);

		XmlEditOptions options = new XmlEditOptions();
		// Turns on structure repair, the one option that the correct-sample helper leaves unset.
		options.setFixIncorrectStructure(true);
		options.setAttributeValuesQuoteType('\"');
		options.setRecognizeEmails(true);
		options.setRecognizeUris(true);
		Editor editor = new Editor(dataFilePath);
		try {
			EditableDocument document = editor.edit(options);
			try {
				msAssert.isNotNull(document);
				msAssert.areEqual(1, document.getCss().size());
				msAssert.areEqual(0, document.getImages().size());
				msAssert.areEqual(0, document.getFonts().size());
				msAssert.isNotNull(document.getContent());
				// Saves inside the inner try, while the document is still open, writing the HTML
				// file and its resources under the output directory.
				document.save(htmlFilePath, resourcesDirectory);
			} finally {
				if (document != null) {
					document.dispose();
				}
			}
		} finally {
			if (editor != null) {
				editor.dispose();
			}
		}
		// Runs only after both finally blocks complete normally; if an assertion or the save
		// throws, cleanup is skipped and the next run's removal at the start clears the leftovers.
		if (saveResult == false) {
			TestPaths.removeOutput(htmlFilePath, resourcesDirectory);
		}
	}
}
