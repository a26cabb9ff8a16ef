/*
 * Saves a newly constructed presentation, built with default load options, into a memory stream in
 * the chosen presentation format. It then rewinds the stream and stores the presentation in the
 * container. getSaveFormatCode maps each supported format to the numeric code that
 * Presentation.save takes.
 */
package com.belvovio.editor.export2;

import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.LoadOptions;
import com.belvovio.editor.internal.presentation.Presentation;

public class PresentationSaver {

  static Stream toStream(PresentationFormats format, DocumentContainer loader) {
    MemoryStream stream = new MemoryStream();
    LoadOptions loadOptions = new LoadOptions();
    Presentation presentation = new Presentation(loadOptions);
    // The code is resolved before save runs. An unsupported format therefore throws here with the
    // stream still empty and the container unchanged.
    presentation.save(stream.toOutputStream(), getSaveFormatCode(format));
    stream.seek(0, 0);
    loader.setPresentation(presentation);
    return stream;
  }

  public static int getSaveFormatCode(PresentationFormats format) {
    // Ppt95 and Ppt share code 0, so both are written the same way; every other listed format has
    // its own code.
    if (format == PresentationFormats.Ppt95 || format == PresentationFormats.Ppt) return 0;
    if (format == PresentationFormats.Pptx) return 3;
    if (format == PresentationFormats.Pptm) return 7;
    if (format == PresentationFormats.Pps) return 19;
    if (format == PresentationFormats.Ppsx) return 4;
    if (format == PresentationFormats.Ppsm) return 9;
    if (format == PresentationFormats.Pot) return 20;
    if (format == PresentationFormats.Potx) return 10;
    if (format == PresentationFormats.Potm) return 11;
    if (format == PresentationFormats.Odp) return 6;
    if (format == PresentationFormats.Otp) return 17;
    // Any other value ends here. A null format also falls through every comparison and then throws
    // NullPointerException while the message is built.
    throw new InvalidOperationException(StringExtensions
        .format("Internal error - Unexpected value '{0} - {1}' of PresentationFormats struct", new Object[] {
            format.getName(), format.getExtension()}));
  }
}
