/*
 * Parses the 16-bit clipboard header into ClipboardHeader's fields. It throws EmfException2 on the
 * first invalid field and otherwise returns 8, the bytes taken by its four shorts.
 */
package com.belvovio.editor.internal.wmfheader;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

public final class Clipboard16Header extends ClipboardHeader {
    @Override
    public final int read(byte[] data, int offset) throws EmfException2 {
        this.type = BinaryReader2.readShort(data, offset);
        offset += 2;
        // Only types 1 to 8 pass. Object count and maximum record size must each be at least 1,
        // while the reserved word is read unchecked.
        if (this.type >= 1 && this.type <= 8) {
            this.objectCount = BinaryReader2.readShort(data, offset);
            offset += 2;
            if (this.objectCount < 1) {
                throw new EmfException2("Error reading WMFClipboard16Metaheader.");
            } else {
                this.maxRecordSize = BinaryReader2.readShort(data, offset);
                offset += 2;
                if (this.maxRecordSize < 1) {
                    throw new EmfException2("Error reading WMFClipboard16Metaheader.");
                } else {
                    this.reserved = BinaryReader2.readShort(data, offset);
                    offset += 2;
                    return 8;
                }
            }
        } else {
            throw new EmfException2("Error reading WMFClipboard16Metaheader.");
        }
    }
}
