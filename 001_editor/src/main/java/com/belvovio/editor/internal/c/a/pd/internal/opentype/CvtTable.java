/*
 * Loads a font table's bytes from its offset and length and decodes them into 16-bit signed values
 * that callers can read or overwrite by index. Loading is deferred: getValues calls ensureLoaded
 * before returning the array, and getValue and setValue both go through getValues. When the table
 * is marked modified, writeSubset emits the loaded bytes followed by the shared subset output;
 * otherwise the base class writes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class CvtTable extends CffTableBase {
    static final String TAG = "cvt";
    static final String TAG_COPY = "cvt";
    byte[] data;
    private short[] values;

    CvtTable(FontTableSource source, EditableFont parent)
    {
        super(source, parent);
    }

    CvtTable(FontProgram2 program, long location, long length, long checksum)
    {
        super(program, location, length, checksum);
    }

    public static String getTableName()
    {
        return TAG;
    }

    public short[] getValues()
    {
        ensureLoaded();
        return values;
    }

    @Override
    void readBase(BinaryReader2 reader)
    {
        super.readBase(reader);
    }

    @Override
    void readContent(BinaryReader2 reader)
    {
        super.readContent(reader);
        // Offset and length are masked so they are read as unsigned 32-bit quantities.
        reader.seek(getOffset() & 0xFFFFFFFFL);
        data = reader.readBytes((int)(getLength() & 0xFFFFFFFFL));

        BinaryReader2 valreader = new BinaryReader2(new MemoryByteStream(data));
        try
        {
            // Each value takes two bytes. With an odd length such as 7 bytes, the array holds 3
            // values: the loop reads at positions 0, 2 and 4, stops at 6 because 6 is not below 7
            // - 1, and leaves the last byte unread.
            values = new short[(int)(data.length / 2)];
            int i = 0;
            while ((valreader.getPosition() < data.length -1))
            {
                values[i++] = valreader.readShort();
            }
        }
        finally
        {
            if (valreader != null) {valreader.dispose();}
        }

    }

    short getValue(int index)
    {
        // An index at or beyond the array length reads as 0 instead of throwing.
        return index < getValues().length ? getValues()[index] : 0;
    }

    void setValue(int index, short value)
    {
        // A write at or past the end is silently ignored.
        if (index < getValues().length)
        {
            getValues()[index] = value;
        }
    }

    @Override
    void writeSubset(byte[][] replacements, long[] indexes, long[] lengths)
    {
        if (isModified())
        {
            MemoryStream2 ms = new MemoryStream2();
            try
            {
                BinaryWriter bw = new BinaryWriter(ms, true);
                try
                {
                    if (data != null)
                    {
                        bw.writeBytes(data);
                    }

                    writeSubsetTo(bw, ms, replacements, indexes, lengths);
                }
                finally
                {
                  if (bw != null) {bw.dispose();}
                }
            }
            finally
            {
               if (ms != null) {ms.dispose();}
            }

        }
        else
        {
            super.writeSubset(replacements, indexes, lengths);
        }
    }

}
