package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

final class CodePages {
    private static CodePage ansiEncoding = CodePage.forCodePage(1252);
    private static CodePage unicodeEncoding;

    static {
        unicodeEncoding = CodePage.create(1200, new ReplacementFallback(), new NamedText("\u0001"));
    }

    static CodePage getEncoding(boolean isUnicode) {
        if (isUnicode) {
            return unicodeEncoding;
        }
        return ansiEncoding;
    }

    static int encodedLengthBits(String text) {
        return lengthPlusOne(text) << 1;
    }

    static int lengthPlusOne(String text) {
        return text.length() + 1;
    }
}
