/*
 * Holds a fixed-layout binary record made of a header, an enabled flag and a 32-byte payload. It
 * also provides two static helpers: one writes the document's paragraph table group to RTF, and
 * one shifts four attributes of an image shape when a width changes. ShapeBorderAdjuster converts
 * each width to four step-rounded values and moves the shape attributes by the difference.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

class PageBorderData {
  XmlHelper header;
  boolean enabled;
  byte[] payload;

  /**
   * Does nothing for a null shape or for equal widths; only image shapes reach
   * ShapeBorderAdjuster.
   */
  static void adjustShape(ShapeBase shape, double oldWidth, double newWidth) {
    if (shape == null || NumberUtil.isEqual(oldWidth, newWidth)) {
      return;
    }
    shape.getMarkupLanguage();
    if (shape.isImage()) {
      ShapeBorderAdjuster.applyAdjustment(shape, oldWidth, newWidth);
    }

  }

  PageBorderData(BinaryReader2 reader) throws Exception {
    this.header = new XmlHelper(reader);
    // Order follows the record layout: header, one flag byte where any nonzero value means
    // enabled, three skipped bytes, then exactly 32 payload bytes.
    this.enabled = reader.readByte() != (byte) 0;
    reader.readByte();
    reader.readByte();
    reader.readByte();
    this.payload = reader.readBytes(32);
  }

  static void writeParagraphTable(RtfWriterContext context) throws Exception {
    PropertyCollection2 items = context.getDocument().getPropertyCollection();
    // An empty collection writes nothing, not even an empty \*\pgptbl group.
    if (items.getCount() == 0) {
      return;
    }

    RtfWriter writer = context.getWriter();
    writer.writeDoubleNewline();
    writer.writeControlStart("\\*\\pgptbl");
    for (int i = 0; i < items.getCount(); ++i) {
      TableCellFormat cell = items.getAt(i);
      writer.writeControlStart("\\pgp");
      // \ipgp is the item's ordinal plus one, so ordinal 0 is written as 1.
      writer.writeControlValue("\\ipgp", items.getOrdinal(cell.getValue()) + 1);
      writer.writeControlValue("\\itap", cell.getWidth());
      writer.writeControlValue("\\li", (Integer) cell.getBorders().fetchAttr(1592));
      writer.writeControlValue("\\ri", (Integer) cell.getBorders().fetchAttr(1593));
      writer.writeControlValue("\\sb", (Integer) cell.getBorders().fetchAttr(1594));
      writer.writeControlValue("\\sa", (Integer) cell.getBorders().fetchAttr(1595));
      writeBorder(context, "\\brdrt", cell.getBorders().getTopBorder());
      writeBorder(context, "\\brdrl", cell.getBorders().getLeftBorder());
      writeBorder(context, "\\brdrb", cell.getBorders().getBottomBorder());
      writeBorder(context, "\\brdrr", cell.getBorders().getRightBorder());
      writer.closeGroup();
      writer.newLineIfWrap();
    }
    writer.closeGroup();
    writer.newLineIfWrap();
  }

  /**
   * Invisible borders are omitted entirely; a visible one writes its control word and then its
   * fill through StyleResolver2.
   */
  private static void writeBorder(RtfWriterContext context, String controlWord, Border border) throws Exception {
    if (border.isVisible()) {
      context.getWriter().writeText(controlWord);
      StyleResolver2.applyFill(context, border);
    }
  }

  static final class ShapeBorderAdjuster {
    private static int[] baseWidths = { 19050, 19050, 28575, 19050 };
    private static int[] zeroAdjust = { 0, 0, 0, 0 };

    static void applyAdjustment(ShapeBase shape, double oldWidth, double newWidth) {
      if (shape != null) {
        shape.isImage();
      }
      int[] oldWidths = computeBorderWidths(oldWidth);
      int[] newWidths = computeBorderWidths(newWidth);
      // Attributes 4143–4146 map by offset to slots 0–3 of the width tables. Each attribute moves
      // by the new-minus-old slot difference. A negative result becomes the new slot width when
      // that is positive, and 0 otherwise. For example, changing the width from 0 to 1.0 adds
      // 19050 to an attribute of 0.
      for (int i = 4143; i <= 4146; ++i) {
        int oldValue = (Integer) shape.fetchShapeAttr(i);
        int newValue = oldValue + (newWidths[i - 4143] - oldWidths[i - 4143]);
        if (newValue < 0 && newWidths[i - 4143] > 0) {
          newValue = newWidths[i - 4143];
        }
        if (newValue < 0) {
          newValue = 0;
        }
        shape.setShapeAttr(i, newValue);
      }
    }

    private static int[] computeBorderWidths(double width) {
      // Each started step of 1.5 above a width of 2.0 adds 19050 units
      int adjustStep = (int) 19050;
      int[] adjustedWidths;
      if (NumberUtil.isZero(width)) {
        adjustedWidths = zeroAdjust;
      } else if ((width < 2.0) || NumberUtil.isEqual(width, 2.0)) {
        adjustedWidths = baseWidths;
      } else {
        // Width 4.0 gives 2.0 / 1.5, floored to 1, plus one for the nonzero remainder: delta 38100
        // and slots 57150, 57150, 66675, 57150. Width 3.5 divides evenly and adds 19050 once.
        int iterations = (int) MathUtil.floor((width - 2.0) / 1.5);
        if (!NumberUtil.isZero((width - 2.0) % 1.5)) {
          ++iterations;
        }
        int delta = adjustStep * iterations;
        adjustedWidths = new int[] { baseWidths[0] + delta,
            baseWidths[1] + delta,
            baseWidths[2] + delta,
            baseWidths[3] + delta };
      }
      return adjustedWidths;
    }
  }
}
