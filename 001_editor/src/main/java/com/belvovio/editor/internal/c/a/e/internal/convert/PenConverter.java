/*
 * Builds a rendering pen from a cell format. The brush comes from the format's border through
 * BrushConverter, and the width comes from FontSizeConverter. When the cell has a text style, bits
 * in the cell's left value pick which style properties are copied onto the pen. Custom start and
 * end caps go through convertLineCap, which, for level 0, builds a PathBrush from stroke and fill
 * paths made by PathConverter. Each bit is tested on its own, so any mix of properties can be
 * applied in one call.
 */
package com.belvovio.editor.internal.c.a.e.internal.convert;

import com.belvovio.editor.internal.c.a.e.internal.drawing.ArrowShape;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.raster.FontSizeConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsState2;
import com.belvovio.editor.internal.c.a.e.internal.state.NodeInfo;
import com.belvovio.editor.internal.c.a.e.internal.state.ParagraphStyle;
import com.belvovio.editor.internal.c.a.e.internal.state.Placement;

/**
 * Converts pen to a form appropriate for rendering.
 */
public class PenConverter
{

    /**
     * Converts pen to a form appropriate for rendering.
     *
     * @param format Cell format to convert.
     * @return Pen.
     */
    public static Pen2 convertPen(CellFormat format)
    {
        // The brush is converted first because the pen is constructed around it; every later step
        // only adjusts that pen.
        Pen2 pen = new Pen2(BrushConverter.convertBrush(format.getBorder()));
        Placement cell = format.getCell();
        float scale = cell.getScale();
        int unit = 2;
        // The width is the cell's top value run through FontSizeConverter with the fixed unit and
        // the cell's own scale.
        pen.setWidth((float) FontSizeConverter.convert(cell.getTop(), unit, scale));

        ParagraphStyle style = cell.getTextStyle();
        // Without a text style the bitmask is never read, so the pen keeps only its brush and
        // width.
        if (style != null)
        {
            // The left value is used as a bitmask, one bit per property. For example, set = 0x6
            // (0x2 | 0x4) copies only the start and end caps, and set = 0 copies nothing.
            int set = cell.getLeft();

            if ((set & 0x1) > 0)
            {
                pen.setTransform(CommonConverter.convertMatrix(style.getBrush()));
            }

            if ((set & 0x2) > 0)
            {
                int startCap = style.getSpacingBefore();
                pen.setStartCap(startCap);
            }

            if ((set & 0x4) > 0)
            {
                int endCap = style.getSpacingAfter();
                pen.setEndCap(endCap);
            }

            if ((set & 0x8) > 0)
            {
                int lineJoin = style.getIndent();
                pen.setLineJoin(lineJoin);
            }

            if ((set & 0x10) > 0)
            {
                float limit = style.getLineHeight();
                pen.setMiterLimit(limit);
            }

            if ((set & 0x20) > 0)
            {
                int dashStyle = style.getAlignment();
                pen.setDashStyle(dashStyle);
            }

            if ((set & 0x40) > 0)
            {
                int dashCap = style.getColor();
                pen.setDashCap(dashCap);
            }

            if ((set & 0x80) > 0)
            {
                float offset = style.getOpacity();
                pen.setDashOffset(offset);
            }

            if ((set & 0x100) > 0)
            {
                // The border style's value array goes to the pen unchanged as the dash pattern.
                float[] compound = style.getBorderStyle().getValues();
                pen.setDashPattern(compound);
            }

            if ((set & 0x200) > 0)
            {
                pen.setAlignment(style.getFlags());
            }

            // Bits 0x200 and 0x400 both call setAlignment, with a flags value and a value array;
            // if both are set, the array call runs last.
            if ((set & 0x400) > 0)
            {
                pen.setAlignment(style.getBackground().getValues());
            }

            if ((set & 0x800) > 0)
            {
                // convertLineCap throws IllegalArgumentException unless the cap's level is 0, so
                // setting this bit or 0x1000 with any other level ends the whole conversion with
                // that exception.
                PathBrush brush = convertLineCap(style.getShading().getLineCap());
                pen.setCustomStartCap(brush);
            }

            if ((set & 0x1000) > 0)
            {
                PathBrush brush = convertLineCap(style.getFrame().getLineCap());
                pen.setCustomEndCap(brush);
            }
        }

        return pen;
    }

    /**
     * Converts line cap.
     *
     * @param ci Source object.
     * @return Path brush.
     */
    private static PathBrush convertLineCap(NodeInfo ci)
    {
        // Only level 0 returns a brush; every other level leaves the switch and reaches the throw.
        int ttype = ci.getLevel();

        switch (ttype)
        {
            case 0:
            {
                GraphicsState cap = (GraphicsState) ci.getPlaceholder();
                return convertCustomLineCap(cap);
            }

            case 1:
            {
                // The converted arrow cap is not returned; this type ends in the exception below.
                GraphicsState2 aac = (GraphicsState2) ci.getPlaceholder();
                convertAdjustableLineCap(aac);
                break;
            }
        }

        throw new IllegalArgumentException("Unexpected type of CustomLineCap: " + ci.getLevel());
    }

    /**
     * Creates path brush from custom line cap.
     *
     * @param cap Line cap.
     * @return Path brush.
     */
    private static PathBrush convertCustomLineCap(GraphicsState cap)
    {
        GraphicsPath2 strokePath = null;
        // Each path stays null when the cap has no style or the style lacks a stroke or fill, and
        // PathBrush then receives that null.
        if ((cap.getStyle() != null) && (cap.getStyle().getStroke() != null))
        {
            strokePath = PathConverter.convertPath(cap.getStyle().getStroke().getTarget());
        }

        GraphicsPath2 fillPath = null;
        if ((cap.getStyle() != null) && (cap.getStyle().getFill() != null))
        {
            fillPath = PathConverter.convertPath(cap.getStyle().getFill().getTarget());
        }

        // The brush is built from both paths first, and the cap's remaining values are copied on
        // afterwards.
        PathBrush brush = new PathBrush(strokePath, fillPath);
        brush.setLineCap(cap.getOffsetY());
        brush.setLineWidth(cap.getScale());
        brush.setOrigin(cap.getColorMode(), cap.getBlendMode());
        brush.setDashStyle(cap.getOpacity());
        brush.setMiterLimit(cap.getSkew());

        return brush;
    }

    /**
     * Creates adjustable arrow cap.
     *
     * @param aac Adjustable line cap.
     * @return Arrow shape.
     */
    private static ArrowShape convertAdjustableLineCap(GraphicsState2 aac)
    {
        // The shape is constructed from the cap's width, height and visible flag before its other
        // values are set.
        ArrowShape shape = new ArrowShape(aac.getWidth(), aac.getHeight(), aac.isVisible());
        shape.setTipOffset(aac.getAngle());
        shape.setOrigin(aac.getLevel(), aac.getOffset());
        shape.setTipOffset(aac.getStride());
        shape.setMiterLimit(aac.getOpacity());
        shape.setMiterLimit(aac.getOpacity());
        return shape;
    }
}
