package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * What the Type 1 and AFM parsers share while they run: the font data they parse, whether that
 * data is the CFF program (boldFace) rather than the Type 1 one, whether the eexec section is
 * hex encoded (binary), and the lenIV the private dictionary gives.
 */
class KernParserContext {
    private byte[] content;
    private boolean boldFace;
    private boolean binary;
    private int lenIV;

    public byte[] getContent() {
        return content;
    }

    public void setFontData(byte[] value) {
        content = value;
    }

    public boolean isBoldFace() {
        return boldFace;
    }

    public void setBoldFace(boolean value) {
        boldFace = value;
    }

    public boolean isBinary() {
        return binary;
    }

    public void setLenIV(int value) {
        lenIV = value;
    }
}
