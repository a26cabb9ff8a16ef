package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EncodingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class NameRecord extends NameEntryBase {
    private String text;
    private String altText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    @Override
    public Stream getData() {
        byte[] textData = EncodingUtils.getBytes(text);
        return new MemoryStream(textData);
    }

    @Override
    public int getLength() {
        return text.length();
    }

    @Override
    public boolean hasText() {
        return !StringUtils.isNullOrEmpty(text);
    }
}
