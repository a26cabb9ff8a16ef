package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class TrackedTable extends OpenTypeTable {
    private GlyphKey entries;
    /**
     The number of --per-size-data entries.
     */
    private int entryCount;
    /**
     An array that provides per-size tracking values for each tracking table
     entry.
     */
    private GenericList<Integer> values = new GenericList<Integer>();

    /**
     Initializes a new instance of the TrackedTable class.
     */
    TrackedTable(long offset, long length) {
        super(offset, length);
    }

    /**
     Gets the number of --per-size-data entries.

     @value
     The number of --per-size-data entries.
     */
    public int getCount() {
        return TypeHelper.castToInt(this.entryCount, 8);
    }

    /**
     Gets an array that provides per-size tracking values for each tracking
     table entry.

     @value
     An array that provides per-size tracking values for each tracking
     table entry.
     */
    public int[] toArray() {
        int[] result = new int[this.values.size()];
        for (int i = 0; i < this.values.size(); i++)
            result[i] = this.values.get_Item(i);
        return result;
    }

    /**
     Gets the TrackEntry record that starts at the left-hand end of the
     tracking table.

     @value
     The TrackEntry record that starts at the left-hand end of the
     tracking table.
     */
    public GlyphKey getEntries() {
        return this.entries;
    }

    /**
     Reads the table from a binary reader.

     @param reader
     The binary reader.
     */
    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toLong(this.offset, 10));
        this.entries =
                new LongValue(TypeHelper.castToInt(reader.readUnsignedShortValue(), 8));
        this.entryCount = reader.readUnsignedShortValue(); //N length of tracking table
        for (int x = 0; x < TypeHelper.castToInt(this.entryCount, 8) - 1; x++) {
            this.values.addItem((int) reader.readUnsignedShortValue());
        }
    }
}
