/*
 * Maps TextEncodings code-page encodings to instances of this class and converts between them and
 * Java charsets. The five standard encodings are wrapped once, at class initialization, so their
 * getters always return the same instances. Lookups by name, code page or charset go through of,
 * which may build a new wrapper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * System.Text.Encoding of this runtime: the code-page encodings of TextEncodings under the .NET
 * names, and the bridge to java.nio.charset.Charset (toJava/fromJava).
 */
public class Encoding extends TextEncodings {

    protected Encoding(int codePage, Charset charset) {
        super(codePage, charset);
    }

    private static Encoding of(TextEncodings encoding) {
        // An instance already of this class is returned as is. Otherwise its code page and charset
        // are copied into a new Encoding.
        return encoding instanceof Encoding ? (Encoding) encoding
                : new Encoding(encoding.getCodePage(), TextEncodings.toCharset(encoding));
    }

    private static final Encoding UTF8 = of(TextEncodings.getUtf8());
    private static final Encoding ASCII = of(TextEncodings.getAscii());
    private static final Encoding UNICODE = of(TextEncodings.getUnicode());
    private static final Encoding BIG_ENDIAN_UNICODE = of(TextEncodings.getBigEndianUnicode());
    private static final Encoding UTF32 = of(TextEncodings.getUtf32());

    public static Encoding getUTF8() {
        return UTF8;
    }

    public static Encoding getASCII() {
        return ASCII;
    }

    public static Encoding getUnicode() {
        return UNICODE;
    }

    public static Encoding getBigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    public static Encoding getUTF32() {
        return UTF32;
    }

    /** Encoding.Default: the JVM's default charset. */
    public static Encoding getDefault() {
        // Goes through fromJava, so a UTF-8 default charset yields the shared UTF8 instance.
        return fromJava(Charset.defaultCharset());
    }

    public static Encoding getEncoding(String name) {
        return of(TextEncodings.getEncoding(name));
    }

    public static Encoding getEncoding(int codePage) {
        return of(TextEncodings.getEncoding(codePage));
    }

    public static Charset toJava(Encoding encoding) {
        // A null encoding maps to a null charset instead of failing.
        return encoding == null ? null : TextEncodings.toCharset(encoding);
    }

    public static Encoding fromJava(Charset charset) {
        if (charset == null) {
            return null;
        }
        // UTF-8 returns the cached instance, so fromJava(UTF_8) == getUTF8(). Other charsets may
        // get a fresh wrapper on each call.
        if (StandardCharsets.UTF_8.equals(charset)) {
            return UTF8;
        }
        return of(TextEncodings.fromCharset(charset));
    }
}
