package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.nio.charset.Charset;

/**
 * The text encoding of the layout engine's readers and writers: the code-page encodings of
 * TextEncodings under the names this engine calls, and the bridge to java.nio.charset.Charset.
 */
public class CodePage extends TextEncodings {

    protected CodePage(int codePage, Charset charset) {
        super(codePage, charset);
    }

    private static CodePage of(TextEncodings encoding) {
        return encoding instanceof CodePage ? (CodePage) encoding
                : new CodePage(encoding.getCodePage(), TextEncodings.toCharset(encoding));
    }

    private static final CodePage UTF8 = of(TextEncodings.getUtf8());
    private static final CodePage UNICODE = of(TextEncodings.getUnicode());
    private static final CodePage BIG_ENDIAN_UNICODE = of(TextEncodings.getBigEndianUnicode());
    private static final CodePage UTF32 = of(TextEncodings.getUtf32());

    public static CodePage getUtf8() {
        return UTF8;
    }

    /** UTF-16 little endian, code page 1200. */
    public static CodePage getUnicode() {
        return UNICODE;
    }

    public static CodePage unicode() {
        return UNICODE;
    }

    public static CodePage getBigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    public static CodePage getUtf32() {
        return UTF32;
    }

    /** The encoding of a Windows code page; throws IllegalArgumentException when the JVM has none. */
    public static CodePage getEncoding(int codePage) {
        switch (codePage) {
            case 65001: return UTF8;
            case 1200: return UNICODE;
            case 1201: return BIG_ENDIAN_UNICODE;
            case 12000: return UTF32;
            default: return of(TextEncodings.getEncoding(codePage));
        }
    }

    public static CodePage forCodePage(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage fromCodePage(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage fromCodePageId(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage fromId(int codePage) {
        return getEncoding(codePage);
    }

    public static CodePage forCode(int codePage) {
        return getEncoding(codePage);
    }

    /** The encoding of a web or charset name; throws IllegalArgumentException for an unknown name. */
    public static CodePage getEncoding(String name) {
        return of(TextEncodings.getEncoding(name));
    }

    public static CodePage fromName(String name) {
        return getEncoding(name);
    }

    public static CodePage forName(String name) {
        return getEncoding(name);
    }

    /** The encoding of a Java charset; null for null. */
    public static CodePage fromCharset(Charset charset) {
        return charset == null ? null : of(TextEncodings.fromCharset(charset));
    }

    /** The number of bytes the text takes in this encoding. */
    public int countBytes(String s) {
        return getByteCount(s);
    }
}
