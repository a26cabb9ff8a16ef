package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Comparator;

/// <summary>
/// Comparer for source handles
/// </summary>
/// 
public class HandleOrderComparator implements Comparator {
    /// <summary>
    /// Sort order data: sort handle mapped to the numeric entity handle.
    /// </summary>
    /// 
    private Dictionary<String, Long> handleValues;

    /// <summary>
    /// Initializes a new instance of the <see cref="HandleOrderComparator" />.
    /// </summary>
    /// <param name="sortTable">Table with the sort handles and entity handles.</param>
    public HandleOrderComparator(DwgSortEntsTable sortTable) {
        // Sort handles are paired with entity handles by position. Surplus items in the longer
        // list are ignored. For a repeated sort handle the first pairing wins. Example: sort
        // ["A","A","B"] with entity ["10","20"] maps only "A" to 16.
        handleValues = new Dictionary<String, Long>();

        List<StringTag> sortHandles = sortTable.getSortHandles();
        List<StringTag> entityHandles = sortTable.getEntityHandles();

        int count = MathUtils.min(sortHandles.size(), entityHandles.size());

        for (int i = 0; i < count; i++) {
            String sh = sortHandles.get_Item(i).getValue();
            String eh = entityHandles.get_Item(i).getValue();

            if (!handleValues.containsKey(sh)) {
                handleValues.addItem(sh, HexParser.toUInt64(eh, 16));
            }
        }
    }

    /// <summary>
    /// Compares the specified x.
    /// </summary>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <returns>Comparison result.</returns>
    public final int compareHandles(IEntityProperties x, IEntityProperties y) {
        // An entity whose handle appears in the table is ordered by its mapped value. Any other
        // entity is ordered by its own handle parsed as hexadecimal. Example: with "A" mapped to
        // 16, "A" sorts after "F", which is 15.
        Long[] xValue = {0L};
        boolean xMissing = !handleValues.tryGetValue(x.getName(), xValue);
        long xh = xValue[0];
        if (xMissing) {
            xh = HexParser.toUInt64(x.getName(), 16);
        }

        Long[] yValue = {0L};
        boolean yMissing = !handleValues.tryGetValue(y.getName(), yValue);
        long yh = yValue[0];
        if (yMissing) {
            yh = HexParser.toUInt64(y.getName(), 16);
        }

        return Int64Helper.compare(xh, yh);
    }

    @Override
    public int compare(Object x, Object y) {
        return compareHandles((IEntityProperties) x, (IEntityProperties) y);
    }
}
