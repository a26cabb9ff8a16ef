/*
 * Builds an editor Pen2 from an EMF+ pen record. The pen's paint comes from
 * BrushConverter.convertBrush, and its width is derived from the pen data's columns and gap. When
 * optional data exists, a flag word selects which of thirteen properties are read from it, one bit
 * per property. Custom caps go through convertCustomLineCap, which returns a GraphicsPath3 for id
 * 0 and throws for any other id.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ArrowCap;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GraphicInfo;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Layout;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Properties2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Ref2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableGrid;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;

public class PenConverter
{
    public static Pen2 convertPen(TableCell brush) {
        Pen2 pen = new Pen2(BrushConverter.convertBrush(brush.getCell()));

        TableGrid penData = brush.getTable();
        float penWidth = penData.getGap();
        // GraphicsHelper.convertDouble receives the columns value, the constant 2 and the gap, and
        // its result is cast to float.
        pen.setWidth((float)GraphicsHelper.convertDouble(penData.getColumns(), 2,
            penWidth));
        Properties2 penOptData = penData.getStyle();
        // When the optional data is null, the flag word is never read, so the pen keeps only the
        // paint and width set above.
        if (penOptData != null)
        {
            // each bit of the optional data flags enables one pen property
            int optionalData = penData.getRows();
            if ((optionalData & 0x0001) > 0)
                pen.setTransform(GraphicsStateConverter.convertTransform(
                    penOptData.getResource()));

            if ((optionalData & 0x0002) > 0)
                pen.setStartCap(penOptData.getWidth());

            if ((optionalData & 0x0004) > 0)
                pen.setEndCap(penOptData.getHeight());

            if ((optionalData & 0x0008) > 0)
                pen.setLineJoin(penOptData.getStride());

            if ((optionalData & 0x0010) > 0)
                pen.setMiterLimit(penOptData.getScale());

            // Bit 0x0020 replaces the width computed above with the optional data's offset.
            if ((optionalData & 0x0020) > 0)
                pen.setWidth(penOptData.getOffset());

            if ((optionalData & 0x0040) > 0)
                pen.setDashCap(penOptData.getLength());

            if ((optionalData & 0x0080) > 0)
                pen.setDashOffset(penOptData.getRatio());

            // The border and weights objects must be non-null whenever their bits are set.
            if ((optionalData & 0x0100) > 0)
                pen.setDashPattern(penOptData.getBorder().getSamples());

            if ((optionalData & 0x0200) > 0)
                pen.setAlignment(penOptData.getMode());

            if ((optionalData & 0x0400) > 0)
                pen.setCompoundArray(penOptData.getWeights().getValues());

            // Bits 0x0800 and 0x1000 only succeed when the referenced cap has id 0. Any other id
            // makes convertCustomLineCap throw.
            if ((optionalData & 0x0800) > 0)
                pen.setCustomStartCap(convertCustomLineCap(
                    penOptData.getEntry().getRef()));

            if ((optionalData & 0x1000) > 0)
                pen.setCustomEndCap(convertCustomLineCap(
                    penOptData.getLink().getRef()));
        }

        return pen;
    }

    private static GraphicsPath3 convertCustomLineCap(Ref2 refCustomCap)
    {
        // Only id 0 returns a value. Both id 1 and any unknown id leave the switch and reach the
        // IllegalArgumentException, whose message carries the id.
        switch (refCustomCap.getId())
        {
            case 0:
                return convertAdjustableArrowCap((GraphicInfo)refCustomCap.getTarget());
            case 1:
                // the converted cap is not used; this type ends in the exception below
                convertCustomLineCapStyle((Layout)refCustomCap.getTarget());
                break;

            default:
                break;
        }

        throw new IllegalArgumentException(
            "Unexpected type of CustomLineCap: " + refCustomCap.getId());
    }

    /**
     * The fill and stroke paths are each null when the pair or that part of it is null; otherwise
     * they are decoded by ImageReader2. GraphicsPath3 accepts either one as null.
     */
    private static GraphicsPath3 convertAdjustableArrowCap(
        GraphicInfo customLineCapData
    )
    {
        // data
        GraphicsPath2 fillPath = (customLineCapData.getPair() == null
            || customLineCapData.getPair().getPath() == null)
            ? null
            : ImageReader2.readImage(customLineCapData.getPair().getPath().getTarget());
        GraphicsPath2 strokePath = (customLineCapData.getPair() == null
            || customLineCapData.getPair().getHolder() == null)
            ? null
            : ImageReader2.readImage(customLineCapData.getPair().getHolder().getChunk());

        GraphicsPath3 result = new GraphicsPath3(fillPath, strokePath);

        // props
        result.setFillMode(customLineCapData.getWidth());
        result.setScaleFactor(customLineCapData.getScale());
        // setLastPoint takes the flags and mode values together in a single call.
        result.setLastPoint(customLineCapData.getFlags(), customLineCapData.getMode());
        result.setPenWidth(customLineCapData.getIndex());
        result.setMiterLimit(customLineCapData.getDepth());

        return result;
    }

    /**
     * Builds an ArrowCap from left, top and the visible flag, then sets its insets and stroke caps
     * from the layout's remaining fields.
     */
    private static ArrowCap convertCustomLineCapStyle(Layout customLineCap)
    {
        ArrowCap ap = new ArrowCap(customLineCap.getLeft(),
            customLineCap.getTop(), customLineCap.isVisible());

        ap.setMiddleInset(customLineCap.getRight());

        ap.setStrokeCaps(customLineCap.getOrder(), customLineCap.getColumns());

        ap.setMiddleInset(customLineCap.getRows());
        ap.setBaseInset(customLineCap.getPadding());
        ap.setBaseInset(customLineCap.getPadding());

        return ap;
    }

}
