/*
 * Writes a PDF font descriptor object for a SimpleFont. The constructor picks the kind of font
 * file from the font type. write emits the descriptor dictionary first, which refers to the font
 * file and, when fontOptions is enabled, a CIDSet stream by reference. It then has the font fill
 * the file's stream and writes those objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class FontDescriptor extends PdfElement
{
  private SimpleFont font;
  private FontFile fontFile;
  private PdfStreamObject cidSet;
  
  public FontDescriptor(PdfWriteContext context, SimpleFont f)
  {
    super(context);
    font = f;
    // Types 0 and 1 get a CIDFontType0C file, type 2 an embedded TrueType file and type 3 none,
    // and any other type throws.
    switch (font.getFontType())
    {
      case 0:
      case 1:
        fontFile = new Disposable(context, "/CIDFontType0C");
        break;
      
      case 2:
        fontFile = new EmbeddedTrueTypeFont(context);
        break;
      
      case 3:
        break;
      
      default:
        throw new InvalidOperationException2("Unexpected font type.");
    }
    
    if (fontOptions.isEnabled())
    {
      cidSet = new PdfStreamObject(context);
    }
  }
  
  @Override
  public void write(PdfWriter writer)
  {
    writeDescriptor(writer);
    // Null for font type 3, in which case no file object is written and the descriptor has no file
    // key.
    if (fontFile != null)
    {
      // The font writes its data into the file's stream before the file object itself is written.
      font.write(fontFile.getFontStream());
      fontFile.write(writer);
    }
    
    if (fontOptions.isEnabled())
    {
      // The CIDSet stream receives a single byte of 128 before it is written.
      cidSet.append((byte) 128);
      cidSet.write(writer);
    }
  }
  
  private void writeDescriptor(PdfWriter writer)
  {
    writer.writeObject(this);
    writer.beginDictionary();
    writer.writeEntry("/Type", "/FontDescriptor");
    writer.writeEntry("/FontName", StringUtil.format("/{0}", new Object[]{font.getBaseFontName()}));
    // /StemV is written as the fixed 80, not taken from the metrics.
    writer.writeEntry("/StemV", 80);
    writer.writeEntry("/Descent", font.getDescent());
    writer.writeEntry("/Ascent", font.getAscent());
    writer.writeEntry("/CapHeight", font.getCapHeight());
    writer.writeEntry("/Flags", font.getFlags());
    writer.writeEntry("/ItalicAngle", font.getItalicAngle());
    writer.writeEntry("/FontBBox", font.getFontBBox().toArray());
    if (fontOptions.isEnabled())
    {
      writer.writeEntry("/CIDSet", cidSet.getReference());
    }
    
    if (fontFile != null)
    {
      writer.writeEntry(fontFile.getKey(), fontFile.getReference());
    }
    
    writer.endDictionary();
    writer.endObject();
  }
}
