/*
 * Copies number formats between a list of NamedValue4 entries and an ooxml NumberFormats
 * collection, with the format code as the name and the format id as the value. readInto appends to
 * the list, and writeFrom sets the count and then adds one item per entry.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class StyleListWriter {
    /**
     * Appends entries without clearing the list; a null source does nothing.
     */
    public static void readInto(SeriesPointList formats,
            com.belvovio.editor.internal.c.a.s.internal.ooxml.NumberFormats numberFormats) {
        if (numberFormats == null) {
            return;
        }
        for (com.belvovio.editor.internal.c.a.s.internal.ooxml.NumberFormat numberFormat : numberFormats.getItems()) {
            NamedValue4 format = new NamedValue4();
            format.setName(numberFormat.getFormatCode());
            format.setValue(numberFormat.getNumFmtId());
            formats.add(format);
        }
    }

    public static void writeFrom(SeriesPointList formats,
            com.belvovio.editor.internal.c.a.s.internal.ooxml.NumberFormats numberFormats) {
        if (formats == null) {
            return;
        }
        // The mask turns the int count into an unsigned long, so a count of 3 stays 3L and no
        // negative value is sign-extended.
        numberFormats.setCount(formats.getCount() & 0xffffffffL);
        Iterator iterator = formats.iterator();
        try {
            while (iterator.hasNext()) {
                NamedValue4 format = (NamedValue4) iterator.next();
                com.belvovio.editor.internal.c.a.s.internal.ooxml.NumberFormat numberFormat = numberFormats.addNewItem();
                numberFormat.setFormatCode(format.getName());
                numberFormat.setNumFmtId(format.getValue());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
