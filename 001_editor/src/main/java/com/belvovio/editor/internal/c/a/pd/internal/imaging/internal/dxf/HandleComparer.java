/*
 * Orders drawing entities by sort handles taken from a sort-entities table. The constructor pairs
 * primary and secondary entries by index into a map from each primary handle to the numeric value
 * of its secondary handle. Comparison uses that value for a mapped entity and the entity's own hex
 * handle otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SortentsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Helper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Comparator;

public class HandleComparer implements Comparator {
    private Dictionary2<String, Long> handleValues = new Dictionary2<String, Long>();

    public HandleComparer(SortentsTable table) {
        ObjectList<StringTag> primary = (ObjectList<StringTag>)table.getPrimaryEntries();
        ObjectList<StringTag> secondary = (ObjectList<StringTag>)table.getSecondaryEntries();

        // Pairs beyond the shorter list are ignored, and for a repeated primary handle only the
        // first pairing is kept.
        int length = ExtendedMath.min(primary.size(), secondary.size());
        
        for (int i = 0; i < length; i++) {
            String pHandle = primary.get_Item(i).getValue();
            String shandle = secondary.get_Item(i).getValue();

            if (!handleValues.containsKey(pHandle)) {
                handleValues.addItem(pHandle, Long.valueOf(NumberConverter2.parseHexValue(shandle, 16)));
            }
        }
    }

    // Compares by the mapped sort handle, falling back to the entity's own hexadecimal handle.
    public final int compareByHandle(DxfEntity x, DxfEntity y) {
        // Example: with "1A" mapped to "2B", an entity with handle "1A" sorts as 43 and an
        // unmapped entity with handle "10" sorts as 16, so the first sorts after the second.
        Long[] xValue = new Long[]{0L };
        boolean xMissing = !handleValues.tryGetValue(x.getHandle(), xValue);
        long xLink = xValue[0];
        if (xMissing) {
            xLink = NumberConverter2.parseHexValue(x.getHandle(), 16);
        }

        Long[] yValue = new Long[]{0L };
        boolean yMissing = !handleValues.tryGetValue(y.getHandle(), yValue);
        long yLink = yValue[0];
        if (yMissing) {
            yLink = NumberConverter2.parseHexValue(y.getHandle(), 16);
        }

        return Int64Helper2.compare(xLink, yLink);
    }

    @Override
    public int compare(Object x, Object y) {
        // Raw Comparator bridge; arguments that are not DxfEntity fail the cast with a
        // ClassCastException.
        return compareByHandle((DxfEntity)x, (DxfEntity)y);
    }
}
