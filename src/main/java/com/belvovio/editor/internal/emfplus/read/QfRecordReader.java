/*
 * Reads rows and columns as ints and a gap as a float. It then reads the style through a
 * PropertyReader constructed with the row count just read, so the rows value must come before the
 * properties.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.TableGrid;
import com.belvovio.editor.internal.io2.BinaryReader2;

class QfRecordReader
{
    public static TableGrid readQfRecord(BinaryReader2 source)
    {
        TableGrid styleRecord = new TableGrid();
        styleRecord.setRows(source.readInt());
        styleRecord.setColumns(source.readInt());
        styleRecord.setGap(source.readFloat());
        styleRecord.setStyle(new PropertyReader(styleRecord.getRows()).readProperties(source));
        return styleRecord;
    }
}
