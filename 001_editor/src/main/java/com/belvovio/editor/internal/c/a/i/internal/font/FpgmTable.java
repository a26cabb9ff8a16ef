package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
  Font Program Table.
*/
public class FpgmTable extends TableRecord
{
    static final String TABLE_TAG = "fpgm";
    static final String TABLE_NAME = "fpgm";

    /**
     * Byte array, bytecodes.
     */
    byte[] data;
    private Object lock2 = new Object();
    private volatile boolean parsed = false;
    private ParseState state = new ParseState();

    /**
     * Initializes a new instance of the {@link FpgmTable} class for the root node in current font file tree structure.
     *
     * @param rootTarget The root node.
     * @param rootSource The source for root table record.
     */
     FpgmTable(FontFile rootTarget, TrueTypeFont2 rootSource)
    {
        super(rootTarget, rootSource);
    }

    /**
     * Initializes a new instance of the {@link FpgmTable} class.
     *
     * @param context The table context.
     * @param offset The offset in file.
     * @param length The length.
     * @param checkSum The check sum.
     */
     FpgmTable(TableContext context, long offset, long length, long checkSum)
    {
        super(context, offset, length, checkSum);
    }

    /**
     * Gets the OpenType table tag name.
     *
     * @return The specified table tag.
     */
    public static String getTableTag()
    {
    return "fpgm";
    }

    /**
      Gets the table bytes after loading the record.
    */
    byte[] getRawData()
    {
        load();
        return data;
    }

    /**
      Gets the font program bytecode of the 'fpgm' table.
    */
    public byte[] getData()
    {
        load();
        return data;
    }

    /**
      Gets the parser state of the fpgm bytecode.
    */
     ParseState getState()
    {
        parse();
        return state;
    }

    /**
     * Parse the record header.
     *
     * @param reader The input reader.
     */
     @Override
    void parseHeader(BigEndianReader reader)
    {
        super.parseHeader(reader);
    }

    /**
     * Parse the record data.
     *
     * @param reader The input reader.
     */
     @Override
    void parseData(BigEndianReader reader)
    {
        super.parseData(reader);
        // we do not check position, because it could be anywhere
        reader.setPosition(getLength() & 0xFFFFFFFFL);
        data = reader.readBytes((int) (getChecksum() & 0xFFFFFFFFL));
    }

    /**
     * Writes the table data when this is the root record; otherwise uses the base implementation.
     */
     @Override
    void readBytes(byte[][] buffer, long[] offset, long[] length)
    {
        if (isRoot())
        {
            MemoryStream rawWriter = new MemoryStream();
            try
            {
                BigEndianWriter writer = new BigEndianWriter(rawWriter, true);
                try
                {
                    if (data != null)
                        writer.writeBytes(data);

                    finishBytes(writer, rawWriter, buffer, offset, length);
                }
                finally
                {
                    if (writer != null) writer.dispose();
                }
            }
            finally
            {
                if (rawWriter != null) rawWriter.dispose();
            }
        }
        else
            super.readBytes(buffer, offset, length);
    }

    /**
     * Parse the original record bytes.
     */
    private void parse()
    {
        if (!parsed)
        {
            synchronized (lock2)
            {
                if (!parsed)
                {
                    DxfEntity dxfEntity = new DxfEntity(getData(), getSource());
                    dxfEntity.parse();
                    state = dxfEntity.getResult();
                    parsed = true;
                }
            }
        }
    }
}
