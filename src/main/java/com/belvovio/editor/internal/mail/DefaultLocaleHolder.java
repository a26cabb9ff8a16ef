/*
 * Single shared EncodingHolder whose encoding starts as TextEncoding.getDefault(). The constructor
 * is private, so setEncoding replaces the encoding for every user of INSTANCE.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class DefaultLocaleHolder extends EncodingHolder {
    public static final DefaultLocaleHolder INSTANCE = new DefaultLocaleHolder();
    private TextEncoding locale = TextEncoding.getDefault();

    private DefaultLocaleHolder() {
    }

    @Override
    TextEncoding getEncoding() {
        return this.locale;
    }

    @Override
    void setEncoding(TextEncoding locale) {
        this.locale = locale;
    }
}
