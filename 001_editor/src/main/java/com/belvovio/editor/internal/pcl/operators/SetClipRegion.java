/*
 * PCL operator 0x62 that turns the current path into the clipping region. When a ClipRegion
 * attribute is present, execute first flushes any pending path drawing. If a clip exists and no
 * subpaths remain, it removes the clip; otherwise it intersects the clip with the path and enables
 * clipping with the attribute's fill rule. Either way it then clears the path and the dash array.
 * Without the attribute, execute does nothing.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ClipArea;
import com.belvovio.editor.internal.c.a.pd.internal.pclcommands.PclCommand;
import java.io.DataOutput;
import java.io.IOException;

public class SetClipRegion extends PclCommand {

    public static final int OPCODE = 0x62;

    private PclAttribute clipRegion;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer graphics = (GraphicsComposer) composer;

        if (clipRegion != null) {
            graphics.setInPath(true);
            graphics.getGraphicsState().newPath();

            if (graphics.getPathPainter().hasPendingPath()) {
                graphics.getPathPainter().flush();
            }

            // With a clip already set and no subpaths, the clip is removed instead of intersected.
            if (graphics.getGraphicsState().hasClip() && graphics.getGraphicsState().getSubpaths().size() == 0) {
                graphics.getGraphicsState().setClip((ClipArea) null);
            } else {
                graphics.getGraphicsState().endPath();
                if (graphics.getGraphicsState().getSubpaths().size() > 0) {
                    graphics.getGraphicsState().intersectClip();
                }

                // A value of 1 selects even-odd filling; every other value, including 0, selects
                // nonzero winding.
                int value = toInt(clipRegion);

                graphics.getGraphicsState().getClipSettings().setEnabled(true);
                if (value == 1) {
                    graphics.getGraphicsState().getClipSettings().setFillRule(FillRule.evenodd);
                } else {
                    graphics.getGraphicsState().getClipSettings().setFillRule(FillRule.winding);
                }
            }
            // The path used for clipping is discarded and the dash pattern reset, so neither
            // carries over into later drawing.
            graphics.getGraphicsState().clearPath();

            graphics.getPathPainter().setDashArray((float[]) null);
        } 
    }

    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput buffer) throws IOException {
        // The attribute is written before the opcode byte.
        writeAttribute(clipRegion, buffer);
        buffer.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        if (attr.getAttributeName().equals(AttributeName.ClipRegion)) {
            clipRegion = attr;
        }
    }

    public PclAttribute getClipRegion() {
        return clipRegion;
    }

    public void setClipRegion(PclAttribute clipRegion) {
        this.clipRegion = clipRegion;
    }
}
