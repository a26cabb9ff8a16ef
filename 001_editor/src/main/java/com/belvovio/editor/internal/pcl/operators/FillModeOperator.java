/*
 * Turns a FillMode attribute into a FillRule on the graphics of a GraphicsComposer when executed,
 * and writes the attribute followed by the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Sets the fill style of subsequent graphics objects.
 */
public class FillModeOperator extends PclCommand {
    public static final int OPCODE = 0x6e;

    private PclAttribute fillMode;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer c = ((GraphicsComposer)composer);
        // A missing attribute leaves the fill rule unchanged.
        if (fillMode != null) {
            int fillRule = toInt(this.fillMode);
            // Only the value 1 selects even-odd filling. Every other value, including 0 and
            // negative numbers, selects winding. For example, 1 gives evenodd and 2 gives winding.
            if (fillRule == 1) {
                c.getGraphics().setFillRule(FillRule.evenodd);
            } else {
                c.getGraphics().setFillRule(FillRule.winding);
            }
        }
    }

    /**
     * Gets name of the command in hex representation
     */
    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // The attribute is written before the opcode byte.
        writeAttribute(this.fillMode, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Replaces any earlier FillMode attribute; other names are ignored.
        if (attr.getName().equals(AttributeName.FillMode)) {
            this.fillMode = attr;
        }
    }

    public PclAttribute getFillMode() {
        return fillMode;
    }

    public void setFillMode(PclAttribute value) {
        this.fillMode = value;
    }
}
