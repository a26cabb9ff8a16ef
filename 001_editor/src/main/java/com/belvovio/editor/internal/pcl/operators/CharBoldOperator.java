/*
 * Carries an optional char bold attribute, converts it to a float and stores it on the
 * GraphicsComposer's graphics state during execute. applyAttribute records the attribute as it is
 * read, and write emits it ahead of the opcode byte.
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
 * Char bold operator
 */

public class CharBoldOperator extends PclCommand {
    public static final int opcode = 0x7D;
    private PclAttribute charBoldValue;

    /**
     * Skips the state change entirely when no bold attribute was applied, which leaves the
     * previous bold value in place.
     */
    @Override
    public void execute(PclComposer2 composer) {
        if (charBoldValue != null) {
            float boldValue = toFloat(charBoldValue);
            ((GraphicsComposer)composer).getGraphicsState().setCharBoldValue(boldValue);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput outputStream) throws IOException {
        writeAttribute(charBoldValue, outputStream);
        outputStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        if (attribute.getAttributeName().equals(AttributeName.CharBoldValue)) {
            charBoldValue = attribute;
        }
    }

    public PclAttribute getCharBoldValue() {
        return charBoldValue;
    }

    public void setCharBoldValue(PclAttribute charBoldValue) {
        this.charBoldValue = charBoldValue;
    }
}
