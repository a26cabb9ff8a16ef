/*
 * Moves the composer's current point to the coordinates held in a Point attribute when executed,
 * and writes that attribute followed by the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Sets the graphics current position—a reference point that acts as the current origin for the dimensions of subsequent commands.
 */
public class PointOperator extends PclCommand {
    public static final int OPCODE = 0x6b;

    private PclAttribute point;

    @Override
    public void execute(PclComposer2 composer) {
        // The composer must be a GraphicsComposer and its state a GraphicsState, or these casts
        // throw even when no point is set.
        GraphicsComposer c = (GraphicsComposer) composer;
        GraphicsState gstate = (GraphicsState) composer.getState();
        if (this.point != null) {
            // The attribute is read as an x,y pair: index 0 is x and index 1 is y.
            float[] xy = toFloatXY(this.point);
            // x and y are set one after the other, each with true as the second argument. Without
            // the attribute, the current point is unchanged.
            c.setPointX(xy[0], true);
            c.setPointY(xy[1], true);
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
        writeAttribute(this.point, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Replaces any earlier Point attribute.
        if (attr.getName().equals(AttributeName.Point)) {
            this.point = attr;
        }
    }

    public PclAttribute getPoint() {
        return point;
    }

    public void setPoint(PclAttribute point) {
        this.point = point;
    }
}
