/*
 * Holds two ContainerRecord values that are read and written one after the other, first then
 * second, with nothing between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class BorderPair extends BaseXmlWriter {

    /**
     * Both fields start as new instances, so a pair can be written without being read first; a
     * setter replaces the instance that reads and writes that slot.
     */
    private ContainerRecord firstBorder = new ContainerRecord();
    private ContainerRecord secondBorder = new ContainerRecord();

    public ContainerRecord getFirstBorder() {
        return firstBorder;
    }

    public void setFirstBorder(ContainerRecord firstBorder) {
        this.firstBorder = firstBorder;
    }

    public ContainerRecord getSecondBorder() {
        return secondBorder;
    }

    public void setSecondBorder(ContainerRecord secondBorder) {
        this.secondBorder = secondBorder;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // This order must match emitAttribute, because the first border's bytes come first in the
        // stream.
        firstBorder.writeValue(reader);
        secondBorder.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        firstBorder.writeValue(writer);
        secondBorder.writeValue(writer);
    }
}
