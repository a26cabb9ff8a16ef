/*
 * Holds a font name attribute and, when executed, asks the composer's font loader, cast to
 * FontDownloader, to select the font of that name. write emits the name attribute followed by the
 * record id byte.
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
 * Represents 'Font Name' record marked as 0x52
 */
public class FontNameRecord extends PclRecord {
    /**
     * The id of the 'Font Name' record
     */
    public static final int RECORD_ID = 0x52;
    /**
     * The Font Name of the record
     */
    private PclAttribute fontName;


    @Override
    public void execute(PclComposer2 composer) {

        // A record without a name does nothing; with a name, a loader that is not a FontDownloader
        // makes the cast below throw ClassCastException.
        if (fontName != null) {
            String name = toStringValue(fontName);
            ((FontDownloader) composer.getFontLoader()).selectFont(name);
        }
    }


    @Override
    public String getCommand() {
        return toHex(RECORD_ID);
    }


    @Override
    public void write(DataOutput bw) throws IOException {
        writeAttribute(fontName, bw);
        bw.writeByte(RECORD_ID);
    }


    @Override
    protected void applyAttribute(PclAttribute a) {
        // Only the font name attribute is kept; others are ignored, and a repeat overwrites the
        // earlier value.
        if (a.getName().equals(AttributeName.FontName)) {
            fontName = a;
        }
    }

    public PclAttribute getFontName() {
        return fontName;
    }

    public void setFontName(PclAttribute fontName) {
        this.fontName = fontName;
    }
}
