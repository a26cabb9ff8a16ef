/*
 * Reads an optional char scale attribute as an x/y pair and stores it on the graphics state of a
 * GraphicsComposer as a Point2D.Float. applyAttribute captures the attribute, and write puts it
 * back ahead of the opcode byte.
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
 * Char scale operator
 */

public class CharScaleOperator extends PclCommand {

    public static final int opcode = 0x65;
    private PclAttribute charScale;

    /**
     * toFloatXY yields the pair as an array; index 0 becomes x and index 1 becomes y, so the
     * values 1.5 and 2 give the point (1.5, 2). Without the attribute, execute changes nothing.
     */
    @Override
    public void execute(PclComposer2 composer) {
        if (charScale != null) {
            float[] point = toFloatXY(charScale);
            Point2D.Float charScalePoint = new Point2D.Float(point[0], point[1]);
            ((GraphicsComposer)composer).getGraphicsState().setCharScale(charScalePoint);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        writeAttribute(charScale, OutStream);
        OutStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        if (attribute.getAttributeName().equals(AttributeName.CharScale)) {
            charScale = attribute;
        }
    }

    public PclAttribute getCharScale() {
        return charScale;
    }

    public void setCharScale(PclAttribute charScale) {
        this.charScale = charScale;
    }
}
