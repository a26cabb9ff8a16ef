package com.belvovio.editor.internal.c.a.pd.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.binary.OperatorCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

import java.io.DataOutput;
import java.io.IOException;

// <summary>
// Indicates the number of copies of each page to be printed.
// </summary>
public class PageCopiesCommand extends OperatorCommand {
    //
    // Defines the operator code of the PCL command.
    //
    public static final int OPERATOR_CODE = 0x44;
    //
    // The attributes of current instance.
    //
    private PclAttribute pageCopies;

    /**
     * Assumes the composer is a GraphicsComposer, or the cast throws ClassCastException.
     */
    @Override
    public void execute(PclComposer composer) {
        // Without a PageCopies attribute, 0 copies is passed to the composer.
        int copies = 0;
        if (pageCopies != null) {
            copies = toInt(pageCopies);
        }
        ((GraphicsComposer) composer).setPageCopies(copies);
    }

    @Override
    public String getCode() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput bw) throws IOException {
        writeAttribute(pageCopies, bw);
        bw.writeByte(OPERATOR_CODE);
    }

    // <summary>
    // Apply the attribute to this command.
    // </summary>
    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Other attribute names are ignored. A repeated PageCopies replaces the earlier one.
        if (attribute.getName().equals(AttributeName.PageCopies)) {
            pageCopies = attribute;
        }
    }

    public PclAttribute getPageCopies() {
        return pageCopies;
    }

    public void setPageCopies(PclAttribute pageCopies) {
        this.pageCopies = pageCopies;
    }
}
