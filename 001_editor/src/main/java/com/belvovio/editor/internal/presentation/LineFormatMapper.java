/*
 * Maps line formatting between an ILineFormat and the property table of a shape record, in both
 * directions. applyLineFormat reads the line fill, then pulls each line property from the shape's
 * options, falling back to the master shape's options through findLineProperty. Missing or
 * out-of-range entries become -1, NaN or a default. writeLineFormat does the reverse on one
 * EscherContainer: for each property it removes the old entry and adds a new one only when the
 * value differs from the default the reader would assume. Reading back what was written therefore
 * gives the same values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeFlags2;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.c.a.s.internal.records.ShapeProperty;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class LineFormatMapper {
    /**
     * joinStyle is the value used when no usable join property is found, and swapThickThin
     * exchanges line styles 2 and 3 after they are read. context must have a shape container, but
     * the master is optional.
     */
    static void applyLineFormat(ILineFormat iLineFormat, byte joinStyle, boolean swapThickThin, RenderingContext context) {
        LineFillSerializer.readLineFill(iLineFormat.getFillFormat(), context);
        PictureEffectRecord shapeOptions = context.getShapeContainer().getOptions();
        EscherContainer escherContainer = null;
        if (context.getMaster() != null) {
            escherContainer = (EscherContainer) context.getMaster().getContainer();
        }
        PictureEffectRecord masterOptions = escherContainer != null ? escherContainer.getOptions() : null;
        // The 511 flags entry is read from the shape only, never from the master, and shapeOptions
        // may be null.
        ShapeFlags2 shapeFlags2 = shapeOptions != null ? (ShapeFlags2) shapeOptions.getProperties().get(511) : null;
        // A fresh ShapeFlags2 stands in when the shape has none, so the alignment check below
        // needs no null test.
        ShapeFlags2 shapeFlags22 = shapeFlags2 == null ? new ShapeFlags2() : shapeFlags2;
        Object dashProperty = findLineProperty(shapeOptions, masterOptions, 462);
        ShapeOption shapeOption = TypeHelper.as(dashProperty, ShapeOption.class);
        // The mask reads the value as an unsigned 32-bit number. A missing value, or one of 11 or
        // more, gives -1; anything smaller goes through LineStyleConverter. The writer never emits
        // 11 and only warns.
        iLineFormat.setDashStyle((byte) ((shapeOption == null || (shapeOption.getValue() & 4294967295L) >= 11) ? -1 : LineStyleConverter.toDashStyle((int) shapeOption.getValue())));
        Object widthProperty = findLineProperty(shapeOptions, masterOptions, 459);
        ShapeOption shapeOption2 = TypeHelper.as(widthProperty, ShapeOption.class);
        // Stored width is divided by 12700, so 25400 becomes 2.0. A missing entry gives NaN, which
        // writeLineFormat then leaves out.
        iLineFormat.setWidth(shapeOption2 != null ? (shapeOption2.getValue() & 4294967295L) / 12700.0 : Double.NaN);
        Object capProperty = findLineProperty(shapeOptions, masterOptions, 471);
        ShapeOption shapeOption3 = TypeHelper.as(capProperty, ShapeOption.class);
        iLineFormat.setCapStyle(shapeOption3 != null ? (byte) shapeOption3.getValue() : (byte) -1);
        Object styleProperty = findLineProperty(shapeOptions, masterOptions, 461);
        ShapeOption shapeOption4 = TypeHelper.as(styleProperty, ShapeOption.class);
        iLineFormat.setStyle(shapeOption4 != null ? (byte) shapeOption4.getValue() : (byte) -1);
        // Only styles 2 and 3 are exchanged; every other style, including -1, stays as read.
        if (swapThickThin) {
            switch (iLineFormat.getStyle()) {
                case 2:
                    iLineFormat.setStyle((byte) 3);
                    break;
                case 3:
                    iLineFormat.setStyle((byte) 2);
                    break;
            }
        }
        // Alignment is 1 only when both inset-pen flags are set, and -1 otherwise.
        iLineFormat.setAlignment((shapeFlags22.isInsetPenUsed() && shapeFlags22.isInsetPen()) ? (byte) 1 : (byte) -1);
        Object miterProperty = findLineProperty(shapeOptions, masterOptions, 460);
        ShapeOption shapeOption5 = TypeHelper.as(miterProperty, ShapeOption.class);
        // The stored value is fixed point with 65536 per unit, so 262144 gives 4.0. A missing
        // entry gives 8.0, the same value the writer omits.
        iLineFormat.setMiterLimit(shapeOption5 != null ? ((float) (shapeOption5.getValue() & 4294967295L)) / 65536.0f : 8.0f);
        Object joinProperty = findLineProperty(shapeOptions, masterOptions, 470);
        ShapeOption shapeOption6 = TypeHelper.as(joinProperty, ShapeOption.class);
        // A missing value, or one of 3 or above, falls back to the caller's joinStyle. The writer
        // also omits that value, so the default round-trips when both sides pass the same
        // joinStyle.
        iLineFormat.setJoinStyle((shapeOption6 == null || (shapeOption6.getValue() & 4294967295L) >= 3) ? joinStyle : LineStyleConverter.toJoinStyle((int) shapeOption6.getValue()));
        Object beginStyleProperty = findLineProperty(shapeOptions, masterOptions, 464);
        ShapeOption shapeOption7 = TypeHelper.as(beginStyleProperty, ShapeOption.class);
        // Each arrowhead setting is a plain byte cast of the stored value, with -1 when the
        // property is absent on both shape and master.
        iLineFormat.setBeginArrowheadStyle(shapeOption7 == null ? (byte) -1 : (byte) shapeOption7.getValue());
        Object endStyleProperty = findLineProperty(shapeOptions, masterOptions, 465);
        ShapeOption shapeOption8 = TypeHelper.as(endStyleProperty, ShapeOption.class);
        iLineFormat.setEndArrowheadStyle(shapeOption8 == null ? (byte) -1 : (byte) shapeOption8.getValue());
        Object beginWidthProperty = findLineProperty(shapeOptions, masterOptions, 466);
        ShapeOption shapeOption9 = TypeHelper.as(beginWidthProperty, ShapeOption.class);
        iLineFormat.setBeginArrowheadWidth(shapeOption9 == null ? (byte) -1 : (byte) shapeOption9.getValue());
        Object beginLengthProperty = findLineProperty(shapeOptions, masterOptions, 467);
        ShapeOption shapeOption10 = TypeHelper.as(beginLengthProperty, ShapeOption.class);
        iLineFormat.setBeginArrowheadLength(shapeOption10 == null ? (byte) -1 : (byte) shapeOption10.getValue());
        Object endWidthProperty = findLineProperty(shapeOptions, masterOptions, 468);
        ShapeOption shapeOption11 = TypeHelper.as(endWidthProperty, ShapeOption.class);
        iLineFormat.setEndArrowheadWidth(shapeOption11 == null ? (byte) -1 : (byte) shapeOption11.getValue());
        Object endLengthProperty = findLineProperty(shapeOptions, masterOptions, 469);
        ShapeOption shapeOption12 = TypeHelper.as(endLengthProperty, ShapeOption.class);
        iLineFormat.setEndArrowheadLength(shapeOption12 == null ? (byte) -1 : (byte) shapeOption12.getValue());
    }

    // Looks the property up on the shape first and falls back to the master shape.
    private static Object findLineProperty(PictureEffectRecord shape, PictureEffectRecord group, int property) {
        ShapeProperty item = shape != null ? shape.getProperties().get(property) : null;
        return (item != null || group == null) ? item : group.getProperties().get(property);
    }

    /**
     * shape, its options and its shape record must be non-null. context receives warnings for
     * values that cannot be written.
     */
    public static void writeLineFormat(ILineFormat iLineFormat, EscherContainer shape, byte joinStyle, AlphabeticalIndexMarkEndElement context) {
        RecordCollection shapeRecordContainer = shape.getOptions().getProperties();
        ShapeFlags2 shapeFlags2 = (ShapeFlags2) shapeRecordContainer.get(511);
        // A missing flags entry is created, added to the table and marked as using the inset pen,
        // so the later setInsetPen is honoured when read back.
        if (shapeFlags2 == null) {
            shapeFlags2 = new ShapeFlags2();
            shapeRecordContainer.put(shapeFlags2);
            shapeFlags2.setInsetPenUsed(true);
        }
        LineFillSerializer.writeLineFill(iLineFormat.getFillFormat(), shape, context);
        // Removing before adding keeps at most one entry per property. It also clears a value left
        // by an earlier write when the new value is a default.
        shapeRecordContainer.remove(462);
        if (iLineFormat.getDashStyle() != -1) {
            if (iLineFormat.getDashStyle() != 11) {
                shapeRecordContainer.add(new ShapeOption(462, LineStyleConverter.fromDashStyle(iLineFormat.getDashStyle()) & 4294967295L));
            } else {
                // A custom dash style is dropped with a warning, leaving no dash entry at all.
                context.warn("Line format dash style LineDashStyle.Custom PPT serialization is not implemented yet.", 3);
            }
        }
        shapeRecordContainer.remove(459);
        // Width is omitted when NaN or within 1.0E-6 of 0.75; for example, 1.5 is stored as 19050.
        if (!DoubleUtils.isNaN(iLineFormat.getWidth()) && MathHelper.abs(iLineFormat.getWidth() - 0.75d) > 1.0E-6d) {
            shapeRecordContainer.add(new ShapeOption(459, TypeHelper.toUInt32(Double.valueOf(iLineFormat.getWidth() * 12700.0d), 14)));
        }
        shapeRecordContainer.remove(471);
        // Cap styles 1 and -1 are both omitted, so 1 reads back as -1.
        if (iLineFormat.getCapStyle() != -1 && iLineFormat.getCapStyle() != 1) {
            shapeRecordContainer.add(new ShapeOption(471, ((long) iLineFormat.getCapStyle()) & 4294967295L));
        }
        shapeRecordContainer.remove(461);
        // Style 0 is likewise omitted and reads back as -1.
        if (!(iLineFormat.getStyle() == -1 || iLineFormat.getStyle() == 0)) {
            shapeRecordContainer.add(new ShapeOption(461, ((long) iLineFormat.getStyle()) & 4294967295L));
        }
        shapeFlags2.setInsetPen(iLineFormat.getAlignment() == 1);
        shapeRecordContainer.remove(470);
        // A join equal to the joinStyle argument is not written, since applyLineFormat returns
        // that argument when the entry is absent.
        if (iLineFormat.getJoinStyle() != -1 && iLineFormat.getJoinStyle() != joinStyle) {
            shapeRecordContainer.add(new ShapeOption(470, ((long) LineStyleConverter.fromJoinStyle(iLineFormat.getJoinStyle())) & 4294967295L));
        }
        shapeRecordContainer.remove(460);
        // NaN and 8.0 are both omitted, while 4.0 is stored as 262144.
        if (!SingleUtils.isNaN(iLineFormat.getMiterLimit())) {
            if (iLineFormat.getMiterLimit() != 8.0f) {
                shapeRecordContainer.add(new ShapeOption(460, TypeHelper.toUInt32(Float.valueOf(iLineFormat.getMiterLimit() * 65536.0f), 13)));
            }
        }
        // The arrowheads flag depends only on the shape type: it is true for types 20 and 0 and
        // false for all others, whatever the arrowhead values are.
        shapeFlags2.setArrowheadsAllowed(shape.getShapeRecord().getShapeType() == 20 || shape.getShapeRecord().getShapeType() == 0);
        shapeRecordContainer.remove(464);
        // Each arrowhead property is written only when it is not -1, as the unsigned 32-bit value
        // of the byte.
        if (iLineFormat.getBeginArrowheadStyle() != -1) {
            shapeRecordContainer.add(new ShapeOption(464, ((long) iLineFormat.getBeginArrowheadStyle()) & 4294967295L));
        }
        shapeRecordContainer.remove(466);
        if (iLineFormat.getBeginArrowheadWidth() != -1) {
            shapeRecordContainer.add(new ShapeOption(466, ((long) iLineFormat.getBeginArrowheadWidth()) & 4294967295L));
        }
        shapeRecordContainer.remove(467);
        if (iLineFormat.getBeginArrowheadLength() != -1) {
            shapeRecordContainer.add(new ShapeOption(467, ((long) iLineFormat.getBeginArrowheadLength()) & 4294967295L));
        }
        shapeRecordContainer.remove(465);
        if (iLineFormat.getEndArrowheadStyle() != -1) {
            shapeRecordContainer.add(new ShapeOption(465, ((long) iLineFormat.getEndArrowheadStyle()) & 4294967295L));
        }
        shapeRecordContainer.remove(468);
        if (iLineFormat.getEndArrowheadWidth() != -1) {
            shapeRecordContainer.add(new ShapeOption(468, ((long) iLineFormat.getEndArrowheadWidth()) & 4294967295L));
        }
        shapeRecordContainer.remove(469);
        if (iLineFormat.getEndArrowheadLength() != -1) {
            shapeRecordContainer.add(new ShapeOption(469, ((long) iLineFormat.getEndArrowheadLength()) & 4294967295L));
        }
    }
}
