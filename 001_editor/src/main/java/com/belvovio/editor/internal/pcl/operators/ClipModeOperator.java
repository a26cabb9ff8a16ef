/*
 * Reads an optional clip mode attribute and sets the fill rule of the current clip region in the
 * GraphicsComposer's graphics state. write emits the attribute ahead of the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class for Clip mode operator
 */
public class ClipModeOperator extends PclCommand {
    public static final int opcode = 0x7f;
    private PclAttribute clipMode;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer graphicsComposer = (GraphicsComposer)composer;
        // Both the attribute and an existing clip region are required; if either is null the call
        // does nothing, so a mode that arrives before any clip region exists is not remembered.
        if (clipMode != null && graphicsComposer.getGraphicsState().getClipRegion() != null) {
            // Only the integer 1 selects even-odd; 0, 2 or any other value falls back to winding.
            if (toInt(clipMode) == 1) {
                graphicsComposer.getGraphicsState().getClipRegion().setFillRule(FillRule.evenodd);
            } else {
                graphicsComposer.getGraphicsState().getClipRegion().setFillRule(FillRule.winding);
            }
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        writeAttribute(clipMode, OutStream);
        OutStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        if (attribute.getAttributeName().equals(AttributeName.ClipMode)) {
            clipMode = attribute;
        }
    }

    public PclAttribute getClipMode() {
        return clipMode;
    }

    public void setClipMode(PclAttribute clipMode) {
        this.clipMode = clipMode;
    }
}
