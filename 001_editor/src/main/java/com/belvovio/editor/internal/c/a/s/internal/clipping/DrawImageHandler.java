/*
 * Combines the current clip with a region the record selects by index, after mapping that region
 * into device space. The second byte picks the region, the first byte picks the combine mode, and
 * page unit 1 adds an extra scale step derived from the page's vertical logical DPI.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.ByteValuesRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class DrawImageHandler extends MetafileRecord {
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 support) {
        ByteValuesRecord drawImage = (ByteValuesRecord) record;
        support.selectRegion(drawImage.getSecondByte() & 0xff);
        ClipRegion region = support.getRegion().copy();
        Matrix2 pen = support.getCombinedTransform();

        // For page unit 1 scale by the target height relative to 96 units
        int scale = record.getContext().getFirstPage().getLogicalDpiY() / 96;
        if ((support.getPageUnit() == 1) && (scale > 1)) {
            pen.multiply(new Matrix2(scale, 0.0f, 0.0f, scale, 0.0f, 0.0f), 1);
        }

        pen.multiply(support.getSurfaceTransform(), 1);
        region.transform(pen);

        // complete region operation by requested mode
        switch (drawImage.getFirstByte() & 0xff) {
            case 0: // replace
                support.setClipRegion(region);
                break;
            case 1: // intersect
                // Modes 1 to 5 act on the object getClipRegion returns and never call
                // setClipRegion afterward. Mode values above 5 leave the clip unchanged.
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
