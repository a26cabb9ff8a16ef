/*
 * Reads and writes a region node that combines two child nodes, the left and then the right, each
 * handled by RegionNodeCodec. The combining operation is passed in by the caller on read and is
 * not written here.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNodeChildNodes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class RegionNodeChildNodesCodec {

    private RegionNodeChildNodesCodec() {
    }

    public static EmfPlusRegionNodeChildNodes readRegionNodeChildNodes(int type, BinaryReader2 reader) {
        EmfPlusRegionNodeChildNodes childNodes = new EmfPlusRegionNodeChildNodes();
        childNodes.setLeft(RegionNodeCodec.readRegionNode(reader));
        childNodes.setRight(RegionNodeCodec.readRegionNode(reader));
        // The type comes from the caller rather than from the stream, and is stored after both
        // children are read.
        childNodes.setOperation(type);

        return childNodes;
    }

    public static void writeRegionNodeChildNodes(EmfPlusRegionNodeChildNodes childNodes, BinaryWriter writer) {
        RegionNodeCodec.writeRegionNode(childNodes.getLeft(), writer);
        RegionNodeCodec.writeRegionNode(childNodes.getRight(), writer);
    }

}
