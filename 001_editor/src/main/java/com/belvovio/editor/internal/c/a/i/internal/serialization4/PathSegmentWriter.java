/*
 * Writes one row as its depth value followed by its child, with the depth choosing how the child
 * is written. Depths 1 to 5 need a CombinedRegion child, and 268435457 needs an Outline; the casts
 * throw ClassCastException otherwise.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization4;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.layout.model.CombinedRegion;
import com.belvovio.editor.internal.layout.model.Outline;
import com.belvovio.editor.internal.layout.model.Region2;

public class PathSegmentWriter {

    public static void writeSegment(Region2 source, BinaryWriter writer) {
        writer.writeLong(source.getDepth());

        switch (source.getDepth()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                CombinedRegionWriter.writeCombinedRegion((CombinedRegion) source.getChild(), writer);
                break;
            case 268435456:
                ChildDataWriter.writeChildData(source.getChild(), writer);
                break;
            case 268435457:
                OutlineWriter.writeOutline((Outline) source.getChild(), writer);
                break;
            // Any other depth writes only the depth value, with no child bytes after it.
            default:
                break;
        }
    }
}
