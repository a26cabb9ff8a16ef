/*
 * Opens a comma-separated sample through an Editor and edits it into an EditableDocument. It then
 * builds a second document from that document's embedded HTML with one word replaced, and saves
 * the second document as semicolon-separated text. This exercises saving a markup-built document,
 * which reports the 'not_specified' type, with explicit delimited save options. A license is
 * applied first. The Editor is disposed in a finally block, while the two documents are disposed
 * near the end of the try block.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.DelimitedTextEditOptions;
import com.belvovio.editor.options.DelimitedTextSaveOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Round-trip tests for delimited text documents on disk
 */
@Test
public class DelimitedTextRoundtripTest 
{
    @Test
    @Public
    public final void carsCommaBase64()
    {
        String licensePath = TestLicenses.getLicensePath();
        if (licensePath == null)
        {
            licensePath = TestLicenses.getDefaultLicensePath();
        }
        License license = new License();
        license.setLicense(licensePath);
        
        msAssert.isTrue(LicenseChecker.isLicensed());
        
        String srcDoc = Path.combine(TestPaths.getDelimitedTextSamplesFolder(), "CarsComma.csv");
        Editor editor = new Editor(srcDoc);
        try
        {
            msAssert.isNotNull(editor);
            msAssert.isFalse(editor.isDisposed());

            // The constructor receives "." and setSeparator then switches to "," to match the
            // comma-delimited source. Consecutive commas are read as one delimiter, and numeric
            // and date-time cells are converted.
            DelimitedTextEditOptions editOptions = new DelimitedTextEditOptions(".");
            editOptions.setSeparator(",");
            editOptions.setConvertDateTimeData(true);
            editOptions.setConvertNumericData(true);
            editOptions.setOptimizeMemoryUsage(true);
            editOptions.setTreatConsecutiveDelimitersAsOne(true);

            EditableDocument doc = editor.edit(editOptions);

            msAssert.isNotNull(doc);
            msAssert.isFalse(doc.isDisposed());

            msAssert.isNotNull(doc.getOrigin());
            // A document produced by editing must report an origin and originating type code 4;
            // compare this with 255 for the markup-built document further down.
            msAssert.areEqual(Integer.valueOf(4), Byte.valueOf(doc.getOriginatingType()));

            // The output keeps the source name, so CarsComma.csv is written as CarsComma.csv in
            // the output folder.
            String destDoc = Path.combine(TestPaths.getOutputFolder(), StringExtensions.concat(new String[] { Path.getFileNameWithoutExtension(srcDoc), ".csv" }));
            // The save options set a semicolon separator, keep separators for blank rows, trim the
            // leading blank row and column, and use UTF-8 encoding.
            DelimitedTextSaveOptions saveOptions = new DelimitedTextSaveOptions(".");
            saveOptions.setSeparator(";");
            saveOptions.setKeepSeparatorsForBlankRow(true);
            saveOptions.setTrimLeadingBlankRowAndColumn(true);
            saveOptions.setEncodingInternal(Encoding.getUTF8());

            // Create a new instance having 'not_specified' file type
            EditableDocument newdoc = EditableDocument.fromMarkup(StringExtensions.replace(doc.getEmbeddedHtml(), "Kyron", "Rexton"), null);
            msAssert.isNotNull(newdoc);
            msAssert.isFalse(newdoc.isDisposed());

            msAssert.isNotNull(newdoc.getOrigin());
            msAssert.areEqual(Integer.valueOf(255), Byte.valueOf(newdoc.getOriginatingType()));

            // Try to save using 'not_specified' document instance with specified save options.
            editor.save(newdoc, destDoc, saveOptions);

            // The written file is deleted right after the save without being read, so the test
            // only checks that the save completes without throwing.
            File.delete(destDoc);

            doc.dispose();
            newdoc.dispose();

            // After dispose, both documents must report the disposed state.
            msAssert.isTrue(doc.isDisposed());
            msAssert.isTrue(newdoc.isDisposed());
        }
        finally
        {
            if (editor != null)
            {
                editor.dispose();
            }
        }
    }
}
