/*
 * Integration tests that drive EditorHandler conversions in both directions and check how the
 * License state set through setLicense changes the results. A Word file and a spreadsheet are
 * converted to InputHtmlDocument while the license is cleared, set, and for the Word file cleared
 * again, all on one rewound stream. HTML is loaded into OutputHtmlDocument and saved through
 * WordsSaveOptions into memory. Each test disposes the streams it opens in finally blocks, and
 * otherTest only round-trips option getters and setters.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditorHandler;
import com.belvovio.editor.InputHtmlDocument;
import com.belvovio.editor.OutputHtmlDocument;
import com.belvovio.editor.cells.cellstohtml.CellsToHtmlOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.options.PdfSaveOptions;
import com.belvovio.editor.options.TextToHtmlOptions;
import com.belvovio.editor.tests.a.TestPaths;
import com.belvovio.editor.utils.common.Public;
import com.belvovio.editor.words.htmltowords.WordsSaveOptions;

import java.nio.charset.Charset;
import java.util.Locale;

import org.testng.annotations.Test;

@Test
public class EditorHandlerTest {

  @Test
  @Public
  public void testWordsToHtml() throws Exception {
    FileStream fileStream = File.openRead(Path.combine(TestPaths.getDocumentsFolder(), "Developing a BelvoVio.Viewer plugin for Kentico CMS.docx"));
    try {
      License license = new License();
      // Starting from a null license gives the unlicensed baseline that the licensed pass below is
      // compared against.
      license.setLicense((String)null);

      InputHtmlDocument documentWithoutLicense = EditorHandler.toHtml(fileStream.toInputStream());
      msAssert.isNotNull(documentWithoutLicense);
      msAssert.isNotNull(documentWithoutLicense.getImageResources());
      // The unlicensed result only has to differ from 13 images; its exact count is not pinned.
      msAssert.areNotEqual(Integer.valueOf(13), Integer.valueOf(documentWithoutLicense.getImageResources().size()));

      // Rewinding lets the same open file be converted again; without it the next toHtml would
      // start where the previous read stopped.
      fileStream.setPosition(0L);
      license.setLicense(Path.combine(TestPaths.getLicensesFolder(), "BelvoVio.Editor.Java.lic"));

      InputHtmlDocument documentWithLicense = EditorHandler.toHtml(fileStream.toInputStream());
      msAssert.isNotNull(documentWithLicense);
      msAssert.isNotNull(documentWithLicense.getImageResources());
      // With the license file loaded the document must yield exactly 7 image resources, the value
      // the last unlicensed pass is checked against.
      msAssert.areEqual(Integer.valueOf(7), Integer.valueOf(documentWithLicense.getImageResources().size()));

      fileStream.setPosition(0L);
      // Clearing the license again checks that the licensed result does not carry over: the third
      // pass must no longer produce 7 images.
      license.setLicense((String)null);

      InputHtmlDocument documentWithoutLicense2 = EditorHandler.toHtml(fileStream.toInputStream());
      msAssert.isNotNull(documentWithoutLicense2);
      msAssert.isNotNull(documentWithoutLicense2.getImageResources());
      msAssert.areNotEqual(Integer.valueOf(7), Integer.valueOf(documentWithoutLicense2.getImageResources().size()));
    } finally {
      if (fileStream != null) {
        fileStream.dispose();
      }
    }
  }

  @Test
  @Public
  public void testCellsToHtml() throws Exception {
    FileStream fileStream = File.openRead(Path.combine(TestPaths.getExcelFolder(), "Timesheet - excel_password.xls"));
    try {
      License license = new License();
      license.setLicense((String)null);
      CellsToHtmlOptions options = new CellsToHtmlOptions();
      // The password and worksheet index are set once and passed to both conversions of this
      // workbook.
      options.setPassword("excel_password");
      options.setWorksheetIndex(0);

      InputHtmlDocument documentWithoutLicense = EditorHandler.toHtml(fileStream.toInputStream(), options);
      msAssert.isNotNull(documentWithoutLicense);
      msAssert.isNotNull(documentWithoutLicense.getImageResources());
      msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(documentWithoutLicense.getImageResources().size()));

      fileStream.setPosition(0L);
      license.setLicense(Path.combine(TestPaths.getLicensesFolder(), "BelvoVio.Editor.Valid.lic"));

      InputHtmlDocument documentWithLicense = EditorHandler.toHtml(fileStream.toInputStream(), options);
      msAssert.isNotNull(documentWithLicense);
      msAssert.isNotNull(documentWithLicense.getImageResources());
      // Both passes expect zero image resources, so for this workbook the license state must not
      // change the image count.
      msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(documentWithLicense.getImageResources().size()));
    } finally {
      if (fileStream != null) {
        fileStream.dispose();
      }
    }
  }

  @Test
  @Public
  public void testHtmlToWords() throws Exception {
    License license = new License();
    // A valid license is loaded once, before every load and save below.
    license.setLicense(Path.combine(TestPaths.getLicensesFolder(), "BelvoVio.Editor.Valid.lic"));

    final String[] inputDocWithoutImages = {Path.combine(TestPaths.getHtmlFolder(), "SampleDoc1.html")};
    final String[] imagesFolder = {Path.combine(TestPaths.getHtmlFolder(), "SampleDoc1_resources")};

    final String[] inputDocWithoutImagesHtml = {File.readAllText(inputDocWithoutImages[0])};

    // Each of the following blocks feeds one invalid argument and checks the exception type; the
    // check sits in the catch, so it applies only when the call throws.
    try {
      OutputHtmlDocument.fromMarkup(null, imagesFolder[0]);
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    try {
      OutputHtmlDocument.fromMarkup(inputDocWithoutImagesHtml[0], null);
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    try {
      // A path made only of separators is expected to be rejected as an argument error, while the
      // well-formed but absent folder in the next block is expected to raise
      // DirectoryNotFoundException instead.
      OutputHtmlDocument.fromMarkup(inputDocWithoutImagesHtml[0], "\\//");
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    try {
      OutputHtmlDocument.fromMarkup(inputDocWithoutImagesHtml[0], Path.combine(TestPaths.getHtmlFolder(), "non_existent_folder"));
    } catch (Exception ex) {
      msAssert.areEqual(DirectoryNotFoundException.class, ex.getClass());
    }

    try {
      OutputHtmlDocument.fromFile("  ");
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    try {
      OutputHtmlDocument.fromFile("\\//incorrect path ||");
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    try {
      // Unlike the two blocks above, a failure here is expected as DirectoryNotFoundException, not
      // ArgumentException.
      OutputHtmlDocument.fromFile(Path.combine(TestPaths.getHtmlFolder(), "test2_relative.html"));
    } catch (Exception ex) {
      msAssert.areEqual(DirectoryNotFoundException.class, ex.getClass());
    }

    try {
      OutputHtmlDocument.fromFile("  ", imagesFolder[0]);
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    try {
      OutputHtmlDocument.fromFile(inputDocWithoutImages[0], "\\//incorrect path ||");
    } catch (Exception ex) {
      msAssert.areEqual(ArgumentException.class, ex.getClass());
    }

    // Only this fromFile call, with both the HTML file and its resources folder, is expected to
    // succeed; the document stays open through both saves below and is disposed afterwards.
    OutputHtmlDocument[] htmlDocuments = {OutputHtmlDocument.fromFile(inputDocWithoutImages[0], imagesFolder[0])};
    msAssert.isNotNull(htmlDocuments[0]);
    msAssert.isFalse(htmlDocuments[0].isDisposed());

    MemoryStream memoryStream = new MemoryStream();
    try {
      WordsSaveOptions options = new WordsSaveOptions((byte) 3, "mypass");

      options.setLocale(new Locale("en-GB")); // english
      options.setLocaleBi(new Locale("ar-eg")); // arabic
      options.setLocaleFarEast(new Locale("ja-JP")); // japanese
      // Saving into a memory stream lets the test check the output size without writing to disk.
      EditorHandler.toDocument(htmlDocuments[0], memoryStream.toOutputStream(), options);
      // A length above zero is the only check on the saved output; its content is not inspected.
      msAssert.greater(memoryStream.getLength(), 0L);
      try {
        WordsSaveOptions options2 = new WordsSaveOptions();
        // 100 is not a valid output format
        options2.setOutputFormat((byte) 100);
        // The second save reuses the same stream and document; only the exception type is checked.
        EditorHandler.toDocument(htmlDocuments[0], memoryStream.toOutputStream(), options2);
      } catch (Exception ex) {
        msAssert.areEqual(InvalidEnumArgumentException.class, ex.getClass());
      }
    } finally {
      if (memoryStream != null) {
        memoryStream.dispose();
      }
    }

    htmlDocuments[0].dispose();
    msAssert.isTrue(htmlDocuments[0].isDisposed());

    // Disposing a second time must not throw, since nothing here catches it, and must leave the
    // document marked disposed.
    htmlDocuments[0].dispose();
    msAssert.isTrue(htmlDocuments[0].isDisposed());
  }

  @Test
  @Public
  public void otherTest() {
    TextToHtmlOptions options = new TextToHtmlOptions();
    options.setEncoding(Charset.forName("UTF-8"));
    options.setEnablePagination(true);
    // Each option is read back right after it is set, to check that the getter returns the stored
    // value.
    msAssert.areEqual(Charset.forName("UTF-8"), options.getEncoding());
    msAssert.isTrue(options.getEnablePagination());

    PdfSaveOptions pdfOptions = new PdfSaveOptions();
    // A new PdfSaveOptions starts with no password.
    msAssert.isNull(pdfOptions.getPassword());
    pdfOptions.setPassword("abc");
    msAssert.areEqual("abc", pdfOptions.getPassword());

    CellsToHtmlOptions cellsToHtmlOptions = new CellsToHtmlOptions();
    CellsToHtmlOptions.TextLoadOptions loadOptions = new CellsToHtmlOptions.TextLoadOptions();
    loadOptions.setSeparator(";");
    // Replacing the object means the assertion checks the separator passed to the constructor, not
    // the semicolon set just before.
    loadOptions = new CellsToHtmlOptions.TextLoadOptions(",");

    msAssert.areEqual(",", loadOptions.getSeparator());

  }

}
