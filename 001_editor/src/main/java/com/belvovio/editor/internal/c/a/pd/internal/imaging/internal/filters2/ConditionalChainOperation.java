/*
 * Parses one record payload. It reads a 32-bit count into a new LinkBlock built from r[0], then
 * reads that many points with one of three point readers, chosen by the block's isLocked and
 * isActive tests. The wrapped array is stored as the link target. The new block replaces r[0], so
 * the caller sees it through the array slot, and the method returns true on every path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LinkBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.IntPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ConditionalChainOperation extends EmfPlusRecordHandler {

    public ConditionalChainOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        LinkBlock target = new LinkBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setLinkId(reader.readInt32());
        // The count is read before this test because it is passed as the element count. isLocked
        // is checked first, so it wins when both tests hold. The reader picked decides how many
        // bytes the stream advances.
        if(target.isLocked())
            target.setLinkTarget(ArrayUtils.wrap(IntPointReader.readArray(target.getLinkId(), reader)));
        else if(target.isActive())
            target.setLinkTarget(ArrayUtils.wrap(ShortPointReader.readArray(target.getLinkId(), reader)));
        else
            target.setLinkTarget(ArrayUtils.wrap(PointReader.readPoints(target.getLinkId(), reader)));
        r[0] = target;
        return true;
    }
}
