/*
 * Holds an optional text string under a ClassId key and writes it as a type code followed by a
 * UTF-16 string. The two-argument constructor and the static create helper produce the same
 * object. getDataLength and writeData both read the string through getText, so they measure and
 * write the same text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class TextValue extends KeyedResource {
    public static final int TYPE_CODE = 1413830740;
    /**
     * May be null, and it is handed unchanged to the UTF-16 size and write helpers, which decide
     * how null is encoded.
     */
    private String text;

    public TextValue(ClassId key) {
        super(key);
    }

    public TextValue(ClassId key, String text) {
        super(key);
        this.text = text;
    }

    public static TextValue create(ClassId key, String text) {
        TextValue textValue = new TextValue(key);
        textValue.text = text;
        return textValue;
    }

    @Override
    public int getSignature() {
        return 1413830740;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getDataLength() {
        return getTotalLength() + StreamStringUtils.getUtf16StringSize(getText());
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1413830740));
        StreamStringUtils.writeUtf16String(stream, getText());
    }
}
