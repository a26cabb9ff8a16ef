/*
 * Converts a shape's line fill between the ILineFillFormat model and the binary shape property
 * records held in an EscherContainer. readLineFill works out the fill type from a flags record.
 * That record is the shape's own, else the parent container's, else one built here. It also copies
 * the solid color from the 448/449 record pair and switches to a pattern fill when record 452
 * holds 1. writeLineFill goes the other way: it drops the old color records, sets or clears the
 * two flag bits and rewrites the color or pattern records for the chosen fill type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.FlagsRecord3;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeFlags2;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

class LineFillSerializer
{
    LineFillSerializer()
    {
    }

    static void readLineFill(ILineFillFormat format, RenderingContext renderCtx)
    {
        EscherContainer shapeData = renderCtx.getShapeData();
        // A shape without a dg child falls back to an empty collection, so the record lookups
        // below still have a collection to query.
        RecordCollection records = (shapeData.getDgChild() != null) ? shapeData.getDgChild().getRecords() : null;
        if (records == null)
        {
            records = new RecordCollection();
        }
        FlagsRecord3 flags = (FlagsRecord3) records.get(383);
        ShapeFlags2 shapeFlags = (ShapeFlags2) records.get(511);
        EscherContainer parentData = null;
        if (renderCtx.getParentComponent() != null)
        {
            parentData = ((EscherContainer) renderCtx.getParentComponent().getContainer());
        }
        // The flags record is taken from the parent container only when the shape has none of its
        // own.
        if ((shapeFlags == null) && (parentData != null))
        {
            shapeFlags = (ShapeFlags2) parentData.getDgChild().getRecords().get(511);
        }
        if (shapeFlags == null)
        {
            // When neither source has the record, a shape whose type is not 75 and that has no
            // record at 383 gets flags built from the preset value. Type 75, or a shape that has
            // the 383 record, gets default flags instead.
            if ((flags == null) && (shapeData.getOpChild().getShapeType() != 75))
            {
                shapeFlags = new ShapeFlags2(1572872L);
            }
            else
            {
                shapeFlags = new ShapeFlags2();
            }
        }
        if ((records.get(448) != null) || (records.get(449) != null))
        {
            ColorConverter2.applyColorRangePair((ColorFormat) format.getSolidFillColor(), shapeData, parentData, 448,
                449, 0L);
        }
        // Bit 19 gates the whole fill. When it is set, bit 3 picks type 1 over type 0. When it is
        // clear, the fill becomes type 1 only if the shape's own records (not the parent's) hold
        // 511 and the 383 record reports effectively locked.
        if (shapeFlags.isBit19())
        {
            format.setFillType(shapeFlags.isBit3() ? (byte) 1 : (byte) 0);

            ShapeOption pattern = TypeHelper.asType(records.get(452), ShapeOption.class);
            // The mask reads the option value as an unsigned 32-bit number, so only a raw value of
            // exactly 1 selects the pattern fill (type 3) and reads its pattern.
            if ((pattern != null) && ((pattern.getValue() & 0xFFFFFFFFL) == 1))
            {
                format.setFillType((byte) 3);
                PatternConverter.readPattern((PatternFormat) format.getPatternFormat(), true, renderCtx);
            }
        }
        else if ((records.get(511) != null) && (flags != null) && (flags.isEffectivelyLocked()))
        {

            format.setFillType((byte) 1);
        }
    }

    static void writeLineFill(ILineFillFormat format, EscherContainer shapeData, PresentationSlideWriter recordLock)
    {
        RecordCollection escherChild = shapeData.getDgChild().getRecords();
        ShapeFlags2 shapeFlagsRecord = TypeHelper.asType(escherChild.get(511),
            ShapeFlags2.class);
        // Records 513, 448 and 449 are removed before the switch, so fill types that write no
        // color leave none behind; only case 1 writes 448 and 449 back.
        escherChild.removeByKey(513);
        escherChild.removeByKey(448);
        escherChild.removeByKey(449);

        switch (format.getFillType())
        {
            case -1:
                shapeFlagsRecord.setBit19AndBit3(false);
                break;
            case 0:
                shapeFlagsRecord.setBit19AndBit3(false);
                break;
            case 1:
                shapeFlagsRecord.setBit19AndBit3(true);
                ColorConverter2.writeColorOperations(format.getSolidFillColor(), escherChild, 448, 449,
                    recordLock);
                break;
            // A gradient line fill only raises a warning at level 3; the flag bits stay unchanged
            // and the color records stay removed.
            case 2:
                recordLock.sendWarning2("Line fill type FillType.Gradient PPT serialization is not implemented yet.",
                    3);
                break;
            case 3:
                shapeFlagsRecord.setBit19AndBit3(true);
                PatternConverter.writePattern((PatternFormat) format.getPatternFormat(), shapeData.getDgChild(), true,
                    recordLock);
                break;
            // Any fill type outside -1 to 3 throws NotImplementedException.
            default:
                throw new NotImplementedException();
        }
    }
}
