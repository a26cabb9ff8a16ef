package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Base of the metafile record codecs: decodes a record of type T, and writes one back.
 */
public abstract class RecordSerializer<T> {

    /**
     * Decodes the record in slot 0 of records from the reader; the typed record replaces it there.
     *
     * @return Whether the record was decoded.
     */
    public abstract boolean decode(T[] records, BinaryReader2 reader, EmfPlusState state);

    /**
     * Writes the record; state receives what the codec reports back.
     */
    public abstract void setResultState(T record, BinaryWriter writer, Counter2 state);
}
