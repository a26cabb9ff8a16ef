/*
 * Builds a newly constructed word-processing document and saves it into a memory stream, with one
 * entry point each for word-processing, fixed-layout and e-book formats. Each entry point picks
 * save options from the format, saves, rewinds the stream to position 0 and stores the document in
 * the container. The caller therefore gets both the bytes and the document object. An unsupported
 * format throws InvalidOperationException before anything is saved or stored.
 */
package com.belvovio.editor.export2;

import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.formats.FixedLayoutFormats;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.w.DocSaveOptions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.layout4.HtmlSaveOptions;
import com.belvovio.editor.internal.c.a.w.OdtSaveOptions;
import com.belvovio.editor.internal.c.a.w.OoxmlSaveOptions;
import com.belvovio.editor.internal.c.a.w.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.w.RtfSaveOptions;
import com.belvovio.editor.internal.c.a.w.SaveOptions;
import com.belvovio.editor.internal.c.a.w.WordML2003SaveOptions;

class WordSaver {

  /**
   * Doc and Dot share one options class with different arguments, and so do the four OOXML
   * variants. FlatOpc also uses OoxmlSaveOptions with its own argument.
   */
  static Stream toWordStream(WordProcessingFormats format, DocumentContainer loader) throws Exception {
    MemoryStream stream = new MemoryStream();
    Document document = new Document();
    SaveOptions saveOptions;
    if (format == WordProcessingFormats.Doc) {
      saveOptions = new DocSaveOptions(10);
    } else if (format == WordProcessingFormats.Dot) {
      saveOptions = new DocSaveOptions(11);
    } else if (format == WordProcessingFormats.Docx) {
      saveOptions = new OoxmlSaveOptions(20);
    } else if (format == WordProcessingFormats.Docm) {
      saveOptions = new OoxmlSaveOptions(21);
    } else if (format == WordProcessingFormats.Dotx) {
      saveOptions = new OoxmlSaveOptions(22);
    } else if (format == WordProcessingFormats.Dotm) {
      saveOptions = new OoxmlSaveOptions(23);
    } else if (format == WordProcessingFormats.Odt) {
      saveOptions = new OdtSaveOptions(60);
    } else if (format == WordProcessingFormats.Ott) {
      saveOptions = new OdtSaveOptions(61);
    } else if (format == WordProcessingFormats.Rtf) {
      // RtfSaveOptions is built without an argument, so its save format is set afterwards through
      // a cast on the declared SaveOptions variable; the WordML branch works the same way.
      saveOptions = new RtfSaveOptions();
      ((RtfSaveOptions) saveOptions).setSaveFormat(30);
    } else if (format == WordProcessingFormats.FlatOpc) {
      saveOptions = new OoxmlSaveOptions(24);
    } else if (format == WordProcessingFormats.WordML) {
      saveOptions = new WordML2003SaveOptions();
      ((WordML2003SaveOptions) saveOptions).setSaveFormat(31);
    } else {
      throw new InvalidOperationException(StringExtensions
          .format("Unknown value of 'Formats.WordProcessingFormats' struct - {0} ({1})", new Object[] {format.getName(),
                  format.getExtension()}));
    }
    // Saving happens only after a branch has assigned saveOptions, since every other path throws.
    document.save(stream.toOutputStream(), saveOptions);
    stream.seek(0, 0);
    // The container receives the document only after the save and the rewind, so it is set only
    // when saving succeeded.
    loader.setDocument(document);
    return stream;
  }

  /**
   * Pdf is the only fixed-layout format handled. Any other value, or null through getName, throws
   * after the document is constructed but before it is saved.
   */
  static Stream toFixedLayoutStream(FixedLayoutFormats format, DocumentContainer loader) throws Exception {
    MemoryStream stream = new MemoryStream();
    Document document = new Document();

    if (format == FixedLayoutFormats.Pdf) {
      PdfSaveOptions saveOptions = new PdfSaveOptions();
      document.save(stream.toOutputStream(), saveOptions);
      stream.seek(0, 0);
      loader.setDocument(document);
      return stream;
    }

    throw new InvalidOperationException(StringExtensions
        .format("Unknown value of 'Formats.WordProcessingFormats' struct - {0} ({1})", new Object[] {format.getName(),
                format.getExtension()}));
  }

  /**
   * E-books are written through HTML save options, with UTF-8 encoding set for every format. Only
   * the save format number differs between Epub, Azw3 and Mobi.
   */
  static Stream toEBookStream(EBookFormats format, DocumentContainer loader) throws Exception {
    MemoryStream stream = new MemoryStream();
    Document document = new Document();
    HtmlSaveOptions saveOptions = new HtmlSaveOptions();
    saveOptions.setEncoding(Encoding.toJava(Encoding.getUTF8()));
    if (format == EBookFormats.Epub) {
      saveOptions.setSaveFormat(52);
    } else if (format == EBookFormats.Azw3) {
      saveOptions.setSaveFormat(53);
    } else if (format == EBookFormats.Mobi) {
      saveOptions.setSaveFormat(54);
    } else {
      throw new InvalidOperationException(StringExtensions
          .format("Unknown value of 'Formats.WordProcessingFormats' struct - {0} ({1})", new Object[] {format.getName(),
                  format.getExtension()}));
    }
    // As in the other entry points, the stream is rewound and the document stored only after a
    // successful save.
    document.save(stream.toOutputStream(), saveOptions);
    stream.seek(0, 0);
    loader.setDocument(document);
    return stream;
  }
}
