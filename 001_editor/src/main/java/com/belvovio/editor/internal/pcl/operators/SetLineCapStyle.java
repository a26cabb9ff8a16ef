/*
 * PCL operator 0x71 that sets the line cap in the graphics state from a LineCapStyle attribute. It
 * finds the cap by matching the attribute's integer against the values of LineCap2.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineCap2;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pclcommands.PclCommand;
import java.io.DataOutput;
import java.io.IOException;

public class SetLineCapStyle extends PclCommand {

    public static final int OPCODE = 0x71;

    private PclAttribute lineCapStyle;

    @Override
    public void execute(PclComposer2 composer) {
        // Without the attribute, execute does nothing.
        if (this.lineCapStyle != null) {
            int capStyle = toInt(this.lineCapStyle);
            // The first cap whose value matches is applied; a value with no match leaves the
            // current cap unchanged and raises no error.
            for (LineCap2 cap : LineCap2.copyValues()) {
                if (cap.getValue() == capStyle) {
                    ((GraphicsComposer) composer).getGraphicsState().setLineCap(cap);
                    break;
                }
            }
        } 
    }

    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput buffer) throws IOException {
        // The attribute is written ahead of the opcode byte.
        writeAttribute(lineCapStyle, buffer);
        buffer.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Other attribute names are ignored; a repeated LineCapStyle replaces the earlier one.
        if (attr.getAttributeName().equals(AttributeName.LineCapStyle)) {
            lineCapStyle = attr;
        }
    }

    public PclAttribute getLineCapStyle() {
        return lineCapStyle;
    }

    public void setLineCapStyle(PclAttribute lineCapStyle) {
        this.lineCapStyle = lineCapStyle;
    }
}
