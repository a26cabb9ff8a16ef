/*
 * Keeps a raw byte array and its decoded text in step under an optional code page. Setting bytes
 * decodes them into text when a code page is known. Setting text, or changing the code page,
 * re-encodes the text back into bytes. getText falls back to MimeParser.DEFAULT_ENCODING when
 * nothing has been decoded yet. Encoded text is stored as the DEFAULT_ENCODING bytes of the string
 * that CodePageConverter.encode returns.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.Array;

class CodePageString
{
    private byte[] bytes;
    private String text;
    private TextEncoding codePage;
    
    public CodePageString() {
    }
    
    /**
     * No code page is set yet, so setBytes leaves the text empty; getText later decodes these
     * bytes with DEFAULT_ENCODING.
     */
    CodePageString(final String text) {
        this.setBytes(MimeParser.DEFAULT_ENCODING.getBytes(text));
    }
    
    CodePageString(final byte[] array, final TextEncoding codePage) {
        // The code page is assigned before setBytes so that the bytes are decoded with it straight
        // away.
        this.codePage = codePage;
        this.setBytes(array);
    }
    
    public final byte[] getBytes() {
        return this.bytes;
    }
    
    public final void setBytes(final byte[] bytes) {
        this.bytes = bytes;
        // Null bytes, empty bytes or a missing code page give empty text instead of a decode
        // attempt.
        if (bytes == null || bytes.length == 0 || this.codePage == null) {
            this.text = StringHelper.EMPTY;
        }
        else {
            this.text = CodePageConverter.decode(bytes, this.codePage);
        }
    }
    
    public final String getText() {
        // Decodes on demand when the text is empty but bytes exist; the result is returned without
        // being cached in the text field.
        if (StringHelper.isNullOrEmpty(this.text) && this.bytes != null && this.bytes.length > 0) {
            return CodePageConverter.decode(this.bytes, (this.codePage == null) ? MimeParser.DEFAULT_ENCODING : this.codePage);
        }
        return this.text;
    }
    
    public final void setText(final String text) {
        this.text = text;
        // Null or empty text clears the bytes to null.
        if (StringHelper.isNullOrEmpty(text)) {
            this.bytes = null;
        }
        else {
            this.bytes = MimeParser.DEFAULT_ENCODING.getBytes(CodePageConverter.encode(text, this.getCodePage(), CodePageConverter.getFallbackMode(this.getCodePage())));
        }
    }
    
    public final TextEncoding getCodePage() {
        return this.codePage;
    }
    
    public final void setCodePage(final TextEncoding codePage) {
        // The comparison is by reference, so only the same TextEncoding instance skips
        // re-encoding.
        if (this.codePage == codePage) {
            return;
        }
        this.codePage = codePage;
        // Only non-empty text is re-encoded; otherwise the old bytes stay, now paired with the new
        // code page.
        if (!StringHelper.isNullOrEmpty(this.text)) {
            this.bytes = MimeParser.DEFAULT_ENCODING.getBytes(CodePageConverter.encode(this.text, this.getCodePage(), CodePageConverter.getFallbackMode(this.getCodePage())));
        }
    }
    
    final void resetCodePage(final TextEncoding codePage) {
        // Clearing the text and replaying setBytes re-decodes the existing bytes under the new
        // code page, while setCodePage instead re-encodes the text.
        this.text = null;
        this.codePage = codePage;
        this.setBytes(this.bytes);
    }
    
    @Override
    public String toString() {
        if (this.bytes == null || this.text == null) {
            return StringHelper.EMPTY;
        }
        // When decoding the bytes with the code page reproduces the stored text, the encoded form
        // of that text is returned; otherwise the bytes are read with DEFAULT_ENCODING.
        if (this.codePage != null && StringHelper.areEqual(this.codePage.getString(this.bytes), this.text)) {
            return CodePageConverter.encode(this.text, this.getCodePage(), CodePageConverter.getFallbackMode(this.getCodePage()));
        }
        return MimeParser.DEFAULT_ENCODING.getString(this.bytes);
    }
    
    final CodePageString copy() {
        final CodePageString codePageString = new CodePageString();
        codePageString.text = this.text;
        codePageString.codePage = this.codePage;
        if (this.bytes == null) {
            return codePageString;
        }
        // The byte array is duplicated so that the copy and the original never share bytes; the
        // text and code page references are shared.
        codePageString.bytes = new byte[this.bytes.length];
        ArrayHelper.copy(Array.wrap(this.bytes), 0, Array.wrap(codePageString.bytes), 0, codePageString.bytes.length);
        return codePageString;
    }
}
