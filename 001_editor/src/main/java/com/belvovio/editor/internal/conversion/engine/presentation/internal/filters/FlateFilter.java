/*
 * Decode filter for Flate data: wrap puts the given stream inside a new FlateDecodeStream, and
 * writeParams writes only the /Filter entry, with no decode parameters.
 */
package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.conversion.engine.presentation.internal.decoders.FlateDecodeStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class FlateFilter extends DecodeFilter {
  @Override
  public SeekableStream wrap(SeekableStream stream) {
    return new FlateDecodeStream(stream);
  }

  @Override
  public void writeParams(PdfDictionaryWriter writer) {
    writer.writeEntry("/Filter", "/FlateDecode");
  }
}
