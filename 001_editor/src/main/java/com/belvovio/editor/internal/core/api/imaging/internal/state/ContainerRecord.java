/*
 * Wraps a nested RecordHeader as its whole payload: read creates and parses the header, and
 * getSize and write defer to it. read must run before getSize or write, since container is null
 * until then.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.structs.RecordHeader;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import java.io.IOException;

public final class ContainerRecord extends Record {
    RecordHeader container;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        container = new RecordHeader();
        // RecordHeader.read reports how many bytes it consumed.
        int size = container.read(data, offset);
        offset += size;
    }

    @Override
    public int getDeclaredSize() {
        return 0x17;
    }

    @Override
    public int getSize()
    {
        // Payload length equals the nested header's own size.
        return container.getHeaderSize();
    }

    @Override
    public int write(byte[] data, int offset)
    {
        offset = container.write(data, offset);
        return offset;
    }

}
