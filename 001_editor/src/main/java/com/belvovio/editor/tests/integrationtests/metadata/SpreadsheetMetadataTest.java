/*
 * Checks the metadata the Editor reports for two spreadsheet files and two delimited text files.
 * Each test builds an Editor on a path under the spreadsheet or textual directory and fetches
 * document info. It checks the concrete info type with isInstanceOf before casting, then compares
 * the format, encryption flag, page count and size with values fixed for that file. The tests for
 * unprotected files call getDocumentInfo twice, with null and with an arbitrary password, and
 * require the two results to be equal. The delimited files are expected to report
 * TextualDocumentInfo rather than spreadsheet info.
 */
package com.belvovio.editor.tests.integrationtests.metadata;

import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.metadata.IDocumentInfo;
import com.belvovio.editor.metadata.SpreadsheetDocumentInfo;
import com.belvovio.editor.metadata.TextualDocumentInfo;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Spreadsheet metadata tests.
 */
@Test
public class SpreadsheetMetadataTest {
	@Test
	@Public
	public final void testPasswordProtectedTimesheet() {
		String originalFileName = "Timesheet - excel_password.xls";
		String filePath = Path.combine(TestPaths.getSpreadsheetDirectory(), originalFileName);
		// The single editor sits in a one-element array and is reached as editor[0].
		Editor[] editor = { new Editor(filePath) };
		{
			// Supplies the file's password; the info must still report isEncrypted as true, so the
			// flag describes the file rather than whether a password was given.
			IDocumentInfo iDocumentInfo = editor[0].getDocumentInfo("excel_password");
			msAssert.isNotNull(iDocumentInfo);
			msAssert.isInstanceOf(SpreadsheetDocumentInfo.class, iDocumentInfo);
			SpreadsheetDocumentInfo spreadsheetDocumentInfo = (SpreadsheetDocumentInfo)iDocumentInfo;
			msAssert.isTrue(spreadsheetDocumentInfo.isEncrypted());
			// Both lines assert the same Xls format.
			msAssert.areEqual(SpreadsheetFormats.Xls, spreadsheetDocumentInfo.getFormat());
			msAssert.areEqual(SpreadsheetFormats.Xls, spreadsheetDocumentInfo.getFormat());
			// One page and a size of 40960 are fixed for this workbook.
			msAssert.areEqual(1, spreadsheetDocumentInfo.getPageCount());
			msAssert.areEqual(40960, spreadsheetDocumentInfo.getSize());
		}
	}

	/**
	 * Expects an unencrypted Xlsx to report equal info whether the password is null or an
	 * unrelated string.
	 */
	@Test
	@Public
	public final void testUnprotectedWingdings() {
		String originalFileName = "Wingdings.xlsx";
		String filePath = Path.combine(TestPaths.getSpreadsheetDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo(null);
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("some_password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(SpreadsheetDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(SpreadsheetDocumentInfo.class, iDocumentInfoWithPassword);
			SpreadsheetDocumentInfo spreadsheetDocumentInfoWithoutPassword = (SpreadsheetDocumentInfo)iDocumentInfoWithoutPassword;
			SpreadsheetDocumentInfo spreadsheetDocumentInfoWithPassword = (SpreadsheetDocumentInfo)iDocumentInfoWithPassword;
			// Equality of the two info objects means the extra password changed nothing that
			// areEqual compares.
			msAssert.areEqual(spreadsheetDocumentInfoWithoutPassword, spreadsheetDocumentInfoWithPassword);
			msAssert.isFalse(spreadsheetDocumentInfoWithoutPassword.isEncrypted());
			msAssert.areEqual(SpreadsheetFormats.Xlsx, spreadsheetDocumentInfoWithoutPassword.getFormat());
			msAssert.areEqual(1, spreadsheetDocumentInfoWithoutPassword.getPageCount());
			// The size of 16105 and the single page are specific to Wingdings.xlsx.
			msAssert.areEqual(16105, spreadsheetDocumentInfoWithoutPassword.getSize());
		}
	}

	/**
	 * The tab-separated file lives in the textual directory and is expected to yield
	 * TextualDocumentInfo, not spreadsheet info.
	 */
	@Test
	@Public
	public final void testTabSeparated() {
		String originalFileName = "wiki.tsv";
		String filePath = Path.combine(TestPaths.getTextualDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo(null);
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("some_password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(TextualDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(TextualDocumentInfo.class, iDocumentInfoWithPassword);
			TextualDocumentInfo textualDocumentInfoWithoutPassword = (TextualDocumentInfo)iDocumentInfoWithoutPassword;
			TextualDocumentInfo textualDocumentInfoWithPassword = (TextualDocumentInfo)iDocumentInfoWithPassword;
			msAssert.areEqual(textualDocumentInfoWithoutPassword, textualDocumentInfoWithPassword);
			// Expects the Txt format even for a .tsv file, so the format value does not record
			// which delimiter the file uses.
			msAssert.areEqual(TextualFormats.Txt, textualDocumentInfoWithoutPassword.getFormat());
			msAssert.isFalse(textualDocumentInfoWithoutPassword.isEncrypted());
			// A size of 192 and a single page are fixed for wiki.tsv.
			msAssert.areEqual(192, textualDocumentInfoWithoutPassword.getSize());
			msAssert.areEqual(1, textualDocumentInfoWithoutPassword.getPageCount());
			// Fetches the encoding through the internal accessor and takes its runtime type;
			// neither result is asserted, so the test depends only on these calls returning.
			ObjectExtensions.getType(textualDocumentInfoWithoutPassword.getEncodingInternal());
			Operators.typeOf(Encoding.class).getAssembly();
		}
	}

	/**
	 * Repeats the tab-separated checks for a comma-separated file, with its own expected size.
	 */
	@Test
	@Public
	public final void testCommaSeparated() {
		String originalFileName = "CanyonStats.csv";
		String filePath = Path.combine(TestPaths.getTextualDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo(null);
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("some_password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(TextualDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(TextualDocumentInfo.class, iDocumentInfoWithPassword);
			TextualDocumentInfo textualDocumentInfoWithoutPassword = (TextualDocumentInfo)iDocumentInfoWithoutPassword;
			TextualDocumentInfo textualDocumentInfoWithPassword = (TextualDocumentInfo)iDocumentInfoWithPassword;
			msAssert.areEqual(textualDocumentInfoWithoutPassword, textualDocumentInfoWithPassword);
			// A .csv file also reports Txt, the same format as the .tsv file above.
			msAssert.areEqual(TextualFormats.Txt, textualDocumentInfoWithoutPassword.getFormat());
			msAssert.isFalse(textualDocumentInfoWithoutPassword.isEncrypted());
			// A size of 229 and a single page are fixed for CanyonStats.csv.
			msAssert.areEqual(229, textualDocumentInfoWithoutPassword.getSize());
			msAssert.areEqual(1, textualDocumentInfoWithoutPassword.getPageCount());
			// As in the tab-separated test, these calls only need to complete, since nothing
			// compares their results.
			ObjectExtensions.getType(textualDocumentInfoWithoutPassword.getEncodingInternal());
			Operators.typeOf(Encoding.class).getAssembly();
		}
	}
}
