/*
 * Turns the pen object data of a record into a Pen2. The brush comes from BrushConverter and the
 * width from UnitConverter. A flag word in the pen data then decides which optional settings are
 * copied from the attached attributes object, one bit per setting. Custom start and end caps are
 * built by createLineCap, which picks between a path-based Canvas and an ArrowCap by the cap
 * record's type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.DrawingStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusImageAttributesData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ArrowCap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.UnitConverter;

public class PenConverter {

    /**
     * Requires getPenData to be non-null, because its width, unit type, flags and attributes are
     * all read. Only the brush and width are always set; everything else depends on the attributes
     * and flags.
     */
    public static Pen2 createPen(LeaderContextData leaderContextData){
        Pen2 pen = new Pen2(BrushConverter.convertBrush(leaderContextData.getBrush()));
        Stroke2 image = leaderContextData.getPenData();
        float scale = image.getWidth();
        // Converts the scale from the pen data's own unit into unit 2.
        pen.setWidth((float)UnitConverter.convertUnits(image.getType(), 2, (double)scale));
        // When the attributes object is null, no optional setting is applied whatever the flags
        // say, so the pen keeps only brush and width.
        EmfPlusImageAttributesData attributes = image.getBrush();
        if (attributes != null) {
            // Each bit is tested on its own. For example, flags 0x0805 set bits 0x1, 0x4 and
            // 0x800, so the pen gets a transform, an end cap and a custom start cap and nothing
            // else.
            int attributeFlags = image.getFlags();
            if ((attributeFlags & 1) > 0)
                pen.setTransform(CommonConverter.convertBitmapFormat(attributes.getTransform()));
            if ((attributeFlags & 2) > 0)
                pen.setStartCap(attributes.getWrapMode());
            if ((attributeFlags & 4) > 0)
                pen.setEndCap(attributes.getClampColor());
            if ((attributeFlags & 8) > 0)
                pen.setLineJoin(attributes.getObjectClamp());
            if ((attributeFlags & 0x10) > 0)
                pen.setMiterLimit(attributes.getGamma());
            if ((attributeFlags & 0x20) > 0)
                pen.setDashStyle(attributes.getNoOp());
            if ((attributeFlags & 0x40) > 0)
                pen.setDashCap(attributes.getColorMatrixFlags());
            if ((attributeFlags & 0x80) > 0)
                pen.setDashOffset(attributes.getThreshold());
            // When bit 0x100 is set, getLayer must be non-null. The same holds for getSection
            // under 0x400 and for getPage and getText under the custom cap bits.
            if ((attributeFlags & 0x100) > 0)
                pen.setDashPattern(attributes.getLayer().getData());
            if ((attributeFlags & 0x200) > 0)
                pen.setAlignment(attributes.getSizeLimit());
            if ((attributeFlags & 0x400) > 0)
                pen.setCompoundArray(attributes.getSection().getData());
            // createLineCap throws IllegalArgumentException for an unknown cap type, which aborts
            // pen creation.
            if ((attributeFlags & 0x800) > 0)
                pen.setCustomStartCap(createLineCap(attributes.getPage().getBlock()));
            if ((attributeFlags & 0x1000) > 0)
                pen.setCustomEndCap(createLineCap(attributes.getText().getBlock()));
        }
        return pen;
    }

    /**
     * Type 0 builds a path-based Canvas and type 1 an ArrowCap, which is returned as a Canvas.
     * Every other type throws with the type in the message.
     */
    private static Canvas createLineCap(EmfPlusRecord capData){
        switch (capData.getType()){
            case 0:return createCustomLineCap((DrawingStyle)capData.getContent());
            case 1:return createArrowCap((EmfPlusGraphicsState)capData.getContent());
        }
        throw new IllegalArgumentException("Unexpected type of CustomLineCap: " + capData.getType());
    }

    /**
     * Each path is optional. The fill path needs both the clip region and its sub header, and the
     * stroke path needs the clip region and its region, so the Canvas may get null for either or
     * both. The cap, inset, stroke caps, join and width scale are then copied over unchanged.
     */
    private static Canvas createCustomLineCap(DrawingStyle capData){
        GraphicsPath2 fillPath = capData.getClipRegion() != null && capData.getClipRegion().getSubHeader() != null
                ? PathConverter.convertPath(capData.getClipRegion().getSubHeader().getPath()) : null;
        GraphicsPath2 strokePath = capData.getClipRegion() != null && capData.getClipRegion().getRegion() != null
                ? PathConverter.convertPath(capData.getClipRegion().getRegion().getPath()) : null;
        Canvas canvas = new Canvas(fillPath, strokePath);
        canvas.setBaseCap(capData.getTop());
        canvas.setBaseInset(capData.getRotation());
        canvas.setStrokeCaps(capData.getFillColor(), capData.getLineColor());
        canvas.setStrokeJoin(capData.getLineStyle());
        canvas.setWidthScale(capData.getScaleY());
        return canvas;
    }

    /**
     * The ArrowCap is built from width, height and the anti-alias flag, then given its middle
     * inset, stroke caps, join and width scale from the same state object.
     */
    private static ArrowCap createArrowCap(EmfPlusGraphicsState capData){
        ArrowCap canvas = new ArrowCap(capData.getWidth(), capData.getHeight(), capData.isAntiAlias());
        canvas.setMiddleInset(capData.getRotation());
        canvas.setStrokeCaps(capData.getHAlign(), capData.getVAlign());
        canvas.setStrokeJoin(capData.getWrapMode());
        canvas.setWidthScale(capData.getFontSize());
        canvas.setWidthScale(capData.getFontSize());
        return canvas;
    }
}
