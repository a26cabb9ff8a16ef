package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.color2.SmoothingMode;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Sets color smoothing on a page so that Graphic Command raster fill patterns will use the object’s dominant color, 
 * the background color, or blank space totally replace the desired object.
 */
public class ObjectTypeOperator extends PclCommand {
    public static final int OPCODE = 0x92;

    private PclAttribute objectTypes;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer c = (GraphicsComposer) composer;
        if (this.objectTypes != null) {
            // The value is used as an index into SmoothingMode.getValues(), so 0 picks the first
            // mode. Out-of-range values are ignored and the mode stays unchanged.
            int groups = toInt(this.objectTypes);
            SmoothingMode[] modes = SmoothingMode.getValues();
            if (groups >= 0 && groups < modes.length) {
                SmoothingMode mode = modes[groups];
                c.getGraphics().setSmoothingMode(mode);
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
        writeAttribute(this.objectTypes, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Stored only from the AllObjectTypes attribute.
        if (attr.getName().equals(AttributeName.AllObjectTypes)) {
            this.objectTypes = attr;
        }
    }

    public PclAttribute getAllObjectTypes() {
        return objectTypes;
    }

    public void setAllObjectTypes(PclAttribute value) {
        this.objectTypes = value;
    }
}
