/*
 * Holds the raw bytes of the 'prep' table and writes them back out. After the inherited header
 * read, readHeader seeks to the table's data offset and reads data-length bytes into program.
 * getProgram calls ensureLoaded first so the bytes are present when they are asked for. When
 * writing, a loaded table puts program into a memory stream and hands it to writeTable, and a
 * table that is not loaded is left to the inherited writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/// <summary>
/// Represents a 'prep' opentype table
/// </summary>
public class PrepTable extends CffTableBase
{
    final static String TAG  = "prep";
    final static String NAME = "prep";
    /**

     @param context The font table source.
     @param font The font.

     */
    PrepTable(FontTableSource context, EditableFont font)
    {
        super(context, font);
    }

    PrepTable(FontProgram2 source, long offs, long length, long checksum)
    {
        super(source, offs, length, checksum);
    }

    public static String getTableTag() { return PrepTable.TAG; }

    /**
     * Stays null until readHeader runs, and writeData skips a null program and writes no body
     * bytes.
     */
    byte[] program;

    public byte[] getProgram() {
        this.ensureLoaded();
        return this.program;
    }

    /**

     Read data about table.

     @param reader The binary reader.

     */
    @Override
    void read(BinaryReader2 reader)
    {
        super.read(reader);
    }

    @Override
    void readHeader(BinaryReader2 reader)
    {
        super.readHeader(reader);
        // Masking with 0xffffffffL reads the offset as unsigned 32-bit, so 0x80000000 seeks to
        // 2147483648 rather than to a negative position.
        reader.seek(this.getDataOffset() & 0xffffffffL);
        // The length is masked the same way and then narrowed to int for readBytes.
        this.program = reader.readBytes((int) (this.getDataLength() & 0xffffffffL));
    }

    /**

     Write the table data.

     */
    @Override
    void writeData(byte[][] records, long[] dir, long[] dirRecords)
    {
        // Only a loaded table has program bytes to emit, and any other table is written by the
        // inherited path.
        if (this.isLoaded())
        {
            MemoryStream2 ms = new MemoryStream2();
            try
            {
                BinaryWriter writer = new BinaryWriter(ms, true);
                try
                {
                    if (this.program != null)
                    {
                        writer.writeBytes(this.program);
                    }

                    writeTable(writer, ms, records, dir, dirRecords);
                }
                finally
                {
                    // The finally blocks release the writer and then the stream even when
                    // writeTable throws.
                    if (writer != null) writer.dispose();
                }
            }
            finally
            {
                if (ms != null) ms.dispose();
            }
        }
        else
        {
            super.writeData(records, dir, dirRecords);
        }
    }
}
