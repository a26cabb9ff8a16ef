package com.belvovio.editor.internal.c.a.pd.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.binary.OperatorCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

import java.io.DataOutput;
import java.io.IOException;

//
// Performs a form feed on the graphics composer.
//
public class FormFeedCommand extends OperatorCommand {
    //
    // Defines the operator code of the PCL command.
    //
    public static final int OPERATOR_CODE = 0x42;

    /**
     * Assumes the composer is a GraphicsComposer. Any other composer throws ClassCastException.
     */
    @Override
    public void execute(PclComposer composer) {
       ((GraphicsComposer) composer).formFeed();
    }

    @Override
    public String getCode() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput bw) throws IOException {
        // With no attributes, the operator byte alone is serialized.
        bw.writeByte(OPERATOR_CODE);
    }

    //
    // This command takes no attributes.
    //
    @Override
    protected void applyAttribute(PclAttribute attribute) {
    }
}
