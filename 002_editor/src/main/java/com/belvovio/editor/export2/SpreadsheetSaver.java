/*
 * Saves a newly constructed workbook into a memory stream in the requested spreadsheet format. It
 * then rewinds the stream and stores the workbook in the container, so the caller has both the
 * bytes and the object. The format only chooses which SaveOptions object, and for some formats
 * which numeric argument, is passed to Workbook.save.
 */
package com.belvovio.editor.export2;

import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.internal.c.a.c.DifSaveOptions;
import com.belvovio.editor.internal.c.a.c.OdsSaveOptions;
import com.belvovio.editor.internal.c.a.c.OoxmlSaveOptions;
import com.belvovio.editor.internal.c.a.c.SaveOptions;
import com.belvovio.editor.internal.c.a.c.SpreadsheetML2003SaveOptions;
import com.belvovio.editor.internal.c.a.c.TxtSaveOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.c.XlsSaveOptions;
import com.belvovio.editor.internal.c.a.c.XlsbSaveOptions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class SpreadsheetSaver {

  public static Stream toStream(SpreadsheetFormats format, DocumentContainer loader) throws Exception {
    MemoryStream stream = new MemoryStream();
    // The workbook is created before the format is checked. An unknown format therefore throws
    // after construction but before anything is saved or stored.
    Workbook workbook = new Workbook(6);
    SaveOptions saveOptions;
    // Several formats share settings. Xls and Xlt both use plain XlsSaveOptions, and Xltx and Xltm
    // both use OoxmlSaveOptions(8), so each pair is written with identical options.
    if (format == SpreadsheetFormats.Xls) {
      saveOptions = new XlsSaveOptions();
    } else if (format == SpreadsheetFormats.Xlt) {
      saveOptions = new XlsSaveOptions();
    } else if (format == SpreadsheetFormats.Xlsx) {
      saveOptions = new OoxmlSaveOptions(6);
    } else if (format == SpreadsheetFormats.Xlsm) {
      saveOptions = new OoxmlSaveOptions(7);
    } else if (format == SpreadsheetFormats.Xlsb) {
      saveOptions = new XlsbSaveOptions();
    } else if (format == SpreadsheetFormats.Xltx) {
      saveOptions = new OoxmlSaveOptions(8);
    } else if (format == SpreadsheetFormats.Xltm) {
      saveOptions = new OoxmlSaveOptions(8);
    } else if (format == SpreadsheetFormats.Xlam) {
      saveOptions = new OoxmlSaveOptions(10);
    } else if (format == SpreadsheetFormats.SpreadsheetML) {
      saveOptions = new SpreadsheetML2003SaveOptions();
    } else if (format == SpreadsheetFormats.Ods) {
      saveOptions = new OdsSaveOptions(14);
    } else if (format == SpreadsheetFormats.Fods) {
      saveOptions = new OdsSaveOptions(59);
    } else if (format == SpreadsheetFormats.Sxc) {
      saveOptions = null;
    } else if (format == SpreadsheetFormats.Dif) {
      saveOptions = new DifSaveOptions();
    } else if (format == SpreadsheetFormats.Csv) {
      // Csv and Tsv differ only in the argument given to TxtSaveOptions.
      saveOptions = new TxtSaveOptions(1);
    } else if (format == SpreadsheetFormats.Tsv) {
      saveOptions = new TxtSaveOptions(11);
    } else
      throw new InvalidOperationException(StringExtensions
          .format("Unknown value of 'Formats.SpreadsheetFormats' struct - {0} ({1})", new Object[] {format.getName(),
                  format.getExtension()}));
    workbook.save(stream.toOutputStream(), saveOptions);
    // Rewinding lets the caller read the saved bytes from the start.
    stream.seek(0, 0);
    loader.setWorkbook(workbook);
    return stream;
  }
}
