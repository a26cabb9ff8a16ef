package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FlagBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ Header: version (signature and graphics version), EMF+ flags, logical dpi x and y.
 */
public class TripleValueFilter extends EmfPlusRecordHandler {

    public TripleValueFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        FlagBlock target = new FlagBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // signature (upper 20 bits) and graphics version (lower 12 bits), as the object readers read it
        ObjectIdProperty version = new ObjectIdProperty();
        version.setPacked(reader.readInt32());
        target.setData(version);
        target.setFlags(reader.readInt32());
        target.setCount(reader.readInt32());
        target.setKind(reader.readInt32());
        r[0] = target;
        return true;
    }
}
