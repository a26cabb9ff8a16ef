/*
 * Wraps one TextCharacterFormat as record type 0x0FA4, so reading, writing and sizing all go to
 * that format object, and the record length always equals the size it reports.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ColorRecord extends Record {
    private TextCharacterFormat properties = new TextCharacterFormat();

    public ColorRecord() {
        getHeader().setRecordType(0x0FA4);
    }

    public final TextCharacterFormat getProperties() {
        return properties;
    }

    /**
     * Sets small caps to 1 and the font color to 65535; every other format field keeps its current
     * value.
     */
    public final void initDefaults() {
        properties.setSmallCaps((byte) 1);
        properties.setFontColor(new Nullable<Integer>(Integer.valueOf(65535)));
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        properties.read(reader);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        properties.write(writer);
    }

    @Override
    public int getRecordSize() {
        return properties.getSize();
    }
}
