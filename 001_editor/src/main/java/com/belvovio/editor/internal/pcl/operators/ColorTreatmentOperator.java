/*
 * Stores a ColorTreatment attribute and, when executed, turns it into an integer code and sets the
 * matching RenderingIntent on the graphics of a GraphicsComposer. write emits the attribute and
 * then the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RenderingIntent;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Color Treatment Operator
 */
public class ColorTreatmentOperator extends PclCommand {
    private PclAttribute colorTreatment;

    /**
     * Opcode byte written after the attribute; getName also returns it in hex.
     */
    public static final int OPCODE = 0x58;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer c = (GraphicsComposer) composer;
        // Without the attribute, execute leaves the current rendering intent unchanged.
        if (this.colorTreatment != null) {
            int treatment = toInt(this.colorTreatment);
            // The integer code is mapped by RenderingIntent.fromCode, and its result is passed
            // straight to the graphics.
            c.getGraphics().setRenderingIntent(RenderingIntent.fromCode(treatment));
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
        writeAttribute(this.colorTreatment, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // A later ColorTreatment attribute replaces an earlier one; other names are ignored.
        if (attr.getName().equals(AttributeName.ColorTreatment)) {
            this.colorTreatment = attr;
        }
    }

    public PclAttribute getColorTreatment() {
        return colorTreatment;
    }

    public void setColorTreatment(PclAttribute value) {
        this.colorTreatment = value;
    }
}
