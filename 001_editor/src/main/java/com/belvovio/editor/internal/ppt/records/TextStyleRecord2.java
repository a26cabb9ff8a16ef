/*
 * Wraps a TextParagraphProps body preceded by a two-byte field that is skipped on read and written
 * as zero. The size is therefore two plus the properties' own size.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class TextStyleRecord2 extends Record {
    private TextParagraphProps styleData;

    public TextStyleRecord2() {
        this.styleData = new TextParagraphProps();
        this.getHeader().setRecordType(4005);
    }

    public final TextParagraphProps getStyleData() {
        return this.styleData;
    }

    /**
     * Sets alignment and text direction to 0, the three extra flag bytes to 1 and the style flags
     * to a fixed mask.
     */
    public final void resetDefaults() {
        this.styleData.setAlignment(new Nullable<Integer>(0));
        this.styleData.setExtraFlag1((byte) 1);
        this.styleData.setExtraFlag2((byte) 1);
        this.styleData.setExtraFlag3((byte) 1);
        this.styleData.setTextDirectionValue(new Nullable<Integer>(0));
        this.styleData.setStyleFlags(3016704L);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        reader.readInt16();
        this.styleData.read(reader);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Written as zero whatever was read, since the read value is not kept.
        writer.writeShort((short) 0);
        this.styleData.write(writer);
    }

    @Override
    public int getRecordSize() {
        return 2 + this.styleData.getSize();
    }
}
