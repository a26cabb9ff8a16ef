/*
 * Binds a character code attribute to the record's glyph data: on execute it tells the composer's
 * font loader which code the next character has, loads the data, and ends the character on the
 * font downloader. write emits the code and size attributes and then the record id byte, and
 * applyAttribute collects those two attributes by name.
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
 * Represents 'Char Code' record marked as 0x53
 */
public class CharCodeRecord extends PclRecord {
    /**
     * The id of the 'Char Code' record
     */
    public static final int RECORD_ID = 0x53;
    /**
     * The character code
     */
    private PclAttribute charCode;
    /**
     * The data size of the character code
     */
    private PclAttribute charDataSize;


    @Override
    public void execute(PclComposer2 composer) {
        // Nothing happens unless both a code and glyph data are present; the data size attribute
        // is not consulted here.
        if ((charCode != null) && (getData() != null)) {
            int code = this.toInt(charCode);
            // Keeps the low 16 bits, so 0x10041 becomes 0x0041.
            code = code & 0xFFFF;
            composer.getFontLoader().setCharCode(code);
            // The code is set before the data is loaded, and endCharacter runs last; a loader that
            // is not a FontDownloader makes the cast throw ClassCastException.
            composer.getFontLoader().loadCharacter(getData());
            ((FontDownloader) composer.getFontLoader()).endCharacter();
        }
    }


    @Override
    public String getCommand() {
        return toHex(RECORD_ID);
    }


    @Override
    public void write(DataOutput bw) throws IOException {
        writeAttribute(charCode, bw);
        writeAttribute(charDataSize, bw);
        bw.writeByte(RECORD_ID);
    }


    @Override
    protected void applyAttribute(PclAttribute a) {
        // Attributes with other names are ignored, and a repeated name replaces the earlier one.
        if (a.getName().equals(AttributeName.CharCode)) {
            charCode = a;
        } else if (a.getName().equals(AttributeName.CharDataSize)) {
            charDataSize = a;
        }

    }

    public PclAttribute getCharCode() {
        return charCode;
    }

    public void setCharCode(PclAttribute charCode) {
        this.charCode = charCode;
    }

    public PclAttribute getCharDataSize() {
        return charDataSize;
    }

    public void setCharDataSize(PclAttribute charDataSize) {
        this.charDataSize = charDataSize;
    }
}
