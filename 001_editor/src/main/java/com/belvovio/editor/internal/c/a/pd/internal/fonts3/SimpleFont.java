/*
 * Base for fonts written into a PDF. It holds the requested style flags, the face metrics and the
 * font type, and converts metric values to thousandths of the em for descriptor entries. The base
 * font name is built once in the constructor. create picks TrueTypeFont for type 3 and Type0Font
 * for types 0 to 2, and any other type throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public abstract class SimpleFont extends PdfElement
{
  private int styleFlags;
  protected FontFace fontMetrics;
  private int fontType;
  protected String baseFontName;
  protected boolean subset;
  
  protected SimpleFont(PdfWriteContext context, int property, FontFace font, int type)
  {
    super(context);
    styleFlags = property;
    fontMetrics = font;
    fontType = type;
    // buildBaseFontName is overridable and runs before any subclass constructor body and before
    // setSubset can be called, so subset is still false here.
    baseFontName = buildBaseFontName();
  }
  
  /**
   * Writes nothing by default; TrueTypeFont overrides it to write font data into the stream.
   */
  public void write(Stream stream)
  {
  }
  
  public static SimpleFont create(PdfWriteContext context, int property, FontFace font, int type, int encoding)
  {
    switch (type)
    {
      case 3:
        return new TrueTypeFont(context, property, font, type);
      
      case 0:
      case 1:
      case 2:
        return new Type0Font(context, property, font, type, encoding);
      
      default:
        throw new InvalidOperationException2("Unexpected font type.");
    }
  }
  
  protected int toThousandths(int value)
  {
    // Multiplies before dividing in int arithmetic and truncates toward zero; for example 1900
    // with 2048 units per em gives 1900000 / 2048 = 927.
    return value * 1000 / fontMetrics.getUnitsPerEm();
  }
  
  public boolean isItalic()
  {
    // Italic is reported only when bit 2 is requested and the face's style lacks bit 2, so an
    // already italic face gets no ,Italic suffix; isBold applies the same rule to bit 1.
    return (styleFlags & 2) != 0 && (fontMetrics.getStyle() & 2) == 0;
  }
  
  public boolean isBold()
  {
    return (styleFlags & 1) != 0 && (fontMetrics.getStyle() & 1) == 0;
  }
  
  public String getBaseFontName()
  {
    return baseFontName;
  }
  
  public int getDescent()
  {
    // The scaled descender is negated; a descender of 400 at 1000 units per em returns -400.
    return -toThousandths(fontMetrics.getDescender());
  }
  
  public int getAscent()
  {
    return toThousandths(fontMetrics.getAscender());
  }
  
  public int getCapHeight()
  {
    return toThousandths(fontMetrics.getCapHeight());
  }
  
  // Font descriptor flags: nonsymbolic, italic, force bold.
  public int getFlags()
  {
    // 0x20 is always set, style bit 2 adds 64 and style bit 1 adds 262144, so a bold italic face
    // gives 32 + 64 + 262144 = 262240.
    return 0 | 0x20 |
           ((fontMetrics.getStyle() & 2) != 0
            ? 64 : 0) |
           ((fontMetrics.getStyle() & 1) != 0
            ? 262144 : 0);
  }
  
  Rectangle2 getFontBBox()
  {
    // The box is left, bottom, width and height; width and height are subtracted in font units
    // before scaling, so each is truncated once.
    return new Rectangle2(toThousandths(fontMetrics.getBoundsLeft()),
                                     toThousandths(fontMetrics.getBoundsBottom()),
                                     toThousandths(fontMetrics.getBoundsRight() -
                                                         fontMetrics.getBoundsLeft()),
                                     toThousandths(
                                       fontMetrics.getBoundsTop() -
                                       fontMetrics.getBoundsBottom()));
  }
  
  public float getItalicAngle()
  {
    return fontMetrics.getItalicAngle();
  }
  
  @Override
  public int getKind()
  {
    return 1;
  }
  
  public int getFontType()
  {
    return fontType;
  }
  
  public boolean isSubset()
  {
    return subset;
  }
  
  public void setSubset(boolean value)
  {
    subset = value;
  }
  
  protected String getFontName()
  {
    String name = fontMetrics.getPostScriptName();
    if (name == null)
    {
      // Without a PostScript name, spaces in the family name are escaped as #20.
      name = StringUtil.replace(fontMetrics.getFamilyName(), " ", "#20");
    }
    
    return name;
  }
  
  protected String buildBaseFontName()
  {
    ManagedStringBuilder builder = new ManagedStringBuilder();
    // The prefix and plus sign are added when isSubset is false, which is always the case while
    // the constructor is running.
    if (isSubset() == false)
    {
      builder.append(subsetPrefix);
      builder.append("+");
    }
    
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
    
    // Any remaining spaces are removed from the whole name, including the prefix.
    return builder.replace(" ", StringUtil.EMPTY).toString();
  }
}
