/*
 * Stores an optional char substitution mode array attribute and writes it back before its opcode;
 * execute changes no composer state.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Char substitution mode array operator.
 * Now we just report on console that the mode is set;
 */

public class CharSubModeArrayOperator extends PclCommand {
    public static final int opcode = 0x81;
    private PclAttribute charSubModeArray;

    @Override
    public void execute(PclComposer2 composer) {
        if (charSubModeArray != null) {
            System.out.println("Char substitution mode is set");
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        writeAttribute(charSubModeArray, OutStream);
        // The opcode is cast to byte before writeByte; since writeByte keeps only the low eight
        // bits anyway, the byte written is the same as it would be without the cast.
        OutStream.writeByte((byte)opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        if (attribute.getAttributeName().equals(AttributeName.CharSubModeArray)) {
            charSubModeArray = attribute;
        }
    }

    public PclAttribute getCharSubModeArray() {
        return charSubModeArray;
    }

    public void setCharSubModeArray(PclAttribute charSubModeArray) {
        this.charSubModeArray = charSubModeArray;
    }
}
