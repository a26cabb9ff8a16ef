/*
 * Converts between a CountedItemList of CellFormat2 entries and a ChartSeriesCollection of
 * DefaultStyleList objects, with GradientFormatCopy moving the properties each way. readStyles
 * appends one new style per entry, and writeStyles sets the count and adds one entry per style.
 * Both return at once on a null source.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.CellFormat2;
import com.belvovio.editor.internal.markup.elements.CountedItemList;

import java.util.Iterator;

class CellStyleListSerializer {

    public static void readStyles(ChartSeriesCollection target, CountedItemList styles) {
        if (styles == null) return;
        for (CellFormat2 xf : styles.getEntries()) {
            DefaultStyleList s = new DefaultStyleList();
            GradientFormatCopy.writeProperties(s, xf);
            target.add(s);
        }
    }

    public static void writeStyles(ChartSeriesCollection source, CountedItemList target) {
        if (source == null) return;
        // The mask yields the count as an unsigned 32-bit long, so a negative int such as -1
        // becomes 4294967295.
        target.setCount(source.getCount() & 0xffffffffL);
        Iterator iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                GradientFormatCopy.readProperties((DefaultStyleList) iterator.next(), target.addEntry());
            }
        } finally {
            // Disposal sits in finally, so the iterator is released even when a cast or a property
            // copy throws midway.
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
