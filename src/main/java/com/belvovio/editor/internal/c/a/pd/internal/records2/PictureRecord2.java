/*
 * Handles a picture descriptor made of a size-or-position value, a flags word, an options word and
 * an offset. writeData can also copy optional raw picture bytes from the stream field. Reading
 * decodes bit 0 of the options word as border and bit 1 as shadow, and writing rebuilds the
 * options word from those two booleans.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PictureRecord2 extends BaseXmlWriter {
    public long getSize() {
        return this.size;
    }

    public void setSize(long value) {
        this.size = value;
    }

    private long size;

    public short getFlags() {
        return this.flags;
    }

    public void setFlags(short value) {
        this.flags = value;
    }

    private short flags;
    private boolean hasBorder;

    public boolean isHasBorder() {
        return this.hasBorder;
    }

    public void setHasBorder(boolean value) {
        this.hasBorder = value;
    }

    private boolean hasShadow;

    public boolean isHasShadow() {
        return this.hasShadow;
    }

    public void setHasShadow(boolean value) {
        this.hasShadow = value;
    }

    private long offset;

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    /**
     * When null, writeData writes nothing and leaves size as it was.
     */
    public Stream stream = null;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setSize(BitConverter2.readUInt32(reader));
        setFlags(reader.readInt16());
        short options = reader.readInt16();
        // For example, options 0x3 sets both border and shadow, and 0x2 sets shadow only.
        setHasBorder(((options & 0x1) == 0x1));
        setHasShadow((options & 0x02) == 0x02);
        setOffset(BitConverter2.readUInt32(reader));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeUInt32(writer, getSize());
        BitConverter2.writeUInt16(writer, getFlags());
        // Bits are set when the corresponding option is off.
        writer.write((short) ((isHasBorder() ? 0 : 1) | (isHasShadow() ? 0 : 2)));
        BitConverter2.writeUInt32(writer, getOffset());
    }

    /**
     * Stores in size the output position where the picture bytes begin, then copies the stream
     * into the writer's base stream. That position reaches the descriptor only if emitAttribute
     * runs after this call; otherwise the earlier size value is written.
     */
    public void writeData(BinaryWriter writer) {
        if (stream != null) {
            setSize(writer.getBaseStream().getPosition());
            ConversionUtils2.copyStream(stream, writer.getBaseStream());
        }
    }
}
