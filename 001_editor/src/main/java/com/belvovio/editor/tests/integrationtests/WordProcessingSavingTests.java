/*
 * Tests that save editable documents to word-processing formats with various options, plus tests
 * that check license state only. Licensed tests apply a license first, trying the primary path and
 * falling back to the secondary one when it is null. Trial tests assert, under the shared trial
 * lock, that no license is active. Saving goes through an Editor built from an input path, which
 * takes the document to write, a target path and WordProcessingSaveOptions chosen per format, and
 * each written file is deleted right after saving. One test also round-trips a document through
 * its embedded HTML and checks that the originating type changes.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.WordProcessingProtection;
import com.belvovio.editor.options.WordProcessingSaveOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WordProcessingSavingTests
{
	@Test
	@Public
	public final void saveToDocxWithProtectionLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());

		String inputPath = Path.combine(TestPaths.htmlSamplesDir(), "SampleDoc1.html");
		// The HTML sample is loaded as a separate editable document, and the Editor built below
		// from the same path is used only to write that document out.
		EditableDocument docHtml = EditableDocument.fromFile(inputPath, null);
		msAssert.isNotNull(docHtml);

		Editor editor = new Editor(inputPath);
		WordProcessingSaveOptions saveOptions = new WordProcessingSaveOptions(WordProcessingFormats.Docx);

		// Pagination is turned off, and the output gets both an opening password and a
		// WordProcessingProtection built from a byte value and a second password.
		saveOptions.setEnablePagination(false);

		saveOptions.setPassword("password");
		saveOptions.setProtection(new WordProcessingProtection((byte) 4, "writepass"));
		String outputPath = Path.combine(TestPaths.outputDir(), "output_" + Path.getFileNameWithoutExtension(inputPath) + ".docx");

		editor.save(docHtml, outputPath, saveOptions);

		// The DOCX is deleted right after saving, so the test checks only that save completes
		// without throwing.
		File.delete(outputPath);
    }

	@Test
	@Public
	public final void saveToOdtLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());

		String inputPath = Path.combine(TestPaths.htmlSamplesDir(), "sample1.html");
		EditableDocument docHtml = EditableDocument.fromFile(inputPath, null);
		msAssert.isNotNull(docHtml);

		Editor editor = new Editor(inputPath);
		WordProcessingSaveOptions saveOptions = new WordProcessingSaveOptions(WordProcessingFormats.Odt);

		saveOptions.setOptimizeMemoryUsage(true);
		saveOptions.setLocale(CultureInfo.toJava(CultureInfo.getCultureInfo("en-US")));

		// deepClone returns an Object, hence the cast, and areNotSame confirms that a distinct
		// instance came back rather than the same reference.
		WordProcessingSaveOptions saveOptionsCopy = (WordProcessingSaveOptions)saveOptions.deepClone();
		msAssert.isNotNull(saveOptionsCopy);
		msAssert.areNotSame(saveOptions, saveOptionsCopy);

		String outputPath = Path.combine(TestPaths.outputDir(), "output_" + Path.getFileNameWithoutExtension(inputPath) + ".odt");
    }

	@Test
	@Public
	public final void savePaginalDocumentLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }
		
	@Test
	@Public
	public final void savePaginalDocumentTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	@Test
	@Public
	public final void saveFromEmbeddedHtmlLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }

	@Test
	@Public
	public final void saveFromEmbeddedHtmlTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
    }

	@Test
	@Public
	public void UnknownShapeImage()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());

		String inputPath = Path.combine(TestPaths.sampleDocsDir(), "bug290.odt");
		// The ODT sample is opened through the Editor, and edit() without options is expected to
		// give a document that has an origin and an originating type of 1.
		Editor editor = new Editor(inputPath);
		msAssert.isNotNull(editor);
		msAssert.isFalse(editor.isDisposed());
		EditableDocument doc = editor.edit();
		msAssert.isNotNull(doc);
		msAssert.isFalse(doc.isDisposed());
		msAssert.isNotNull(doc.getOrigin());
		msAssert.areEqual(1, doc.getOriginatingType());

		String outputPath = Path.combine(TestPaths.outputDir(), "" + Path.getFileNameWithoutExtension(inputPath) + ".docx");

		WordProcessingSaveOptions save_options = new WordProcessingSaveOptions(WordProcessingFormats.Docx);
		// The same options object and output path serve both saves, and deleting the file between
		// them means the second save writes a new file.
		editor.save(doc, outputPath, save_options);

		File.delete(outputPath);

		String html = doc.getEmbeddedHtml();
		msAssert.isNotNull(html);

		// A document rebuilt from the embedded HTML markup is expected to have an origin and an
		// originating type of 255, unlike the 1 of the document edited from the file.
		EditableDocument doc2 = EditableDocument.fromMarkup(html, null);
		msAssert.isNotNull(doc2);
		msAssert.isFalse(doc2.isDisposed());
		msAssert.isNotNull(doc2.getOrigin());
		msAssert.areEqual(255, doc2.getOriginatingType());

		editor.save(doc2, outputPath, save_options);

		File.delete(outputPath);

		// Both documents are disposed explicitly, and the final assertions confirm that isDisposed
		// reports it afterwards.
		doc.dispose();
		doc2.dispose();

		msAssert.isTrue(doc.isDisposed());
		msAssert.isTrue(doc2.isDisposed());
	}
}
