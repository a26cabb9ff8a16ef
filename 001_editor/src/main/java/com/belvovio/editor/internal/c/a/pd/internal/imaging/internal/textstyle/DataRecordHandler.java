/*
 * Fills an ExtraInfo node from a record made of a 4-byte type followed by a data block. It then
 * registers the node in the root's extra info table under the node's key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ExtraInfo;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;

public class DataRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        ExtraInfo info = TypeHelper.tryCast(node, ExtraInfo.class);
        if (info == null)
            return;
        info.setType(reader.readInt());
        // The type field takes four bytes, so the data is the remaining size - 4 bytes; a 20-byte
        // record yields 16 data bytes.
        info.setData(reader.readBytes(size - 4));
        document.getRootNode().getExtraInfos().add(info.getKey(), info);
    }
}
