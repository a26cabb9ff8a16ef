/*
 * Stores a string as a record of kind 1045. Its size and its bytes both come from the UTF-16
 * helpers in StreamStringUtils.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class StringBlock extends EncodedRecord {
    private String text;

    public StringBlock() {
        this.setKind((short) 1045);
    }

    @Override
    public int getPayloadSize() {
        // Sized by the same utility class that writes the string, which keeps the reported size
        // and the written bytes in step. If no text was set, both helpers receive null as it is.
        return StreamStringUtils.getUtf16StringSize(this.text);
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        StreamStringUtils.writeUtf16String(container, this.text);
    }
}
