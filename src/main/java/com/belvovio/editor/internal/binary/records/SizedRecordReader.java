/*
 * Reads a node preceded by its declared byte size and checks that decoding the node consumed
 * exactly that many bytes.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.NodeRef;

class SizedRecordReader
{
    public static NodeRef readSized(BinaryReader2 nodeReader)
    {
        NodeRef sized = new NodeRef();
        sized.setIndex(nodeReader.readInt32());
        // The position is taken after the size int, so the size covers only the nested item, not
        // the size field itself.
        long position = nodeReader.getBaseStream().getPosition();
        sized.setNode(ItemReader.readItem(nodeReader));
        // The declared size must match the number of bytes consumed by the nested item.
        int size = (int)(nodeReader.getBaseStream().getPosition() - position);
        // A declared size of 40 throws if the item consumed 36 bytes or 44 bytes. The check runs
        // only after reading, so the stream has already moved on.
        if (sized.getIndex() != size)
        {
            throw new EditorException("Readed more bytes than the object size.");
        }
        return sized;
    }
}
