/*
 * Collects a font name and a font format attribute and, when executed, starts a new font on the
 * composer's font loader, which must be a FontDownloader. write emits both attributes followed by
 * the record id byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.records.PclRecord;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Represents 'Font Descriptor' record marked as 0x4F
 */
public class FontDescriptorRecord extends PclRecord {
    public static final int RECORD_ID = 0x4f;
    private PclAttribute fontName;
    private PclAttribute fontFormat;


    @Override
    public void execute(PclComposer2 composer) {
        // Both attributes are required; if either one is missing, the record does nothing.
        if (fontName != null && fontFormat != null) {
            String name = toStringValue(fontName);
            // The format attribute is read as an int and passed to beginFont together with the
            // name string.
            int id = toInt(fontFormat);
            ((FontDownloader) composer.getFontLoader()).beginFont(name, id);
        }
    }


    @Override
    public String getCommand() {
        return toHex(RECORD_ID);
    }


    @Override
    public void write(DataOutput bw) throws IOException {
        // Attributes go out before the record id byte, the name first and then the format.
        writeAttribute(fontName, bw);
        writeAttribute(fontFormat, bw);
        bw.writeByte(RECORD_ID);
    }


    @Override
    protected void applyAttribute(PclAttribute a) {
        // Other attribute names are ignored; a later attribute with the same name overwrites the
        // earlier one.
        if (a.getName().equals(AttributeName.FontName)) {
            fontName = a;
        } else if (a.getName().equals(AttributeName.FontFormat)) {
            fontFormat = a;
        }

    }

    public PclAttribute getFontName() {
        return fontName;
    }

    public void setFontName(PclAttribute fontName) {
        this.fontName = fontName;
    }

    public PclAttribute getFontFormat() {
        return fontFormat;
    }

    public void setFontFormat(PclAttribute fontFormat) {
        this.fontFormat = fontFormat;
    }
}
