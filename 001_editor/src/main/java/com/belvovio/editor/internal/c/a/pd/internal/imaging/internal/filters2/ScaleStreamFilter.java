/*
 * Copies a run of raw bytes into a ByteArrayBlock without interpreting it, then hands the block
 * back through the caller's array slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ByteArrayBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ScaleStreamFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        ByteArrayBlock byteBlock = new ByteArrayBlock(((BaseRecord) record[0]));
        // The byte count is the record's offset value, so the record in slot zero must carry the
        // body length there.
        byte[] b = new BinaryReader2(baseStream).readByteArray(byteBlock.getOffset());

        byteBlock.setData(b);

        record[0] = byteBlock;
        return true;
    }
}
