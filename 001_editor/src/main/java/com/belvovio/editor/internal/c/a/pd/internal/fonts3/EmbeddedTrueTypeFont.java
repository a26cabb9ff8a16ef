/*
 * Writes an embedded TrueType font file object under the /FontFile2 key and adds a /Length1 entry
 * taken from the buffered font data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.filters.ResizableList;

public class EmbeddedTrueTypeFont extends FontFile
{
  private ResizableList fontFile;
  
  public EmbeddedTrueTypeFont(PdfWriteContext context)
  {
    super(context);
  }
  
  @Override
  public void write(PdfWriter writer)
  {
    // fontFile is assigned only here, so writeLength must run after this line.
    fontFile = new ResizableList(getFontData());
    
    // Space is reserved for the font stream's length before the superclass writes the object.
    fontFile.reserve((int) getFontStream().getLength());
    super.write(writer);
    fontFile.write(writer);
  }
  
  @Override
  public void writeLength(PdfWriter writer)
  {
    writer.writeEntry("/Length1", fontFile.getLength());
  }
  
  @Override
  public String getKey()
  {
    return "/FontFile2";
  }
}
