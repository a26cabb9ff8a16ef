/*
 * Loads the Sample_2SpreadSheet.xlsx workbook through TextDocumentLoader with default spreadsheet
 * load and edit options and checks the HTML DOM it returns. The test checks the counts of tables,
 * images and links, confirms that the DOM serializes with default options, and reads the disposed
 * flag before and after an explicit dispose. Nested finally blocks release the DOM first and then
 * the stream it was read from.
 */
package com.belvovio.editor.tests.unittests.cells;

import com.belvovio.editor.conversion.load.TextDocumentLoader;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.shims.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.options.SpreadsheetEditOptions;
import com.belvovio.editor.options.SpreadsheetLoadOptions;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Cells to Html test.
 */
@Test
public class CellsToHtmlTest {

    /**
     * Should process Sample_2SpreadSheet.xlsx.
     */
    @Test
    @Public
    public void test1() {
        // The workbook is read from the spreadsheet test folder; the outer finally disposes this
        // stream even if loading throws.
        FileStream stream = File.openRead(Path.combine(TestPaths.getSpreadsheetPath(), "Sample_2SpreadSheet.xlsx"));
        try {
            HtmlDom htmlDocument = TextDocumentLoader.load(stream, new SpreadsheetLoadOptions(), new SpreadsheetEditOptions());
            try {
                msAssert.isNotNull(htmlDocument);

                // For this sample the loader yields three HTML tables, no images and one link.
                msAssert.areEqual(3, htmlDocument.getTables().size());
                msAssert.areEqual(0, htmlDocument.getImages().size());
                msAssert.areEqual(1, htmlDocument.getLinks().size());

                msAssert.isFalse(htmlDocument.isDisposed());
                msAssert.isNotNull(htmlDocument.serialize(SerializationOptions.createDefault()));

                // The finally block below still runs after this call, so on the success path the
                // document is disposed a second time.
                htmlDocument.dispose();
                msAssert.isTrue(htmlDocument.isDisposed());
            }
            finally {
                if (htmlDocument != null)
                    htmlDocument.dispose();
            }
        }
        finally {
            if (stream != null)
                stream.dispose();
        }
    }
}
