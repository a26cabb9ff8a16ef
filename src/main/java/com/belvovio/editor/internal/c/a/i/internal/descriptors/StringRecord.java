/*
 * Wraps one string under a key and serializes it as the type code followed by the text written
 * with PsdIoHelper.writeUnicodeString.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public final class StringRecord extends ResourceItem {
    public static final int typeCode = 1413830740;

    private String text;

    /**
     * Gives the same result as the two-argument constructor: the record is built with the key
     * alone and the text is set afterwards.
     */
    public static StringRecord create(ClassIdentifier key, String text) {
        StringRecord record = new StringRecord(key);
        record.setText(text);
        return record;
    }

    /**
     * Leaves text null until setText is called; getDataLength and writeContent pass it to the
     * helpers as is.
     */
    public StringRecord(ClassIdentifier key) {
        super(key);
    }

    public StringRecord(ClassIdentifier key, String text) {
        super(key);
        this.setText(text);
    }

    @Override
    public int getSignature() {
        return typeCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    @Override
    public int getDataLength() {
        // The text's share comes from getPascalStringSize, so any change to how writeContent
        // writes the text must keep this sum in step.
        return getTotalLength() + PsdIoHelper.getPascalStringSize(text);
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        stream.write(ByteConverter2.getInt32Bytes(typeCode));
        PsdIoHelper.writeUnicodeString(stream, text);
    }
}
