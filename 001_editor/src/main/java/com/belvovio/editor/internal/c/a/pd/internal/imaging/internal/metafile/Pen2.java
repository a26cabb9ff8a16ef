/*
 * Describes a pen read from a 16-bit record, a 32-bit record or an extended pen record (read2) and
 * builds a drawing pen from it. Each read fills penType, width and a color, may set kind, and ends
 * by forcing kind to none when the style nibble is 5. createPen picks the brush by kind. It then
 * decodes penType's bits 0-3, 8-11 and 12-15 into dash style, both caps and line join.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

class Pen2 implements GdiObject {
  private int objectId;
  /**
   * Packs the style in bits 0-3, the end cap in bits 8-11 and the join in bits 12-15.
   */
  private int penType = 0;
  private float width;
  private DrawingColor brush = DrawingColor.Black;
  /**
   * Used only as the first argument of the gradient built for hatched pens.
   */
  private int color = 0;
  private byte[] dashPattern;
  /**
   * Holds a BrushKind value: 0 none, 1 solid, 2 hatched, 3 brushed.
   */
  private int kind;

  Pen2() {
    width = 1;
    kind = 1; // BrushKind.SOLID;
  }

  void read(WmfReader reader) {
    penType = reader.readInt16();
    width = (float) ExtendedMath.round(reader.readInt16(), (short) 1);
    reader.readInt16(); // vertical width is ignored
    brush = reader.readColor();
    clearKindIfNull();
  }

  void read(LeaderContextData reader) {
    objectId = reader.readInt32();
    penType = reader.readInt32();
    // Widths below 1 are raised to 1, e.g. 0 becomes 1.
    width = ExtendedMath.max(reader.readInt32(), 1);
    reader.readInt32(); // vertical width is ignored
    brush = reader.readColor();
    clearKindIfNull();
  }

  void read2(LeaderContextData reader) {
    objectId = reader.readInt32();
    reader.readInt32(); // size
    // Kept for the brushed case, where the bitmap data at the end of the record is wrapped with
    // these dimensions.
    int dibWidth = reader.readInt32();
    reader.readInt32();
    int dibHeight = reader.readInt32();
    int brushStyle;
    penType = (int) reader.readUInt32();
    width = ExtendedMath.max(reader.readInt32(), 1);
    brushStyle = (int) reader.readUInt32();
    if ((brushStyle == 0) || (brushStyle == 2))
      brush = reader.readColor();
    else
      reader.readInt32(); // brush unused
    color = reader.readInt32();
    // The bit test also matches style 6 (6 & 2 is 2), which is overwritten with brushed just
    // below.
    if ((brushStyle & 2) == 2)
      kind = 2; // BrushKind.HATCHED;
    // Consumed only to advance the reader; the values are not kept.
    reader.readIntArray();
    if (brushStyle == 6) {
      kind = 3; // BrushKind.BRUSHED;
      reader.readInt32();
      dashPattern = ImageFormats.wrapEmfDataAsBitmap(reader, dibWidth, dibHeight);
    }
    clearKindIfNull();
  }

  com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 createPen(DrawingColor defaultBrush) {
    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 pen = null;
    switch (kind) {
      case 0: //BrushKind.NONE:
        // A none pen yields null before any style bits are decoded.
        return pen;
      case 2: //BrushKind.HATCHED:
        GradientPen gradient = new GradientPen(color, brush, defaultBrush);
        pen = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2(gradient, width);
        break;
      case 3: //BrushKind.BRUSHED:
        TextureBrush2 texture = new TextureBrush2(dashPattern, 0);
        pen = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2(texture, width);
        break;
      default: // BrushKind.SOLID
        pen = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2(brush, width);
    }
    // For penType 0x1102, this gives dash style 2, end cap field 256 mapping to cap 1, and join
    // field 4096 mapping to join 1.
    applyPenAlignment(pen, penType & 0xF);
    applyEndCap(pen, penType & 0xF00);
    applyJoinStyle(pen, penType & 0xF000);
    return pen;
  }

  private void clearKindIfNull() {
    // pen style 5 draws nothing
    if ((penType & 0xF) == 5) {
      kind = 0; // BrushKind.NONE;
    }
  }

  private static void applyPenAlignment(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 pen, int penAlignment) {
    // Low-nibble values above 4 match no case and leave the dash style as the pen was created.
    switch (penAlignment) {
      case 0:
        pen.setDashStyle(0);
        break;
      case 1:
        pen.setDashStyle(1);
        break;
      case 2:
        pen.setDashStyle(2);
        break;
      case 3:
        pen.setDashStyle(3);
        break;
      case 4:
        pen.setDashStyle(4);
        break;
    }
  }

  private static void applyEndCap(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 pen, int penEndCap) {
    int dashCap;
    switch (penEndCap) {
      case 0:
        dashCap = 2;
        break;
      case 256:
        dashCap = 1;
        break;
      case 512:
        dashCap = 0;
        break;
      default:
        // Any cap field other than 0, 0x100 or 0x200, e.g. 0x300, ends createPen with this
        // exception.
        throw new InvalidOperationException("Unknown pen end cap style.");
    }
    pen.setStartCap(dashCap);
    pen.setEndCap(dashCap);
  }

  private static void applyJoinStyle(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 pen, int penJoinStyle) {
    switch (penJoinStyle) {
      case 0:
        pen.setLineJoin(2);
        break;
      case 4096:
        pen.setLineJoin(1);
        break;
      case 8192:
        pen.setLineJoin(0);
        break;
      default:
        // Any join field other than 0, 0x1000 or 0x2000 ends createPen with this exception.
        throw new InvalidOperationException("Unknown pen join style.");
    }
  }

  @Override
  public int getRecordType() {
    return 2;
  }

  @Override
  public int getObjectId() {
    return objectId;
  }

  @Override
  public void setObjectId(int value) {
    objectId = value;
  }

  void setPenType(int value) {
    penType = value;
    // Run again so that setting style 5 switches the pen to none.
    clearKindIfNull();
  }

  void setBrush(DrawingColor value) {
    brush = value;
  }

  /**
   * Names for the integers stored in kind, registered with EnumBase.
   */
  private static final class BrushKind extends EnumBase {
    public final static int NONE = 0;
    public final static int SOLID = 1;
    public final static int HATCHED = 2;
    public final static int BRUSHED = 3;

    static {
      EnumBase.register(new BrushKindRegistrar());
    }

    private static final class BrushKindRegistrar extends EnumBase.ConstantEnumBuilder {
      BrushKindRegistrar() {
        super(BrushKind.class, Integer.class);
        addConstant("None", 0L);
        addConstant("Solid", 1L);
        addConstant("Hatched", 2L);
        addConstant("Brushed", 3L);
      }
    }
  }
}
