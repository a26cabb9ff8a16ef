package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

/**
 * Class representing font short table.
 */
public class ShortTable extends DataBlock2 {
    /**
     * The raw data.
     */
    public byte[] rawData;

    /**
     * Gets the short values.
     */
    private short[] values;

    private short[] getValues() {
        load();
        return values;
    }

    /**
     * Initialize a new instance of <see cref="ShortTable"/> class.
     */
    public ShortTable(FontTableSet tables, TtfFont font) {
        super(tables, font);
    }

    /**
     * Initialize a new instance of <see cref="ShortTable"/> class.
     */
    public ShortTable(FontTableNode parent, long id, long length, long checksumBase) {
        super(parent, id, length, checksumBase);
    }

    /**
     * Parse a Short Table.
     */
    @Override
    public void parseBlock(FontDataReader reader) {
        super.parseBlock(reader);
    }

    /**
     * Read the short table.
     */
    @Override
    public void readBlock(FontDataReader reader) {
        super.readBlock(reader);
        reader.seek(getLength() & 0xFFFFFFFFL);
        rawData = reader.readBytes((int) getChecksumBase());
        FontDataReader r = new FontDataReader(new ByteArrayStream(rawData));
        try {
            values = new short[rawData.length / 2];
            int pos = 0;
            while (r.getPosition() < rawData.length - 2)
                values[pos++] = r.readShort();
        } finally {
            if (r != null) r.dispose();
        }
    }

    /**
     * Gets the value by index
     * @param index The index.
     */
    public final short getValue(int index) {
        if (index < getValues().length) return getValues()[index];
        return 0;
    }

    /**
     * Sets the value by index
     * @param index The index.
     * @param value The value.
     */
    public final void setValue(int index, short value) {
        if (index < getValues().length) getValues()[index] = value;
    }

    /**
     * Extracts the block.
     * @param signature The signature.
     * @param tableLengths The table lengths.
     * @param checksumBases The checksum bases.
     */
    @Override
    public void extractBlock(byte[][] signature, long[] tableLengths, long[] checksumBases) {
        if (isRawBlock()) {
            MemoryStream2 stream = new MemoryStream2();
            try {
                BigEndianWriter writer = new BigEndianWriter(stream, true);
                try {
                    if (rawData != null) writer.writeBytes(rawData);
                    writeBlock(writer, stream, signature, tableLengths, checksumBases);
                } finally {
                    if (writer != null) writer.dispose();
                }
            } finally {
                if (stream != null) stream.dispose();
            }
        } else
            super.extractBlock(signature, tableLengths, checksumBases);

    }
}
