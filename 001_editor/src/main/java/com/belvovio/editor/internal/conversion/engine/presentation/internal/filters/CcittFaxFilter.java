/*
 * Decode filter for CCITT fax data whose behaviour depends on a compression code. It wraps input
 * in a CcittFaxDecodeStream sized from the image frame and writes the matching PDF filter entry
 * with K, Columns and Rows.
 */
package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.decoders.CcittFaxDecodeStream;
import com.belvovio.editor.internal.imaging.tiff.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class CcittFaxFilter extends DecodeFilter {
  private final int compression;
  private final ImageFrame parameters;

  public CcittFaxFilter(int compression, ImageFrame parameters) {
    this.compression = compression;
    this.parameters = parameters;
  }

  @Override
  public SeekableStream wrap(SeekableStream stream) {
    // Code 6 selects 3 and every other code 4, so codes that getK rejects still wrap without
    // error.
    int components = this.compression == 6 ? 3 : 4;
    return new CcittFaxDecodeStream(stream, components, (float) this.parameters.getRawVerticalResolution(), this.parameters.getWidth());
  }

  @Override
  public void writeParams(PdfDictionaryWriter writer) {
    writer.writeEntry("/Filter", "/CCITTFaxDecode");
    writer.writeLine("/DecodeParms <<");
    // Only code 6 (K 0) and code 7 (K -1) pass; any other code throws InvalidOperationException
    // after the /Filter and /DecodeParms lines above are already written.
    writer.writeEntry("/K", getK());
    writer.writeEntry("/Columns", this.parameters.getWidth());
    writer.writeEntry("/Rows", this.parameters.getHeight());
    writer.writeLine(">>");
  }

  private int getK() {
    switch (this.compression) {
      case 6:
        return 0;
      case 7:
        return -1;
      default:
        throw new InvalidOperationException("Unexpected compression.");
    }
  }
}
