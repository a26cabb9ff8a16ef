/*
 * Stores one string and writes it with PsdIoHelper.writeUnicodeString, taking its size from
 * PsdIoHelper.getPascalStringSize. The reported size equals the bytes written only while these two
 * helpers agree.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD Unicode string record.
 */
public final class StringRecord extends ResourceBlock {

    private String text;

    public StringRecord() {
        setResourceId((short) 1045);
    }

    @Override
    public int getDataSize() {
        // The same helper is used for both strings in the named value record, so sizes are
        // computed the same way across records.
        return PsdIoHelper.getPascalStringSize(text); // The 'text' field
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    @Override
    protected void writeData(StreamContainer container) {
        PsdIoHelper.writeUnicodeString(container, text);
    }
}
