/*
 * Holds a font table's bytes, loaded lazily from its offset and length, and turns them on demand
 * into a parsed instruction program. getData and getBytes both trigger loading. getProgram
 * triggers a one-time parse that reads the bytes through getBytes, so the first getProgram call
 * can both load and parse. Output follows the shared table rule: a modified table writes its
 * loaded bytes plus the subset data, and an unmodified one defers to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class FpgmTable extends CffTableBase
{
    static final String TAG = "fpgm";
    static final String TAG_COPY = "fpgm";

    byte[] data;
    private Object lock = new Object();
    private volatile boolean parsed = false;
    /**
     * This starts as an empty program and is replaced once parsing finishes.
     */
    private InstructionProgram program = new InstructionProgram();

    FpgmTable(FontTableSource source, EditableFont parent)
    {
        super(source, parent);
    }

    FpgmTable(FontProgram2 program, long location, long length, long checksum)
    {
        super(program, location, length, checksum);
    }

    public static String getTableName()
    {
        return TAG;
    }

    byte[] getData()
    {
        ensureLoaded();
        return data;
    }

    public byte[] getBytes()
    {
        ensureLoaded();
        return data;
    }

    InstructionProgram getProgram()
    {
        parseProgram();
        return program;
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
        reader.seek(getOffset() & 0xFFFFFFFFL);
        data = reader.readBytes((int)(getLength() & 0xFFFFFFFFL));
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

    private void parseProgram()
    {
        // This is double-checked locking. The volatile flag lets later calls skip the lock. The
        // second check inside the lock stops two threads that both saw false from parsing twice.
        if (!parsed)
        {
            synchronized (lock)
            {
                if (!parsed)
                {
                    InstructionParser parser = new InstructionParser(getBytes(), getMaxSize());
                    parser.parse();
                    this.program = parser.getProgram();
                    parsed = true;
                }
            }
        }
    }

}
