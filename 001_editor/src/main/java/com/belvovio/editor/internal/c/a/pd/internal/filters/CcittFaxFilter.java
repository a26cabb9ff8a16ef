/*
 * Describes a CCITT fax filter for an image stream. It builds a decoding stream from the
 * compression code and the image layout, and writes /Filter with a /DecodeParms dictionary holding
 * K, Columns and Rows. Compression code 7 maps to group 3 and K 0, and code 8 maps to group 4 and
 * K -1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.MarkupRule;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class CcittFaxFilter extends StreamFilter
{
  private final int compression;
  private final ImageLayout2 params;
  
  public CcittFaxFilter(int fax, ImageLayout2 p)
  {
    compression = fax;
    params = p;
  }
  
  @Override
  public Stream createDecodeStream(Stream stream)
  {
    // Any code other than 7 decodes as group 4.
    int group = compression == 7 ? 3 : 4;
    return new MarkupRule(stream, group,
                                                 (float) params.getVerticalResolution(),
                                                 params.getWidth());
  }
  
  @Override
  public void writeDictionary(PdfWriter writer)
  {
    writer.writeEntry("/Filter", "/CCITTFaxDecode");
    // The parameter dictionary is opened and closed with raw text, and the entries in between go
    // through writeEntry.
    writer.writeRaw("/DecodeParms <<");
    writer.writeEntry("/K", getK());
    writer.writeEntry("/Columns", params.getWidth());
    writer.writeEntry("/Rows", params.getHeight());
    writer.writeRaw(">>");
  }
  
  /**
   * Only codes 7 and 8 are accepted, so any other compression code makes writeDictionary throw.
   */
  private int getK()
  {
    switch (compression)
    {
      case 7:
        return 0;
      
      case 8:
        return -1;
      
      default:
        throw new InvalidOperationException2("Unexpected compression.");
    }
  }
}
