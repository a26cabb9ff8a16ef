/*
 * Integration tests that load delimited text files and an xlsx workbook, check the resulting
 * documents and write them as HTML under the test output directory. Each licensed test first picks
 * a license path, taking the secondary one when the primary lookup returns null, and applies it
 * before any loading. The trial variant instead holds the shared lock from TestLicenses and
 * asserts that no license is active. Both workbook variants share one conversion helper, which
 * clears old output before saving and, unless told to keep it, again afterwards.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.loading.text.TextDocumentLoader;
import com.belvovio.editor.options.DelimitedTextEditOptions;
import com.belvovio.editor.options.SpreadsheetEditOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SpreadsheetTests
{
	@Test
	@Public
	public final void testFromDelimitedTextComma()
	{
		// A null from the primary lookup means it supplied no path, so the secondary path is used
		// instead, and setLicense receives whichever value results.
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);

		String fileName = "CanyonStats.csv";

		// The stream is opened before the try block, so the finally block disposes only a stream
		// that was actually opened.
		FileStream fs = File.openRead(Path.combine(TestPaths.csvDir(), fileName));
		try
		{
			// The comma passed to the options sets how each line of the CSV splits into cells, and
			// a null result fails the test at once.
			HtmlDom doc = TextDocumentLoader.load(fs, new DelimitedTextEditOptions(","));
			msAssert.isNotNull(doc);

			String baseFilename = Path.getFileNameWithoutExtension(fileName);
			// The HTML file is named after the input without its extension, so CanyonStats.csv
			// becomes CanyonStats.html in the output directory.
			doc.save(Path.combine(TestPaths.outputDir(), "" + baseFilename + ".html"));
			String resourceDir = Path.combine(TestPaths.outputDir(), "" + baseFilename + "_resources");

			// Output is cleared only after a successful save, while the finally block below still
			// disposes the stream on any failure.
			TestPaths.clearOutputDir();
		}
		finally
		{
			if (fs != null)
			{
				fs.dispose();
			}
		}
    }
	
	@Test
	@Public
	public final void testFromDelimitedTextSemicolon()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);

		String fileName = "BelvoVio_Demo.csv";

		FileStream fs = File.openRead(Path.combine(TestPaths.csvDir(), fileName));
		try
		{
			// This follows the same steps as the comma test but splits cells on a semicolon.
			HtmlDom doc = TextDocumentLoader.load(fs, new DelimitedTextEditOptions(";"));
			msAssert.isNotNull(doc);

			String baseFilename = Path.getFileNameWithoutExtension(fileName);
			String htmlPath = Path.combine(TestPaths.outputDir(), "" + baseFilename + ".html");
			String resourceDir = Path.combine(TestPaths.outputDir(), "" + baseFilename + "_resources");

			// A resource folder left from an earlier run is removed before saving, so the save
			// does not start with stale files.
			if (Directory.exists(resourceDir))
			{
				Directory.delete(resourceDir);
			}

			doc.save(htmlPath);
			TestPaths.clearOutputDir();
		}
		finally
		{
			if (fs != null)
			{
				fs.dispose();
			}
		}
    }
	
	@Test
	@Public
	public final void testFromDelimitedTextTab()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);

		String fileName = "wiki.tsv";

		FileStream fs = File.openRead(Path.combine(TestPaths.csvDir(), fileName));
		try
		{
			// Loading follows the same steps as the comma test and differs only in the file and
			// the delimiter string.
			HtmlDom doc = TextDocumentLoader.load(fs, new DelimitedTextEditOptions("   "));
			msAssert.isNotNull(doc);

			String baseFilename = Path.getFileNameWithoutExtension(fileName);
			doc.save(Path.combine(TestPaths.outputDir(), "" + baseFilename + ".html"));
			String resourceDir = Path.combine(TestPaths.outputDir(), "" + baseFilename + "_resources");

			TestPaths.clearOutputDir();
		}
		finally
		{
			if (fs != null)
			{
				fs.dispose();
			}
		}
    }

    /** 
     Test conversion of a spreadsheet to HTML using a licensed product.
    */
	@Test
	@Public
	public final void saveSample2SpreadSheetToHtmlLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		// The license is asserted as active before converting, so a license failure is reported
		// apart from conversion failures.
		msAssert.isTrue(LicenseChecker.isLicensed());
		convertSample2Spreadsheet(false);
    }

    /** 
     Test conversion of a spreadsheet to HTML using trial software.
    */
	@Test
	@Public
	public final void saveSample2SpreadSheetToHtmlTrial()
	{
		// Holding the shared lock serializes this block with any other code synchronized on the
		// same object, so the license check and the conversion run as one unit.
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			convertSample2Spreadsheet(false);
		}
	}
	/**
	 * Converts the two-sheet workbook into an editable document, expects one stylesheet, no fonts
	 * and three images each with a png extension, then saves HTML together with a resource folder.
	 * When keepOutput is false, both outputs are deleted afterwards.
	 */
	private static void convertSample2Spreadsheet(boolean keepOutput)
	{
		String docPath = Path.combine(TestPaths.spreadsheetDir(), "Sample_2SpreadSheet.xlsx");
		String htmlPath = Path.combine(TestPaths.outputDir(), "Sample_2SpreadSheet_output.html");
		String resourceFolder = Path.combine(TestPaths.outputDir(), "Sample_2SpreadSheet_output_resources");

		// Output from earlier runs is removed first, so the save does not meet existing files.
		TestPaths.cleanup(htmlPath, resourceFolder);

		Editor editor = new Editor(docPath);
		try
		{
			// The nested try blocks dispose the document before the editor, which is the reverse
			// of their creation order.
			EditableDocument doc = editor.edit(new SpreadsheetEditOptions());
			try
			{
				msAssert.isNotNull(doc);
				msAssert.isFalse(doc.isDisposed());
				msAssert.areEqual(1, doc.getCss().size());
				msAssert.areEqual(0, doc.getFonts().size());
				msAssert.areEqual(3, doc.getImages().size());
				for (IImageResource image : doc.getImages())
				{
					msAssert.areEqual("png", image.getType().getFileExtension());
				}
				msAssert.isNotNull(doc.getContent());
				doc.save(htmlPath, resourceFolder);
			}
			finally
			{
				if (doc != null)
				{
					doc.dispose();
				}
			}
		}
		finally
		{
			if (editor != null)
			{
				editor.dispose();
			}
		}

		// Cleanup runs after both disposals and only when keepOutput is false, and both callers
		// here pass false.
		if (!keepOutput)
		{
			TestPaths.cleanup(htmlPath, resourceFolder);
		}
	}
}
