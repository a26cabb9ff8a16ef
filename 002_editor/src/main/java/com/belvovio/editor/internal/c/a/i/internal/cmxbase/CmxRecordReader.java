package com.belvovio.editor.internal.c.a.i.internal.cmxbase;

import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

/**
 * Callbacks driven by CmxObjectReader.readInto: readValue for untagged records, readValueTagged
 * for each tagged sub-record with its payload size, then readValueAt to store the finished object.
 */
public interface CmxRecordReader<TCmxObject> {

    void readValue(CmxReaderContext context, TCmxObject value);

    void readValueTagged(CmxReaderContext context, TCmxObject value, byte tag, int size);

    void readValueAt(CmxReaderContext context, TCmxObject value, int objectIndex);

}
