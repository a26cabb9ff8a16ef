/*
 * Encodes one region node as a 32-bit type followed by data for that type: 0x10000001 is a path
 * through RegionNodePathCodec, 0x10000000 a rectangle wrapped in EmfPlusRectF, and 1 to 5 a set of
 * child nodes through RegionNodeChildNodesCodec. Both directions dispatch on the same type values,
 * so a type added to one switch must be added to the other.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRectF;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNodeChildNodes;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNodePath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStructureObjectType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class RegionNodeCodec {

    public static EmfPlusRegionNode readRegionNode(BinaryReader2 reader) {
        EmfPlusRegionNode regionNode = new EmfPlusRegionNode();
        regionNode.setType(reader.readInt32());
        // A type outside the listed cases reads only the type field and leaves the node data null,
        // so the stream moves on by just 4 bytes.
        EmfPlusStructureObjectType regionNodeData = null;
        switch (regionNode.getType()) {
            case 0x10000001: {
                regionNodeData = RegionNodePathCodec.readRegionNodePath(reader);
                break;
            }
            case 0x10000000: {
                regionNodeData = new EmfPlusRectF();
                ((EmfPlusRectF) regionNodeData).setRect(RectangleFCodec.readRectangleF(reader));
                break;
            }

            // Node types 1..5 carry child nodes; the codec gets the zero-based kind.
            case 1: {
                // For example, type 3 reaches the child-node codec as kind 2.
                regionNodeData = RegionNodeChildNodesCodec.readRegionNodeChildNodes(0, reader);
                break;
            }
            case 2: {
                regionNodeData = RegionNodeChildNodesCodec.readRegionNodeChildNodes(1, reader);
                break;
            }
            case 3: {
                regionNodeData = RegionNodeChildNodesCodec.readRegionNodeChildNodes(2, reader);
                break;
            }
            case 4: {
                regionNodeData = RegionNodeChildNodesCodec.readRegionNodeChildNodes(3, reader);
                break;
            }
            case 5: {
                regionNodeData = RegionNodeChildNodesCodec.readRegionNodeChildNodes(4, reader);
                break;
            }
        }

        regionNode.setRegionNodeData(regionNodeData);
        return regionNode;
    }

    /**
     * The node data is cast to the class its type implies, so type and data must match. On write,
     * the child-node codec gets only the data and no kind, and an unlisted type writes the type
     * alone.
     */
    public static void writeRegionNode(EmfPlusRegionNode regionNode, BinaryWriter writer) {
        writer.writeInt32(regionNode.getType());
        switch (regionNode.getType()) {
            case 0x10000001: {
                RegionNodePathCodec.writeRegionNodePath(TypeHelper.cast(regionNode.getRegionNodeData(), EmfPlusRegionNodePath.class), writer);
                break;
            }
            case 0x10000000: {
                RectangleFCodec.writeRectangleF(TypeHelper.cast(regionNode.getRegionNodeData(), EmfPlusRectF.class).getRect(), writer);
                break;
            }

            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                RegionNodeChildNodesCodec.writeRegionNodeChildNodes(TypeHelper.cast(regionNode.getRegionNodeData(), EmfPlusRegionNodeChildNodes.class), writer);
                break;
            }
        }
    }

    private RegionNodeCodec() {
    }
}
