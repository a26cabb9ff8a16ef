/*
 * Sets or clears the dash pattern on the graphics of a GraphicsComposer, using attributes gathered
 * by applyAttribute, and writes those attributes followed by the opcode byte. A LineDashStyle
 * array takes precedence over SolidLine, so solid lines are chosen only when no dash style is
 * present.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.DashPattern;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Defines the rendering style of lines.
 */
public class LineDashOperator extends PclCommand {
    public static final int OPCODE = 0x70;

    /**
     * Array of dash lengths, passed as it is to the DashPattern constructor.
     */
    private PclAttribute lineDashStyle; // float[]
    /**
     * Read as an int and used as the pattern's phase; it has no effect unless LineDashStyle is
     * also set.
     */
    private PclAttribute dashOffset;
    /**
     * Only whether it is present matters; its value is never read.
     */
    private PclAttribute solidLine; // void

    @Override
    public void execute(PclComposer2 composer) {
        // Example: LineDashStyle [3, 2] with DashOffset 1 gives a pattern of those lengths with
        // phase 1. SolidLine on its own instead sets the pattern to null.
        if (this.lineDashStyle != null) {
            float[] pattern = toFloatArray(this.lineDashStyle);
            DashPattern p = new DashPattern(pattern);
            // Without an offset, the phase is left at whatever the new DashPattern starts with.
            if(dashOffset != null){
                p.setPhase(toInt(this.dashOffset));
            }
            ((GraphicsComposer) composer).getGraphics().setDashPattern(p);
        } else if (this.solidLine != null) {
            ((GraphicsComposer) composer).getGraphics().setDashPattern((DashPattern) null);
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
        // Written in the order LineDashStyle, DashOffset, SolidLine.
        writeAttribute(this.lineDashStyle, output);
        writeAttribute(this.dashOffset, output);
        writeAttribute(this.solidLine, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Each attribute is stored on its own, so one command can carry both LineDashStyle and
        // SolidLine; execute then uses the dash style.
        if (attr.getName().equals(AttributeName.LineDashStyle)) {
            this.lineDashStyle = attr;
        }
        if (attr.getName().equals(AttributeName.DashOffset)) {
            this.dashOffset = attr;
        }
        if (attr.getName().equals(AttributeName.SolidLine)) {
            this.solidLine = attr;
        }
    }

    public PclAttribute getLineDashStyle() {
        return lineDashStyle;
    }

    public void setLineDashStyle(PclAttribute value) {
        this.lineDashStyle = value;
    }

    public PclAttribute getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(PclAttribute value) {
        this.dashOffset = value;
    }

    public PclAttribute getSolidLine() {
        return solidLine;
    }

    public void setSolidLine(PclAttribute value) {
        this.solidLine = value;
    }

}
