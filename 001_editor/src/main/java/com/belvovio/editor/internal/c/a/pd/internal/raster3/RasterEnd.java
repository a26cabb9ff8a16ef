/*
 * Models a PCL XL operator without attributes that writes only its operator byte and maps to a
 * single RasterEndCommand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterEndCommand;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PclXlOperator;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RasterEnd extends PclXlOperator {
    public static final int OPERATOR_CODE = 178;

    /**
     * Every attribute is ignored, and write emits none.
     */
    @Override
    protected void applyAttribute(PclAttribute attr) {
        // empty
    }

    @Override
    public String getName() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput writer) throws IOException {
        writer.writeByte((byte) OPERATOR_CODE);
    }

    /**
     * Builds a new one-element list on every call, so a caller may change it without affecting
     * later calls.
     */
    @Override
    public List<PclCommand2> getCommands() {
        List<PclCommand2> result = new ArrayList<PclCommand2>();
        result.add(new RasterEndCommand());
        return result;
    }
}
