/*
 * Saves one HTML sample, loaded with its resources folder, into every format in
 * SpreadsheetFormats.All under four option sets: plain, open password, worksheet protection, and
 * both. Each test first sets up its licensing state and then calls saveAllFormats. Licensed tests
 * apply a license file; trial tests assert that no license is active while holding a shared lock.
 * saveAllFormats loads the document once and hands it to saveInFormat for each format.
 * saveInFormat builds fresh options, clears any earlier output at the target path, saves through
 * the shared Editor and deletes the file again when asked.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.SpreadsheetSaveOptions;
import com.belvovio.editor.options.WorksheetProtection;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SpreadsheetAllFormatsSavingTest
{
	@Public
	@Test
	public final void testLicensedDefault()
	{
		// Falls back to the secondary license path only when the primary lookup returns null; the
		// assertion after setLicense checks that the license is active before anything is saved.
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		saveAllFormats(true, false, false);
	}

	@Public
	@Test
	public final void testTrialDefault()
	{
		// Holding the lock across the unlicensed assertion and the saves makes them one critical
		// section with respect to any other code synchronized on the same object.
		synchronized(TestLicenses.getLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			saveAllFormats(true, false, false);
		}
	}

	@Public
	@Test
	public final void testLicensedWithPassport()
	{
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		saveAllFormats(true, true, false);
	}

	@Public
	@Test
	public final void testTrialWithPassword()
	{
		synchronized(TestLicenses.getLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			saveAllFormats(true, true, false);
		}
	}

	@Public
	@Test
	public final void testLicensedWithWorksheetProtection()
	{
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		saveAllFormats(true, false, true);

	}

	@Public
	@Test
	public final void testTrialWithWorksheetProtection()
	{
		synchronized(TestLicenses.getLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			saveAllFormats(true, false, true);
		}
	}

	@Public
	@Test
	public final void testLicensedWithPassportAndWorksheetProtection()
	{
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		saveAllFormats(true, true, true);
	}

	@Public
	@Test
	public final void testTrialWithPasswordAndWorksheetProtection()
	{
		synchronized(TestLicenses.getLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			saveAllFormats(true, true, true);
		}
	}
	
	private void saveAllFormats(boolean deleteOutput, boolean usePassword, boolean useWorksheetProtection)
	{
		// With passwords off, setPassword receives null; otherwise every format gets the same
		// literal password.
		final String password = (usePassword) ? "password" : null;
		
		final String fileName = "Sample_2SpreadSheet.html";
		final String resourcesFileName = "Sample_2SpreadSheet_resources";
		// Stripping the extension gives the base name Sample_2SpreadSheet, which saveInFormat
		// joins with each format's extension to build the output file name.
		final String outputFileName = Path.getFileNameWithoutExtension(fileName);
		msAssert.isNotNull(outputFileName);

		final String input = Path.combine(TestPaths.getSampleDirectory(), fileName);
		final String resourcesDir = Path.combine(TestPaths.getSampleDirectory(), resourcesFileName);
		
		Editor editor = new Editor(input);
		try
		{
			// The resources folder beside the HTML sample is passed explicitly, and the counts of
			// three images and one stylesheet are checked before any save.
			EditableDocument document = EditableDocument.fromFile(input, resourcesDir);
			try
			{
				msAssert.isNotNull(document);
				msAssert.isFalse(document.isDisposed());
				msAssert.areEqual(3, document.getImages().size());
				msAssert.areEqual(1, document.getCss().size());

				// One document instance is reused for every format, so each save must leave it
				// usable for the next iteration.
				for (SpreadsheetFormats format : SpreadsheetFormats.All)
				{
					saveInFormat(editor, document, outputFileName, format, password, useWorksheetProtection, deleteOutput);
				}
			}
			finally
			{
				// The inner finally disposes the document before the outer one disposes the
				// editor, and both run even when an assertion or a save throws.
				if (document != null)
					document.dispose();
			}
		}
		finally
		{
			if (editor != null)
				editor.dispose();
		}
	}
	
	private void saveInFormat(Editor editor, EditableDocument editableDocument, String outputFileName, SpreadsheetFormats outputFormat, String password, boolean useWorksheetProtection, boolean deleteOutput)
	{
		// Options are rebuilt on every call, so a password or protection set for one format cannot
		// carry into the next.
		SpreadsheetSaveOptions saveOptions = new SpreadsheetSaveOptions(outputFormat);
		saveOptions.setPassword(password);
		if (useWorksheetProtection)
			saveOptions.setWorksheetProtection(new WorksheetProtection((byte) 1, "password"));
		
		// Example: if the format's getExtension returns xls, the path is the output directory plus
		// Sample_2SpreadSheet.xls; deleting any existing file first means the save writes to an
		// empty target.
		String outputPath = Path.combine(TestPaths.getOutputDirectory(), outputFileName + "." + saveOptions.getOutputFormat().getExtension());
		if (File.exists(outputPath))
			File.delete(outputPath);
		editor.save(editableDocument, outputPath, saveOptions);
		// Every test method passes deleteOutput as true, so each file exists only between this
		// save and this delete.
		if (deleteOutput)
			File.delete(outputPath);
	}

}
