/*
 * A font entry whose data is its text string, encoded to bytes on each getFontData call. altText
 * is kept alongside but plays no part in the data, size or existence checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EncodingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class NameRecord extends FontEntry {
    private String text;
    private String altText;

    public NameRecord() {
    }

    public NameRecord(String text, String altText) {
        this.text = text;
        this.altText = altText;
    }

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
    public Stream2 getFontData() {
        // Each call encodes text afresh and wraps the bytes in a new stream, which the caller
        // closes.
        byte[] textData = EncodingUtils.getBytes(text);
        return new MemoryStream2(textData);
    }

    @Override
    public int getFileSize() {
        // Counts the characters of text rather than the encoded bytes; a null text throws
        // NullPointerException here, while exists reports false for it.
        return text.length();
    }

    @Override
    public boolean exists() {
        return !StringUtils.isNullOrEmpty(text);
    }
}
