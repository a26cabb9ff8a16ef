/*
 * Decode filter for DCT data: wrap puts the given stream inside a new DctDecodeStream, and
 * writeParams writes only the /Filter entry, with no decode parameters.
 */
package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.conversion.engine.presentation.internal.decoders.DctDecodeStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class DctFilter extends DecodeFilter {
  @Override
  public SeekableStream wrap(SeekableStream stream) {
    return new DctDecodeStream(stream);
  }

  @Override
  public void writeParams(PdfDictionaryWriter writer) {
    writer.writeEntry("/Filter", "/DCTDecode");
  }
}
