/*
 * Reads and writes a region as a graphics version, a child-node count, and then that many nodes
 * plus one, each handled by RegionNodeCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class RegionCodec {

    /**
     * recordSize bounds the read. Nodes are read until count + 1 are done or the bytes consumed
     * since startPos reach recordSize. So a count of 2 reads at most 3 nodes, and a truncated
     * record yields fewer.
     */
    public static EmfPlusRegion readRegion(BinaryReader2 reader, int recordSize) {
        final long startPos = reader.getBaseStream().getPosition();
        EmfPlusRegion region = new EmfPlusRegion();
        region.setVersion(GraphicsVersionCodec.read(reader));

        final int regionChildNodeCount = reader.readInt32();

        // Count of parts. (+1 for StartPart)
        final List<EmfPlusRegionNode> regionNodes = new List<>();
        for (int i = 0; i < regionChildNodeCount + 1; i++) {
            regionNodes.addItem(RegionNodeCodec.readRegionNode(reader));
            if ((int) (reader.getBaseStream().getPosition() - startPos) >= recordSize) {
                break;
            }
        }

        region.setRegionNode(regionNodes.toArray(new EmfPlusRegionNode[0]));
        return region;
    }

    /**
     * The written count is derived from the node array, so an empty array writes -1.
     */
    public static void writeRegion(EmfPlusRegion region, BinaryWriter writer) {
        GraphicsVersionCodec.write(region.getVersion(), writer);

        final int partCount = region.getRegionNode().length;
        // Count of parts. (-1 for StartPart)
        writer.writeInt32(partCount - 1);

        for (EmfPlusRegionNode regionNode : region.getRegionNode()) {
            RegionNodeCodec.writeRegionNode(regionNode, writer);
        }
    }

    private RegionCodec() {
    }
}
