/*
 * Single-byte TrueType font that creates its own FontDescriptor. When fontOptions is enabled, it
 * also keeps a FontSubset that collects each character passed to noteText and writes into the font
 * stream before the superclass output. Its base font name never carries the subset prefix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.SingleByteFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TrueTypeFont extends SingleByteFont
{
  private FontSubset glyphEncoder;
  
  public TrueTypeFont(PdfWriteContext context, int property, FontFace font, int type)
  {
    super(context, property, font, type);
    // Built after the super constructor has stored the type, which the descriptor reads to choose
    // its font file; type 3, which create passes here, gets none.
    setDescriptor(new FontDescriptor(context, this));
    setLastChar((char) lastChar);
    // One flag per character code from 0 through lastChar.
    setUsedGlyphs(new boolean[lastChar + 1]);
    if (isTrueTypeEncodingEnabled())
    {
      glyphEncoder = new FontSubset(font, false, false);
    }
  }
  
  @Override
  public String getSubtype()
  {
    return "/TrueType";
  }
  
  @Override
  public void write(Stream stream)
  {
    if (isTrueTypeEncodingEnabled())
    {
      // Subset data goes into the stream before the superclass writes to it.
      glyphEncoder.write(stream, true, false);
    }
    
    super.write(stream);
  }
  
  private boolean isTrueTypeEncodingEnabled()
  {
    return fontOptions.isEnabled();
  }
  
  @Override
  public void noteText(String str)
  {
    if (isTrueTypeEncodingEnabled())
    {
      // Characters are added one char at a time, so a surrogate pair is added as two separate
      // chars.
      for (int i = 0;i < str.length();++i)
      {
        char ch = str.charAt(i);
        glyphEncoder.addChar(ch);
      }
    }
    
    super.noteText(str);
  }
  
  @Override
  protected String buildBaseFontName()
  {
    // Unlike the base version this adds no subsetPrefix or plus sign, whatever isSubset returns.
    ManagedStringBuilder builder = new ManagedStringBuilder();
    builder.append(getFontName());
    if (isBold() && isItalic())
    {
      builder.append(",BoldItalic");
    }
    else if (isBold())
    {
      builder.append(",Bold");
    }
    else if (isItalic())
    {
      builder.append(",Italic");
    }
    
    return builder.replace(" ", "").toString();
  }
}
