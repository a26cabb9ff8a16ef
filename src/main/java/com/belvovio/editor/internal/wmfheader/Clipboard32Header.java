/*
 * Applies the same checks as Clipboard16Header, with each field widened to a 32-bit int, so a
 * valid header consumes and returns 16 bytes. Every failure throws EmfException2 with one shared
 * message.
 */
package com.belvovio.editor.internal.wmfheader;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

public final class Clipboard32Header extends ClipboardHeader {
    @Override
    public final int read(byte[] data, int offset) throws EmfException2 {
        this.type = BinaryReader2.readInt(data, offset);
        offset += 4;
        // A failure leaves the fields read so far already stored in this object.
        if (this.type >= 1 && this.type <= 8) {
            this.objectCount = BinaryReader2.readInt(data, offset);
            offset += 4;
            if (this.objectCount < 1) {
                throw new EmfException2("Error reading WMFClipboard32Metaheader.");
            } else {
                this.maxRecordSize = BinaryReader2.readInt(data, offset);
                offset += 4;
                if (this.maxRecordSize < 1) {
                    throw new EmfException2("Error reading WMFClipboard32Metaheader.");
                } else {
                    this.reserved = BinaryReader2.readInt(data, offset);
                    offset += 4;
                    return 16;
                }
            }
        } else {
            throw new EmfException2("Error reading WMFClipboard32Metaheader.");
        }
    }
}
