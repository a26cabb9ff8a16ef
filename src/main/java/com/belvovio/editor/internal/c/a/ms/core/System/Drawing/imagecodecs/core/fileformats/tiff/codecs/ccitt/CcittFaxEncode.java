package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

/**
 * One CCITT code to write: its bit length and its value in the low codeLength bits
 * (the encode-side counterpart of CcittFaxDecode).
 */
public class CcittFaxEncode {
    private final int codeLength;
    private final int codeValue;

    public CcittFaxEncode(int codeLength, int codeValue) {
        this.codeLength = codeLength;
        this.codeValue = codeValue;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public int getCodeValue() {
        return codeValue;
    }
}
