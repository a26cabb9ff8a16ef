/*
 * Loads an HTML sample from disk, checks how many stylesheets, images and fonts were collected
 * with it, and saves it through an Editor as semicolon-separated UTF-8 text. Both tests share
 * saveAndVerify and differ only in license state: one applies a license first, and the other
 * asserts that none is active. LicenseChecker.isLicensed is a static query, so the result of the
 * trial test depends on no license having been applied earlier in the same process.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.DelimitedTextSaveOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class DelimitedSpreadsheetSavingTests
{
    @Test
    @Public
    public final void sample2SpreadSheetTestLicensed()
    {
        // When no specific path is configured, the default license path is used instead, so
        // setLicense below is called on every run before the licensed assertion.
        String licensePath = TestLicenses.getLicensePath();
        if (licensePath == null)
        {
            licensePath = TestLicenses.getDefaultLicensePath();
        }
        License license = new License();
        license.setLicense(licensePath);
        
        msAssert.isTrue(LicenseChecker.isLicensed());
        saveAndVerify(true);
    }

    @Test
    @Public
    public final void sample2SpreadSheetTestTrial()
    {
        // The check and the save both run while holding the lock object from TestLicenses, so
        // other code synchronizing on that same object cannot run between them.
        synchronized (TestLicenses.getLicenseLock())
        {
            msAssert.isFalse(LicenseChecker.isLicensed());
            saveAndVerify(true);
        }
    }
    
    private static void saveAndVerify(boolean deletegeneratedFile)
    {
        // The output name is derived from the sample: Sample_2SpreadSheet.html becomes
        // output_Sample_2SpreadSheet.csv in the output folder.
        String sampleHtmlPath = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(TestPaths.getHtmlSamplesFolder(), "Sample_2SpreadSheet.html");
        String outputFileName = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(TestPaths.getOutputFolder(), StringExtensions.concat(new String[] { "output_",
                com.belvovio.editor.internal.c.a.ms.System.IO.Path.getFileNameWithoutExtension(sampleHtmlPath), ".csv" }));

        // A file left from an earlier run is removed first, so the save never starts with existing
        // output in place.
        if (com.belvovio.editor.internal.c.a.ms.System.IO.File.exists(outputFileName))
        {
            com.belvovio.editor.internal.c.a.ms.System.IO.File.delete(outputFileName);
        }

        // The save uses a semicolon separator and UTF-8 encoding, and still writes separators for
        // blank rows.
        DelimitedTextSaveOptions saveOptions = new DelimitedTextSaveOptions(";");
        saveOptions.setEncodingInternal(com.belvovio.editor.internal.c.a.ms.System.Text.Encoding.getUTF8());
        saveOptions.setKeepSeparatorsForBlankRow(true);

        // The null second argument passes no resource folder, so the stylesheet and image counts
        // come from what fromFile collects from the HTML path alone.
        EditableDocument document = EditableDocument.fromFile(sampleHtmlPath, null);
        try
        {
            msAssert.isNotNull(document);
            msAssert.areEqual(1, document.getCss().size());
            msAssert.areEqual("stylesheet.css", ((CssText) document.getCss().get(0)).getFilenameWithExtension());
            msAssert.areEqual(3, document.getImages().size());
            msAssert.areEqual(0, document.getFonts().size());

            // The Editor is created from the same HTML path, but save receives the document loaded
            // above. The nested finally blocks dispose the editor first and then the document,
            // even when an assertion or the save throws.
            Editor editor = new Editor(sampleHtmlPath);
            try
            {
                editor.save(document, outputFileName, saveOptions);
            }
            finally
            {
                if (editor != null)
                {
                    editor.dispose();
                }
            }
        }
        finally
        {
            if (document != null)
            {
                document.dispose();
            }
        }

        if (!deletegeneratedFile)
        {
            com.belvovio.editor.internal.c.a.ms.System.IO.File.delete(outputFileName);
        }
    }

}
