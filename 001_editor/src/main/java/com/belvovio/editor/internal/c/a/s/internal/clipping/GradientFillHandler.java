/*
 * Builds a clip from a path the record selects and combines it with the current clip. The flag
 * byte picks the path, which MatrixBuilder.createClip turns into a region under the combined
 * transform followed by the surface transform, and the flag level picks the mode. Unlike the other
 * modes, intersect stores a new region from MatrixBuilder.combineClip rather than calling a method
 * on the current clip.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FlagRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;

public class GradientFillHandler extends MetafileRecord {
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 support) {
        FlagRecord fillRegion = (FlagRecord) record;

        // get path from context
        support.selectPath(fillRegion.getFlagByte() & 0xff);

        // Calculate transformation matrix of combined graphics state (1 = append)
        Matrix2 pen = support.getCombinedTransform();
        pen.multiply(support.getSurfaceTransform(), 1);

        // create region from scaled path
        ClipRegion region = MatrixBuilder.createClip(support.getPath(), pen);

        // complete region operation by requested mode
        switch (fillRegion.getFlagLevel() & 0xff) {
            case 0: // replace
                support.setClipRegion(region);
                break;
            case 1: // intersect
                // Intersect passes a RenderContext2 built from support.getClip(), plus the current
                // clip and the new region, and stores whatever combineClip returns.
                support.setClipRegion(MatrixBuilder.combineClip(RenderContext2.forImage(support.getClip()), support.getClipRegion(), region));
                break;
            case 2: // union
                support.getClipRegion().union(region);
                break;
            case 3: // xor
                support.getClipRegion().xor(region);
                break;
            case 4: // exclude
                support.getClipRegion().exclude(region);
                break;
            case 5: // complement
                support.getClipRegion().complement(region);
                break;
            default:
                break;
        }
    }
}
