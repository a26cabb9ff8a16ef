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

  /**
   * WMF pattern brush (META_CREATEPATTERNBRUSH): a Bitmap16 header (type, width, height, bytes
   * per row, planes, bits per pixel, 4 unused bytes), 18 reserved bytes, then the rows top-down,
   * kept as a monochrome bitmap file.
   */
  void read2(WmfReader reader) {
    reader.readInt16(); // type
    int width = reader.readInt16();
    int height = reader.readInt16();
    int widthBytes = reader.readInt16();
    int planes = reader.readByte() & 0xFF;
    int bitsPixel = reader.readByte() & 0xFF;
    reader.readByteArray(22); // bits pointer and reserved
    style = PATTERN;
    pattern = ImageFormats.createMonochromeBitmap(width, height, 0, 0, planes, bitsPixel, widthBytes,
        reader.readByteArray(widthBytes * height));
  }

  /**
   * WMF DIB pattern brush (META_DIBCREATEPATTERNBRUSH) after its style and colour usage: a packed
   * DIB of the given size, kept as a bitmap file.
   */
  void read3(WmfReader reader, int size) {
    style = PATTERN;
    pattern = ImageFormats.wrapInBitmapFile(reader, size);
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
