/*
 * Holds the font header length attribute and, when executed, passes the record's attached data to
 * the composer's font loader as a font header. write emits the length attribute followed by the
 * record id byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.records.PclRecord;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Represents 'Font Header Length' record marked as 0x50
 */
public class FontHeaderLengthRecord extends PclRecord {
    /**
     * The id of the 'Font Header Length' record
     */
    public static final int RECORD_ID = 0x50;
    /**
     * The length count of font header
     */
    private PclAttribute fontHeaderLength;


    @Override
    public void execute(PclComposer2 composer) {
        // Without attached data nothing is loaded; the length attribute itself is not read here.
        if (getData() != null) {
            composer.getFontLoader().loadHeader(getData());
        }
    }


    @Override
    public String getCommand() {
        return toHex(RECORD_ID);
    }


    @Override
    public void write(DataOutput bw) throws IOException {
        // The attribute comes before the id byte in the output.
        writeAttribute(fontHeaderLength, bw);
        bw.writeByte(RECORD_ID);
    }


    @Override
    protected void applyAttribute(PclAttribute a) {
        // Any other attribute name is ignored.
        if (a.getName().equals(AttributeName.FontHeaderLength)) {
            fontHeaderLength = a;
        }
    }

    public PclAttribute getFontHeaderLength() {
        return fontHeaderLength;
    }

    public void setFontHeaderLength(PclAttribute fontHeaderLength) {
        this.fontHeaderLength = fontHeaderLength;
    }
}
