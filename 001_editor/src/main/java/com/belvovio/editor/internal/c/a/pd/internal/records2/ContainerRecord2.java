/*
 * Wraps an optional character payload whose presence depends on a mode value that starts at 1, so
 * the payload is read and written unless an owner changes the mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ContainerRecord2 extends BaseXmlWriter implements ReferenceType {

    /**
     * Any value above zero means the payload exists; zero or a negative value makes both read and
     * write skip it, so the record then takes no bytes.
     */
    private short mode = 1;
    private CharacterRecord payload = new CharacterRecord();

    public CharacterRecord getPayload() {
        return payload;
    }

    public void setPayload(CharacterRecord payload1) {
        payload = payload1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        if (mode > 0) {
            payload.writeValue(reader);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        if (this.mode > 0) {
            payload.writeValue(writer);
        }
    }

    /**
     * Must be called before reading for the new mode to change which bytes are consumed.
     */
    public void setMode(short mode1) {
        mode = mode1;
    }
}
