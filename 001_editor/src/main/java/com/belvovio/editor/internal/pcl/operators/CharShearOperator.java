/*
 * Takes an optional char shear attribute, turns its two float components into a Point2D.Float and
 * sets it as the char shear of the GraphicsComposer's graphics state. Serialization writes the
 * attribute first and the opcode byte last.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.awt.geom.Point2D;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class for char shear operator
 */

public class CharShearOperator extends PclCommand {
    public static final int opcode = 0x66;
    private PclAttribute charShear;

    /**
     * The first element of the toFloatXY array is the x shear and the second is the y shear; no
     * state is touched when the attribute is absent.
     */
    @Override
    public void execute(PclComposer2 composer) {
        if(charShear != null) {
            float[] charShearValues = toFloatXY(charShear);
            Point2D.Float charShearPoint = new Point2D.Float(charShearValues[0], charShearValues[1]);
            ((GraphicsComposer)composer).getGraphicsState().setCharShear(charShearPoint);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        writeAttribute(charShear, OutStream);
        OutStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        if (attribute.getAttributeName().equals(AttributeName.CharShear)) {
            charShear = attribute;
        }
    }

    public PclAttribute getCharShear() {
        return charShear;
    }

    public void setCharShear(PclAttribute charShear) {
        this.charShear = charShear;
    }
}
