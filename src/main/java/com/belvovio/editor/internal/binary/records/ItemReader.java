/*
 * Reads a node: an integer-object header, then a level int that picks the body format. Level 0 is
 * decoded as a style record and level 1 as a layout record.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.NodeInfo;
import com.belvovio.editor.internal.c.a.e.internal.state.Placeholder;

public class ItemReader
{
    public static NodeInfo readItem(BinaryReader2 reader)
    {
        NodeInfo nodeInfo = new NodeInfo();
        nodeInfo.setHeader(IntegerObjectReader.readIntegerObject(reader));
        nodeInfo.setLevel(reader.readInt32());
        Placeholder placeHolder = null;
        // Any other level reads no body bytes and leaves the placeholder null, so callers must
        // handle a node without one.
        switch (nodeInfo.getLevel())
        {
            case 0:
                placeHolder = StyleRecordReader.readStyle(reader);
                break;
            case 1:
                placeHolder = LayoutRecordReader.readLayout(reader);
                break;
        }
        nodeInfo.setPlaceholder(placeHolder);
        return nodeInfo;
    }
}
