/*
 * Builds a Pen2 from a pen record. The brush comes from BrushConverter, and the width comes from
 * the scale converted together with the count. Thirteen optional properties come from a page
 * record, each gated by one bit of an index mask. The two custom-cap bits hand nested holders to
 * convertLineCap, which returns an adjustable cap built by toAdjustableLineCap only for type 0.
 */
package com.belvovio.editor.internal.emf.plus.converters;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.drawing3.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.layout.model.FrameLayout;
import com.belvovio.editor.internal.layout.model.Holder;
import com.belvovio.editor.internal.layout.model.HeaderRecord;
import com.belvovio.editor.internal.layout.model.LayoutInfoRecord;
import com.belvovio.editor.internal.layout.model.PageRecord;
import com.belvovio.editor.internal.layout.model.Transform;

/**
 * Pen Converter class
 */
public class PenConverter {
    /**
     * Convert Pen
     * @param pen Pen record
     * @return Pen2
     */
    public static Pen2 toPen(HeaderRecord pen) {
        // The brush comes from the pen's body record and is fixed at construction; all later calls
        // only adjust this pen.
        Pen2 result = new Pen2(BrushConverter.convertBrush(pen.getBody()));

        LayoutInfoRecord penData = pen.getInfo();

        float width = penData.getScale();
        // The width is not the raw scale. It passes through ColorMatrixHelper.convertUnits together
        // with the count, so changing either field changes the stroke width.
        result.setWidth((float) (ColorMatrixHelper.convertUnits(penData.getCount(), 2, (double) width)));

        // With no page record only the brush and width are set; the remaining properties keep
        // whatever the Pen2 constructor gave them.
        PageRecord optional = penData.getPage();
        if (optional != null) {
            // Bits are tested one by one, so e.g. mask 0x0A (0x02 | 0x08) sets only the start cap
            // and line join, and bits above 0x1000 are ignored.
            int mask = penData.getIndex();
            if ((mask & 0x01) > 0) {
                result.setTransform(StyleConverter.convertFormat(optional.getBounds()));
            }
            if ((mask & 0x02) > 0) {
                result.setStartCap(optional.getNumber());
            }
            if ((mask & 0x04) > 0) {
                result.setEndCap(optional.getColumns());
            }
            if ((mask & 0x08) > 0) {
                result.setLineJoin(optional.getRows());
            }
            if ((mask & 0x10) > 0) {
                result.setMiterLimit(optional.getGap());
            }
            if ((mask & 0x20) > 0) {
                result.setDashStyle(optional.getIndex());
            }
            if ((mask & 0x40) > 0) {
                result.setDashCap(optional.getCount());
            }
            if ((mask & 0x80) > 0) {
                result.setDashOffset(optional.getRatio());
            }
            if ((mask & 0x100) > 0) {
                // The dash pattern is read through a nested coordinates object, which must be
                // present when bit 0x100 is set.
                result.setDashPattern(optional.getCoordinates().getCoordinates());
            }
            if ((mask & 0x200) > 0) {
                result.setAlignment(optional.getLevel());
            }
            if ((mask & 0x400) > 0) {
                result.setCompoundArray(optional.getHeader().getValues());
            }
            if ((mask & 0x800) > 0) {
                // When a custom cap bit is set its nested object must exist, and the holder must
                // be of type 0, or the conversion throws IllegalArgumentException.
                result.setCustomStartCap(convertLineCap(optional.getImage().getImage()));
            }
            if ((mask & 0x1000) > 0) {
                result.setCustomEndCap(convertLineCap(optional.getFooter().getHolder()));
            }
        }
        return result;
    }

    /**
     * Convert line cap
     * @param custom Holder
     * @return StrokeOutline
     */
    private static StrokeOutline convertLineCap(Holder custom) {
        // Only count 0 returns a cap; any value other than 0 and 1 goes straight to the exception,
        // e.g. count 2 gives a message ending in ': 2'.
        switch (custom.getCount()) {
            case 0:
                return toAdjustableLineCap((FrameLayout) custom.getItem());
            case 1:
                // The converted cap is not returned; this type ends in the exception below
                toCustomLineCapBase((Transform) custom.getItem());
                break;
            default:
                break;
        }
        throw new IllegalArgumentException("Unexpected type of CustomLineCap: " + custom.getCount());
    }

    /**
     * Convert to adjustable line cap
     * @param adjustableLineCap FrameLayout
     * @return StrokeOutline
     */
    private static StrokeOutline toAdjustableLineCap(FrameLayout adjustableLineCap) {
        // Each path stays null unless the block exists and holds the matching brush or pen, so a
        // cap may have a fill path, an outline path, both or neither.
        GraphicsPath2 fillPath = null;
        if ((adjustableLineCap.getBlock() != null) && (adjustableLineCap.getBlock().getBrush() != null)) {
            fillPath = StringRecordConverter.convertStringRecord(adjustableLineCap.getBlock().getBrush().getFormat());
        }
        GraphicsPath2 outlinePath = null;
        if ((adjustableLineCap.getBlock() != null) && (adjustableLineCap.getBlock().getPen() != null)) {
            outlinePath = StringRecordConverter.convertStringRecord(adjustableLineCap.getBlock().getPen().getContent());
        }
        StrokeOutline cap = new StrokeOutline(fillPath, outlinePath);
        cap.setCapStyle(adjustableLineCap.getTop());
        cap.setWidth(adjustableLineCap.getOpacity());
        // Row count is the first and column count the second coordinate of the sample point.
        cap.setSamplePoint(adjustableLineCap.getRowCount(), adjustableLineCap.getColumnCount());
        cap.setJoinStyle(adjustableLineCap.getPageCount());
        cap.setMiterLimit(adjustableLineCap.getRightMargin());
        return cap;
    }

    /**
     * Convert Custom LineCap
     * @param customLineCap Custom LineCap
     * @return Gradient Brush
     */
    private static GradientBrush toCustomLineCapBase(Transform customLineCap) {
        // Builds a GradientBrush from the transform's two scale values and mirrored flag before
        // setting its offset, sample point and width from further fields.
        GradientBrush brush = new GradientBrush(customLineCap.getScaleX(), customLineCap.getScaleY(), customLineCap.isMirrored());
        brush.setOffset(customLineCap.getAngle());
        brush.setSamplePoint(customLineCap.getColumns(), customLineCap.getRows());
        brush.setOffset(customLineCap.getLayers());
        brush.setWidth(customLineCap.getOffsetY());
        brush.setWidth(customLineCap.getOffsetY());
        return brush;
    }
}
