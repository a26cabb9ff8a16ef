/*
 * Rotates the page by adding a PageAngle attribute to the page state's current angle, then flags
 * the page as changed on the GraphicsComposer. write emits the attribute and then the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Rotates the page: the given angle is added to the current page angle.
 */
public class PageAngleOperator extends PclCommand {
    public static final int OPCODE = 0x76;

    private PclAttribute pageAngle;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer c = (GraphicsComposer)composer;
        // Without the attribute, neither the angle nor the page-changed flag is touched.
        if (this.pageAngle != null) {
            int angle = toInt(this.pageAngle);
            // The value is added, not assigned. For example, a current angle of 90 with an
            // attribute of 90 gives 180. Each further execution adds again, and the sum is not
            // reduced modulo 360 here.
            int newAngle = c.getGraphics().getPageState().getPageAngle() + angle;
            c.getGraphics().getPageState().setPageAngle(newAngle);
            c.setPageChanged(true);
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
        writeAttribute(this.pageAngle, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Replaces any earlier PageAngle attribute.
        if (attr.getName().equals(AttributeName.PageAngle)) {
            this.pageAngle = attr;
        }
    }

    public PclAttribute getPageAngle() {
        return pageAngle;
    }

    public void setPageAngle(PclAttribute value) {
        this.pageAngle = value;
    }
}
