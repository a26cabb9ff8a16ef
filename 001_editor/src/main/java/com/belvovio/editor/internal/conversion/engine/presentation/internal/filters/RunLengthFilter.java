/*
 * Decode filter for run-length data: wrap puts the given stream inside a new
 * RunLengthDecodeStream, and writeParams writes only the /Filter entry, with no decode parameters.
 */
package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.conversion.engine.presentation.internal.decoders.RunLengthDecodeStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class RunLengthFilter extends DecodeFilter {
  @Override
  public SeekableStream wrap(SeekableStream stream) {
    return new RunLengthDecodeStream(stream);
  }

  @Override
  public void writeParams(PdfDictionaryWriter writer) {
    writer.writeEntry("/Filter", "/RunLengthDecode");
  }
}
