package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;

/**
 * The brush object of the GDI object table (the files of this package name it LineToRecord).
 * Style 0 is solid, 1 is the null brush, 2 is hatched (hatch holds the hatch style) and 240 is a
 * pattern kept as a DIB. A brush that is never read is solid white, the default brush of a DC.
 */
class LineToRecord implements GdiObject {
  private static final int PATTERN = 240;

  private int objectId;
  private int style = 0;
  private DrawingColor color = DrawingColor.White;
  private int hatch = 0;
  private byte[] pattern;

  /**
   * WMF layout: style, color and hatch as 16-bit style, COLORREF, 16-bit hatch.
   */
  void read(WmfReader reader) {
    style = reader.readInt16();
    color = reader.readColor();
    hatch = reader.readInt16();
  }

  /**
   * EMF layout: the object index, then a 32-bit style, COLORREF and 32-bit hatch.
   */
  void read(LeaderContextData reader) {
    objectId = reader.readInt32();
    style = (int) reader.readUInt32();
    color = reader.readColor();
    hatch = reader.readInt32();
  }

  /**
   * EMF DIB pattern brush: the object index and color usage, then the offsets and sizes of the
   * bitmap header and bits, read the way Pen2.read2 reads the pattern of an extended pen.
   */
  void readDibPattern(LeaderContextData reader) {
    objectId = reader.readInt32();
    reader.readInt32(); // color usage
    reader.readInt32(); // header offset
    int headerSize = reader.readInt32();
    reader.readInt32(); // bits offset
    int bitsSize = reader.readInt32();
    style = PATTERN;
    pattern = ImageFormats.wrapEmfDataAsBitmap(reader, headerSize, bitsSize);
  }

  int getStyle() {
    return style;
  }

  void setStyle(int value) {
    style = value;
  }

  void setColor(DrawingColor value) {
    color = value;
  }

  /**
   * Returns null for the null brush and for a style that has no drawing; a pattern brush is
   * placed by the given transform.
   */
  Brush2 createBrush(Matrix2 transform) {
    switch (style) {
      case 0:
        return new SolidBrush2(color);
      case 2:
        return new GradientPen(hatch, color, DrawingColor.Transparent);
      case PATTERN:
        TextureBrush2 texture = new TextureBrush2(pattern, 0);
        texture.setTransform(transform);
        return texture;
      default:
        return null;
    }
  }

  @Override
  public int getRecordType() {
    return GdiObjectType.brush;
  }

  @Override
  public int getObjectId() {
    return objectId;
  }

  @Override
  public void setObjectId(int value) {
    objectId = value;
  }
}
