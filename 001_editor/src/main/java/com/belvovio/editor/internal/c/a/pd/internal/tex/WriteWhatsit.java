/*
 * A write node carrying a code and a list of slot entries; it writes its code under the name write
 * and then every entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class WriteWhatsit extends CodedNode {
    private GenericList<SlotEntry> items;

    WriteWhatsit(byte code, GenericList<SlotEntry> children) {
        super(code, 1);
        items = children;
    }

    GenericList<SlotEntry> getItems() {
        return items;
    }

    @Override
    void writeTo(ContentWriter writer) {
        this.writeWithCode(writer, "write");
        writer.writeAll(items);
    }

    @Override
    public void dispose() {
        items.clear();
        items = null;
    }

    @Override
    ContentNode copy() {
        return new WriteWhatsit(getCode(), items);
    }
}
