/*
 * Loads an HTML file and its resources folder into an EditableDocument, saves it as an XLS
 * workbook through TextDocumentSaver into the output folder, and then deletes that file. The test
 * asserts only non-null content and resources, the disposed flag and the chosen output format; it
 * does not inspect the saved bytes. The output stream is disposed in an inner finally and the
 * document in an outer one, so both are released before the file is deleted.
 */
package com.belvovio.editor.tests.unittests.cells;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.conversion.save.TextDocumentSaver;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.shims.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.options.SpreadsheetSaveOptions;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Html to Cells test.
 */
@Test
public class HtmlToCellsTest {
    /**
     * Should export HTML to Cells.
     */
    @Test
    @Public
    public final void test1() {
        // get html path
        String htmlPath = Path.combine(TestPaths.getHtmlSourcePath(), "Sample_2SpreadSheet.html");

        // get resources file path
        String resourcesPath = Path.combine(TestPaths.getHtmlSourcePath(), "Sample_2SpreadSheet_resources");

        // output file
        String output = Path.combine(TestPaths.getOutputPath(), "Sample_2SpreadSheet_output.xls");

        // load document
        EditableDocument document = EditableDocument.fromFile(htmlPath, resourcesPath);
        try {
            msAssert.isNotNull(document);
            msAssert.isNotNull(document.getContent());
            msAssert.isNotNull(document.getAllResources());

            msAssert.isFalse(document.isDisposed());

            // The format passed to the constructor is read back unchanged through getOutputFormat.
            SpreadsheetSaveOptions options = new SpreadsheetSaveOptions(SpreadsheetFormats.Xls);
            msAssert.areEqual(SpreadsheetFormats.Xls, options.getOutputFormat());

            FileStream outputStream = File.create(output);
            try {
                // Rewinds to offset 0 before the saver writes through the OutputStream adapter
                // that toOutputStream returns.
                outputStream.setPosition(0);
                TextDocumentSaver.save(document, outputStream.toOutputStream(), options);
            }
            finally {
                if (outputStream != null)
                    outputStream.dispose();
            }
        }
        finally {
            if (document != null)
                document.dispose();
        }

        // Remove temp file
        File.delete(output);
    }

}
