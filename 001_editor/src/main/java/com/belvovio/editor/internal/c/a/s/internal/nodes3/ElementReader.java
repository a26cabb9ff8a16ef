/*
 * Parses the child property records stored in a composite element's byte buffer.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.elements.CompositeElement;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.internal.objects.ObjectTable;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordReader;

import java.util.List;

public class ElementReader
{

    public static List<PropertyRecord> readElements(CompositeElement element)
    {
        MemoryStream2 stream = new MemoryStream2(element.getBytes());
        BinaryReader2 reader = new BinaryReader2(stream);
        // The first four bytes must equal the expected signature constant. Any other value returns
        // null rather than throwing, so callers must check for null.
        int signature = reader.readInt();
        if (signature != 726027589)
        {
            return null;
        }
        else
        {
            ObjectTable table = new ObjectTable();
            RecordReader recordReader = new RecordReader(table, stream);
            // RecordReader starts with the stream already past the signature, and the records it
            // reads are collected in the table whose entries are returned.
            recordReader.readRecords(element.getLength());
            return table.getEntries();
        }
    }
}
