package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ByteFlagsBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ FillPath: brush id, or ARGB colour when flag bit 15 is set; the path id is the flags' low byte.
 */
public class ReadMappedOperation extends EmfPlusRecordHandler {

    public ReadMappedOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ByteFlagsBlock target = new ByteFlagsBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setIndex(reader.readInt32());
        r[0] = target;
        return true;
    }
}
