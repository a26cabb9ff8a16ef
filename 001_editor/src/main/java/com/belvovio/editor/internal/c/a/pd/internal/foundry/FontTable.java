/*
 * Holds one font table: a parent header, an identity given by numeric id or by name and weight,
 * and entries kept both in a list and in an index-keyed map. It also carries raw bytes and a dirty
 * flag. addEntry keeps the list and the map in step and counts the non-null entries, and sanitize
 * checks characters against the map. Neither collection is created here, so the list (through
 * setEntries) and the map must be non-null before addEntry, getEntry or sanitize run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

import java.util.List;
import java.util.Map;

public class FontTable<Header extends FontHeaderSink, Entry extends FontTableEntry>
{
    /**
     * Each constructor sets only its own identity fields, so the others keep their defaults of 0
     * or null.
     */
    public FontTable(Header parent, int id)
        {
        this.parent = parent;
        this.id = id;
        }

    public FontTable(Header parent, String name)
        {
            this.parent = parent;
            this.name = name;
        }

    public FontTable(Header parent, String name, int weight)
        {
            this.parent = parent;
            this.name = name;
            this.weight = weight;
        }

    public FontHeaderSink getParent()
        {
            return parent;
        }

    public List<Entry> getEntries()
        {
            return entries;
        }

    public void setEntries(List<Entry> value)
        {
            entries = value;
        }

    public FontTableEntry getEntry(int index)
        {
            return (FontTableEntry)entriesByIndex.get(Integer.valueOf(index));
        }

    /**
     * The index is the map key and is separate from the list position. A null entry is still
     * appended and mapped but is not counted. A repeated index replaces the map entry, while the
     * list keeps both entries.
     */
    public void addEntry(Entry entry, int index)
        {
            entries.add(entry);
            entriesByIndex.put(Integer.valueOf(index), entry);
            if(entry != null)
                entryCount++;
        }

    public int getId()
        {
            return id;
        }

    public String getName()
        {
            return name;
        }

    public int getWeight()
        {
            return weight;
        }

    public byte[] getRawData()
        {
            return rawData;
        }

    public void setRawData(byte value[])
        {
            rawData = value;
        }

    public int getEntryCount()
        {
            return entryCount;
        }

    public boolean isDirty()
        {
            return dirty;
        }

    public void setDirty(boolean value)
        {
            dirty = value;
        }

    public char[] sanitize(char values[])
        {
            for(int i = 0; i < values.length; i++)
                if(!entriesByIndex.containsKey(Integer.valueOf(values[i])))
                    values[i] = ' ';

            return values;
        }

    protected Header parent;
    protected byte rawData[];
    protected List<Entry> entries;
    protected Map<Integer, Entry> entriesByIndex;
    private int id;
    private String name;
    private int weight;
    private int entryCount;
    private boolean dirty = false;
}
