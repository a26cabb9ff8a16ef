/*
 * Saves the HTML spreadsheet sample into spreadsheet formats under licensed and trial states. The
 * two Xlsm tests set up licensing and call saveToXlsm. saveToXlsm loads the sample, checks its
 * resource counts, saves once through a short-lived Editor and disposes both objects in nested
 * finally blocks. sample2SpreadSheetTestLicensed loads the same sample and saves it to eleven
 * formats, each block with its own options. It records every written path in a list and then walks
 * the list to delete the outputs. The saved files are never inspected, so a test fails only on an
 * assertion or an exception thrown by a save.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.SpreadsheetSaveOptions;
import com.belvovio.editor.options.WorksheetProtection;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

@Test
public class SpreadsheetSavingTests
{
	@Public
	@Test
	public final void saveSample2SpreadSheetToXlsmLicensed()
	{
		// Falls back to the secondary license path only when the primary lookup returns null, then
		// asserts that the license is active before saving.
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		saveToXlsm(true);
	}

	@Public
	@Test
	public final void saveSample2SpreadSheetToXlsmTrial()
	{
		// Holding the lock across the unlicensed assertion and the save makes them one critical
		// section with respect to other code synchronized on the same object.
		synchronized(TestLicenses.getLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			
			saveToXlsm(true);
		}
	}
	
	/**
	 * Both callers pass true, so the xlsm file stays in the output directory; only a false
	 * argument removes it after the save.
	 */
	private static void saveToXlsm(boolean keepOutput)
	{
		final String fileInput = Path.combine(TestPaths.getSampleDirectory(), "Sample_2SpreadSheet.html");
		final String fileOutput = Path.combine(TestPaths.getOutputDirectory(), "Sample_2SpreadSheet_output.xlsm");
		
		// Clearing an earlier output first means that any file present after the test was written
		// by this run.
		if (File.exists(fileOutput)) File.delete(fileOutput);
		
		SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(SpreadsheetFormats.Xlsm);
		
		// Loaded without a resources folder; the counts below must still be one stylesheet, three
		// images and no fonts before the save is attempted.
		EditableDocument document = EditableDocument.fromFile(fileInput, null);
		try
		{
			msAssert.areEqual(1, document.getCss().size());
			msAssert.areEqual(3, document.getImages().size());
			msAssert.areEqual(0, document.getFonts().size());
			
			// The editor is built from the same HTML path but is used here only to save the
			// separately loaded document, and its finally runs before the document's, so the
			// editor is released first.
			Editor editor = new Editor(fileInput);
			try
			{	
				editor.save(document, fileOutput, options);
			}
			finally
			{
				if (editor != null)
					editor.dispose();
			}
			
		}
		finally
		{
			if (document != null)
				document.dispose();
		}
		
		// Deletion happens only after both finally blocks have run, so the file is no longer
		// involved in any save when it is removed.
		if (!keepOutput)
			File.delete(fileOutput);
	}

	
	@Public
	@Test
	public final void sample2SpreadSheetTestLicensed()
	{
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		final String inputHtmlPath = Path.combine(TestPaths.getSampleDirectory(), "Sample_2SpreadSheet.html");

		// The same counts as in saveToXlsm are asserted, so both tests start from the same
		// resource set.
		EditableDocument document = EditableDocument.fromFile(inputHtmlPath, null);
		msAssert.isNotNull(document);
		msAssert.areEqual(1, document.getCss().size());
		msAssert.areEqual(3, document.getImages().size());
		msAssert.areEqual(0, document.getFonts().size());
		
		Editor editor = new Editor(inputHtmlPath);
		// Collects each written path, in save order, so the cleanup loop deletes exactly the files
		// saved below.
		List<String> outputPaths = new List<String>();

		{
			// Each block follows one pattern: a format, its own options, and a path of the form
			// output_Sample_2SpreadSheet.<extension>, for example output_Sample_2SpreadSheet.xls
			// if getExtension returns xls; this block sets an open password only.
			SpreadsheetFormats format = SpreadsheetFormats.Xls;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword("password");
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Xlt;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			// Sets an explicit null password, whereas the Ods and Fods blocks never call
			// setPassword at all.
			options.setPassword(null);
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Xlsx;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword(null);
			// Applies worksheet protection alone; its password is separate from the open password,
			// which stays null here.
			options.setWorksheetProtection(new WorksheetProtection((byte) 1, "writepass"));
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Xlsm;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword("password");
			options.setWorksheetProtection(new WorksheetProtection((byte) 1, "writepass"));
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Xlsb;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword("password");
			options.setWorksheetProtection(new WorksheetProtection((byte) 1, "writepass"));
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Xltx;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword("password");
			options.setWorksheetProtection(new WorksheetProtection((byte) 1, "writepass"));
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Xltm;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword("password");
			// Builds protection with the no-argument constructor and then assigns the password and
			// type that the other blocks pass to the two-argument constructor, so both ways of
			// configuring protection are used.
			options.setWorksheetProtection(new WorksheetProtection());
			options.getWorksheetProtection().setPassword("writepass");
			options.getWorksheetProtection().setProtectionType((byte) 1);
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.SpreadsheetML;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			options.setPassword("password");
			options.setWorksheetProtection(new WorksheetProtection((byte) 1, "writepass"));
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Ods;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			// Ods and Fods use the options exactly as constructed, with neither a password nor
			// protection set.
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Fods;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		{
			SpreadsheetFormats format = SpreadsheetFormats.Dif;
			SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(format);
			// Dif receives both an open password and worksheet protection, like the Xlsm, Xlsb,
			// Xltx and SpreadsheetML blocks.
			options.setPassword("password");
			options.setWorksheetProtection(new WorksheetProtection((byte) 1, "writepass"));
			String path = Path.combine(TestPaths.getOutputDirectory(), "output_" + Path.getFileNameWithoutExtension(inputHtmlPath) + "." + format.getExtension());
			editor.save(document, path, options);
			outputPaths.addItem(path);
		}

		// The finally disposes the iterator only when Operators.is reports that it implements
		// IDisposable, and it runs whether or not the walk completes.
		Iterator<String> iterator = outputPaths.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next();
			}
		}
		finally
		{
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// delete created outputs:
		Iterator<String> deleteIterator = outputPaths.iterator();
		// Same dispose-if-IDisposable pattern as above, wrapped around the loop that removes every
		// saved output.
		try
		{
			while (deleteIterator.hasNext())
			{
				// Deletes the files in save order; a save that threw earlier would have ended the
				// test before this loop ran.
				File.delete(deleteIterator.next());
			}
		}
		finally
		{
			if (Operators.is(deleteIterator, IDisposable.class))
			{
				((IDisposable) deleteIterator).dispose();
			}
		}

		// Same dispose-if-IDisposable pattern, applied to a third walk over the recorded paths.
		Iterator<String> finalIterator = outputPaths.iterator();
		try
		{
			while (finalIterator.hasNext())
			{
				finalIterator.next();
			}
		}
		finally
		{
			if (Operators.is(finalIterator, IDisposable.class))
			{
				((IDisposable) finalIterator).dispose();
			}
		}
	}
	
}
