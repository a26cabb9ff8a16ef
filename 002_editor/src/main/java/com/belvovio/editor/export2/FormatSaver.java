/*
 * Dispatches a save request to the saver for the format's family and returns the resulting
 * in-memory stream. The WordSaver, SpreadsheetSaver and PresentationSaver paths also store the
 * object they built in the given container, while the email path ignores the container.
 */
package com.belvovio.editor.export2;

import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.formats.EmailFormats;
import com.belvovio.editor.formats.FixedLayoutFormats;
import com.belvovio.editor.formats.FormatCategory;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.formats.IDocumentFormat;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class FormatSaver {

  public static Stream saveToStream(IDocumentFormat format, DocumentContainer loader) throws Exception {
    // Checked first because every later test calls a method on format.
    if (format == null) throw new NullPointerException("format");
    if (format.getFormatFamily() == FormatCategory.wordProcessing)
      return WordSaver.toWordStream((WordProcessingFormats) format, loader);
    if (format.getFormatFamily() == FormatCategory.spreadsheet)
      return SpreadsheetSaver.toStream((SpreadsheetFormats) format, loader);
    if (format.getFormatFamily() == FormatCategory.presentation)
      return PresentationSaver.toStream((PresentationFormats) format, loader);
    if (format.getFormatFamily() == FormatCategory.fixedLayout)
      return WordSaver.toFixedLayoutStream((FixedLayoutFormats) format, loader);
    // E-books are recognised by their Java type rather than by family, and only after all family
    // checks. A format that fits neither yields Stream.Null instead of an exception.
    if (format.getFormatFamily() == FormatCategory.email) return EmailSaver.toStream((EmailFormats) format);
    if (Operators.is(format, EBookFormats.class))
      return WordSaver.toEBookStream((EBookFormats) format, loader);
    return Stream.Null;
  }
}
