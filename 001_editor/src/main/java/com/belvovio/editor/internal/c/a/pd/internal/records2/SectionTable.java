/*
 * Reads and writes a table of sections. It has a signed 16-bit count, then that many SectionEntry
 * records, then the SprmTable arrays of every entry. All entries come first and all their tables
 * follow as a second block, so both the read and write paths take two passes over the list. Each
 * entry's getTables() array fixes how many tables are read or written for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

public class SectionTable extends BaseXmlWriter
{
    private short count;

    private List<SectionEntry> sections = new ArrayList<>();

    public List<SectionEntry> getSections() {
        return sections;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // A negative or zero count skips the loop and leaves the list empty.
        count = reader.readInt16();
        for (int i = 0; i < count; i++)
        {
            SectionEntry col = new SectionEntry();
            col.writeValue(reader);
            sections.add(col);
        }

        // The tables can only be read after every entry, because they are stored as one block
        // after the last entry. The length of each entry's array decides how many tables are
        // consumed.
        for (SectionEntry element : sections)
        {
            for (int k = 0; k < element.getTables().length; k++)
            {
                SprmTable table = new SprmTable();
                table.writeValue(reader);
                element.getTables()[k] = table;
            }
        }

    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        // The count comes from the list size, not from the field read earlier, so sections added
        // through getSections() are counted. More than 32767 entries would wrap when cast to
        // short.
        writer.write((short) sections.size());
        for (SectionEntry element : sections)
        {
            element.writeValue(writer);
        }

        for (SectionEntry element : sections)
        {
            for (int k = 0; k < element.getTables().length; k++)
            {
                element.getTables()[k].writeValue(writer);
            }
        }
    }
}
