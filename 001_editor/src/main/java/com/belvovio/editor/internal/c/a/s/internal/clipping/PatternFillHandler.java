/*
 * Sets or combines the clip using a rectangle carried in the record. The rectangle becomes a
 * ClipRegion and is mapped into device space by the combined transform followed by the surface
 * transform. It is then merged with the current clip by the mode read from the record's units
 * field, with values 0 to 5 handled and all others ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SetClipRegionRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class PatternFillHandler extends MetafileRecord {
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 support) {
        SetClipRegionRecord setRegion = (SetClipRegionRecord) record;

        // create clip region from coordinates
        RectangleF2 rect = setRegion.getClipRect().getRectangle().copyRect();
        ClipRegion region = new ClipRegion(rect.copyRect());

        // Calculate transformation matrix of combined graphics state (1 = append)
        Matrix2 pen = support.getCombinedTransform();
        pen.multiply(support.getSurfaceTransform(), 1);
        region.transform(pen);

        // complete region operation by requested mode
        switch (setRegion.getUnits() & 0xff) {
            case 0: // replace
                support.setClipRegion(region);
                break;
            case 1: // intersect
                support.getClipRegion().intersect(region);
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
