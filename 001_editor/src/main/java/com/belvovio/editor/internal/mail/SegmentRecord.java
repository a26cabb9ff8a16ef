/*
 * Record with an index, count, length and replaceable descriptor that can be written or serialized
 * through an NdbDoer and loaded from a key, reader and sector chain.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

interface SegmentRecord {
    int getIndex();

    int getCount();

    SegmentInfo getDescriptor();

    void setDescriptor(SegmentInfo value);

    int getLength();

    void writeTo(NdbDoer output);

    byte[] serialize(NdbDoer ndbDoer);

    void load(PackedKey ka, NdbDoer reader, IGenericList<SectorRef> sectorChain);
}
