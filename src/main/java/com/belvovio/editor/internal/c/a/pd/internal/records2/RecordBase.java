/*
 * Abstract base whose read and write hooks do nothing here, leaving subclasses to decode entries
 * through readEntry, given the reader and an entry index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public abstract class RecordBase extends BaseXmlWriter {
    private int rows;

    private int cols;

    private boolean header;

    protected RecordBase() {
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
    }

    protected abstract Object readEntry(BinaryReader2 reader, int index);
}
